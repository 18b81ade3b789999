/*
 * Connects the views of the login layout to fields of a LoginActivity and sends their clicks back
 * to it. The constructor finds each view by resource id through the Finder, casts it to the
 * field's widget type and stores it on the activity. Seven of the thirteen views also get a
 * debouncing click listener that calls target.onClick, and those seven are held in private fields
 * as well. unbind reverses this: it nulls every field it set, detaches the seven listeners and
 * drops the target. After that, a second call throws.
 */
package cn.belreren.eds.activity.index;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class LoginActivityBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It is null once unbind has run, and that is how unbind
   * detects a repeated call.
   */
  protected T target;

  /**
   * Private references to each clickable view, kept apart from the activity's fields. unbind nulls
   * the matching field on the target first, and it can still reach the view through these
   * references to remove its listener.
   */
  private View loginTypeVipView;

  private View loginTypeAccountTvView;

  private View loginView;

  private View loginToPhoneView;

  private View loginRegisterView;

  private View loginFindpwdView;

  private View loginMoreAccountView;

  /**
   * target is final because the anonymous listeners capture it, so each listener keeps the
   * activity reachable until unbind detaches it. Any failed lookup throws out of the constructor.
   * Fields assigned before the failing one stay set, the rest stay unset, and no binding object is
   * returned.
   */
  public LoginActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in the message if the id is absent from
    // source. castView then throws if the view is not a TextView, so a field is never assigned a
    // view of another type.
    view = finder.findRequiredView(source, R.id.tv_login_type_vip, "field 'loginTypeVip' and method 'onClick'");
    target.loginTypeVip = finder.castView(view, R.id.tv_login_type_vip, "field 'loginTypeVip'", TextView.class);
    loginTypeVipView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still pending
    // on the main thread, then passes the view to doClick. Every listener here calls the same
    // target.onClick, so the activity must tell the views apart by the view it receives.
    loginTypeVipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_type_account, "field 'loginTypeAccountTv' and method 'onClick'");
    target.loginTypeAccountTv = finder.castView(view, R.id.tv_login_type_account, "field 'loginTypeAccountTv'", TextView.class);
    loginTypeAccountTvView = view;
    loginTypeAccountTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which finds and casts in one step.
    // No private copy is kept for them because unbind has no listener to remove.
    target.loginRequest = finder.findRequiredViewAsType(source, R.id.edt_login_request, "field 'loginRequest'", EditText.class);
    target.loginAccount = finder.findRequiredViewAsType(source, R.id.edt_login_account, "field 'loginAccount'", EditText.class);
    target.loginPsw = finder.findRequiredViewAsType(source, R.id.edt_login_psw, "field 'loginPsw'", EditText.class);
    target.loginHasPswVisible = finder.findRequiredViewAsType(source, R.id.cb_login_psw_visible, "field 'loginHasPswVisible'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.btn_login, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.btn_login, "field 'login'", Button.class);
    loginView = view;
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_phone, "field 'loginToPhone' and method 'onClick'");
    target.loginToPhone = finder.castView(view, R.id.tv_login_phone, "field 'loginToPhone'", TextView.class);
    loginToPhoneView = view;
    loginToPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_register, "field 'loginRegister' and method 'onClick'");
    target.loginRegister = finder.castView(view, R.id.tv_login_register, "field 'loginRegister'", TextView.class);
    loginRegisterView = view;
    loginRegisterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_findpwd, "field 'loginFindpwd' and method 'onClick'");
    target.loginFindpwd = finder.castView(view, R.id.tv_login_findpwd, "field 'loginFindpwd'", TextView.class);
    loginFindpwdView = view;
    loginFindpwdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each lookup is independent, so their order does not change the result on success. It only
    // decides which fields are already set if a later lookup throws.
    target.loginTypeAccount = finder.findRequiredViewAsType(source, R.id.ll_login_Type_account, "field 'loginTypeAccount'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_login_more_account, "field 'loginMoreAccount' and method 'onClick'");
    target.loginMoreAccount = finder.castView(view, R.id.iv_login_more_account, "field 'loginMoreAccount'", ImageView.class);
    loginMoreAccountView = view;
    loginMoreAccountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loginAccountLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_login_account, "field 'loginAccountLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran. A second call therefore fails with
    // IllegalStateException before it touches any view.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field stops the activity from referencing the layout's views after
    // unbinding.
    target.loginTypeVip = null;
    target.loginTypeAccountTv = null;
    target.loginRequest = null;
    target.loginAccount = null;
    target.loginPsw = null;
    target.loginHasPswVisible = null;
    target.login = null;
    target.loginToPhone = null;
    target.loginRegister = null;
    target.loginFindpwd = null;
    target.loginTypeAccount = null;
    target.loginMoreAccount = null;
    target.loginAccountLinearLayout = null;

    // Removing each listener cuts the link from the view to the listener and, through it, to the
    // activity captured in the constructor. The private reference is then nulled.
    loginTypeVipView.setOnClickListener(null);
    loginTypeVipView = null;
    loginTypeAccountTvView.setOnClickListener(null);
    loginTypeAccountTvView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    loginToPhoneView.setOnClickListener(null);
    loginToPhoneView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    loginFindpwdView.setOnClickListener(null);
    loginFindpwdView = null;
    loginMoreAccountView.setOnClickListener(null);
    loginMoreAccountView = null;

    // Cleared last. From here on, any further unbind call throws.
    this.target = null;
  }
}
