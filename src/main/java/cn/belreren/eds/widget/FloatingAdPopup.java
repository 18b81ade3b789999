/*
 * Shows a floating ad in a PopupWindow that holds an image and an optional detail text. The user
 * can drag it around. The constructor inflates the floating layout and a separate anchor layout,
 * then attaches one touch listener that handles three gestures: dragging moves the popup, holding
 * it for a second closes it, and a short tap becomes a click for the listener set through
 * setOnAdClickListener. The image and detail setters change views only while the popup is showing,
 * so they must be called after show().
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.utils.AppUtils;

public class FloatingAdPopup {
    private PopupWindow popupWindow;
    String logTag = "PopUpFloatingWindow";
    private Context context;
    private AppUtils sizer;
    private ImageView adImage;
    private TextView adDetail;
    private View anchorView;
    private View floatingView;

    public FloatingAdPopup(Context context, int anchorLayoutId) {
        this.context = context;
        sizer = new AppUtils(context, 0.9f);
        inflateViews(anchorLayoutId);
    }

    private void inflateViews(int anchorViewId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent, so the root's own layout params are not
        // applied. The popup sizes it with WRAP_CONTENT instead.
        floatingView = inflater.inflate(R.layout.layout_floating_view, null);
        // The anchor is inflated on its own and is used only as the reference view for
        // showAsDropDown.
        anchorView = inflater.inflate(anchorViewId, null);
        adImage = (ImageView) floatingView.findViewById(R.id.adv_9);
        adDetail = (TextView) floatingView.findViewById(R.id.tv_ad9_detail);
        popupWindow = new PopupWindow(floatingView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floatingView.setOnTouchListener(new View.OnTouchListener() {
            // All touch state lives in this listener instance and is refreshed on each
            // ACTION_DOWN.
            private int downX;
            private int downY;
            private int rawDownX;
            private int rawDownY;

            Handler handler = new Handler();
            private int moveDx;
            private int moveDy;
            // Stays true while the gesture still counts as a tap, and is cleared once a move
            // passes the 15-pixel check.
            private boolean canDrag;
            // Closes the popup when it is held for a second without being dragged
            Runnable longPressRunnable = new Runnable() {
                public void run() {
                    FloatingAdPopup.this.dismiss();
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        rawDownX = (int) event.getRawX();
                        rawDownY = (int) event.getRawY();

                        canDrag = true;

                        // Arms the hold-to-close timer. Any later move or the finger lifting
                        // cancels it before it fires.
                        handler.postDelayed(longPressRunnable, 1000L);
                        Log.i(logTag, "ACTION_DOWN: " + event.getRawX());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The new position is the finger's screen position minus where it first
                        // touched inside the view, so the point that was grabbed stays under the
                        // finger. Example: touching at x 40 inside the view and moving to raw x
                        // 300 places the popup at x 260.
                        moveDx = (int) event.getRawX() - downX;
                        moveDy = (int) event.getRawY() - downY;
                        Log.i(logTag, "ACTION_MOVE: " + event.getRawX());
                        if (Math.abs(moveDx) <= 15 && Math.abs(moveDy) <= 15) {
                            canDrag = true;
                        } else {
                            // Width and height of -1 keep the current size, and force true applies
                            // the move at once.
                            popupWindow.update(moveDx , moveDy , -1 , -1, true);
                            canDrag = false;
                        }
                        // Any move cancels the hold-to-close timer, even one that did not move the
                        // popup.
                        handler.removeCallbacks(longPressRunnable);
                        break;
                    case MotionEvent.ACTION_UP:
                        handler.removeCallbacks(longPressRunnable);
                        // Counts as a click unless the finger moved on both axes after dragging
                        if (Math.abs(rawDownX - (int) event.getRawX()) < 15
                                || Math.abs(rawDownY - (int) event.getRawY()) < 15
                                || canDrag) {
                            // Example: lifting 20 pixels right and 5 down from the down point
                            // still clicks, because the vertical distance is under 15.
                            floatingView.performClick();
                        }
                        break;
                }
                // Returning true consumes every event, so the down, move and up events of a
                // gesture all keep arriving here.
                return true;
            }
        });
    }

    public void show() {
        // Drops the popup below the anchor, shifted right by the sizer's scaled width and down by
        // half the screen height it reports.
        popupWindow.showAsDropDown(anchorView,sizer.getScaledWidth(),sizer.getScreenHeight()/2);
    }

    public void dismiss() {
        // The check makes the call harmless when the popup is already hidden, including when the
        // hold timer fires.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnAdClickListener(View.OnClickListener listener) {
        floatingView.setOnClickListener(listener);
    }

    public void loadAdImage(String adImgUrl) {
        if (popupWindow.isShowing()) {
            ImageLoader.displayWebpDefault(adImgUrl, adImage);
        }
    }

    public void setDetailText(String detail) {
        if (popupWindow.isShowing()) {
            // Setting text also forces the detail visible, which overrides an earlier
            // setDetailVisibility call.
            adDetail.setVisibility(View.VISIBLE);
            adDetail.setText(detail);
        }
    }

    public void setDetailVisibility(int value) {
        if (popupWindow.isShowing()) {
            // Takes a View visibility constant such as View.GONE. The call is ignored while the
            // popup is hidden.
            adDetail.setVisibility(value);
        }
    }
}
