/*
 * Binds OrderListActivity's outer LinearLayout, TabLayout, toolbar and ScrollView from source into
 * the activity's fields. unbind sets those four fields back to null. No listeners are attached, so
 * the binder keeps nothing but the target.
 */
package cn.belreren.eds.activity.buy;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class OrderListActivityBinder<T extends OrderListActivity> implements Unbinder {
  protected T target;

  public OrderListActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mainLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_buy_order_main, "field 'mainLinearLayout'", LinearLayout.class);
    target.buyOrderTab = finder.findRequiredViewAsType(source, R.id.tl_buy_order_tab, "field 'buyOrderTab'", TabLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_order_list, "field 'toolbar'", Toolbar.class);
    target.buyOrderListScrollView = finder.findRequiredViewAsType(source, R.id.sv_buy_order_list, "field 'buyOrderListScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target check makes a repeated unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLinearLayout = null;
    target.buyOrderTab = null;
    target.toolbar = null;
    target.buyOrderListScrollView = null;

    this.target = null;
  }
}
