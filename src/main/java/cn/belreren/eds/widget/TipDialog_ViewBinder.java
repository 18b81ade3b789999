/*
 * Connects TipDialog to ButterKnife. bind returns a new TipDialogBinding for the dialog, and that
 * binding is the Unbinder.
 */
package cn.belreren.eds.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder that creates the view bindings for TipDialog.
 */
public final class TipDialog_ViewBinder implements ViewBinder<TipDialog> {
    @Override
    public Unbinder bind(Finder finder, final TipDialog target, Object source) {
        return new TipDialogBinding<TipDialog>(target, finder, source);
    }
}
