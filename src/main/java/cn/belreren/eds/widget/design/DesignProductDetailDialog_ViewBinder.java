/*
 * Lets ButterKnife bind DesignProductDetailDialog by returning a new
 * DesignProductDetailDialogBinding built from the target, finder and source.
 */
package cn.belreren.eds.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductDetailDialog_ViewBinder implements ViewBinder<DesignProductDetailDialog> {
    @Override public Unbinder bind(Finder finder, DesignProductDetailDialog target, Object source) {
        return new DesignProductDetailDialogBinding<>(target, finder, source);
    }
}
