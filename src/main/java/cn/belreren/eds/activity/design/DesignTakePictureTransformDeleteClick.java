/*
 * Turns a DesignProductViewV2 click into a call to
 * DesignTakePictureActivity.onTransformDeleteClick. It differs from the plain delete listener only
 * in which activity handler it calls.
 */
package cn.belreren.eds.activity.design;

import android.view.View;

import cn.belreren.eds.widget.design.DesignProductViewV2;

/**
 * Adapts the product view's click callback to the activity's transform-delete handler, holding
 * only that one activity reference.
 */
final class DesignTakePictureTransformDeleteClick implements DesignProductViewV2.OnViewClickListener {
  /**
   * Set once in the constructor, so one listener instance always reports to the same activity.
   */
  private final DesignTakePictureActivity activity;

  private DesignTakePictureTransformDeleteClick(DesignTakePictureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onViewClick(View view) {
    // No filtering or state: every click is forwarded, with its view, to the transform-delete
    // handler.
    activity.onTransformDeleteClick(view);
  }

  /**
   * The constructor is private; instances are made only through this factory.
   */
  public static DesignProductViewV2.OnViewClickListener create(DesignTakePictureActivity activity) {
    return new DesignTakePictureTransformDeleteClick(activity);
  }
}
