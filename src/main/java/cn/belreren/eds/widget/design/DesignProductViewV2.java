/*
 * Shows one product image on a design canvas and lets the user move, rotate, scale, select and
 * delete it. setImage loads the picture and installs two touch handlers. Touches on the image drag
 * the whole view with one finger or feed a two-finger rotate and scale gesture. Touches on the
 * transform handle rotate and scale by the finger's angle and distance from the view's centre.
 * Rotation, and a scale relative to a default side of half the screen height, are written into the
 * shared DesignSubData, so setSubData and setOnViewClickListener must be called before the view is
 * touched.
 */
package cn.belreren.eds.widget.design;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.collageviews.TransformGestureDetector;
import cn.belreren.eds.collageviews.Vector2D;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.DesignSubData;
import cn.belreren.eds.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DesignProductViewV2 extends RelativeLayout {
    private static final String TAG = "DesignProductViewV2";

    private Context context;
    private DesignSubData subData;
    private GestureDetector gestureDetector;
    private TransformGestureDetector scaleDetector;
    /**
     * True means the handles are hidden and the image has no border; setSelectedState keeps this
     * in step with the views.
     */
    private boolean selected = true;
    /**
     * Set at ACTION_DOWN as view position minus raw touch point, so a drag keeps the finger on the
     * same spot of the view.
     */
    private float dragOffsetX;
    private float dragOffsetY;
    /**
     * A value of 7 makes setImage load through Glide whatever the link is.
     */
    private int viewType;

    @BindView(R.id.iv_design_transform)
    ImageView designTransform;
    @BindView(R.id.iv_design_transform_del)
    ImageView designTransformDel;
    @BindView(R.id.iv_design_transform_element)
    ImageView designTransformElement;

    private OnViewClickListener viewClickListener;
    /**
     * Counts downs and pointer ups since the last ACTION_UP or tap; a lifted second finger also
     * adds one, so dragging stays off until every finger is up.
     */
    private int touchCount = 0;
    private float downRawX;
    private float downRawY;
    private float upRawX;
    private float upRawY;
    /**
     * Image width when a second finger lands; the two-finger gesture multiplies it by the
     * detector's scale factor.
     */
    private float startElementWidth;
    private boolean designActivity = true;
    private int parentId = -1;
    private float rawX;
    private float rawY;
    /**
     * Half the diagonal of the default square image, the finger distance at which the handle gives
     * scale 1; on a 1920-high screen the side is 960 and this is about 678.8.
     */
    private float halfDiagonal;

    private AppUtils screenUtil;

    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Reporting the tap makes gestureDetector.onTouchEvent return true, which is how
            // handleTouch tells a tap from a drag.
            return true;
        }
    }

    private class TransformGestureListener extends TransformGestureDetector.SimpleTransformGestureListener {
        private Vector2D startVector = new Vector2D();

        @Override
        public boolean onTransformStart(View view, TransformGestureDetector detector) {
            startVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onTransform(View view, TransformGestureDetector detector) {
            // The angle is added to the current rotation and wrapped by 360 into [-180, 180]; for
            // example 170 plus 20 gives 190, which becomes -170.
            float rotateInDeg = Vector2D.getAngle(startVector, detector.getCurrentSpanVector()) + getRotation();

            //getRotation()->[-180,180]
            if (rotateInDeg > 180) {
                rotateInDeg -= 360;
            } else if (rotateInDeg < -180) {
                rotateInDeg += 360;
            }
            setRotation(rotateInDeg);
            subData.setRation(rotateInDeg);
            float scale = detector.getScaleFactor();
            // The new side is applied only if it, plus the heights of the delete icon and the
            // handle, stays below the screen height; on a 1920 screen a start width of 960 at
            // scale 1.5 gives 1440, leaving 480 for the icons.
            if (designTransformDel.getHeight() + designTransform.getHeight() + startElementWidth * scale < screenUtil.getScreenHeight()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) designTransformElement.getLayoutParams();
                layoutParams.width = (int) (startElementWidth * scale);
                layoutParams.height = (int) (startElementWidth * scale);
                designTransformElement.setLayoutParams(layoutParams);

                // Stores the side over the default side of half the screen height, so 1440 on a
                // 1920 screen stores 1.5.
                subData.setScale((float) layoutParams.width / (screenUtil.getScreenHeight() / 2));
            }
            invalidate();
            return false;
        }
    }

    /**
     * Sizes the image to a square with side half the screen height, records its half diagonal and
     * creates both detectors; the other constructor does the same and also keeps the view type.
     */
    public DesignProductViewV2(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_design_product, this, true);
        ButterKnife.bind(this);
        screenUtil = new AppUtils(this.context, 1.0f);
        RelativeLayout.LayoutParams elementLayoutParams = (RelativeLayout.LayoutParams) designTransformElement.getLayoutParams();
        elementLayoutParams.height = screenUtil.getScreenHeight() / 2;
        elementLayoutParams.width = screenUtil.getScreenHeight() / 2;
        designTransformElement.setLayoutParams(elementLayoutParams);
        halfDiagonal = (float) Math.sqrt((elementLayoutParams.height * elementLayoutParams.height + elementLayoutParams.width * elementLayoutParams.width)) / 2;

        gestureDetector = new GestureDetector(this.context, new SingleTapListener());
        scaleDetector = new TransformGestureDetector(new TransformGestureListener());
    }

    public DesignProductViewV2(Context context, int viewType) {
        super(context);
        this.context = context;
        this.viewType = viewType;
        LayoutInflater.from(context).inflate(R.layout.layout_design_product, this, true);
        ButterKnife.bind(this);
        screenUtil = new AppUtils(this.context, 1.0f);
        RelativeLayout.LayoutParams elementLayoutParams = (RelativeLayout.LayoutParams) designTransformElement.getLayoutParams();
        elementLayoutParams.height = screenUtil.getScreenHeight() / 2;
        elementLayoutParams.width = screenUtil.getScreenHeight() / 2;
        designTransformElement.setLayoutParams(elementLayoutParams);
        halfDiagonal = (float) Math.sqrt((elementLayoutParams.height * elementLayoutParams.height + elementLayoutParams.width * elementLayoutParams.width)) / 2;

        gestureDetector = new GestureDetector(this.context, new SingleTapListener());
        scaleDetector = new TransformGestureDetector(new TransformGestureListener());
    }

    /**
     * Used by handleTouch only when designActivity is false; -1 means no parent, so nothing is
     * cleared.
     */
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setDesignActivity(boolean designActivity) {
        this.designActivity = designActivity;
    }

    public DesignSubData getSubData() {
        return subData;
    }

    public void setSubData(DesignSubData subData) {
        this.subData = subData;
    }

    /**
     * A scale of 0 or -1 keeps the default size; otherwise the side is half the screen height
     * times the scale, so 960 times 0.5 gives 480. imageUrl must not be null.
     */
    public void setImage(String imageUrl, float designElementScale) {
        if (designElementScale != 0.0f && designElementScale != -1.0f) {
            RelativeLayout.LayoutParams elementLayoutParams = (RelativeLayout.LayoutParams) designTransformElement.getLayoutParams();
            elementLayoutParams.width = (int) (screenUtil.getScreenHeight() / 2 * designElementScale);
            elementLayoutParams.height = (int) (screenUtil.getScreenHeight() / 2 * designElementScale);
            designTransformElement.setLayoutParams(elementLayoutParams);
        }

        // Links containing http go to ImageLoader unless the type is 7; everything else goes
        // through Glide with placeholder and error images.
        if (this.viewType != 7 && imageUrl.contains("http"))
            ImageLoader.displayWithFade(imageUrl, designTransformElement);
        else
            Glide.with(context).load(imageUrl).placeholder(R.drawable.icon_default_lamp).error(R.drawable.icon_load_failure).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(designTransformElement);
        // Touch handling starts only here, so a view whose image was never set ignores touches.
        designTransformElement.setOnTouchListener((view, event) -> handleTouch(view, event));
        /**
         * 处理变换
         */
        designTransform.setOnTouchListener((view, event) -> handleRotateScale(view, event));
    }

    /**
     * Every event reaches scaleDetector first, so two-finger rotation and scale run alongside the
     * drag code below.
     */
    final boolean handleTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(this, event);
        if (gestureDetector.onTouchEvent(event)) {
            // On a tap, other backgrounds are cleared through DesignActivityV2, the selection
            // flips and the listener gets this view.
            if (designActivity) {
                DesignActivityV2.removeDesignViewBackground(this);
            } else if (parentId != -1) {
                DesignActivityV2.clearChildBackgrounds(view, parentId);
            }
            setSelectedState(!isSelectedState());
            viewClickListener.onViewClick(this);
            touchCount = 0;
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchCount++;
                    dragOffsetX = getX() - event.getRawX();
                    dragOffsetY = getY() - event.getRawY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchCount++;
                    break;
                case MotionEvent.ACTION_UP:
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    // At the end of a drag or gesture this view and its data are handed to
                    // DesignActivityV2.applyViewTransform.
                    DesignActivityV2.applyViewTransform(this, subData);
                    touchCount = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    startElementWidth = designTransformElement.getWidth();
                    touchCount++;
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    // only drag while a single finger is down
                    if (touchCount <= 1) {
                        // A zero-length animation moves the view at once: at x 100 with the finger
                        // down at raw x 300 the offset is -200, so a move to 350 places it at 150.
                        this.animate().x(rawX + dragOffsetX).y(rawY + dragOffsetY).setDuration(0).start();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * the view rotation
     * 视图旋转和缩放
     */
    final boolean handleRotateScale(View view, MotionEvent event) {
        // The action is compared unmasked, so second-finger events match no case here.
        int rotation;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                // The angle from DesignLineView.angleBetween is offset by 45 degrees and truncated
                // to an int.
                rotation = (int) DesignLineView.angleBetween(this.getX() + this.getWidth() / 2
                        , this.getY() + this.getHeight() / 2
                        , upRawX, upRawY) - 45;
                this.setRotation(rotation);

                // Centre-to-finger distance over halfDiagonal, so a finger 678.8 away on a 1920
                // screen gives scale 1 and a side of 960.
                float scale = (float) Math.sqrt((this.getX() + this.getWidth() / 2 - upRawX) * (this.getX() + this.getWidth() / 2 - upRawX) + (this.getY() + this.getHeight() / 2 - upRawY) * (this.getY() + this.getHeight() / 2 - upRawY)) / halfDiagonal;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) designTransformElement.getLayoutParams();
                Log.i(TAG, "onTouch->scale:" + scale);
                // Same fit test as the two-finger gesture; if it fails, size and stored scale stay
                // as they were, though the rotation is still stored.
                if ((designTransformDel.getHeight() + designTransform.getHeight() + screenUtil.getScreenHeight() / 2 * scale) < screenUtil.getScreenHeight()) {
                    layoutParams.width = (int) (screenUtil.getScreenHeight() / 2 * scale);
                    layoutParams.height = (int) (screenUtil.getScreenHeight() / 2 * scale);
                    designTransformElement.setLayoutParams(layoutParams);
                    subData.setScale((float) layoutParams.width / (screenUtil.getScreenHeight() / 2));
                }
                subData.setRation(rotation);
                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                break;
        }
        return true;
    }

    /**
     * True hides the delete icon and handle, clears the border and empties the tag; false shows
     * them with a border and tags the view "select".
     */
    public void setSelectedState(boolean selected) {
        this.selected = selected;
        if (selected) {
            designTransformDel.setVisibility(GONE);
            designTransform.setVisibility(GONE);
            designTransformElement.setBackgroundColor(Color.TRANSPARENT);
            setTag("");
        } else {
            designTransformElement.setBackgroundResource(R.drawable.shape_design_select_border);
            designTransformDel.setVisibility(VISIBLE);
            designTransform.setVisibility(VISIBLE);
            setTag("select");
        }
    }

    public ImageView getDesignTransformElement() {
        return designTransformElement;
    }

    public boolean isSelectedState() {
        return selected;
    }

    public void setOnViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * The delete icon reports itself rather than this view, so the listener tells a delete from a
     * tap by the view it receives.
     */
    @OnClick({R.id.iv_design_transform_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_design_transform_del:
                viewClickListener.onViewClick(designTransformDel);
                break;
        }
    }

    public static interface OnViewClickListener {
        void onViewClick(View view);
    }
}
