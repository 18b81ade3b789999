/*
 * Finds four views by resource id: a Toolbar, two EditTexts and a Button. It casts each to the
 * type of its MPasswordActivity field and stores it there. No click listeners are attached, so no
 * views are held privately. unbind nulls the four fields and the target, and a second call throws
 * IllegalStateException.
 */
package cn.belreren.eds.activity.index;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class MPasswordActivityBinding<T extends MPasswordActivity> implements Unbinder {
  protected T target;

  public MPasswordActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. Fields after the
    // failing one are then left unset.
    target.toolbarMineSetting = finder.findRequiredViewAsType(source, R.id.toolbar_mine_setting, "field 'toolbarMineSetting'", Toolbar.class);
    target.loginNewPw = finder.findRequiredViewAsType(source, R.id.login_new_pw, "field 'loginNewPw'", EditText.class);
    target.loginDeterminePw = finder.findRequiredViewAsType(source, R.id.login_determine_pw, "field 'loginDeterminePw'", EditText.class);
    target.loginMpsBtn = finder.findRequiredViewAsType(source, R.id.login_mps_btn, "field 'loginMpsBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so the repeated call fails instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarMineSetting = null;
    target.loginNewPw = null;
    target.loginDeterminePw = null;
    target.loginMpsBtn = null;

    this.target = null;
  }
}
