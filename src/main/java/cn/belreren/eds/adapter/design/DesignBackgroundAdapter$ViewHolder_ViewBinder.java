/*
 * Implements ButterKnife's ViewBinder for DesignBackgroundAdapter.ViewHolder. bind passes the
 * holder, finder and source to a new BackgroundViewHolderUnbinder and returns it as the Unbinder.
 */
package cn.belreren.eds.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignBackgroundAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignBackgroundAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DesignBackgroundAdapter.ViewHolder target, Object source) {
        return new BackgroundViewHolderUnbinder<>(target, finder, source);
    }
}
