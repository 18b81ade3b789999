/*
 * Butter Knife binder for DownLoadDialog that builds a DownLoadDialogBinding and returns it as the
 * Unbinder of the dialog's views.
 */
package cn.belreren.eds.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownLoadDialog_ViewBinder
    implements ViewBinder<DownLoadDialog> {
  @Override public Unbinder bind(Finder finder, DownLoadDialog target,
                                    Object source) {
    return new DownLoadDialogBinding<>(target, finder, source);
  }
}
