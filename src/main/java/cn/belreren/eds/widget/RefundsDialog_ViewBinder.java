/*
 * Connects RefundsDialog to ButterKnife. bind returns a new RefundsDialogBinding built from the
 * dialog, the finder and the source, and that binding is the Unbinder.
 */
package cn.belreren.eds.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder that creates the view bindings for RefundsDialog.
 */
public final class RefundsDialog_ViewBinder implements ViewBinder<RefundsDialog> {
    @Override
    public Unbinder bind(Finder finder, final RefundsDialog target, Object source) {
        return new RefundsDialogBinding<RefundsDialog>(target, finder, source);
    }
}
