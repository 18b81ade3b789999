/*
 * Implements ButterKnife's ViewBinder for LoadingMoreView by returning a new LoadingMoreViewBinder
 * over the given target, finder and source.
 */
package cn.belreren.eds.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadingMoreView_ViewBinder implements ViewBinder<LoadingMoreView> {
    @Override
    public Unbinder bind(Finder finder, final LoadingMoreView target, Object source) {
        return new LoadingMoreViewBinder<LoadingMoreView>(target, finder, source);
    }
}
