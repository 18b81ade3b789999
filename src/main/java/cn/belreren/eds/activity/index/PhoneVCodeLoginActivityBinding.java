/*
 * Binds a Toolbar, an EditText and a Button to fields of a PhoneVCodeLoginActivity, and forwards
 * debounced clicks on the Button to the activity's onClick. The Button is also held in a private
 * field. unbind first nulls the activity's fields, then uses that private reference to detach the
 * listener, and finally drops the target, so a second call throws.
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

public class PhoneVCodeLoginActivityBinding<T extends PhoneVCodeLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Only the Button gets a listener, so it is the only view held here.
   */
  private View activityLoginCvBtnView;

  /**
   * target is final so the listener can capture it. The listener keeps the activity reachable
   * until unbind removes it from the view.
   */
  public PhoneVCodeLoginActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbarLoginVc = finder.findRequiredViewAsType(source, R.id.toolbar_login_vc, "field 'toolbarLoginVc'", Toolbar.class);
    target.loginVcPhonenum = finder.findRequiredViewAsType(source, R.id.login_vc_phonenum, "field 'loginVcPhonenum'", EditText.class);
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // Button. Either way the listener is never attached.
    view = finder.findRequiredView(source, R.id.activity_login_cv_btn, "field 'activityLoginCvBtn' and method 'onClick'");
    target.activityLoginCvBtn = finder.castView(view, R.id.activity_login_cv_btn, "field 'activityLoginCvBtn'", Button.class);
    activityLoginCvBtnView = view;
    activityLoginCvBtnView.setOnClickListener(new DebouncingOnClickListener() {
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

    target.toolbarLoginVc = null;
    target.loginVcPhonenum = null;
    target.activityLoginCvBtn = null;

    // The private field is used because target.activityLoginCvBtn was nulled just above.
    activityLoginCvBtnView.setOnClickListener(null);
    activityLoginCvBtnView = null;

    this.target = null;
  }
}
