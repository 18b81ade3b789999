/*
 * Connects DesignProductLikeAdapter's ViewHolder to ButterKnife's binding lookup: every bind call
 * returns a new DesignProductLikeViewHolderUnbinder built from that holder, finder and source,
 * which acts as its Unbinder.
 */
package cn.belreren.eds.adapter.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ButterKnife binding for the similar-product holder by handing the target, finder and
 * source to DesignProductLikeViewHolderUnbinder.
 */
public final class DesignProductLikeAdapter$ViewHolder_ViewBinder implements ViewBinder<DesignProductLikeAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DesignProductLikeAdapter.ViewHolder target, Object source) {
        return new DesignProductLikeViewHolderUnbinder<>(target, finder, source);
    }
}
