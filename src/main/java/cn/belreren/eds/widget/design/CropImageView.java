/*
 * Shows a bitmap stretched over the whole view, dims everything outside a movable crop rectangle,
 * and hands the pixels under that rectangle to a listener as a new bitmap whenever a finger lifts.
 * setCropBitmap stores the bitmap and the target crop size and raises needsLayout. The next onDraw
 * then calls updateBounds, which first places the rectangle and on later passes only keeps it
 * inside the view. onTouchEvent picks a zone with getTouchZone on the down event, and each
 * one-finger move drags a corner or the whole rectangle. cropRect, hitZone and lastX/lastY are
 * shared by touch handling, layout and getCropImage.
 */
package cn.belreren.eds.widget.design;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.belreren.eds.utils.AppUtils;

public class CropImageView extends AppCompatImageView {

    private Bitmap bitmap;
    private float lastX = 0, lastY = 0;

    /* Touch States */
    private final int pointerIdle = 1,
            pointerSingle = 2,
            pointerPinch = 3;
    /**
     * Move events act only while this is pointerIdle, which means exactly one finger is down. A
     * second finger steps it through pointerSingle and then pointerPinch.
     */
    private int pointerState = pointerIdle;

    /* Touch zones*/
    private final int zoneTopLeft = 1,
            zoneTopRight = 2,
            zoneBottomLeft = 3,
            zoneBottomRight = 4,
            zoneInside = 5,
            zoneOutside = 6,
            zoneNone = 7;

    /**
     * Set from the ACTION_DOWN point and kept for the whole drag, so the zone does not change as
     * the finger moves.
     */
    public int hitZone = zoneNone;

    protected Context context;
    /**
     * Intrinsic width divided by height, computed on the first layout pass; it gives imageBounds
     * its height.
     */
    protected float aspectRatio = 0f;
    protected CropOverlayDrawable cropOverlay;
    protected Drawable drawable;
    /**
     * The image fitted and centred in the view; getCropImage reads only its width, to get the
     * output scale.
     */
    protected Rect imageBounds = new Rect();
    /**
     * The whole view, from (0,0) to the view size; the bitmap drawable is always drawn into it.
     */
    protected Rect viewBounds = new Rect();
    /**
     * The crop area in view pixels; the overlay, the dimming clip and getCropImage all read it.
     */
    protected Rect cropRect = new Rect();
    private int targetWidth;
    private int targetHeight;

    /**
     * True after each setCropBitmap until updateBounds has placed the crop rectangle once; after
     * that, draws only clamp the rectangle.
     */
    protected boolean needsLayout = true;
    private boolean touchInside = true;
    /**
     * A corner drag is applied only if the new width times height is strictly above this value. If
     * dpToPx(70) gives 140, the floor is 19600 square pixels.
     */
    private double minCropArea;
    public OnCropListener cropListener;

    public CropImageView(Context context) {
            super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        this.context = context;
        minCropArea = (AppUtils.dpToPx(this.context, 70) *
                       AppUtils.dpToPx(this.context, 70));

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Draws this view in software; onDraw dims the border with a Region.Op.DIFFERENCE
                // clip.
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) { e.printStackTrace(); }

