/*
 * Returns a new WelcomeActivityBinding over target, finder and source as the Unbinder that Butter
 * Knife uses to bind, and later clear, WelcomeActivity's views.
 */
package cn.belreren.eds.activity.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;

// Generated code from Butter Knife. Do not modify!
public final class WelcomeActivity_ViewBinder implements butterknife.internal.ViewBinder<WelcomeActivity> {
  @Override 
  public Unbinder bind(Finder finder, WelcomeActivity target, Object source) {
    return new WelcomeActivityBinding<>(target, finder, source);
  }
}
