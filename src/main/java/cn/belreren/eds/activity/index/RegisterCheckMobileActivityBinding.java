/*
 * Binds five views to a RegisterCheckMobileActivity: a Toolbar, two EditTexts and two Buttons.
 * Both Buttons are also held privately and get debouncing listeners that call the activity's
 * onClick. The constructor throws on the first missing or mistyped view, leaving the later fields
 * unset. unbind nulls the five fields, removes both listeners through the private references and
 * clears the target; a second call throws IllegalStateException.
 */
package cn.belreren.eds.activity.index;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class RegisterCheckMobileActivityBinding<T extends RegisterCheckMobileActivity> implements Unbinder {
  protected T target;

  private View regCheckMobileGetAuthCodeView;

  private View regCheckMobileSubmitView;

  /**
   * target is final so the anonymous listeners can capture it. Each listener keeps the activity
   * reachable until unbind removes it.
   */
  public RegisterCheckMobileActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_reg_check_mobile, "field 'toolbar'", Toolbar.class);
    target.regCheckMobile = finder.findRequiredViewAsType(source, R.id.edit_reg_check_mobile, "field 'regCheckMobile'", EditText.class);
    target.regCheckMobileAuthCode = finder.findRequiredViewAsType(source, R.id.edit_reg_check_mobile_auth_code, "field 'regCheckMobileAuthCode'", EditText.class);
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // Button, so no listener is attached to a missing or wrong view.
    view = finder.findRequiredView(source, R.id.btn_reg_check_mobile_get_auth_code, "field 'regCheckMobileGetAuthCode' and method 'onClick'");
    target.regCheckMobileGetAuthCode = finder.castView(view, R.id.btn_reg_check_mobile_get_auth_code, "field 'regCheckMobileGetAuthCode'", Button.class);
    regCheckMobileGetAuthCodeView = view;
    // A click arriving while an earlier one is still pending is dropped before doClick.
    regCheckMobileGetAuthCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both Buttons share target.onClick, so the activity must tell them apart by the view it
    // receives.
    view = finder.findRequiredView(source, R.id.btn_reg_check_mobile_submit, "field 'regCheckMobileSubmit' and method 'onClick'");
    target.regCheckMobileSubmit = finder.castView(view, R.id.btn_reg_check_mobile_submit, "field 'regCheckMobileSubmit'", Button.class);
    regCheckMobileSubmitView = view;
    regCheckMobileSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared, so the call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.regCheckMobile = null;
    target.regCheckMobileAuthCode = null;
    target.regCheckMobileGetAuthCode = null;
    target.regCheckMobileSubmit = null;

    // The views are reached through the private fields because the matching activity fields were
    // nulled above.
    regCheckMobileGetAuthCodeView.setOnClickListener(null);
    regCheckMobileGetAuthCodeView = null;
    regCheckMobileSubmitView.setOnClickListener(null);
    regCheckMobileSubmitView = null;

    this.target = null;
  }
}
