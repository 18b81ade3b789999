/*
 * Fills eight view fields of a RegisterActivity by resource id. Two of them, a Button and a
 * TextView, are wired to the activity's onClick through debouncing listeners. Views without click
 * handling are found and cast in one call. The two clickable ones are found, cast, and also held
 * in private fields. unbind clears all eight activity fields, removes both listeners through the
 * private references, and drops the target so a further call throws IllegalStateException.
 */
package cn.belreren.eds.activity.index;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class RegisterActivityBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * The private field names differ from the activity's field names (btnNameRegisterLoginView for
   * mBtNameRegisterLogin, tvAccountNumberView for mTvAccountNumber). unbind reaches the views
   * through these after the activity fields are cleared.
   */
  private View btnNameRegisterLoginView;

  private View tvAccountNumberView;

  /**
   * target is final so both listeners can capture it. If any lookup throws, the fields before it
   * stay set and no binding object is returned.
   */
  public RegisterActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbarMineSetting = finder.findRequiredViewAsType(source, R.id.toolbar_mine_setting, "field 'mToolbarMineSetting'", Toolbar.class);
    target.mNameAccount = finder.findRequiredViewAsType(source, R.id.name_account, "field 'mNameAccount'", EditText.class);
    target.mNamePassword = finder.findRequiredViewAsType(source, R.id.name_password, "field 'mNamePassword'", EditText.class);
    target.mNameLogin = finder.findRequiredViewAsType(source, R.id.name_login, "field 'mNameLogin'", EditText.class);
    target.mVerificationCodeLogin = finder.findRequiredViewAsType(source, R.id.verification_code_login, "field 'mVerificationCodeLogin'", EditText.class);
    target.mLoginAccountNumber = finder.findRequiredViewAsType(source, R.id.login_account_number, "field 'mLoginAccountNumber'", TextView.class);
    // findRequiredView throws with this description if the id is missing, and castView throws if
    // the view is not a Button. No field or listener is set from a missing or mistyped view.
    view = finder.findRequiredView(source, R.id.bt_name_register_login, "field 'mBtNameRegisterLogin' and method 'onClick'");
    target.mBtNameRegisterLogin = finder.castView(view, R.id.bt_name_register_login, "field 'mBtNameRegisterLogin'", Button.class);
    btnNameRegisterLoginView = view;
    btnNameRegisterLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both listeners call the same onClick, so the activity must tell the Button from this
    // TextView by the view it receives.
    view = finder.findRequiredView(source, R.id.tv_account_number, "field 'mTvAccountNumber' and method 'onClick'");
    target.mTvAccountNumber = finder.castView(view, R.id.tv_account_number, "field 'mTvAccountNumber'", TextView.class);
    tvAccountNumberView = view;
    tvAccountNumberView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields leaves the activity with no references into the layout.
    target.mToolbarMineSetting = null;
    target.mNameAccount = null;
    target.mNamePassword = null;
    target.mNameLogin = null;
    target.mVerificationCodeLogin = null;
    target.mLoginAccountNumber = null;
    target.mBtNameRegisterLogin = null;
    target.mTvAccountNumber = null;

    // Listeners are removed only after the activity fields are nulled, which is why the views are
    // reached through these private fields.
    btnNameRegisterLoginView.setOnClickListener(null);
    btnNameRegisterLoginView = null;
    tvAccountNumberView.setOnClickListener(null);
    tvAccountNumberView = null;

    // Cleared last. The null check at the top of unbind then rejects any further call.
    this.target = null;
  }
}
