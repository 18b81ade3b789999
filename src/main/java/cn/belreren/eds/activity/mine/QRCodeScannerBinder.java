/*
 * Puts the main RelativeLayout and the Toolbar of QRCodeScannerActivity's layout into its fields
 * on construction. unbind nulls both, once only; a second unbind throws IllegalStateException.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class QRCodeScannerBinder<T extends QRCodeScannerActivity> implements Unbinder {
  protected T target;

  public QRCodeScannerBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if rl_main_layout is absent or is not a RelativeLayout.
    target.mainLayout = finder.findRequiredViewAsType(source, R.id.rl_main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_scan_code, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLayout = null;
    target.toolbar = null;

    this.target = null;
  }
}
