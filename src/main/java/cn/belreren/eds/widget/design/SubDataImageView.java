/*
 * An AppCompatImageView that carries one DesignSubData next to the image it shows; the value is
 * only stored and returned and is never used for drawing here.
 */
package cn.belreren.eds.widget.design;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import cn.belreren.eds.models.DesignSubData;

/**
 * SubDataImageView
 * cn.belreren.eds.widget.design
 */

public class SubDataImageView extends AppCompatImageView {
    private DesignSubData subData;

    public DesignSubData getSubData() {
        return subData;
    }

    public void setSubData(DesignSubData subData) {
        this.subData = subData;
    }

    public SubDataImageView(Context context) {
        super(context);
    }
}
