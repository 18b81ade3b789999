/*
 * Wires the negotiated-payment screen of BuyOrder into NegotiatedPaymentActivity through Butter
 * Knife. The constructor finds about two dozen views in source, among them TextViews, Buttons, an
 * ImageView, LinearLayouts and an NRollListView, and writes each into a field of the target. It
 * attaches a debouncing click listener to five of them, and every listener calls the activity's
 * one onClick. The binder keeps those five views in its own fields so unbind can remove the
 * listeners after nulling the target's fields. unbind is valid once, after construction.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;
import cn.belreren.eds.widget.NRollListView;

public class NegotiatedPaymentActivityBinder<T extends NegotiatedPaymentActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the four after it hold the clickable views. unbind reaches them through these
   * fields and not through the target, whose fields it has already cleared.
   */
  private View buyOrderCancelView;

  private View buyOrderContactSellerView;

  private View buyOrderPayView;

  private View btnBuyOrderPdfView;

  private View llAccordingDetailsView;

  /**
   * Every lookup here is required. A missing id or a view of the wrong type throws at once, and
   * the message names the field passed as the third argument.
   */
  public NegotiatedPaymentActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_buy_order_detail, "field 'toolbar'", Toolbar.class);
    target.buyOrderPayStatus = finder.findRequiredViewAsType(source, R.id.tv_buy_order_pay_status, "field 'buyOrderPayStatus'", TextView.class);
    target.buyOrderCloseTime = finder.findRequiredViewAsType(source, R.id.tv_buy_order_close_time, "field 'buyOrderCloseTime'", TextView.class);
    target.deliveryName = finder.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'deliveryName'", TextView.class);
    target.deliveryPhone = finder.findRequiredViewAsType(source, R.id.tv_delivery_phone, "field 'deliveryPhone'", TextView.class);
    target.buyOrderDetailAddress = finder.findRequiredViewAsType(source, R.id.tv_buy_order_detail_address, "field 'buyOrderDetailAddress'", TextView.class);
    target.logisticsName = finder.findRequiredViewAsType(source, R.id.tv_logistics_name, "field 'logisticsName'", TextView.class);
    target.logisticsPhone = finder.findRequiredViewAsType(source, R.id.tv_logistics_phone, "field 'logisticsPhone'", TextView.class);
    target.buyOrderBrandName = finder.findRequiredViewAsType(source, R.id.tv_buy_order_brand_name, "field 'buyOrderBrandName'", TextView.class);
    // The cast type is NRollListView, so the view with this id must be that class or a subclass of
    // it.
    target.buyOrderProductListView = finder.findRequiredViewAsType(source, R.id.nlv_buy_order_product, "field 'buyOrderProductListView'", NRollListView.class);
    target.buyOrderCode = finder.findRequiredViewAsType(source, R.id.tv_buy_order_code, "field 'buyOrderCode'", TextView.class);
    target.buyOrderAddTime = finder.findRequiredViewAsType(source, R.id.tv_buy_order_add_time, "field 'buyOrderAddTime'", TextView.class);
    target.buyOrderPayTime = finder.findRequiredViewAsType(source, R.id.tv_buy_order_pay_time, "field 'buyOrderPayTime'", TextView.class);
    target.buyOrderShipmentTime = finder.findRequiredViewAsType(source, R.id.tv_buy_order_shipment_time, "field 'buyOrderShipmentTime'", TextView.class);
    target.buyOrderDealTime = finder.findRequiredViewAsType(source, R.id.tv_buy_order_deal_time, "field 'buyOrderDealTime'", TextView.class);
    // For clickable views, the lookup and the cast are done in two steps. This keeps the untyped
    // View so it can be saved for unbind and given a listener. The message names both the field
    // and the method.
    view = finder.findRequiredView(source, R.id.tv_buy_order_cancel, "field 'buyOrderCancel' and method 'onClick'");
    target.buyOrderCancel = finder.castView(view, R.id.tv_buy_order_cancel, "field 'buyOrderCancel'", TextView.class);
    buyOrderCancelView = view;
    // target here is the final constructor parameter, so this anonymous listener holds a strong
    // reference to the activity until unbind removes it.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_order_contact_seller, "field 'buyOrderContactSeller' and method 'onClick'");
    // This view is cast to Button, not TextView. If the layout declares a different widget type at
    // this id, binding fails with a cast error.
    target.buyOrderContactSeller = finder.castView(view, R.id.btn_buy_order_contact_seller, "field 'buyOrderContactSeller'", Button.class);
    buyOrderContactSellerView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_order_pay, "field 'buyOrderPay' and method 'onClick'");
    target.buyOrderPay = finder.castView(view, R.id.btn_buy_order_pay, "field 'buyOrderPay'", Button.class);
    buyOrderPayView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The display-only views between the clickable ones need no saved reference, because unbind
    // only sets their fields to null.
    target.buyOrderPayInfo = finder.findRequiredViewAsType(source, R.id.tv_buy_order_pay_info, "field 'buyOrderPayInfo'", TextView.class);
    target.brandRemark = finder.findRequiredViewAsType(source, R.id.tv_buy_order_brand_remark, "field 'brandRemark'", TextView.class);
    target.brandPayment = finder.findRequiredViewAsType(source, R.id.tv_buy_order_brand_Payment_method, "field 'brandPayment'", TextView.class);
    target.mIvBuyOrderPayIcon = finder.findRequiredViewAsType(source, R.id.iv_buy_order_pay_icon, "field 'mIvBuyOrderPayIcon'", ImageView.class);
    // btnBuyOrderPdf is bound as a LinearLayout, not a Button, so the whole layout area receives
    // the click.
    view = finder.findRequiredView(source, R.id.ll_buy_order_pdf, "field 'btnBuyOrderPdf' and method 'onClick'");
    target.btnBuyOrderPdf = finder.castView(view, R.id.ll_buy_order_pdf, "field 'btnBuyOrderPdf'", LinearLayout.class);
    btnBuyOrderPdfView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last of the five clickable views. All five call the same target.onClick, which
    // must use the view's id to tell them apart.
    view = finder.findRequiredView(source, R.id.ll_buy_order_according_details, "field 'llAccordingDetails' and method 'onClick'");
    target.llAccordingDetails = finder.castView(view, R.id.ll_buy_order_according_details, "field 'llAccordingDetails'", LinearLayout.class);
    llAccordingDetailsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets the twenty-four target fields to null, then detaches the five listeners through the saved
   * views, and finally clears target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Without this guard, a second call would reach the saved views, which are already null, and
    // fail with a NullPointerException.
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
    target.llAccordingDetails = null;

    // Each listener captured the activity, so clearing it lets the activity be collected even if
    // one of these views lives longer than it.
    buyOrderCancelView.setOnClickListener(null);
    buyOrderCancelView = null;
    buyOrderContactSellerView.setOnClickListener(null);
    buyOrderContactSellerView = null;
    buyOrderPayView.setOnClickListener(null);
    buyOrderPayView = null;
    btnBuyOrderPdfView.setOnClickListener(null);
    btnBuyOrderPdfView = null;
    llAccordingDetailsView.setOnClickListener(null);
    llAccordingDetailsView = null;

    // Clearing target last marks the binder as spent, so any later call throws at the guard above.
    this.target = null;
  }
}
