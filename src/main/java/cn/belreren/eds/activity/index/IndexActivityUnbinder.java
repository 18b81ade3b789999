/*
 * Binds IndexActivity's logo image view into its logoImage field by id and clears that field on
 * unbind, which throws if it is called again after the target has been cleared.
 */
package cn.belreren.eds.activity.index;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

// Generated code from Butter Knife. Do not modify!
public class IndexActivityUnbinder<T extends IndexActivity> implements Unbinder {
  protected T target;

  public IndexActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.logoImage = finder.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logoImage = null;

    this.target = null;
  }
}
