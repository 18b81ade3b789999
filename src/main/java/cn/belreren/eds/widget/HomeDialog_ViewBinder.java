/*
 * Implements ButterKnife's ViewBinder for HomeDialog by returning a new HomeDialogBinder over the
 * target, finder and source.
 */
package cn.belreren.eds.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeDialog_ViewBinder implements ViewBinder<HomeDialog> {
    @Override
    public Unbinder bind(Finder finder, final HomeDialog target, Object source) {
        return new HomeDialogBinder<HomeDialog>(target, finder, source);
    }
}
