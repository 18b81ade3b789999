/*
 * Lets ButterKnife bind DesignFilterBgDialog by returning a new DesignFilterBgDialogBinding built
 * from the target, finder and source.
 */
package cn.belreren.eds.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignFilterBgDialog_ViewBinder implements ViewBinder<DesignFilterBgDialog> {
    @Override public Unbinder bind(Finder finder, DesignFilterBgDialog target, Object source) {
        return new DesignFilterBgDialogBinding<>(target, finder, source);
    }
}
