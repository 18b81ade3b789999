/*
 * Fills the refund-closed screen's view fields from source through the Finder, with no click
 * handling. The constructor assigns each field once, and unbind sets the same fields back to null.
 * This binder can be unbound only once.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class OrderRefundDetailCloseActivityBinder<T extends OrderRefundDetailCloseActivity> implements  Unbinder {

    /**
     * unbind nulls this field, and that null is what its guard checks.
     */
    protected T target;
    /**
     * target does not need to be final here because no listener captures it.
     */
    public OrderRefundDetailCloseActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup finds the id in source and casts the view to the given class. The quoted
        // field name appears in the exception if the view is absent or has another type, and that
        // exception stops the rest of the binding.
        target.toolbarBuyOrderRefundClose = finder.findRequiredViewAsType(source, R.id.toolbar_buy_order_refund_close, "field 'toolbarBuyOrderRefundClose'", Toolbar.class);
        target.refundStatusIv = finder.findRequiredViewAsType(source, R.id.refund_status_iv, "field 'refundStatusIv'", ImageView.class);
        target.tvRefundStatus = finder.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvRefundStatus'", TextView.class);
        target.tvRefundReason = finder.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
        target.tvRefundTime = finder.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
        target.llRefund = finder.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
        target.tvRefundDetailTip = finder.findRequiredViewAsType(source, R.id.tv_refund_detail_tip, "field 'tvRefundDetailTip'", TextView.class);
        target.orderFcBrandname = finder.findRequiredViewAsType(source, R.id.order_fc_brandname, "field 'orderFcBrandname'", TextView.class);
        target.orderFcType = finder.findRequiredViewAsType(source, R.id.order_fc_type, "field 'orderFcType'", TextView.class);
        target.orderFcPrice = finder.findRequiredViewAsType(source, R.id.order_fc_price, "field 'orderFcPrice'", TextView.class);
        target.orderFcWhy = finder.findRequiredViewAsType(source, R.id.order_fc_why, "field 'orderFcWhy'", TextView.class);
        target.orderFcExplain = finder.findRequiredViewAsType(source, R.id.order_fc_explain, "field 'orderFcExplain'", TextView.class);
        target.orderFcNum = finder.findRequiredViewAsType(source, R.id.order_fc_num, "field 'orderFcNum'", TextView.class);
        target.orderFcDate = finder.findRequiredViewAsType(source, R.id.order_fc_date, "field 'orderFcDate'", TextView.class);
    }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared, so the activity holds no views after
    // unbinding.
    target.toolbarBuyOrderRefundClose = null;
    target.refundStatusIv = null;
    target.tvRefundStatus = null;
    target.tvRefundReason = null;
    target.tvRefundTime = null;
    target.llRefund = null;
    target.tvRefundDetailTip = null;
    target.orderFcBrandname = null;
    target.orderFcType = null;
    target.orderFcPrice = null;
    target.orderFcWhy = null;
    target.orderFcExplain = null;
    target.orderFcNum = null;
    target.orderFcDate = null;

    // Clearing target last marks this binder as spent.
    this.target = null;
  }
}
