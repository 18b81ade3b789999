/*
 * Binds OrderPaySucceedActivity's ScrollView, toolbar, two info TextViews, two Buttons and an
 * NRollGridView from source into the activity's fields. Clicks on both Buttons go through a
 * debouncing listener to the activity's single onClick. The binder keeps the two Buttons in its
 * own fields so unbind can remove their listeners after the target's fields are cleared. unbind
 * runs once, after the constructor.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;
import cn.belreren.eds.widget.NRollGridView;

public class OrderPaySucceedActivityBinder<T extends OrderPaySucceedActivity> implements Unbinder {
  protected T target;

  /**
   * Same object as target.buyOrderDetail, saved here because unbind nulls that field before it
   * detaches the listener.
   */
  private View buyOrderDetailView;

  private View buyOrderGoToIndexView;

  public OrderPaySucceedActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mainScrollView = finder.findRequiredViewAsType(source, R.id.sv_buy_pay, "field 'mainScrollView'", ScrollView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_buy_order_succeed, "field 'toolbar'", Toolbar.class);
    target.buyOrderPayWayInfo = finder.findRequiredViewAsType(source, R.id.tv_buy_order_pay_way_info, "field 'buyOrderPayWayInfo'", TextView.class);
    target.buyOrderPaySumPriceInfo = finder.findRequiredViewAsType(source, R.id.tv_buy_order_pay_sum_price_info, "field 'buyOrderPaySumPriceInfo'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_buy_order_detail, "field 'buyOrderDetail' and method 'onClick'");
    target.buyOrderDetail = finder.castView(view, R.id.btn_buy_order_detail, "field 'buyOrderDetail'", Button.class);
    buyOrderDetailView = view;
    // The listener calls the target captured at construction. Until unbind clears it, the view
    // keeps the activity reachable.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_order_go_to_index, "field 'buyOrderGoToIndex' and method 'onClick'");
    target.buyOrderGoToIndex = finder.castView(view, R.id.btn_buy_order_go_to_index, "field 'buyOrderGoToIndex'", Button.class);
    buyOrderGoToIndexView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The grid view is bound last and has no listener. Its cast type is NRollGridView, so the
    // layout must declare that class at this id.
    target.gvBuyOrderNewProduct = finder.findRequiredViewAsType(source, R.id.gv_buy_order_new_product, "field 'gvBuyOrderNewProduct'", NRollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainScrollView = null;
    target.toolbar = null;
    target.buyOrderPayWayInfo = null;
    target.buyOrderPaySumPriceInfo = null;
    target.buyOrderDetail = null;
    target.buyOrderGoToIndex = null;
    target.gvBuyOrderNewProduct = null;

    // Both listeners are removed through the saved views, because the target's Button fields were
    // already nulled above.
    buyOrderDetailView.setOnClickListener(null);
    buyOrderDetailView = null;
    buyOrderGoToIndexView.setOnClickListener(null);
    buyOrderGoToIndexView = null;

    this.target = null;
  }
}