        cropOverlay = new CropOverlayDrawable(context);
    }

    /**
     * targetWidth and targetHeight set only the proportions and starting size of the crop
     * rectangle. The bitmap's own size is read by onMeasure, which this method does not request,
     * so it takes effect on the next measure pass.
     */
    public void setCropBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        this.bitmap = bitmap;
        drawable = new BitmapDrawable(bitmap);
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        needsLayout = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width is always the screen width from AppUtils, whatever the spec allows.
        // For example, with a 1080x1920 spec and a 2000x1000 bitmap, the bitmap is wider than 1080
        // and landscape, so the height becomes 1000*1080/2000 = 540. A bitmap that fits inside the
        // spec keeps its own height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if(bitmap != null) {
            if (bitmap.getHeight() > height && bitmap.getHeight() >= bitmap.getWidth())
                width = bitmap.getWidth() * height / bitmap.getHeight();
            else if (bitmap.getWidth() > width && bitmap.getWidth() > bitmap.getHeight())
                height = bitmap.getHeight() * width / bitmap.getWidth();
            else {
                height = bitmap.getHeight();
                width = bitmap.getWidth();
            }
        }
        Log.e("CropImageView", "onMeasure:Width" + new AppUtils(context,1).getScreenWidth() + "--Height:" + height);
        setMeasuredDimension(new AppUtils(context,1).getScreenWidth(), height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The first multi-pointer event moves the state from idle to single, and the next one
        // moves it to pinch.
        if(event.getPointerCount() > 1) {
            if (pointerState == pointerIdle) pointerState = pointerSingle;
            else if (pointerState == pointerSingle) pointerState = pointerPinch;
        }
        else {
            // When fingers drop back to one, the touch origin is reset to the remaining finger, so
            // the next move does not jump by the distance between the fingers.
            if (pointerState == pointerSingle || pointerState == pointerPinch) {
                lastX = event.getX();
                lastY = event.getY();
            }
            pointerState = pointerIdle;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();

                hitZone = getTouchZone((int) lastX, (int) lastY);
                break;

            case MotionEvent.ACTION_UP:
                // Fires on every lift once a bitmap is set, including a tap with no drag, and
                // builds a new bitmap each time.
                if (drawable != null)
                    cropListener.onCropComplete(getCropImage());
            break;
            case MotionEvent.ACTION_MOVE:
                if(pointerState == pointerPinch) {

                }
                else {
                    if(pointerState == pointerIdle){

                        // Fractions are dropped while lastX/lastY still advance to the exact
                        // position. Steps of under one pixel, such as 0.6 px per event, therefore
                        // never move the rectangle.
                        int deltaX = (int) (event.getX() - lastX);
                        int deltaY = (int) (event.getY() - lastY);
                        lastX = event.getX();
                        lastY = event.getY();
                        // Nothing moved by a whole pixel, so the redraw is skipped.
                        if (deltaX == 0 && deltaY == 0)
                            return true;

                        switch (hitZone) {

                            case zoneTopLeft:
                                // The move is dropped on both axes if the new area is too small.
                                // For example, a 200x100 rectangle dragged by (+10,0) would become
                                // 190x100 = 19000, which is not above 19600, so the rectangle
                                // stays as it is.
                                if ((Math.abs(cropRect.left + deltaX - cropRect.right) * (Math.abs(cropRect.top + deltaY - cropRect.bottom))) > minCropArea)
                                    cropRect.set(cropRect.left + deltaX, cropRect.top + deltaY, cropRect.right, cropRect.bottom);
                                break;

                            case zoneTopRight:
                                if ((Math.abs(cropRect.left - (cropRect.right + deltaX)) * (Math.abs((cropRect.top + deltaY) - cropRect.bottom))) > minCropArea)
                                    cropRect.set(cropRect.left, cropRect.top + deltaY, cropRect.right + deltaX, cropRect.bottom);
                                break;

                            case zoneBottomLeft:
                                if ((Math.abs(cropRect.left + deltaX - cropRect.right) * (Math.abs(cropRect.top - (cropRect.bottom + deltaY)))) > minCropArea)
                                    cropRect.set(cropRect.left + deltaX, cropRect.top, cropRect.right, cropRect.bottom + deltaY);
                                break;

                            case zoneBottomRight:
                                if ((Math.abs(cropRect.left - (cropRect.right + deltaX)) * (Math.abs(cropRect.top - (cropRect.bottom + deltaY)))) > minCropArea)
                                    cropRect.set(cropRect.left, cropRect.top, cropRect.right + deltaX, cropRect.bottom + deltaY);
                                break;

                            case zoneInside:
                                // The finger must still be inside the rectangle as it was before
                                // this move; once it slips out, dragging stops until it comes back
                                // inside.
                                touchInside = cropRect.contains((int) event.getX(), (int) event.getY());
                                if (touchInside) cropRect.offset(deltaX, deltaY);
                                break;

                            default:
                                break;
                        }
                        // A corner dragged past the opposite edge leaves left > right or top >
                        // bottom; sort swaps them back so width() and height() stay non-negative.
                        cropRect.sort();
                        // The redraw runs updateBounds, which pulls the rectangle back inside the
                        // view.
                        invalidate();
                        Log.e("CropImageView", "Touch");
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                break;

            // getAction is not masked, so this matches only when the pointer at index 0 lifts;
            // later moves then fall through the zone switch.
            case MotionEvent.ACTION_POINTER_UP:
                hitZone = zoneNone;
                break;

                default:
                break;
        }
        return true;
    }

    /**
     * Tests against the overlay's bounds, which setBounds pads by half a handle on every side, so
     * each corner box straddles a crop corner. At density 2 the handle is 100 px: the box runs
     * from 50 px outside to 50 px inside the corner. The corners are checked before the inside
     * zone.
     */
    public int getTouchZone(int x, int y) {

        Rect cropBounds = cropOverlay.getBounds();
        int hitBoxX = cropOverlay.getHandleSize();
        int hitBoxY = cropOverlay.getHandleThickness();

        //top left
        if((cropBounds.left <= x) && (x < (cropBounds.left + hitBoxX)) &&
                (cropBounds.top <= y) && (y < (cropBounds.top + hitBoxY)))
            return zoneTopLeft;

        //top right
        else if(((cropBounds.right - hitBoxX) <= x) && (x < cropBounds.right) &&
                (cropBounds.top <= y) && (y < (cropBounds.top + hitBoxY)))
            return zoneTopRight;
        else if ((cropBounds.left <= x) && (x < (cropBounds.left + hitBoxX)) &&
                ((cropBounds.bottom - hitBoxY) <= y) && (y < cropBounds.bottom))
            return zoneBottomLeft;
        else if (((cropBounds.right - hitBoxX) <= x) && (x < cropBounds.right) &&
                ((cropBounds.bottom - hitBoxY) <= y) && (y < cropBounds.bottom))
            return zoneBottomRight;
        else if (cropBounds.contains(x,y))
            return zoneInside;
        else
            return zoneOutside;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(drawable == null) {
            Log.e("CropImageView", "mDrawable is null");
            return;
        }
        else
            Log.e("CropImageView", "123");
        // Skips drawing and keeps updateBounds from dividing by a zero intrinsic height.
        if((drawable.getIntrinsicWidth() == 0) || drawable.getIntrinsicHeight() == 0)
            return;

        // Bounds must be updated before drawing, so the drawable, the dimming clip and the overlay
        // all use the rectangle after this frame's move.
        updateBounds();
        canvas.save();
        Log.e("CropImageView ", "onDraw width:" + drawable.getIntrinsicWidth() + "--height:" + drawable.getIntrinsicHeight());

        drawable.draw(canvas);
        canvas.restore();

        canvas.save();
        // Only the area outside cropRect takes the translucent black; the save/restore pair keeps
        // the overlay from being clipped.
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#a0000000"));

        canvas.restore();
        cropOverlay.draw(canvas);

    }

    /**
     * Runs on every draw. The first pass after a new bitmap lays out imageBounds and places
     * cropRect; later passes keep cropRect inside the view.
     */
    protected void updateBounds() {
        if(needsLayout) {
            aspectRatio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
            float dpRatio = this.context.getResources().getDisplayMetrics().density;

            // The intrinsic size is scaled by density and shrunk to the view height. For example,
            // 400x300 at density 2 in a 1080x800 view gives 800.5x600.5. That fits the height, so
            // the image is 800x600 at (140,100).
            float originalWidth = (drawable.getIntrinsicWidth() * dpRatio) + 0.5f;
            float originalHeight = (drawable.getIntrinsicHeight() * dpRatio) + 0.5f;

            int width = (int) originalWidth;

            if (originalHeight > getHeight()) {
                float resizeRatio = getHeight() / originalHeight;

                width = (int) (originalWidth * resizeRatio);
            }

            int imageWidth = Math.min(getWidth(), width);
            int imageHeight = (int) (imageWidth / aspectRatio);
            int imageX = (getWidth() - imageWidth) / 2,
                    imageY = (getHeight() - imageHeight) / 2;

            imageBounds.set(imageX, imageY, imageX + imageWidth, imageY + imageHeight);


            Rect bounds = new Rect();
                bounds.set(0, 0, getWidth(), getHeight());
            viewBounds.set(bounds);

            // fit the target crop size into the view, keeping its proportions
            int cropWidth = targetWidth;
            int cropHeight = targetHeight;
            // For example, a 1200x600 target in a 1080x800 view becomes 1080x540, which already
            // fits the height.
            if(cropWidth > getWidth()){
                cropWidth = getWidth();
                cropHeight = (cropWidth * targetHeight) / targetWidth;
            }
            if(cropHeight > getHeight()){
                cropHeight = getHeight();
                cropWidth = (cropHeight * targetWidth) / targetHeight;
            }
            int cropX = (getWidth()-cropWidth)/2;
            int cropY = (getHeight()-cropHeight)/2;
            // The rectangle is centred across the width but placed against the top edge.
            cropRect.set(cropX, 0, cropWidth+cropX, cropHeight+0);
            needsLayout = false;
        }
        else {
            //keep crop bounds inside the view
            int touchzone = getTouchZone((int) lastX, (int) lastY);
            if(touchzone == zoneInside) {
                if(cropRect.left  < 0) {
                    cropRect.right= cropRect.width();
                    cropRect.left = 0;
                }


                if(cropRect.top < 0) {
                    cropRect.bottom = cropRect.height();
                    cropRect.top = 0;
                }

                if (cropRect.right > getWidth()) {
                    cropRect.left = getWidth() - cropRect.width();
                    cropRect.right = getWidth();
                }

                if (cropRect.bottom > getHeight()) {
                    cropRect.top = getHeight() - cropRect.height();
                    cropRect.bottom = getHeight();
                }
                cropRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
            }
            else {
                // For a corner drag, the edges are trimmed instead. Because right is set first,
                // width() already uses the new right, so left keeps its value.
                if(cropRect.left < 0) {
                    cropRect.left = 0;
                }
                if(cropRect.top < 0) {
                    cropRect.top = 0;
                }
                if(cropRect.right > getWidth()){
                    cropRect.right = getWidth();
                    cropRect.left = getWidth() - cropRect.width();
                }
                if(cropRect.bottom > getHeight()){
                    cropRect.bottom = getHeight();
                    cropRect.top =  getHeight() - cropRect.height();
                }

                cropRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
            }
        }
        // The drawable always covers the whole view, while the overlay gets cropRect and pads it
        // by half a handle.
        drawable.setBounds(viewBounds);
        cropOverlay.setBounds(cropRect);
    }

    /**
     * Renders the drawable into a full-view RGB_565 bitmap, so alpha is lost. It then cuts out
     * cropRect, scaled on both axes by imageBounds width over view width. For example, an 800 px
     * image in a 1080 px view gives a scale of about 0.74, so a 1080x540 crop comes out at about
     * 800x400.
     */
    public Bitmap getCropImage() {
        Bitmap img = Bitmap.createBitmap(getWidth(), getHeight(),  Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(img);
        drawable.draw(canvas);

        Matrix matrix = new Matrix();
        float scaleX = ((float) imageBounds.width()) / viewBounds.width();

        matrix.postScale(scaleX, scaleX);
        Bitmap bitmap;
        // This writes to the live cropRect, so the on-screen rectangle changes as well.
        if(cropRect.left < 0)
            cropRect.left = 0;
            if(cropRect.top < 0)
                cropRect.top = 0;
        // When the rectangle runs past the right or bottom of the view, that axis falls back to
        // the full bitmap size, starting from 0.
        if((cropRect.left+cropRect.width()>img.getWidth()) && (cropRect.top+cropRect.height()>img.getHeight())) {
           bitmap = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(),
                   matrix, true);
        }
           else if(cropRect.left+cropRect.width()>img.getWidth()) {
                bitmap = Bitmap.createBitmap(img, 0, cropRect.top, img.getWidth(), cropRect.height(),
                        matrix, true);
        }else if(cropRect.top+cropRect.height()>img.getHeight()){
                bitmap = Bitmap.createBitmap(img, cropRect.left, 0, cropRect.width(), img.getHeight(),
                        matrix, true);
        }
            else if(cropRect.left < 0) {
                bitmap = Bitmap.createBitmap(img, 0, cropRect.top, cropRect.width(), img.getHeight(),
                        matrix, true);
            }
            else  if(cropRect.width() < 0) {
                bitmap = Bitmap.createBitmap(img, cropRect.left, cropRect.top, 0, img.getHeight(),
                        matrix, true);
            }
            else {
                bitmap = Bitmap.createBitmap(img, cropRect.left, cropRect.top, cropRect.width(),
                        cropRect.height(), matrix, true);
                img.recycle();
            }

        return bitmap;
    }

    /**
     * The border is drawn half a handle inside the padded bounds, so it lands on cropRect; each
     * corner gets a horizontal and a vertical thick stroke.
     */
    public class CropOverlayDrawable extends Drawable {
        private int handleSize = 50;
        private Paint borderPaint = new Paint();
        private Paint handlePaint = new Paint();
        private Context context;
        public CropOverlayDrawable(Context context) {
            borderPaint.setARGB(200, 50, 50, 50);
            borderPaint.setStrokeWidth(1.0f);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            // setColor replaces the colour set by setARGB, so the border and handles paint opaque
            // white.
            borderPaint.setColor(Color.WHITE);

            handlePaint.setARGB(200, 50, 50, 50);
            // The stroke width is in pixels and is not scaled by density.
            handlePaint.setStrokeWidth(13.0f);
            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setAntiAlias(true);
            handlePaint.setColor(Color.WHITE);
            this.context = context;
        }

        public int getHandleSize() {
            return dpToPx(context,handleSize);
        }

        /**
         * Returns the same value as getHandleSize, so the corner hit boxes in getTouchZone are
         * square.
         */
        public int getHandleThickness() {
            return dpToPx(context,handleSize);
        }

        @Override
        public void draw(Canvas canvas) {
            int left = getBounds().left;
            int top = getBounds().top;
            int right = getBounds().right;
            int bottom = getBounds().bottom;
            canvas.drawRect(new Rect(left+(dpToPx(context,handleSize)/2),top+(dpToPx(context,handleSize)/2),right- (dpToPx(context,handleSize)/2),bottom-(dpToPx(context,handleSize)/2)), borderPaint);
            // At density 2 the half-handle is 50 px. The top-left stroke runs from 4 px outside to
            // 42 px inside the crop corner, and its vertical partner runs a fixed 50 px down.
            canvas.drawLine(left + (dpToPx(context,handleSize)/2)-4, top+(dpToPx(context,handleSize)/2), left + dpToPx(context,handleSize)-8, top+(dpToPx(context,handleSize)/2), handlePaint);
            canvas.drawLine(left + (dpToPx(context,handleSize)/2),   top+(dpToPx(context,handleSize)/2), left + (dpToPx(context,handleSize)/2), top +(dpToPx(context,handleSize)/2) + 50 ,handlePaint);
            canvas.drawLine(right - dpToPx(context,handleSize)+8, top+(dpToPx(context,handleSize)/2), right-(dpToPx(context,handleSize)/2),   top+(dpToPx(context,handleSize)/2), handlePaint);
            canvas.drawLine(right -  (dpToPx(context,handleSize)/2),  top+(dpToPx(context,handleSize)/2)-4, right-(dpToPx(context,handleSize)/2), top+(dpToPx(context,handleSize)/2) + 50 ,handlePaint);
            canvas.drawLine(left + (dpToPx(context,handleSize)/2)-4,   bottom- (dpToPx(context,handleSize)/2), left + dpToPx(context,handleSize)-8,   bottom-(dpToPx(context,handleSize)/2),handlePaint);
            canvas.drawLine(left +(dpToPx(context,handleSize)/2), bottom-(dpToPx(context,handleSize)/2), left + (dpToPx(context,handleSize)/2), bottom-(dpToPx(context,handleSize)/2)-50,handlePaint);
            canvas.drawLine(right - dpToPx(context,handleSize)+8,   bottom- (dpToPx(context,handleSize)/2), right-(dpToPx(context,handleSize)/2),   bottom-(dpToPx(context,handleSize)/2),handlePaint);
            canvas.drawLine(right -  (dpToPx(context,handleSize)/2),  bottom-(dpToPx(context,handleSize)/2)-50, right-(dpToPx(context,handleSize)/2), bottom-(dpToPx(context,handleSize)/2) + 4,handlePaint);
        }

        @Override
        public void setBounds(Rect bounds) {
            // Pads outward by half a handle, which draw and getTouchZone then use; the caller's
            // Rect is not modified.
            super.setBounds(new Rect(bounds.left - (dpToPx(context,handleSize)/2),bounds.top - (dpToPx(context,handleSize)/2), bounds.right+(dpToPx(context,handleSize)/2), bounds.bottom+(dpToPx(context,handleSize)/2)));
        }

        @Override
        public void setAlpha(int alpha) {}

        @Override

        public void setColorFilter(ColorFilter cf) {}

        @Override
        public int getOpacity() {
            return 0;
        }
        /**
         * Rounds to the nearest pixel: 50 dp gives 100 px at density 2 and 75 px at density 1.5.
         */
        public  int dpToPx(Context context,float dp) {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }
    }
        /**
         * Called on every ACTION_UP once a bitmap is set, with the cropped bitmap that
         * getCropImage returns.
         */
        public interface OnCropListener {
            void onCropComplete(Bitmap clippingBitmap);
        }
}
