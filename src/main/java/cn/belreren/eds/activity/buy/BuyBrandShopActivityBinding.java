/*
 * Fills the view fields of a BuyBrandShopActivity from a layout and sends clicks on the cart
 * image, the foot image and the collect layout to its single onClick method; unbind clears all of
 * it. Each lookup goes by id through the Finder and casts to the field's type. It fails with an
 * error naming the quoted field if the id is missing or the class differs. Views that get a
 * listener are also kept privately, so unbind can remove exactly those listeners. unbind may run
 * once; after that target is null and another call throws.
 */
package cn.belreren.eds.activity.buy;

import android.support.design.widget.AppBarLayout;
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

public class BuyBrandShopActivityBinding<T extends BuyBrandShopActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is what marks the binding
   * as cleared.
   */
  protected T target;

  private View ivBrandCartView;

  private View ivBrandFootView;

  private View rlCollectBrandView;

  public BuyBrandShopActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbarBrand = finder.findRequiredViewAsType(source, R.id.toolbar_brand, "field 'mToolbarBrand'", Toolbar.class);
    target.mTlBrandType = finder.findRequiredViewAsType(source, R.id.tl_brand_type, "field 'mTlBrandType'", TabLayout.class);
    target.mRvBrandProduct = finder.findRequiredViewAsType(source, R.id.rv_brand_product, "field 'mRvBrandProduct'", RecyclerView.class);
    // The cart click goes on iv_brand_cart. rl_brand_cart below is bound only as a field, so this
    // class gives that layout no click handler.
    view = finder.findRequiredView(source, R.id.iv_brand_cart, "field 'mIvBrandCart' and method 'onClick'");
    target.mIvBrandCart = finder.castView(view, R.id.iv_brand_cart, "field 'mIvBrandCart'", ImageView.class);
    ivBrandCartView = view;
    // All three listeners call the same onClick with the clicked view, so the activity must branch
    // on that view. The debouncing listener drops a repeat click that comes before it re-enables
    // itself.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBrandCartCount = finder.findRequiredViewAsType(source, R.id.tv_brand_cart_count, "field 'mTvBrandCartCount'", TextView.class);
    target.mRlBrandCart = finder.findRequiredViewAsType(source, R.id.rl_brand_cart, "field 'mRlBrandCart'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_brand_foot, "field 'mIvBrandFoot' and method 'onClick'");
    target.mIvBrandFoot = finder.castView(view, R.id.iv_brand_foot, "field 'mIvBrandFoot'", ImageView.class);
    ivBrandFootView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBrandName = finder.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'mTvBrandName'", TextView.class);
    target.mTvBrandFans = finder.findRequiredViewAsType(source, R.id.tv_brand_fans, "field 'mTvBrandFans'", TextView.class);
    // The collect text is bound without a listener; the collect click is wired on rl_collect_brand
    // further down.
    target.mTvBrandCollect = finder.findRequiredViewAsType(source, R.id.tv_brand_collect, "field 'mTvBrandCollect'", TextView.class);
    target.mCivBrandPic = finder.findRequiredViewAsType(source, R.id.civ_brand_pic, "field 'mCivBrandPic'", CircleImageView.class);
    target.mRlBrandInfo = finder.findRequiredViewAsType(source, R.id.rl_brand_info, "field 'mRlBrandInfo'", RelativeLayout.class);
    target.brandRootView = finder.findRequiredViewAsType(source, R.id.rl_brand_root_view, "field 'brandRootView'", RelativeLayout.class);
    target.brandBezier = finder.findRequiredViewAsType(source, R.id.iv_brand_bezier, "field 'brandBezier'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_collect_brand, "field 'rlCollectBrand' and method 'onClick'");
    target.rlCollectBrand = finder.castView(view, R.id.rl_collect_brand, "field 'rlCollectBrand'", RelativeLayout.class);
    rlCollectBrandView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBrandStar = finder.findRequiredViewAsType(source, R.id.tv_brand_star, "field 'tvBrandStar'", TextView.class);
    target.ablHead = finder.findRequiredViewAsType(source, R.id.abl_head, "field 'ablHead'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing on the nulled private views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarBrand = null;
    target.mTlBrandType = null;
    target.mRvBrandProduct = null;
    target.mIvBrandCart = null;
    target.mTvBrandCartCount = null;
    target.mRlBrandCart = null;
    target.mIvBrandFoot = null;
    target.mTvBrandName = null;
    target.mTvBrandFans = null;
    target.mTvBrandCollect = null;
    target.mCivBrandPic = null;
    target.mRlBrandInfo = null;
    target.brandRootView = null;
    target.brandBezier = null;
    target.rlCollectBrand = null;
    target.tvBrandStar = null;
    target.ablHead = null;

    // Detaching the listeners drops the anonymous classes' reference to target, so the views stop
    // keeping the activity reachable.
    ivBrandCartView.setOnClickListener(null);
    ivBrandCartView = null;
    ivBrandFootView.setOnClickListener(null);
    ivBrandFootView = null;
    rlCollectBrandView.setOnClickListener(null);
    rlCollectBrandView = null;

    this.target = null;
  }
}
