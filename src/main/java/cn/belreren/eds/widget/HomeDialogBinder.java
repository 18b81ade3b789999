/*
 * Stores four views from source in the target dialog's fields: a close image, a ViewPager, a
 * linear layout and a check box, with no click handling attached here. unbind nulls those fields
 * and the target, and a second call throws IllegalStateException.
 */
package cn.belreren.eds.widget;

import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class HomeDialogBinder<T extends HomeDialog> implements Unbinder {
  protected T target;

  public HomeDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.homeDialogClose = finder.findRequiredViewAsType(source, R.id.iv_home_dialog_close, "field 'homeDialogClose'", ImageView.class);
    target.homeDialogViewPage = finder.findRequiredViewAsType(source, R.id.vp_home_dialog, "field 'homeDialogViewPage'", ViewPager.class);
    target.imageSize = finder.findRequiredViewAsType(source, R.id.ll_image_size, "field 'imageSize'", LinearLayout.class);
    target.isShow = finder.findRequiredViewAsType(source, R.id.cb_home_dialog, "field 'isShow'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only fields are cleared, since no listeners were set; any handlers the dialog adds to these
    // views itself are not touched.
    target.homeDialogClose = null;
    target.homeDialogViewPage = null;
    target.imageSize = null;
    target.isShow = null;

    this.target = null;
  }
}
