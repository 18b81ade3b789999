/*
 * Implements ButterKnife's ViewBinder for EditProductRemarkDialog by returning a new
 * EditProductRemarkDialogBinder over the given target, finder and source.
 */
package cn.belreren.eds.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditProductRemarkDialog_ViewBinder implements ViewBinder<EditProductRemarkDialog> {
    @Override
    public Unbinder bind(Finder finder, final EditProductRemarkDialog target, Object source) {
        return new EditProductRemarkDialogBinder<EditProductRemarkDialog>(target, finder, source);
    }
}
