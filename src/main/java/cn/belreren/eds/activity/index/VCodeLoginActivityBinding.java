/*
 * Binds five views to a VCodeLoginActivity: a Toolbar, two TextViews, an EditText and a Button.
 * Only the TextView VCodeCode gets a debouncing click listener, which forwards to the activity's
 * onClick, and only that view is held privately. unbind nulls the five fields, detaches that
 * listener and clears the target, so a second call throws IllegalStateException.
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

public class VCodeLoginActivityBinding<T extends VCodeLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the view to remove its listener after target.VCodeCode is
   * nulled.
   */
  private View VCodeCodeView;

  /**
   * target is final so the listener can capture it. Any failed lookup throws before the later
   * fields are set.
   */
  public VCodeLoginActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbarLoginVc1 = finder.findRequiredViewAsType(source, R.id.toolbar_login_vc_1, "field 'toolbarLoginVc1'", Toolbar.class);
    target.VCodeText = finder.findRequiredViewAsType(source, R.id.VCode_text, "field 'VCodeText'", TextView.class);
    target.VCodeEt = finder.findRequiredViewAsType(source, R.id.VCode_et, "field 'VCodeEt'", EditText.class);
    // The Button is only looked up and cast; this binding attaches no listener to it.
    target.VCodeEnter = finder.findRequiredViewAsType(source, R.id.VCode_enter, "field 'VCodeEnter'", Button.class);
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // TextView, so the listener is set only on a valid view.
    view = finder.findRequiredView(source, R.id.VCode_code, "field 'VCodeCode' and method 'onClick'");
    target.VCodeCode = finder.castView(view, R.id.VCode_code, "field 'VCodeCode'", TextView.class);
    VCodeCodeView = view;
    VCodeCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLoginVc1 = null;
    target.VCodeText = null;
    target.VCodeEt = null;
    target.VCodeEnter = null;
    target.VCodeCode = null;

    // Uses the private reference because target.VCodeCode was nulled above.
    VCodeCodeView.setOnClickListener(null);
    VCodeCodeView = null;

    this.target = null;
  }
}
