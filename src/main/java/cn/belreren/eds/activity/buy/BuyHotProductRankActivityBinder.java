/*
 * Binds the hot-product ranking screen's toolbar, tab layout, two linear layouts and one text view
 * into a BuyHotProductRankActivity. That text view gets a debouncing listener that calls the
 * activity's no-argument onClick. unbind clears the fields, detaches the listener and marks the
 * binder spent.
 */
package cn.belreren.eds.activity.buy;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class BuyHotProductRankActivityBinder<T extends BuyHotProductRankActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately so unbind can still remove the listener after the activity's buyProductAllType
   * field has been nulled.
   */
  private View viewBuyProductAllType;

  public BuyHotProductRankActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_buy_hot_product, "field 'toolbar'", Toolbar.class);
    target.hotProductType = finder.findRequiredViewAsType(source, R.id.tl_buy_hot_product_type, "field 'hotProductType'", TabLayout.class);
    viewBuyProductAllType = finder.findRequiredView(source, R.id.tv_buy_product_all_type, "field 'buyProductAllType' and method 'onClick'");
    target.buyProductAllType = finder.castView(viewBuyProductAllType, R.id.tv_buy_product_all_type, "field 'buyProductAllType'", TextView.class);
    ((View) viewBuyProductAllType).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, since onClick() takes no argument; this works only because
        // this is the one view given a listener here.
        target.onClick();
      }
    });
    target.hotProductMain = finder.findRequiredViewAsType(source, R.id.ll_hot_product_main, "field 'hotProductMain'", LinearLayout.class);
    target.buyHotProductLl = finder.findRequiredViewAsType(source, R.id.buy_hot_product_ll, "field 'buyHotProductLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.hotProductType = null;
    target.buyProductAllType = null;
    target.hotProductMain = null;
    target.buyHotProductLl = null;

    ((View) viewBuyProductAllType).setOnClickListener(null);
    viewBuyProductAllType = null;

    this.target = null;
  }
}
