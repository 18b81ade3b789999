/*
 * Implements ButterKnife's ViewBinder for DesignFilterProductAdapter.ViewHolder. bind hands the
 * holder, finder and source to a new DesignFilterProductViewBinder and returns it as the Unbinder.
 */
package cn.belreren.eds.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignFilterProductAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignFilterProductAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DesignFilterProductAdapter.ViewHolder target, Object source) {
        return new DesignFilterProductViewBinder<>(target, finder, source);
    }
}
