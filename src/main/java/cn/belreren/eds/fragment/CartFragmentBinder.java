/*
 * Binds a CartFragment's view fields to views found in a source and wires four of those views to
 * the fragment's onClick, then undoes all of it in unbind. The constructor must run once the
 * source holds the cart layout, since every lookup is required. unbind clears the fragment's
 * fields and listeners and can run only once.
 */
package cn.belreren.eds.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class CartFragmentBinder<T extends CartFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the other three view fields serve the same
   * purpose.
   */
  private View editView;

  private View addAllFavoriteView;

  private View delAllCartView;

  private View exportPdfView;

  public CartFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the source; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_buy_cart_edit, "field 'editTextView' and method 'onClick'");
    target.editTextView = finder.castView(view, R.id.tv_buy_cart_edit, "field 'editTextView'", TextView.class);
    editView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to doClick, which
    // hands the view to the fragment's onClick; the other three clickable views use the same
    // pattern, so onClick has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only need a field are found and cast in a single call.
    target.commodity = finder.findRequiredViewAsType(source, R.id.tv_cart_commodity, "field 'commodity'", TextView.class);
    target.cartListView = finder.findRequiredViewAsType(source, R.id.lv_cart, "field 'cartListView'", LinearLayout.class);
    target.totalPriceView = finder.findRequiredViewAsType(source, R.id.tv_cart_totalprice, "field 'totalPriceView'", TextView.class);
    target.selectAllCheckBox = finder.findRequiredViewAsType(source, R.id.chk_cart_all, "field 'selectAllCheckBox'", CheckBox.class);
    target.checkButton = finder.findRequiredViewAsType(source, R.id.btn_cart_check, "field 'checkButton'", Button.class);
    target.mainLayout = finder.findRequiredViewAsType(source, R.id.rl_mine_cart_main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.cartScrollView = finder.findRequiredViewAsType(source, R.id.sv_cart_list, "field 'cartScrollView'", ScrollView.class);
    target.actionLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_buy_cart_action, "field 'actionLinearLayout'", LinearLayout.class);
    target.submitLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_buy_submit_action, "field 'submitLinearLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_buy_cart_add_all_favorite, "field 'addAllFavorite' and method 'onClick'");
    target.addAllFavorite = finder.castView(view, R.id.btn_buy_cart_add_all_favorite, "field 'addAllFavorite'", Button.class);
    addAllFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_cart_del_all, "field 'delAllCart' and method 'onClick'");
    target.delAllCart = finder.castView(view, R.id.btn_buy_cart_del_all, "field 'delAllCart'", Button.class);
    delAllCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_cart, "field 'toolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.btn_buy_cart_export_pdf, "field 'buyCartExportPDF' and method 'onClick'");
    target.buyCartExportPDF = finder.castView(view, R.id.btn_buy_cart_export_pdf, "field 'buyCartExportPDF'", Button.class);
    exportPdfView = view;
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
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field stops the fragment from referencing the old view hierarchy.
    target.editTextView = null;
    target.commodity = null;
    target.cartListView = null;
    target.totalPriceView = null;
    target.selectAllCheckBox = null;
    target.checkButton = null;
    target.mainLayout = null;
    target.cartScrollView = null;
    target.actionLinearLayout = null;
    target.submitLinearLayout = null;
    target.addAllFavorite = null;
    target.delAllCart = null;
    target.toolbar = null;
    target.buyCartExportPDF = null;

    // Listeners are removed from the stored views first, because the anonymous listeners capture
    // the target, and only then are the stored references dropped.
    editView.setOnClickListener(null);
    editView = null;
    addAllFavoriteView.setOnClickListener(null);
    addAllFavoriteView = null;
    delAllCartView.setOnClickListener(null);
    delAllCartView = null;
    exportPdfView.setOnClickListener(null);
    exportPdfView = null;

    // Cleared last, marking this binder as used.
    this.target = null;
  }
}
