/*
 * Connects a design background row's holder to its views and later clears them again. The
 * constructor fills designBg and designBgSelect through the finder's required lookups, and unbind
 * sets both fields to null and drops the target.
 */
package cn.belreren.eds.adapter.design;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * Binds the background picture and its check mark of a DesignBackgroundAdapter row to their fields.
 */
public class BackgroundViewHolderUnbinder<T extends DesignBackgroundAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public BackgroundViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The lookups are required ones, so the row layout must contain both ids.
    target.designBg = finder.findRequiredViewAsType(source, R.id.design_bg, "field 'designBg'", ImageView.class);
    target.designBgSelect = finder.findRequiredViewAsType(source, R.id.design_bg_select, "field 'designBgSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binder can be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designBg = null;
    target.designBgSelect = null;

    this.target = null;
  }
}
