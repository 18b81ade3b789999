/*
 * Connects DesignOptionAdapter's ViewHolder to ButterKnife's binding lookup. One binder object is
 * made for each bound holder and returned as that holder's Unbinder.
 */
package cn.belreren.eds.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ButterKnife binding for the option holder by handing the target, finder and source
 * to DesignOptionViewBinder.
 */
public final class DesignOptionAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignOptionAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DesignOptionAdapter.ViewHolder target, Object source) {
        return new DesignOptionViewBinder<>(target, finder, source);
    }
}
