/*
 * Implements ButterKnife's ViewBinder for LongClickOperationDialog by returning a new
 * LongClickOperationDialogBinder built from the target, finder and source.
 */
package cn.belreren.eds.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LongClickOperationDialog_ViewBinder implements ViewBinder<LongClickOperationDialog> {
    @Override
    public Unbinder bind(Finder finder, final LongClickOperationDialog target, Object source) {
        return new LongClickOperationDialogBinder<LongClickOperationDialog>(target, finder, source);
    }
}
