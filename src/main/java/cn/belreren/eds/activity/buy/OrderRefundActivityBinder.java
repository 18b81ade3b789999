/*
 * Binds OrderRefundActivity's toolbar, two TextViews, an EditText and a submit Button from source
 * into the activity's fields. The reason TextView and the Button both send debounced clicks to the
 * activity's onClick. The binder keeps those two views so unbind can detach their listeners after
 * the target's fields are nulled. unbind is valid only once.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class OrderRefundActivityBinder<T extends OrderRefundActivity> implements Unbinder {
  protected T target;

  private View whyBuyOrderRefundView;

  private View btnBuyOrderSubmitRefundView;

  public OrderRefundActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbarBuyOrderRefund = finder.findRequiredViewAsType(source, R.id.toolbar_buy_order_refund, "field 'toolbarBuyOrderRefund'", Toolbar.class);
    // The reason TextView is clickable. It is looked up as a plain View first so the same object
    // can be cast, saved and given a listener.
    view = finder.findRequiredView(source, R.id.why_buy_order_refund, "field 'whyBuyOrderRefund' and method 'onClick'");
    target.whyBuyOrderRefund = finder.castView(view, R.id.why_buy_order_refund, "field 'whyBuyOrderRefund'", TextView.class);
    whyBuyOrderRefundView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.moenyBuyOrderRefund = finder.findRequiredViewAsType(source, R.id.moeny_buy_order_refund, "field 'moenyBuyOrderRefund'", TextView.class);
    // explainBuyOrderRefund is bound as an EditText. moenyBuyOrderRefund, on the line above, is a
    // plain TextView with no listener.
    target.explainBuyOrderRefund = finder.findRequiredViewAsType(source, R.id.explain_buy_order_refund, "field 'explainBuyOrderRefund'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_buy_order_submit_refund, "field 'btnBuyOrderSubmitRefund' and method 'onClick'");
    target.btnBuyOrderSubmitRefund = finder.castView(view, R.id.btn_buy_order_submit_refund, "field 'btnBuyOrderSubmitRefund'", Button.class);
    btnBuyOrderSubmitRefundView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBuyOrderRefund = null;
    target.whyBuyOrderRefund = null;
    target.moenyBuyOrderRefund = null;
    target.explainBuyOrderRefund = null;
    target.btnBuyOrderSubmitRefund = null;

    // Removing the listeners drops their captured activity reference. The saved views are used
    // because the target's fields were just cleared.
    whyBuyOrderRefundView.setOnClickListener(null);
    whyBuyOrderRefundView = null;
    btnBuyOrderSubmitRefundView.setOnClickListener(null);
    btnBuyOrderSubmitRefundView = null;

    this.target = null;
  }
}
