package cn.belreren.eds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One advertisement slot of the buy page: a picture as wide as the slot, at its natural height.
 */
public class AdvertisementView extends FrameLayout {
    private ImageView adImage;

    public AdvertisementView(Context context) {
        super(context);
        init(context);
    }

    public AdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        adImage = new ImageView(context);
        adImage.setAdjustViewBounds(true);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(adImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the space around the picture inside the slot, in pixels.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) adImage.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        adImage.setLayoutParams(params);
    }
}
