/*
 * Binds the product filter screen to a DesignFilterProductActivity. A grid, a toolbar and a
 * selected-count label are fetched and typed onto it. Six views are made clickable, each
 * forwarding through a debounced listener to the activity's onClick. Raw copies of those six views
 * live in private fields so that unbind can strip their listeners after nulling the target's
 * fields. unbind then clears the target, so a second call throws.
 */
package cn.belreren.eds.activity.design;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * T must be DesignFilterProductActivity or a subclass with these non-private fields and
 * onClick(View).
 */
public class DesignFilterProductBinding<T extends DesignFilterProductActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the six clickable views, for use in unbind.
   */
  private View designFilterProductDefault;

  private View designFilterProductPrice;

  private View designFilterProductFilter;

  private View designToolbarTitle;

  private View designToolbarRight;

  private View designFilterProductGo;

  /**
   * Lookups run in this order and throw IllegalStateException on the first missing id or
   * mismatched type; when that happens, fields after it stay unset while earlier ones keep their
   * views.
   */
  public DesignFilterProductBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The default, price and filter views share one handler, so onClick receives the clicked view
    // to tell them apart.
    view = finder.findRequiredView(source, R.id.tv_design_filter_product_default, "field 'designFilterProductDefault' and method 'onClick'");
    target.designFilterProductDefault = finder.castView(view, R.id.tv_design_filter_product_default, "field 'designFilterProductDefault'", TextView.class);
    designFilterProductDefault = view;
    // The debounced listener captures the final target parameter, not this.target, so it outlives
    // unbind's nulling of the field unless it is removed from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_filter_product_price, "field 'designFilterProductPrice' and method 'onClick'");
    target.designFilterProductPrice = finder.castView(view, R.id.tv_design_filter_product_price, "field 'designFilterProductPrice'", TextView.class);
    designFilterProductPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_filter_product_filter, "field 'designFilterProductFilter' and method 'onClick'");
    target.designFilterProductFilter = finder.castView(view, R.id.tv_design_filter_product_filter, "field 'designFilterProductFilter'", TextView.class);
    designFilterProductFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Typed directly; the grid gets no click handler here.
    target.designFilterProduct = finder.findRequiredViewAsType(source, R.id.gv_design_filter_product, "field 'designFilterProduct'", GridView.class);
    // The title text is clickable too, so it gets both a cast field and a listener.
    view = finder.findRequiredView(source, R.id.tv_design_toolbar_title, "field 'designToolbarTitle' and method 'onClick'");
    target.designToolbarTitle = finder.castView(view, R.id.tv_design_toolbar_title, "field 'designToolbarTitle'", TextView.class);
    designToolbarTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_toolbar_right, "field 'designToolbarRight' and method 'onClick'");
    // Cast to ImageView even though the id has a tv_ prefix; the layout element must be an
    // ImageView or castView throws.
    target.designToolbarRight = finder.castView(view, R.id.tv_design_toolbar_right, "field 'designToolbarRight'", ImageView.class);
    designToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found after the title views; the order is free here because each lookup searches source by
    // id.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_design_filter_product, "field 'toolbar'", Toolbar.class);
    target.designFilterSelectProductCount = finder.findRequiredViewAsType(source, R.id.tv_design_filter_select_product_count, "field 'designFilterSelectProductCount'", TextView.class);
    // The go control is a RelativeLayout; a change of its type in the layout must be matched in
    // this cast.
    view = finder.findRequiredView(source, R.id.rl_design_filter_product_go, "field 'designFilterProductGo' and method 'onClick'");
    target.designFilterProductGo = finder.castView(view, R.id.rl_design_filter_product_go, "field 'designFilterProductGo'", RelativeLayout.class);
    designFilterProductGo = view;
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
    // A second unbind fails here, because this.target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all nine view fields on the activity.
    target.designFilterProductDefault = null;
    target.designFilterProductPrice = null;
    target.designFilterProductFilter = null;
    target.designFilterProduct = null;
    target.designToolbarTitle = null;
    target.designToolbarRight = null;
    target.toolbar = null;
    target.designFilterSelectProductCount = null;
    target.designFilterProductGo = null;

    // Listeners are removed through the private copies, since the target's fields are now null;
    // otherwise each view would keep the captured activity reachable.
    designFilterProductDefault.setOnClickListener(null);
    designFilterProductDefault = null;
    designFilterProductPrice.setOnClickListener(null);
    designFilterProductPrice = null;
    designFilterProductFilter.setOnClickListener(null);
    designFilterProductFilter = null;
    designToolbarTitle.setOnClickListener(null);
    designToolbarTitle = null;
    designToolbarRight.setOnClickListener(null);
    designToolbarRight = null;
    designFilterProductGo.setOnClickListener(null);
    designFilterProductGo = null;

    // Marks the binding as used up.
    this.target = null;
  }
}
