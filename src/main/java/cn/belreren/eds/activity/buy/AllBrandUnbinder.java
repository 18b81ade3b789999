/*
 * Fills the two view fields of an all-brands screen from a view source and clears them again. The
 * constructor looks both views up as required views of their expected types. unbind nulls them and
 * the stored target, so a second unbind throws.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class AllBrandUnbinder<T extends AllBrandActivity> implements Unbinder{
  protected T target;

  public AllBrandUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarBuyAb = finder.findRequiredViewAsType(source, R.id.toolbar_buy_ab, "field 'toolbarBuyAb'", Toolbar.class);
    target.buyAbRv = finder.findRequiredViewAsType(source, R.id.buy_ab_rv, "field 'buyAbRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails here rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBuyAb = null;
    target.buyAbRv = null;

    this.target = null;
  }
}
