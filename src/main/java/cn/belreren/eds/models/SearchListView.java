/*
 * Adds nothing to NRollListView except the (Context, AttributeSet) constructor that layout
 * inflation calls, so it is meant to be declared in XML.
 */
package cn.belreren.eds.models;

import android.content.Context;
import android.util.AttributeSet;

import cn.belreren.eds.widget.NRollListView;

/**
 * The search history list: an NRollListView, showing every entry inside the search page's scroll.
 */
public class SearchListView extends NRollListView {

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
