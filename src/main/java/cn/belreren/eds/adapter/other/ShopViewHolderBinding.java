/*
 * Butter Knife binding that sets a ShopAdapter.ViewHolder's three TextViews from ids tv_1, tv_2
 * and tv_3, and nulls them again on unbind.
 */
package cn.belreren.eds.adapter.other;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class ShopViewHolderBinding<T extends ShopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ShopViewHolderBinding(T target, Finder finder,Object source) {
    this.target = target;

    // Each lookup throws when its id is absent from source, so a layout lacking any of the three
    // ids cannot be bound.
    target.mineText1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'mineText1'", TextView.class);
    target.mineText2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'mineText2'", TextView.class);
    target.mineText3 = finder.findRequiredViewAsType(source, R.id.tv_3, "field 'mineText3'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mineText1 = null;
    target.mineText2 = null;
    target.mineText3 = null;

    this.target = null;
  }
}
