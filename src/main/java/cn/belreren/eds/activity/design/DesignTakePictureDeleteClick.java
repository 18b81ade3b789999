/*
 * Turns a DesignProductViewV2 click into a call to DesignTakePictureActivity.onDeleteClick, so the
 * product view only ever holds an OnViewClickListener; create is the only way in.
 */
package cn.belreren.eds.activity.design;

import android.view.View;

import cn.belreren.eds.widget.design.DesignProductViewV2;

/**
 * Same pattern as the first adapter, but forwards clicks to the plain delete handler instead.
 */
final class DesignTakePictureDeleteClick implements DesignProductViewV2.OnViewClickListener {
  /**
   * Fixed at construction; every click goes to this one activity.
   */
  private final DesignTakePictureActivity activity;

  private DesignTakePictureDeleteClick(DesignTakePictureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onViewClick(View view) {
    // The clicked view is passed on unchanged, with no checks of its own.
    activity.onDeleteClick(view);
  }

  /**
   * Only way to build this adapter, since the constructor is private.
   */
  public static DesignProductViewV2.OnViewClickListener create(DesignTakePictureActivity activity) {
    return new DesignTakePictureDeleteClick(activity);
  }
}
