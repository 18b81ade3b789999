/*
 * Lets ButterKnife bind DesignPickPictureDialog by returning a new DesignPickPictureDialogBinding
 * built from the target, finder and source.
 */
package cn.belreren.eds.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignPickPictureDialog_ViewBinder implements ViewBinder<DesignPickPictureDialog> {
    @Override public Unbinder bind(Finder finder, DesignPickPictureDialog target, Object source) {
        return new DesignPickPictureDialogBinding<>(target, finder, source);
    }
}
