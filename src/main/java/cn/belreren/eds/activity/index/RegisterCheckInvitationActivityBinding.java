/*
 * Attaches four views to a RegisterCheckInvitationActivity. A Toolbar and an EditText are found
 * and cast in one call. A Button and a TextView are found, cast, held privately, and given
 * debouncing listeners that forward clicks to the activity's onClick. Each lookup throws if its id
 * is missing or the view has the wrong type. unbind nulls the four fields, detaches both listeners
 * through the private references and clears the target, so calling it twice throws.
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

public class RegisterCheckInvitationActivityBinding<T extends RegisterCheckInvitationActivity> implements Unbinder {
  protected T target;

  private View regCheckInvitationSubmitView;

  private View regCheckInvitationContactView;

  /**
   * target is final so both listeners can capture it. Until unbind removes them, the views keep
   * the activity reachable.
   */
  public RegisterCheckInvitationActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_reg_check_invitation, "field 'toolbar'", Toolbar.class);
    target.regCheckInvitation = finder.findRequiredViewAsType(source, R.id.edit_reg_check_invitation, "field 'regCheckInvitation'", EditText.class);
    // The Button is found, cast and stored before its listener is set, so a failed cast leaves no
    // listener attached.
    view = finder.findRequiredView(source, R.id.btn_reg_check_invitation_submit, "field 'regCheckInvitationSubmit' and method 'onClick'");
    target.regCheckInvitationSubmit = finder.castView(view, R.id.btn_reg_check_invitation_submit, "field 'regCheckInvitationSubmit'", Button.class);
    regCheckInvitationSubmitView = view;
    regCheckInvitationSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This TextView shares target.onClick with the Button, so the activity has to branch on the
    // clicked view.
    view = finder.findRequiredView(source, R.id.tv_reg_check_invitation_contact, "field 'regCheckInvitationContact' and method 'onClick'");
    target.regCheckInvitationContact = finder.castView(view, R.id.tv_reg_check_invitation_contact, "field 'regCheckInvitationContact'", TextView.class);
    regCheckInvitationContactView = view;
    regCheckInvitationContactView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding already cleared. A repeated unbind then fails here instead of
    // dereferencing views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.regCheckInvitation = null;
    target.regCheckInvitationSubmit = null;
    target.regCheckInvitationContact = null;

    // The private view fields are used here because the activity's own fields were nulled just
    // above.
    regCheckInvitationSubmitView.setOnClickListener(null);
    regCheckInvitationSubmitView = null;
    regCheckInvitationContactView.setOnClickListener(null);
    regCheckInvitationContactView = null;

    this.target = null;
  }
}
