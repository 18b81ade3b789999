/*
 * Binds the password-change form onto a ModifyPasswordActivity: a toolbar, phone number,
 * verification code, new password and confirm-password inputs, a get-code text view and a button.
 * No listeners are attached. The binding only fills seven fields, and unbind nulls the same seven
 * before dropping the target.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class ModifyPasswordActivityBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Lookups stop at the first id that is absent or has the wrong type, leaving earlier fields set
   * and later ones null on the target.
   */
  public ModifyPasswordActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarMineModifypassword = finder.findRequiredViewAsType(source, R.id.toolbar_mine_modifypassword, "field 'toolbarMineModifypassword'", Toolbar.class);
    target.phonenumEt = finder.findRequiredViewAsType(source, R.id.phonenum_et, "field 'phonenumEt'", EditText.class);
    target.verificationCodeEt = finder.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    target.getcodeTv = finder.findRequiredViewAsType(source, R.id.getcode_tv, "field 'getcodeTv'", TextView.class);
    target.newPasswordEt = finder.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
    target.confirmPasswordEt = finder.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    target.activityNewProductBtn = finder.findRequiredViewAsType(source, R.id.activity_new_product_btn, "field 'activityNewProductBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind hits this check because the first call ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarMineModifypassword = null;
    target.phonenumEt = null;
    target.verificationCodeEt = null;
    target.getcodeTv = null;
    target.newPasswordEt = null;
    target.confirmPasswordEt = null;
    target.activityNewProductBtn = null;

    this.target = null;
  }
}
