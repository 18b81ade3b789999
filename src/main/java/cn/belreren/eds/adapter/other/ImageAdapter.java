/*
 * Only one ImageView slot, refundServiceImage, per image row; nothing in this class assigns it.
 */
package cn.belreren.eds.adapter.other;

import android.widget.ImageView;

/**
 * Row holder of this list, filled by ImageViewHolderBinding. Only the holder is used in the app,
 * so the class carries no adapter methods.
 */
public class ImageAdapter {

    static class ViewHolder {
        ImageView refundServiceImage;
    }
}
