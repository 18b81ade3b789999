/*
 * Implements ButterKnife's ViewBinder for DesignListAdapter.ViewHolder. bind returns a new
 * DesignListViewBinder built from the holder, finder and source.
 */
package cn.belreren.eds.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignListAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignListAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DesignListAdapter.ViewHolder target, Object source) {
        return new DesignListViewBinder<>(target, finder, source);
    }
}
