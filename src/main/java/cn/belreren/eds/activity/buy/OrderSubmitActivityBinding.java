/*
 * Wires an order-submit screen's views into the fields of an OrderSubmitActivity and routes clicks
 * on seven of them to its onClick method. The constructor does all the work in one pass. Each
 * lookup goes through the ButterKnife Finder against the given source and stores the result on the
 * target. For clickable views it also attaches a debouncing listener that forwards the clicked
 * view. unbind only drops the held target and may be called once.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * T lets the binding serve OrderSubmitActivity or a subclass, since it only writes fields and
 * calls onClick on the activity.
 */
public class OrderSubmitActivityBinding<T extends  OrderSubmitActivity> implements Unbinder {
  protected T target;
  /**
   * Views given a click listener below; the binding keeps its own untyped reference to each, apart
   * from the typed field set on the target.
   */
  private View deliveryView;
  private View submitView;
  private View logisticsView;
  private View payment1View;
  private View payment2View;
  private View alipayView;
  private View consultSelectView;


  /**
   * Lookups run in order and each writes straight to the target. If a view is missing or of the
   * wrong type, the Finder throws part way and the fields assigned before it stay set. The quoted
   * description strings only feed that error message.
   */
  public OrderSubmitActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_buy_order_submit, "field 'toolbar'", Toolbar.class);
    target.buyOrderConsignee = finder.findRequiredViewAsType(source, R.id.tv_buy_order_consignee, "field 'buyOrderConsignee'", TextView.class);
    target.buyOrderConsigneePhone = finder.findRequiredViewAsType(source, R.id.tv_buy_order_consignee_phone, "field 'buyOrderConsigneePhone'", TextView.class);
    target.buyOrderConsigneeAddr = finder.findRequiredViewAsType(source, R.id.tv_buy_order_consignee_addr, "field 'buyOrderConsigneeAddr'", TextView.class);
    // Clickable views take two steps: findRequiredView fetches the plain View once, and castView
    // checks it against RelativeLayout for the field. The same untyped reference then gets the
    // listener.
    View view = finder.findRequiredView(source, R.id.rl_buy_order_delivery, "field 'relativeLayoutDelivery' and method 'onClick'");
    target.relativeLayoutDelivery = finder.castView(view, R.id.rl_buy_order_delivery, "field 'relativeLayoutDelivery'", RelativeLayout.class);
    deliveryView = view;
    // Every listener in this constructor calls the same target.onClick, so the activity must tell
    // the seven views apart by id. The debouncing base class drops a repeat tap that lands before
    // the earlier click has been processed.
    deliveryView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    target.buyOrderProduct = finder.findRequiredViewAsType(source, R.id.ll_buy_order_product, "field 'buyOrderProduct'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_buy_order_submit, "field 'buyOrderSubmit' and method 'onClick'");
    target.buyOrderSubmit = finder.castView(view, R.id.btn_buy_order_submit, "field 'buyOrderSubmit'", Button.class);
    submitView = view;
    submitView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    // Status and total price text views are bound only as fields and take no clicks.
    target.buyOrderStuats = finder.findRequiredViewAsType(source, R.id.tv_buy_order_total_stauts, "field 'buyOrderStuats'", TextView.class);
    target.getBuyOrderTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_order_total_price, "field 'getBuyOrderTotalPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_buy_order_logistics, "field 'orderLogistics' and method 'onClick'");
    target.orderLogistics = finder.castView(view, R.id.ll_buy_order_logistics, "field 'orderLogistics'", LinearLayout.class);
    logisticsView = view;
    logisticsView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    target.logisticsCompany = finder.findRequiredViewAsType(source, R.id.tv_buy_order_logistics_company, "field 'logisticsCompany'", TextView.class);
    view = finder.findRequiredView(source, R.id.im_payment1, "field 'imPayment1' and method 'onClick'");
    target.imPayment1 = finder.castView(view, R.id.im_payment1, "field 'imPayment1'", ImageView.class);
    payment1View = view;
    payment1View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    target.alipySumitTitle = finder.findRequiredViewAsType(source, R.id.alipySumitTitle, "field 'alipySumitTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.im_payment2, "field 'imPayment2' and method 'onClick'");
    target.imPayment2 = finder.castView(view, R.id.im_payment2, "field 'imPayment2'", ImageView.class);
    payment2View = view;
    payment2View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    target.consultTitle = finder.findRequiredViewAsType(source, R.id.consultTitle, "field 'consultTitle'", TextView.class);
    target.shangpin = finder.findRequiredViewAsType(source, R.id.shangpin, "field 'shangpin'", TextView.class);
    target.rlBuyOrderAction = finder.findRequiredViewAsType(source, R.id.rl_buy_order_action, "field 'rlBuyOrderAction'", RelativeLayout.class);
    target.mIvBuyOrder = finder.findRequiredViewAsType(source, R.id.iv_buy_order, "field 'mIvBuyOrder'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_alipay_main, "field 'llAlipayMain' and method 'onClick'");
    // Cast to RelativeLayout, so the layout must give this id a RelativeLayout or a subclass, or
    // castView throws.
    target.llAlipayMain = finder.castView(view, R.id.ll_alipay_main, "field 'llAlipayMain'", RelativeLayout.class);
    alipayView = view;
    alipayView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The four active-related views are display fields; none gets a listener here.
    target.tvActiveRule = finder.findRequiredViewAsType(source, R.id.tv_active_rule, "field 'tvActiveRule'", TextView.class);
    target.ivActive = finder.findRequiredViewAsType(source, R.id.iv_active, "field 'ivActive'", ImageView.class);
    target.tvActiveCutDown = finder.findRequiredViewAsType(source, R.id.tv_active_cut_down, "field 'tvActiveCutDown'", TextView.class);
    target.llActive = finder.findRequiredViewAsType(source, R.id.ll_active, "field 'llActive'", LinearLayout.class);
    // Bound for its click only: the description names no field, and the view is kept just in
    // consultSelectView.
    view =  finder.findRequiredView(source, R.id.consult_select, "method 'onClick'");
    consultSelectView = view;
    consultSelectView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // The first call nulls target, so a repeat call throws IllegalStateException instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
