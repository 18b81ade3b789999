/*
 * Binds a FrameLayout and two ImageViews of a picture-taking screen into a
 * DesignTakePictureActivity-typed target, and routes clicks on three views through debounced
 * listeners to target.onClick; unbind clears the fields and listeners and can run only once.
 */
package cn.belreren.eds.activity.design;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignTakePictureActivityViewBinding<T extends DesignTakePictureActivity> implements Unbinder {
  protected T target;

  /**
   * These private references let unbind detach the listeners after the target's fields have been
   * nulled.
   */
  private View viewTakeSelectBg;

  private View viewSelectProduct;

  private View viewTakePicture;

  public DesignTakePictureActivityViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mainLayout = finder.findRequiredViewAsType(source, R.id.fl_design_take_make, "field 'mainLayout'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.iv_take_select_bg, "field 'takeSelectBg' and method 'onClick'");
    target.takeSelectBg = finder.castView(view, R.id.iv_take_select_bg, "field 'takeSelectBg'", ImageView.class);
    viewTakeSelectBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_take_select_product, "field 'selectProduct' and method 'onClick'");
    target.selectProduct = finder.castView(view, R.id.iv_take_select_product, "field 'selectProduct'", ImageView.class);
    viewSelectProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_take_picture is bound for its click only: no target field receives it, so viewTakePicture
    // is the sole reference unbind can use to remove its listener.
    view = finder.findRequiredView(source, R.id.iv_take_picture, "method 'onClick'");
    viewTakePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the last step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLayout = null;
    target.takeSelectBg = null;
    target.selectProduct = null;

    viewTakeSelectBg.setOnClickListener(null);
    viewTakeSelectBg = null;
    viewSelectProduct.setOnClickListener(null);
    viewSelectProduct = null;
    viewTakePicture.setOnClickListener(null);
    viewTakePicture = null;

    this.target = null;
  }
}
