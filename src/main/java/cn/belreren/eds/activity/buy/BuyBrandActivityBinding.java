/*
 * Fills the view fields of a BuyBrandActivity from a layout, sends clicks on three of those views
 * to its onViewClicked method, and undoes both in unbind. The constructor looks each view up by id
 * in source through the Finder and casts it to the field's type. For each clickable view it also
 * keeps the view in a private field, so unbind can later remove that same listener. Build one per
 * target and call unbind at most once; a second call throws because target is already null.
 */
package cn.belreren.eds.activity.buy;

import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BuyBrandActivityBinding<T extends BuyBrandActivity> implements Unbinder {
  protected T target;

  /**
   * The three private View fields exist only so unbind can clear the listener on the exact views
   * that got one.
   */
  private View brandCollectView;

  private View brandCartView;

  private View brandFootView;

  public BuyBrandActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_brand, "field 'toolbar'", Toolbar.class);
    target.brandPic = finder.findRequiredViewAsType(source, R.id.civ_brand_pic, "field 'brandPic'", CircleImageView.class);
    target.brandName = finder.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'brandName'", TextView.class);
    target.brandFans = finder.findRequiredViewAsType(source, R.id.tv_brand_fans, "field 'brandFans'", TextView.class);
    // If this id is missing, the lookup fails with an error naming the quoted field and method, so
    // the layout must supply every required id. The untyped view is reused both for the cast and
    // for the listener.
    view = finder.findRequiredView(source, R.id.tv_brand_collect, "field 'brandCollect' and method 'onViewClicked'");
    target.brandCollect = finder.castView(view, R.id.tv_brand_collect, "field 'brandCollect'", TextView.class);
    brandCollectView = view;
    // The debouncing listener drops a repeat click that comes before it re-enables itself. Passing
    // the view lets onViewClicked tell the collect, cart and foot views apart.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Optional lookups give null instead of failing when the id is absent, so brandTypeAll and
    // brandNew may be null after binding.
    target.brandTypeAll = finder.findOptionalViewAsType(source, R.id.ti_brand_type_all, "field 'brandTypeAll'", TabItem.class);
    target.brandNew = finder.findOptionalViewAsType(source, R.id.ti_brand_new, "field 'brandNew'", TabItem.class);
    target.brandType = finder.findRequiredViewAsType(source, R.id.tl_brand_type, "field 'brandType'", TabLayout.class);
    target.brandProductRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_brand_product, "field 'brandProductRecyclerView'", RecyclerView.class);
    target.brandCartCount = finder.findRequiredViewAsType(source, R.id.tv_brand_cart_count, "field 'brandCartCount'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_brand_cart, "field 'brandCart' and method 'onViewClicked'");
    target.brandCart = finder.castView(view, R.id.rl_brand_cart, "field 'brandCart'", RelativeLayout.class);
    brandCartView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_brand_foot, "field 'brandFoot' and method 'onViewClicked'");
    target.brandFoot = finder.castView(view, R.id.iv_brand_foot, "field 'brandFoot'", ImageView.class);
    brandFootView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.brandPic = null;
    target.brandName = null;
    target.brandFans = null;
    target.brandCollect = null;
    target.brandTypeAll = null;
    target.brandNew = null;
    target.brandType = null;
    target.brandProductRecyclerView = null;
    target.brandCartCount = null;
    target.brandCart = null;
    target.brandFoot = null;

    // Removing the listeners drops the anonymous classes' reference to target, so these views no
    // longer hold on to the activity.
    brandCollectView.setOnClickListener(null);
    brandCollectView = null;
    brandCartView.setOnClickListener(null);
    brandCartView = null;
    brandFootView.setOnClickListener(null);
    brandFootView = null;

    this.target = null;
  }
}
