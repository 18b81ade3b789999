/*
 * Stores two TextViews from source in the target dialog's fields without attaching click handling.
 * unbind nulls both fields and the target, so a repeated call throws IllegalStateException.
 */
package cn.belreren.eds.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class LongClickOperationDialogBinder<T extends LongClickOperationDialog> implements Unbinder {
  protected T target;

  public LongClickOperationDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.longFavoriteCart = finder.findRequiredViewAsType(source, R.id.long_favorite_cart, "field 'longFavoriteCart'", TextView.class);
    target.longAddCart = finder.findRequiredViewAsType(source, R.id.long_add_cart, "field 'longAddCart'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Any click handling on these views belongs to the dialog, not to this binder.
    target.longFavoriteCart = null;
    target.longAddCart = null;

    this.target = null;
  }
}
