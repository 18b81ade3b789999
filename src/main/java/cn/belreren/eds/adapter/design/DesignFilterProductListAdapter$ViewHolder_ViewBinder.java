/*
 * Implements ButterKnife's ViewBinder for DesignFilterProductListAdapter.ViewHolder. bind passes
 * the holder, finder and source to a new DesignFilterProductListViewBinder and returns it.
 */
package cn.belreren.eds.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignFilterProductListAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignFilterProductListAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DesignFilterProductListAdapter.ViewHolder target, Object source) {
        return new DesignFilterProductListViewBinder<>(target, finder, source);
    }
}
