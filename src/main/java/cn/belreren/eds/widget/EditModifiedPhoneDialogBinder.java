/*
 * Finds two TextViews by ID in source and stores them in the target's confirm and cancel fields
 * without attaching click handling. unbind nulls both fields and the target, and a second unbind
 * throws.
 */
package cn.belreren.eds.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class EditModifiedPhoneDialogBinder<T extends EditModifiedphoneDialog> implements Unbinder {
  protected T target;

  public EditModifiedPhoneDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.btnBuyExitmodifiSure = finder.findRequiredViewAsType(source, R.id.btn_buy_exitmodifi_sure, "field 'btnBuyExitmodifiSure'", TextView.class);
    target.btnBuyExitmodifiCancel = finder.findRequiredViewAsType(source, R.id.btn_buy_exitmodifi_cancel, "field 'btnBuyExitmodifiCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fields are cleared, since this binder set no listeners.
    target.btnBuyExitmodifiSure = null;
    target.btnBuyExitmodifiCancel = null;

    this.target = null;
  }
}
