/*
 * Binds the order-detail screen of OrderDetailActivity through Butter Knife. The constructor finds
 * twenty-eight views in source, writes them into the target's fields and gives five of them
 * debouncing click listeners that all call the target's onClick. The first twenty-four bindings
 * use the same ids and field names as the negotiated-payment binder. The only exception is the
 * details area, which uses ll_buy_order_details. After them come a ScrollView, an ImageView, a
 * TextView and a LinearLayout. The binder saves the five clickable views in its own fields, and
 * unbind uses those to detach the listeners after clearing the target. unbind runs only once.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;
import cn.belreren.eds.widget.NRollListView;

public class OrderDetailActivityBinder<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  private View buyOrderCancelView;

  private View buyOrderContactSellerView;

  private View buyOrderPayView;

  private View btnBuyOrderPdfView;

  /**
   * Saved copy of the clickable details area, kept for unbind like the four saved views above it.
   */
  private View llBuyOrderDetailsView;

  /**
   * The view lookups run in the order written. If any required view is missing or has the wrong
   * type, the exception stops binding at that point and the later fields stay unset.
   */
  public OrderDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one call. The quoted string appears in the
    // error message if the id is missing.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_buy_order_detail, "field 'toolbar'", Toolbar.class);
    target.buyOrderPayStatus = finder.findRequiredViewAsType(source, R.id.tv_buy_order_pay_status, "field 'buyOrderPayStatus'", TextView.class);
    target.buyOrderCloseTime = finder.findRequiredViewAsType(source, R.id.tv_buy_order_close_time, "field 'buyOrderCloseTime'", TextView.class);
    target.deliveryName = finder.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'deliveryName'", TextView.class);
    target.deliveryPhone = finder.findRequiredViewAsType(source, R.id.tv_delivery_phone, "field 'deliveryPhone'", TextView.class);
    target.buyOrderDetailAddress = finder.findRequiredViewAsType(source, R.id.tv_buy_order_detail_address, "field 'buyOrderDetailAddress'", TextView.class);
    target.logisticsName = finder.findRequiredViewAsType(source, R.id.tv_logistics_name, "field 'logisticsName'", TextView.class);
    target.logisticsPhone = finder.findRequiredViewAsType(source, R.id.tv_logistics_phone, "field 'logisticsPhone'", TextView.class);
    target.buyOrderBrandName = finder.findRequiredViewAsType(source, R.id.tv_buy_order_brand_name, "field 'buyOrderBrandName'", TextView.class);
    target.buyOrderProductListView = finder.findRequiredViewAsType(source, R.id.nlv_buy_order_product, "field 'buyOrderProductListView'", NRollListView.class);
    target.buyOrderCode = finder.findRequiredViewAsType(source, R.id.tv_buy_order_code, "field 'buyOrderCode'", TextView.class);
    target.buyOrderAddTime = finder.findRequiredViewAsType(source, R.id.tv_buy_order_add_time, "field 'buyOrderAddTime'", TextView.class);
    target.buyOrderPayTime = finder.findRequiredViewAsType(source, R.id.tv_buy_order_pay_time, "field 'buyOrderPayTime'", TextView.class);
    target.buyOrderShipmentTime = finder.findRequiredViewAsType(source, R.id.tv_buy_order_shipment_time, "field 'buyOrderShipmentTime'", TextView.class);
    target.buyOrderDealTime = finder.findRequiredViewAsType(source, R.id.tv_buy_order_deal_time, "field 'buyOrderDealTime'", TextView.class);
    // This is the first clickable view. It is looked up as a plain View so the same object can be
    // cast for the target, saved for unbind and given a listener.
    view = finder.findRequiredView(source, R.id.tv_buy_order_cancel, "field 'buyOrderCancel' and method 'onClick'");
    target.buyOrderCancel = finder.castView(view, R.id.tv_buy_order_cancel, "field 'buyOrderCancel'", TextView.class);
    buyOrderCancelView = view;
    // The debouncing listener drops a burst of quick repeat taps before they reach the target, and
    // forwards the clicked view to onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_order_contact_seller, "field 'buyOrderContactSeller' and method 'onClick'");
    target.buyOrderContactSeller = finder.castView(view, R.id.btn_buy_order_contact_seller, "field 'buyOrderContactSeller'", Button.class);
    buyOrderContactSellerView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_order_pay, "field 'buyOrderPay' and method 'onClick'");
    // buyOrderPay and buyOrderContactSeller are cast to Button, so the layout must declare Button
    // or a subclass at these ids.
    target.buyOrderPay = finder.castView(view, R.id.btn_buy_order_pay, "field 'buyOrderPay'", Button.class);
    buyOrderPayView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.buyOrderPayInfo = finder.findRequiredViewAsType(source, R.id.tv_buy_order_pay_info, "field 'buyOrderPayInfo'", TextView.class);
    target.brandRemark = finder.findRequiredViewAsType(source, R.id.tv_buy_order_brand_remark, "field 'brandRemark'", TextView.class);
    target.brandPayment = finder.findRequiredViewAsType(source, R.id.tv_buy_order_brand_Payment_method, "field 'brandPayment'", TextView.class);
    target.mIvBuyOrderPayIcon = finder.findRequiredViewAsType(source, R.id.iv_buy_order_pay_icon, "field 'mIvBuyOrderPayIcon'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_buy_order_pdf, "field 'btnBuyOrderPdf' and method 'onClick'");
    // btnBuyOrderPdf is bound as a LinearLayout, so the tap target is the whole layout, not a
    // Button.
    target.btnBuyOrderPdf = finder.castView(view, R.id.ll_buy_order_pdf, "field 'btnBuyOrderPdf'", LinearLayout.class);
    btnBuyOrderPdfView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Here this binder differs from the negotiated-payment one: the clickable details area uses id
    // ll_buy_order_details and field llBuyOrderDetails.
    view = finder.findRequiredView(source, R.id.ll_buy_order_details, "field 'llBuyOrderDetails' and method 'onClick'");
    target.llBuyOrderDetails = finder.castView(view, R.id.ll_buy_order_details, "field 'llBuyOrderDetails'", LinearLayout.class);
    llBuyOrderDetailsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last four views have no listeners. They are still required, so each id must exist in the
    // layout or binding throws.
    target.orderMainScrollView = finder.findRequiredViewAsType(source, R.id.sv_buy_order_main, "field 'orderMainScrollView'", ScrollView.class);
    target.ivActive = finder.findRequiredViewAsType(source, R.id.iv_active, "field 'ivActive'", ImageView.class);
    target.tvActiveCutDown = finder.findRequiredViewAsType(source, R.id.tv_active_cut_down, "field 'tvActiveCutDown'", TextView.class);
    target.llActive = finder.findRequiredViewAsType(source, R.id.ll_active, "field 'llActive'", LinearLayout.class);
  }

  /**
   * Sets all twenty-eight target fields to null, then detaches the five listeners through the
   * saved views, and clears target last.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // This guard turns a double unbind into a clear IllegalStateException and avoids a
    // NullPointerException on the already-null saved views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.buyOrderPayStatus = null;
    target.buyOrderCloseTime = null;
    target.deliveryName = null;
    target.deliveryPhone = null;
    target.buyOrderDetailAddress = null;
    target.logisticsName = null;
    target.logisticsPhone = null;
    target.buyOrderBrandName = null;
    target.buyOrderProductListView = null;
    target.buyOrderCode = null;
    target.buyOrderAddTime = null;
    target.buyOrderPayTime = null;
    target.buyOrderShipmentTime = null;
    target.buyOrderDealTime = null;
    target.buyOrderCancel = null;
    target.buyOrderContactSeller = null;
    target.buyOrderPay = null;
    target.buyOrderPayInfo = null;
    target.brandRemark = null;
    target.brandPayment = null;
    target.mIvBuyOrderPayIcon = null;
    target.btnBuyOrderPdf = null;
    target.llBuyOrderDetails = null;
    target.orderMainScrollView = null;
    target.ivActive = null;
    target.tvActiveCutDown = null;
    target.llActive = null;

    // Detaching each listener removes its captured reference to the activity. Nulling the saved
    // view then releases the view itself from the binder.
    buyOrderCancelView.setOnClickListener(null);
    buyOrderCancelView = null;
    buyOrderContactSellerView.setOnClickListener(null);
    buyOrderContactSellerView = null;
    buyOrderPayView.setOnClickListener(null);
    buyOrderPayView = null;
    btnBuyOrderPdfView.setOnClickListener(null);
    btnBuyOrderPdfView = null;
    llBuyOrderDetailsView.setOnClickListener(null);
    llBuyOrderDetailsView = null;

    // With target cleared, the binder no longer refers to the activity, and it cannot be unbound
    // again.
    this.target = null;
  }
}
