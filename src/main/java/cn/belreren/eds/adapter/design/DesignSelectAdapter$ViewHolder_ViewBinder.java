/*
 * Connects DesignSelectAdapter's ViewHolder to ButterKnife's binding lookup: every bind call
 * returns a new DesignSelectViewHolderUnbinder for that holder, finder and source, which serves as
 * its Unbinder.
 */
package cn.belreren.eds.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ButterKnife binding for the picked product or scene holder by handing the target,
 * finder and source to DesignSelectViewHolderUnbinder.
 */
public final class DesignSelectAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignSelectAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DesignSelectAdapter.ViewHolder target, Object source) {
        return new DesignSelectViewHolderUnbinder<>(target, finder, source);
    }
}
