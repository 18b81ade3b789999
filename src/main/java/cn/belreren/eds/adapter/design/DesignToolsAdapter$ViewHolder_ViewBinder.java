/*
 * Keeps no state between calls: every bind creates a fresh DesignToolsViewHolderUnbinder, and that
 * object, not this binder, is what the caller keeps to release the holder's views later.
 */
package cn.belreren.eds.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ButterKnife binding for the tool holder by handing the target, finder and source to
 * DesignToolsViewHolderUnbinder.
 */
public final class DesignToolsAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignToolsAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DesignToolsAdapter.ViewHolder target, Object source) {
        return new DesignToolsViewHolderUnbinder<>(target, finder, source);
    }
}
