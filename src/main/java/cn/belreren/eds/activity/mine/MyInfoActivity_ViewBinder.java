/*
 * Creates a MyInfoBinder for the target activity from the given finder and source, and returns it
 * as the Unbinder.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInfoActivity_ViewBinder implements ViewBinder<MyInfoActivity> {
  @Override public Unbinder bind(Finder finder, MyInfoActivity target, Object source) {
    return new MyInfoBinder<>(target, finder, source);
  }
}
