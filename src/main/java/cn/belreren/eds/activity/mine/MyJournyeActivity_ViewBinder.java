/*
 * Binds MyJournyeActivity's views by passing target, finder and source to MyJourneyBinder, which
 * is returned as the Unbinder.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyJournyeActivity_ViewBinder implements ViewBinder<MyJournyeActivity> {
  @Override
  public Unbinder bind(Finder finder, MyJournyeActivity target, Object source) {
    return new MyJourneyBinder<MyJournyeActivity>(target, finder, source);
  }
}
