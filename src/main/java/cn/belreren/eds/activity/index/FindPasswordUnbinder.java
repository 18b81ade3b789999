/*
 * Wires FindPasswordActivity's views to its fields and routes taps on the code-request text and
 * the button to the activity's onClick, then undoes all of it on unbind. The constructor looks up
 * each view by id through the Finder, and a missing required view fails the lookup, so the layout
 * must already be in place on source. The two clickable views are kept in private fields so that
 * unbind can detach their listeners, and unbind may run only once.
 */
package cn.belreren.eds.activity.index;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

// Generated code from Butter Knife. Do not modify!
public class FindPasswordUnbinder<T extends FindPasswordActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  protected T target;

  private View loginGetcoreTvView;

  private View activityNewProductBtnView;

  public FindPasswordUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbarMineSetting = finder.findRequiredViewAsType(source, R.id.toolbar_mine_setting, "field 'toolbarMineSetting'", Toolbar.class);
    target.loginPhonenum = finder.findRequiredViewAsType(source, R.id.login_phonenum, "field 'loginPhonenum'", EditText.class);
    target.loginCore = finder.findRequiredViewAsType(source, R.id.login_core, "field 'loginCore'", EditText.class);
    // Looked up untyped first so that the same view can be cast into the field and also given a
    // click listener.
    view = finder.findRequiredView(source, R.id.login_getcore_tv, "field 'loginGetcoreTv' and method 'onClick'");
    target.loginGetcoreTv = finder.castView(view, R.id.login_getcore_tv, "field 'loginGetcoreTv'", TextView.class);
    loginGetcoreTvView = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_new_product_btn, "field 'activityNewProductBtn' and method 'onClick'");
    target.activityNewProductBtn = finder.castView(view, R.id.activity_new_product_btn, "field 'activityNewProductBtn'", Button.class);
    activityNewProductBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarMineSetting = null;
    target.loginPhonenum = null;
    target.loginCore = null;
    target.loginGetcoreTv = null;
    target.activityNewProductBtn = null;

    // Removing the listeners stops the views from holding references back to the target through
    // these anonymous classes.
    loginGetcoreTvView.setOnClickListener(null);
    loginGetcoreTvView = null;
    activityNewProductBtnView.setOnClickListener(null);
    activityNewProductBtnView = null;

    this.target = null;
  }
}
