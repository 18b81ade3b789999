/*
 * Binds nine views to a RegisterSetPasswordActivity: a Toolbar, two TextViews, three EditTexts,
 * two CheckBoxes and a Button. The two CheckBoxes and the Button are also held in private fields
 * and get debouncing click listeners that forward to the activity's single onClick. Lookups run in
 * sequence and throw on the first missing or mistyped view. unbind nulls all nine fields, removes
 * the three listeners through the private references and clears the target, after which another
 * call throws.
 */
package cn.belreren.eds.activity.index;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class RegisterSetPasswordActivityBinding<T extends RegisterSetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Private references to the three clickable views let unbind detach their listeners after the
   * activity fields are nulled.
   */
  private View regSetPsdVisibleView;

  private View regSetPsdVisibleCopyView;

  private View regSetPsdSubmitView;

  /**
   * target is final so all three listeners can capture it. They keep the activity reachable until
   * unbind removes them.
   */
  public RegisterSetPasswordActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_reg_set_psd, "field 'toolbar'", Toolbar.class);
    target.regSetPsdAccount = finder.findRequiredViewAsType(source, R.id.tv_reg_set_psd_account, "field 'regSetPsdAccount'", TextView.class);
    target.regSetPsdInvitation = finder.findRequiredViewAsType(source, R.id.tv_reg_set_psd_invitation, "field 'regSetPsdInvitation'", TextView.class);
    target.regSetPsdName = finder.findRequiredViewAsType(source, R.id.edit_reg_set_psd_name, "field 'regSetPsdName'", EditText.class);
    target.regSetPsd = finder.findRequiredViewAsType(source, R.id.edit_reg_set_psd, "field 'regSetPsd'", EditText.class);
    // A CheckBox toggles its checked state before calling its click listener, so onClick sees the
    // new state. A click the debounce drops still toggles the box but does not reach onClick.
    view = finder.findRequiredView(source, R.id.cb_reg_set_psd_visible, "field 'regSetPsdVisible' and method 'onClick'");
    target.regSetPsdVisible = finder.castView(view, R.id.cb_reg_set_psd_visible, "field 'regSetPsdVisible'", CheckBox.class);
    regSetPsdVisibleView = view;
    regSetPsdVisibleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This EditText is found between the two CheckBoxes. Order matters only for which fields are
    // already set if a later lookup throws.
    target.regSetPsdAgain = finder.findRequiredViewAsType(source, R.id.edit_reg_set_psd_again, "field 'regSetPsdAgain'", EditText.class);
    // The second CheckBox uses the same onClick as the first, so the activity must distinguish
    // them by the view passed in.
    view = finder.findRequiredView(source, R.id.cb_reg_set_psd_visible_copy, "field 'regSetPsdVisibleCopy' and method 'onClick'");
    target.regSetPsdVisibleCopy = finder.castView(view, R.id.cb_reg_set_psd_visible_copy, "field 'regSetPsdVisibleCopy'", CheckBox.class);
    regSetPsdVisibleCopyView = view;
    regSetPsdVisibleCopyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // Button.
    view = finder.findRequiredView(source, R.id.btn_reg_set_psd_submit, "field 'regSetPsdSubmit' and method 'onClick'");
    target.regSetPsdSubmit = finder.castView(view, R.id.btn_reg_set_psd_submit, "field 'regSetPsdSubmit'", Button.class);
    regSetPsdSubmitView = view;
    regSetPsdSubmitView.setOnClickListener(new DebouncingOnClickListener() {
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

    // All nine activity fields are nulled before any listener is removed.
    target.toolbar = null;
    target.regSetPsdAccount = null;
    target.regSetPsdInvitation = null;
    target.regSetPsdName = null;
    target.regSetPsd = null;
    target.regSetPsdVisible = null;
    target.regSetPsdAgain = null;
    target.regSetPsdVisibleCopy = null;
    target.regSetPsdSubmit = null;

    // Each listener is detached and its view reference dropped, ending the link from the view back
    // to the captured activity.
    regSetPsdVisibleView.setOnClickListener(null);
    regSetPsdVisibleView = null;
    regSetPsdVisibleCopyView.setOnClickListener(null);
    regSetPsdVisibleCopyView = null;
    regSetPsdSubmitView.setOnClickListener(null);
    regSetPsdSubmitView = null;

    this.target = null;
  }
}
