/*
 * Connects EditModifiedphoneDialog to ButterKnife. bind passes the dialog, the finder and the
 * source to a new EditModifiedPhoneDialogBinder, and returns that binder as the Unbinder that
 * later releases the bindings.
 */
package cn.belreren.eds.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder that creates the view bindings for EditModifiedphoneDialog.
 */
public final class EditModifiedphoneDialog_ViewBinder implements ViewBinder<EditModifiedphoneDialog> {
    @Override
    public Unbinder bind(Finder finder, final EditModifiedphoneDialog target, Object source) {
        return new EditModifiedPhoneDialogBinder<EditModifiedphoneDialog>(target, finder, source);
    }
}
