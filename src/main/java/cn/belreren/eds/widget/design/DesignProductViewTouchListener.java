package cn.belreren.eds.widget.design;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches to DesignProductViewV2.handleRotateScale; its return value decides whether the event
 * is consumed.
 */
final class DesignProductViewTouchListener implements View.OnTouchListener {
  private final DesignProductViewV2 view;

  private DesignProductViewTouchListener(DesignProductViewV2 view) {
    this.view = view;
  }

  public static View.OnTouchListener create(DesignProductViewV2 view) {
    return new DesignProductViewTouchListener(view);
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return this.view.handleRotateScale(view, motionEvent);
  }
}
