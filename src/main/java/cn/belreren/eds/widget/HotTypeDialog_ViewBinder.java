/*
 * Implements ButterKnife's ViewBinder for HotTypeDialog by returning a new HotTypeDialogBinder
 * built from the target, finder and source.
 */
package cn.belreren.eds.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotTypeDialog_ViewBinder implements ViewBinder<HotTypeDialog> {
    @Override
    public Unbinder bind(Finder finder, final HotTypeDialog target, Object source) {
        return new HotTypeDialogBinder<HotTypeDialog>(target, finder, source);
    }
}
