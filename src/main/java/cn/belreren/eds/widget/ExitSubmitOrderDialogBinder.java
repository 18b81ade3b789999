/*
 * Binds the exit-order dialog's cancel and confirm text views and its title text view from source
 * into the target's fields. Cancel and confirm send clicks through debouncing listeners to
 * target.onClick, while the title is only stored. unbind nulls all three fields, detaches both
 * listeners and drops the target, so a second call throws.
 */
package cn.belreren.eds.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class ExitSubmitOrderDialogBinder<T extends ExitSubmitOrderDialog> implements Unbinder {
  protected T target;

  private View viewBtnBuyOrderExitCancel;

  private View viewBtnBuyOrderExitSure;

  public ExitSubmitOrderDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.btn_buy_order_exit_cancel, "field 'btnBuyOrderExitCancel' and method 'onClick'");
    target.btnBuyOrderExitCancel = finder.castView(view, R.id.btn_buy_order_exit_cancel, "field 'btnBuyOrderExitCancel'", TextView.class);
    viewBtnBuyOrderExitCancel = view;
    // Both listeners call the same target.onClick, so cancel and confirm are told apart by view
    // ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_order_exit_sure, "field 'btnBuyOrderExitSure' and method 'onClick'");
    target.btnBuyOrderExitSure = finder.castView(view, R.id.btn_buy_order_exit_sure, "field 'btnBuyOrderExitSure'", TextView.class);
    viewBtnBuyOrderExitSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title gets no listener, which is why unbind has no private view copy to detach for it.
    target.tvBuyOrderExitTitle = finder.findRequiredViewAsType(source, R.id.tv_buy_order_exit_title, "field 'tvBuyOrderExitTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBuyOrderExitCancel = null;
    target.btnBuyOrderExitSure = null;
    target.tvBuyOrderExitTitle = null;

    // Detaching the listeners releases their hold on target once its fields are cleared.
    viewBtnBuyOrderExitCancel.setOnClickListener(null);
    viewBtnBuyOrderExitCancel = null;
    viewBtnBuyOrderExitSure.setOnClickListener(null);
    viewBtnBuyOrderExitSure = null;

    this.target = null;
  }
}
