/*
 * Builds the Butter Knife binding for VCodeLoginActivity, returning a VCodeLoginActivityBinding
 * over target, finder and source as the Unbinder that later clears it.
 */
package cn.belreren.eds.activity.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;

// Generated code from Butter Knife. Do not modify!
public final class VCodeLoginActivity_ViewBinder implements butterknife.internal.ViewBinder<VCodeLoginActivity> {
  @Override 
  public Unbinder bind(Finder finder, VCodeLoginActivity target, Object source) {
    return new VCodeLoginActivityBinding<>(target, finder, source);
  }
}
