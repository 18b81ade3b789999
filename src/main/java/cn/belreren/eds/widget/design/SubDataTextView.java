/*
 * An AppCompatTextView that carries one DesignSubData set by the caller; the view stores and
 * returns the value without reading it, and it starts as null.
 */
package cn.belreren.eds.widget.design;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

import cn.belreren.eds.models.DesignSubData;

/**
 * SubDataTextView
 * cn.belreren.eds.widget.design
 */

public class SubDataTextView extends AppCompatTextView {
    private DesignSubData subData;

    public DesignSubData getSubData() {
        return subData;
    }

    public void setSubData(DesignSubData subData) {
        this.subData = subData;
    }

    public SubDataTextView(Context context) {
        super(context);
    }
}
