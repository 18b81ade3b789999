/*
 * Binds a product-filter screen's views into a ProductFilterActivityV2 and sends clicks on seven
 * of them to its onClick. The constructor walks the layout once through the ButterKnife Finder and
 * assigns typed fields on the target. For clickable views it also attaches a debouncing listener
 * that passes the view on. Every click path ends in one method, so the activity branches on view
 * id. unbind clears the held target and may run only once.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * Bounded by ProductFilterActivityV2, so the same binding fits any subclass that keeps those
 * fields and onClick.
 */
public class ProductFilterActivityBinding<T extends ProductFilterActivityV2> implements Unbinder {
  protected T target;
  /**
   * Untyped references to the seven clickable views, set alongside the typed fields on the target.
   */
  private View startView;
  private View spoorView;
  private View goShoppingView;
  private View screenActivityView;
  private View priceActivityView;
  private View defaultActivityView;
  private View editToolbarView;


  /**
   * A missing id or a view of the wrong class makes the Finder throw mid-way, leaving earlier
   * fields already written to the target. The quoted descriptions are used only in that error.
   */
  public ProductFilterActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;
    // The toolbar item at this id is taken as a CheckBox, so the layout must supply a CheckBox
    // there.
    target.tvToolbarBsProductfilter = finder.findRequiredViewAsType(source, R.id.tv_toolbar_bs_productfilter, "field 'tvToolbarBsProductfilter'", CheckBox.class);
    // Fetched once as a View, then cast to TextView for the field; the uncast reference is what
    // receives the listener.
    View view = finder.findRequiredView(source, R.id.edt_toolbar_bs_productfilter, "field 'edtToolbarBsProductfilter' and method 'onClick'");
    target.edtToolbarBsProductfilter = finder.castView(view, R.id.edt_toolbar_bs_productfilter, "field 'edtToolbarBsProductfilter'", TextView.class);
    editToolbarView = view;
    editToolbarView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    target.toolbarBuyProductfilter = finder.findRequiredViewAsType(source, R.id.toolbar_buy_productfilter, "field 'toolbarBuyProductfilter'", Toolbar.class);
    // The default, price and screen bars follow the same pattern: each is a LinearLayout field and
    // also a click source.
    view = finder.findRequiredView(source, R.id.buy_activity_default, "field 'buyActivityDefault' and method 'onClick'");
    target.buyActivityDefault = finder.castView(view, R.id.buy_activity_default, "field 'buyActivityDefault'", LinearLayout.class);
    defaultActivityView = view;
    defaultActivityView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.buy_activity_price, "field 'buyActivityPrice' and method 'onClick'");
    target.buyActivityPrice = finder.castView(view, R.id.buy_activity_price, "field 'buyActivityPrice'", LinearLayout.class);
    priceActivityView = view;
    priceActivityView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.buy_activity_screen, "field 'buyActivityScreen' and method 'onClick'");
    target.buyActivityScreen = finder.castView(view, R.id.buy_activity_screen, "field 'buyActivityScreen'", LinearLayout.class);
    screenActivityView = view;
    screenActivityView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    // The list and the six sort label and arrow views are plain fields with no listeners.
    target.buyActivityFilterRv = finder.findRequiredViewAsType(source, R.id.buy_activity_filter_rv, "field 'buyActivityFilterRv'", RecyclerView.class);
    target.defaultTv = finder.findRequiredViewAsType(source, R.id.default_tv, "field 'defaultTv'", TextView.class);
    target.defaultIv = finder.findRequiredViewAsType(source, R.id.default_iv, "field 'defaultIv'", ImageView.class);
    target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.priceIv = finder.findRequiredViewAsType(source, R.id.price_iv, "field 'priceIv'", ImageView.class);
    target.screenTv = finder.findRequiredViewAsType(source, R.id.screen_tv, "field 'screenTv'", TextView.class);
    target.screenIv = finder.findRequiredViewAsType(source, R.id.screen_iv, "field 'screenIv'", ImageView.class);
    // The cart shortcut is an ImageView field and also a click source routed to onClick.
    view = finder.findRequiredView(source, R.id.buy_activity_goshopping, "field 'buyActivityGoshopping' and method 'onClick'");
    target.buyActivityGoshopping = finder.castView(view, R.id.buy_activity_goshopping, "field 'buyActivityGoshopping'", ImageView.class);
    goShoppingView = view;
    goShoppingView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    // The cart count text and its container are display-only fields.
    target.productCartNum = finder.findRequiredViewAsType(source, R.id.product_cart_num, "field 'productCartNum'", TextView.class);
    target.buyActivityRl = finder.findRequiredViewAsType(source, R.id.buy_activity_rl, "field 'buyActivityRl'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.buy_activity_spoor, "field 'buyActivitySpoor' and method 'onClick'");
    target.buyActivitySpoor = finder.castView(view, R.id.buy_activity_spoor, "field 'buyActivitySpoor'", ImageView.class);
    spoorView = view;
    spoorView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    // The root, bezier image and main root view are bound for the activity to read; none takes
    // clicks.
    target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.ivBezier = finder.findRequiredViewAsType(source, R.id.iv_bezier, "field 'ivBezier'", ImageView.class);
    target.mainRootview = finder.findRequiredViewAsType(source, R.id.main_rootview, "field 'mainRootview'", LinearLayout.class);
    // This is the last click source; once its listener is attached, the binding is complete.
    view = finder.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'onClick'");
    target.mIvStart = finder.castView(view, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    startView = view;
    startView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind nulls target, so a second call fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
