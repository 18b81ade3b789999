package cn.belreren.eds.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * This binder only delegates to FilterFragmentBinder, which does the view lookup for the
 * fragment.
 */
public final class FilterFragment_ViewBinder implements ViewBinder<FilterFragment> {
  @Override public Unbinder bind(Finder finder, FilterFragment target, Object source) {
    return new FilterFragmentBinder<>(target, finder, source);
  }
}
