/*
 * Binds the remark dialog's edit text and its negative and positive text views from source into
 * the target's fields. Both text views send clicks through debouncing listeners to target.onClick.
 * unbind nulls the three fields, detaches the two listeners and drops the target, so a repeated
 * unbind throws IllegalStateException.
 */
package cn.belreren.eds.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class EditProductRemarkDialogBinder<T extends EditProductRemarkDialog> implements Unbinder {
  protected T target;

  private View viewProductRemarkNegative;

  private View viewProductRemarkPositive;

  public EditProductRemarkDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The edit text is stored as a field only and gets no click listener.
    target.remarkDetail = finder.findRequiredViewAsType(source, R.id.edit_product_remark_detail, "field 'remarkDetail'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_product_remark_negative, "field 'productRemarkNegative' and method 'onClick'");
    target.productRemarkNegative = finder.castView(view, R.id.tv_product_remark_negative, "field 'productRemarkNegative'", TextView.class);
    viewProductRemarkNegative = view;
    // The negative and positive views share target.onClick, so the dialog tells them apart by the
    // clicked view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_product_remark_positive, "field 'productRemarkPositive' and method 'onClick'");
    target.productRemarkPositive = finder.castView(view, R.id.tv_product_remark_positive, "field 'productRemarkPositive'", TextView.class);
    viewProductRemarkPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.remarkDetail = null;
    target.productRemarkNegative = null;
    target.productRemarkPositive = null;

    // The stored views let the listeners be removed even though the target's fields were nulled
    // just above.
    viewProductRemarkNegative.setOnClickListener(null);
    viewProductRemarkNegative = null;
    viewProductRemarkPositive.setOnClickListener(null);
    viewProductRemarkPositive = null;

    this.target = null;
  }
}
