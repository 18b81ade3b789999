/*
 * Binds an order refund tip screen's toolbar, tip image and two buttons. Both buttons are wired to
 * the screen's single onClick handler, which tells them apart by the view passed in. The
 * constructor must run before any of those fields are read. unbind reverses it by nulling the
 * fields, detaching the two click listeners and dropping the target, and it throws if called
 * twice.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class OrderRefundTipUnbinder<T extends OrderRefundTipActivity> implements Unbinder {
  protected T target;

  /**
   * Both button views are kept here so unbind can still remove their click listeners after the
   * target's fields have been nulled.
   */
  private View refundContactView;
  private View refundContactServiceView;

  public OrderRefundTipUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_buy_order_refund_tip, "field 'toolbar'", Toolbar.class);
        target.buyOrderRefundTip = finder.findRequiredViewAsType(source, R.id.btn_buy_order_refund_tip, "field 'buyOrderRefundTip'", ImageView.class);

        // One required lookup serves both the typed field and the click listener attached below.
        view = finder.findRequiredView(source, R.id.btn_buy_order_refund_contact,
            "field 'buyOrderRefundContact' and method 'onClick'");
        target.buyOrderRefundContact = finder.castView(view, R.id.btn_buy_order_refund_contact,
            "field 'buyOrderRefundContact'", Button.class);
        refundContactView = view;
        // The debouncing listener drops clicks that arrive in quick succession before it forwards
        // to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = finder.findRequiredView(source, R.id.btn_buy_order_refund_contact_service,
            "field 'buyOrderRefundContactService' and method 'onClick'");
        target.buyOrderRefundContactService = finder.castView(view, R.id.btn_buy_order_refund_contact_service,
            "field 'buyOrderRefundContactService'", Button.class);
        refundContactServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });

  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the listener views below were cleared with it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.buyOrderRefundTip = null;
    target.buyOrderRefundContact = null;
    target.buyOrderRefundContactService = null;

    // Detaching the listeners releases the anonymous classes that hold the target, and the views
    // are then dropped too.
    refundContactView.setOnClickListener(null);
    refundContactView = null;
    refundContactServiceView.setOnClickListener(null);
    refundContactServiceView = null;

    this.target = null;
  }
}
