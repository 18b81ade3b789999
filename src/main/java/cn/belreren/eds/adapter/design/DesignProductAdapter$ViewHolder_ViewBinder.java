/*
 * Connects DesignProductAdapter's ViewHolder to ButterKnife's binding lookup: every bind call
 * returns a new DesignProductViewHolderUnbinder made for that holder, finder and source, and it
 * serves as the holder's Unbinder.
 */
package cn.belreren.eds.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ButterKnife binding for the product strip holder by handing the target, finder and
 * source to DesignProductViewHolderUnbinder.
 */
public final class DesignProductAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignProductAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DesignProductAdapter.ViewHolder target, Object source) {
        return new DesignProductViewHolderUnbinder<>(target, finder, source);
    }
}
