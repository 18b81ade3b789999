/*
 * Implements ButterKnife's ViewBinder for ExitSubmitOrderDialog by returning a new
 * ExitSubmitOrderDialogBinder built from the target, finder and source.
 */
package cn.belreren.eds.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExitSubmitOrderDialog_ViewBinder implements ViewBinder<ExitSubmitOrderDialog> {
    @Override
    public Unbinder bind(Finder finder, final ExitSubmitOrderDialog target, Object source) {
        return new ExitSubmitOrderDialogBinder<ExitSubmitOrderDialog>(target, finder, source);
    }
}
