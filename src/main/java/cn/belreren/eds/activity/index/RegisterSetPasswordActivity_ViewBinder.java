/*
 * Lets Butter Knife bind RegisterSetPasswordActivity: bind hands the target, finder and source to
 * a new RegisterSetPasswordActivityBinding and returns it as the Unbinder that later clears those
 * bindings.
 */
package cn.belreren.eds.activity.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;

// Generated code from Butter Knife. Do not modify!
public final class RegisterSetPasswordActivity_ViewBinder implements butterknife.internal.ViewBinder<RegisterSetPasswordActivity> {
  @Override 
  public Unbinder bind(Finder finder, RegisterSetPasswordActivity target, Object source) {
    return new RegisterSetPasswordActivityBinding<>(target, finder, source);
  }
}
