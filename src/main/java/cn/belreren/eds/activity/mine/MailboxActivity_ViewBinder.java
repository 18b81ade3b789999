/*
 * Butter Knife ViewBinder for MailboxActivity: bind passes target, finder and source to a new
 * MailboxActivityBinding and returns it.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MailboxActivity_ViewBinder implements ViewBinder<MailboxActivity> {
  @Override
  public Unbinder bind(Finder finder, MailboxActivity target, Object source) {
    return new MailboxActivityBinding<>(target, finder, source);
  }
}
