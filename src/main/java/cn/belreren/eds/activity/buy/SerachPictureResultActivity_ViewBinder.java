/*
 * Hands ButterKnife the Unbinder for SerachPictureResultActivity by building a new
 * SearchPictureResultActivityBinding from the target, finder and source on every bind call.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife for SerachPictureResultActivity; builds its binding.
 */
public final class SerachPictureResultActivity_ViewBinder implements ViewBinder<SerachPictureResultActivity> {
    @Override
    public Unbinder bind(Finder finder, SerachPictureResultActivity target, Object source) {
        return new SearchPictureResultActivityBinding<>(target, finder, source);
    }
}
