/*
 * Connects the cart screen's layout views to fields of a BuyCartActivity (or a subclass) and sends
 * clicks on three of them to the activity's onClick(View). The constructor looks up each view by
 * resource id through the Finder and writes it straight into the activity's fields, so those
 * fields must be reachable from this package. It also installs debouncing click listeners on the
 * three clickable views. unbind reverses all of this and may run only once per binder.
 */
package cn.belreren.eds.activity.buy;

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

public class BuyCartActivityBinder<T extends BuyCartActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind detects a second call.
   */
  protected T target;

  /**
   * The clickable views are also kept in these private fields, because unbind nulls the activity's
   * matching fields first and still needs these references to detach the listeners.
   */
  private View viewEditText;

  private View viewAddAllFavorite;

  private View viewDelAllCart;

  public BuyCartActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a Toolbar;
    // the quoted text names the field in that error.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_cart, "field 'toolbar'", Toolbar.class);
    // Looked up as a plain View first, so the same reference can carry the listener and be stored
    // for unbind, then cast for the typed activity field.
    viewEditText = finder.findRequiredView(source, R.id.tv_buy_cart_edit, "field 'editTextView' and method 'onClick'");
    target.editTextView = finder.castView(viewEditText, R.id.tv_buy_cart_edit, "field 'editTextView'", TextView.class);
    ((View) viewEditText).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener lets one click through and ignores further clicks until it is
        // re-enabled, so a quick double tap reaches onClick once. The clicked view is passed on so
        // onClick can tell the three sources apart.
        target.onClick(p0);
      }
    });
    target.cartListView = finder.findRequiredViewAsType(source, R.id.lv_cart, "field 'cartListView'", LinearLayout.class);
    target.totalPriceView = finder.findRequiredViewAsType(source, R.id.tv_cart_totalprice, "field 'totalPriceView'", TextView.class);
    target.selectAllCheckBox = finder.findRequiredViewAsType(source, R.id.chk_cart_all, "field 'selectAllCheckBox'", CheckBox.class);
    target.checkButton = finder.findRequiredViewAsType(source, R.id.btn_cart_check, "field 'checkButton'", Button.class);
    target.mainLayout = finder.findRequiredViewAsType(source, R.id.rl_mine_cart_main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.cartScrollView = finder.findRequiredViewAsType(source, R.id.sv_cart_list, "field 'cartScrollView'", ScrollView.class);
    target.actionLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_buy_cart_action, "field 'actionLinearLayout'", LinearLayout.class);
    target.submitLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_buy_submit_action, "field 'submitLinearLayout'", LinearLayout.class);
    viewAddAllFavorite = finder.findRequiredView(source, R.id.btn_buy_cart_add_all_favorite, "field 'addAllFavorite' and method 'onClick'");
    target.addAllFavorite = finder.castView(viewAddAllFavorite, R.id.btn_buy_cart_add_all_favorite, "field 'addAllFavorite'", Button.class);
    ((View) viewAddAllFavorite).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewDelAllCart = finder.findRequiredView(source, R.id.btn_buy_cart_del_all, "field 'delAllCart' and method 'onClick'");
    target.delAllCart = finder.castView(viewDelAllCart, R.id.btn_buy_cart_del_all, "field 'delAllCart'", Button.class);
    ((View) viewDelAllCart).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets this.target to null, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the layout; code that reads them after
    // unbind gets a NullPointerException instead of a stale view.
    target.toolbar = null;
    target.editTextView = null;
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

    ((View) viewEditText).setOnClickListener(null);
    // Each listener captures the activity, so it is detached before the reference is dropped;
    // otherwise a view that outlives the screen would keep the activity reachable.
    viewEditText = null;
    ((View) viewAddAllFavorite).setOnClickListener(null);
    viewAddAllFavorite = null;
    ((View) viewDelAllCart).setOnClickListener(null);
    viewDelAllCart = null;

    this.target = null;
  }
}
