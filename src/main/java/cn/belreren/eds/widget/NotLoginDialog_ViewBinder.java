package cn.belreren.eds.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class NotLoginDialog_ViewBinder implements ViewBinder<NotLoginDialog> {
  @Override
  public Unbinder bind(Finder finder, NotLoginDialog target, Object source) {
    // Hands binding of this dialog's views and click handlers to the matching binder class.
    return new NotLoginDialogBinder<>(target, finder, source);
  }
}
