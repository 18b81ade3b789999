/*
 * Binds the refund-service screen's toolbar and background image into the activity, and clears
 * both on unbind. unbind throws if it is called a second time.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class OrderRefundServiceActivityBinder<T extends OrderRefundServiceActivity> implements  Unbinder {

    protected T target;
    public OrderRefundServiceActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        // The field is called toolbar, but the view looked up is the refund-service toolbar id.
        // The quoted text uses the field name.
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_buy_order_refund_service, "field 'toolbar'", Toolbar.class);
        target.mIvRefundBackground = finder.findRequiredViewAsType(source, R.id.iv_refund_background, "field 'mIvRefundBackground'", ImageView.class);
    }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mIvRefundBackground = null;

    this.target = null;
  }
}
