/*
 * Binds ProductServiceAdapter.ViewHolder: the constructor finds the service icon, title and detail
 * views in source and stores them in the holder. unbind sets all three back to null and releases
 * the holder.
 */
package cn.belreren.eds.adapter.buy;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * 商品服务adapter viewholder
 *
 */

public class ProductServiceViewHolderUnbinder<T extends ProductServiceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType is used for each view, so the lookup fails at bind time if one of the
   * ids is missing from source.
   */
  public ProductServiceViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.buyProductService = finder.findRequiredViewAsType(source, R.id.iv_buy_product_service, "field 'buyProductService'", ImageView.class);
    target.buyProductServiceTitle = finder.findRequiredViewAsType(source, R.id.tv_buy_product_service, "field 'buyProductServiceTitle'", TextView.class);
    target.buyProductServiceDetail = finder.findRequiredViewAsType(source, R.id.tv_buy_product_service_detail, "field 'buyProductServiceDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buyProductService = null;
    target.buyProductServiceTitle = null;
    target.buyProductServiceDetail = null;

    this.target = null;
  }
}
