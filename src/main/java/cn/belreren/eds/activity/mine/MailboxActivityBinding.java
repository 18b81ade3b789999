/*
 * Binds a mail-address screen's toolbar, e-mail input and completion button onto a MailboxActivity
 * and clears them on unbind. A second unbind throws IllegalStateException.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class MailboxActivityBinding<T extends MailboxActivity> implements Unbinder {
  protected T target;

  public MailboxActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The toolbar is found under the same id that the introduction and service screens use, so
    // this screen's layout has to hold a Toolbar with toolbar_mine_introduction.
    target.mToolbarMineIntroduction = finder.findRequiredViewAsType(source, R.id.toolbar_mine_introduction, "field 'mToolbarMineIntroduction'", Toolbar.class);
    target.mMineMailEt = finder.findRequiredViewAsType(source, R.id.mine_mail_et, "field 'mMineMailEt'", EditText.class);
    target.mMineMailComplete = finder.findRequiredViewAsType(source, R.id.mine_mail_complete, "field 'mMineMailComplete'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarMineIntroduction = null;
    target.mMineMailEt = null;
    target.mMineMailComplete = null;

    this.target = null;
  }
}
