package cn.belreren.eds.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.belreren.eds.R;

/**
 * Colours of the design screen's tabs (product / scene / tool): the selected one is filled with
 * the primary colour, the other two are plain.
 */
public class DesignPalette {

    public static void applyBackgrounds(Context context, TextView selected, TextView other, TextView another) {
        selected.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        selected.setTextColor(ContextCompat.getColor(context, R.color.white));
        for (TextView tab : new TextView[]{other, another}) {
            tab.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            tab.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
        }
    }
}
