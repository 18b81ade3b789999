/*
 * Wires the refund-detail screen: the constructor uses the Finder to look up each view in source,
 * stores it in a field of the activity, and sends clicks on three buttons to the activity's single
 * onClick. The activity's view fields are set only after this constructor returns. unbind reverses
 * both steps by clearing those fields and removing the click listeners. It may run only once per
 * binder, because a second call throws.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class OrderRefundDetailActivityBinder<T extends OrderRefundDetailActivity> implements  Unbinder {

    /**
     * The activity being filled in. unbind sets it to null, and the guard in unbind uses that null
     * to detect a repeated call.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the click listeners set on these three buttons. The activity
     * gets no field for them.
     */
    private View refundEditView;
    private View refundCancelView;
    private View refundContactView;
    /**
     * target is declared final because the anonymous click listeners below capture it.
     */
    public OrderRefundDetailActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Each findRequiredViewAsType looks up the id in source and casts the view to the given
        // class. The quoted text names the field in the exception thrown when the view is absent
        // or has another type. One missing id therefore aborts the whole bind.
        target.toolbarBuyOrderRefundDetail = finder.findRequiredViewAsType(source, R.id.toolbar_buy_order_refund_detail, "field 'toolbarBuyOrderRefundDetail'", Toolbar.class);
        target.refundStatusIv = finder.findRequiredViewAsType(source, R.id.refund_status_iv, "field 'refundStatusIv'", ImageView.class);
        target.tvRefundStatus = finder.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvRefundStatus'", TextView.class);
        target.tvRefundAgreen = finder.findRequiredViewAsType(source, R.id.tv_refund_agreen, "field 'tvRefundAgreen'", TextView.class);
        target.tvRefundRefuse = finder.findRequiredViewAsType(source, R.id.tv_refund_refuse, "field 'tvRefundRefuse'", TextView.class);
        target.llRefund = finder.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
        target.tvRefundDetailTip = finder.findRequiredViewAsType(source, R.id.tv_refund_detail_tip, "field 'tvRefundDetailTip'", TextView.class);
        target.orderFcBrandname = finder.findRequiredViewAsType(source, R.id.order_fc_brandname, "field 'orderFcBrandname'", TextView.class);
        target.orderFcType = finder.findRequiredViewAsType(source, R.id.order_fc_type, "field 'orderFcType'", TextView.class);
        target.orderFcPrice = finder.findRequiredViewAsType(source, R.id.order_fc_price, "field 'orderFcPrice'", TextView.class);
        target.orderFcWhy = finder.findRequiredViewAsType(source, R.id.order_fc_why, "field 'orderFcWhy'", TextView.class);
        target.orderFcExplain = finder.findRequiredViewAsType(source, R.id.order_fc_explain, "field 'orderFcExplain'", TextView.class);
        target.orderFcNum = finder.findRequiredViewAsType(source, R.id.order_fc_num, "field 'orderFcNum'", TextView.class);
        target.orderFcDate = finder.findRequiredViewAsType(source, R.id.order_fc_date, "field 'orderFcDate'", TextView.class);
        target.tvRefundApplyTime = finder.findRequiredViewAsType(source, R.id.tv_refund_apply_time, "field 'tvRefundApplyTime'", TextView.class);
        // findRequiredView skips the cast because the button only needs a listener. The text names
        // onClick as the method needing the view.
        refundEditView = finder.findRequiredView(source, R.id.btn_order_refund_edit, "method 'onClick'");
        // Butter Knife's DebouncingOnClickListener forwards only the first of several clicks made
        // in quick succession to doClick, so one tap cannot trigger onClick twice.
        refundEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three buttons call the same target.onClick, which has to tell them apart,
                // for example by view id.
                target.onClick(view);
            }
        });
        refundCancelView = finder.findRequiredView(source, R.id.btn_order_refund_cancel, "method 'onClick'");
        refundCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        refundContactView = finder.findRequiredView(source, R.id.btn_order_refund_contact, "method 'onClick'");
        refundContactView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

  @Override
  public void unbind() {
    T target = this.target;
    // If this.target is already null, unbind has run once, so the call fails rather than clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from keeping references to these views after
    // unbinding.
    target.toolbarBuyOrderRefundDetail = null;
    target.refundStatusIv = null;
    target.tvRefundStatus = null;
    target.tvRefundAgreen = null;
    target.tvRefundRefuse = null;
    target.llRefund = null;
    target.tvRefundDetailTip = null;
    target.orderFcBrandname = null;
    target.orderFcType = null;
    target.orderFcPrice = null;
    target.orderFcWhy = null;
    target.orderFcExplain = null;
    target.orderFcNum = null;
    target.orderFcDate = null;
    target.tvRefundApplyTime = null;

    // Each listener is removed before the reference is dropped, so the view no longer holds a
    // listener that captures target.
    refundEditView.setOnClickListener(null);
    refundEditView = null;
    refundCancelView.setOnClickListener(null);
    refundCancelView = null;
    refundContactView.setOnClickListener(null);
    refundContactView = null;

    // Cleared last, so any later unbind call meets the guard above.
    this.target = null;
  }
}
