/*
 * Implements ButterKnife's ViewBinder for EditProductInstallPositionDialog; each bind call returns
 * a new EditProductInstallPositionDialogBinder built from the target, finder and source.
 */
package cn.belreren.eds.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditProductInstallPositionDialog_ViewBinder implements ViewBinder<EditProductInstallPositionDialog> {
    @Override
    public Unbinder bind(Finder finder, final EditProductInstallPositionDialog target, Object source) {
        return new EditProductInstallPositionDialogBinder<EditProductInstallPositionDialog>(target, finder, source);
    }
}
