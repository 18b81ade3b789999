/*
 * Wires the product detail screen of a BuyProductDetailActivity. It looks up many views by
 * resource id, stores them in the activity's fields, and gives each clickable one a debouncing
 * listener that forwards to the single onClick(View). Because all those listeners call the same
 * method with the clicked view, onClick has to branch on which view it received. Each clickable
 * view is also kept in a private field here, so unbind can detach its listener after the
 * activity's field has been cleared. Construction fails on any missing or mistyped view, and
 * unbind may run only once.
 */
package cn.belreren.eds.activity.buy;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;
import cn.belreren.eds.widget.NRollGridView;
import cn.belreren.eds.widget.PredicateLayout;

public class BuyProductDetailActivityBinder<T extends BuyProductDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is what makes a repeated unbind
   * throw.
   */
  protected T target;

  /**
   * Each View field below holds one view that received a listener, in the order the constructor
   * attaches them. unbind nulls the matching activity field first, so it needs these references to
   * reach the views.
   */
  private View viewBuyProduct;

  private View viewBuyProductDetailInfo;

  private View viewBuyProductRecommend;

  /**
   * The product image is the only clickable view among the images at the top of the detail screen.
   */
  private View viewBuyProductImage;

  /**
   * Height, width and length are the three clickable entries among the product parameter views.
   */
  private View viewBuyProductHeight;

  private View viewBuyProductWidth;

  private View viewBuyProductLength;

  private View viewBuyProductParamsTitle;

  private View viewBuyProductCar;

  private View viewBuyProductShop;

  private View viewBuyProductFavorite;

  /**
   * Matches the activity's field ivstart, spelled as it is declared there.
   */
  private View viewIvStart;

  private View viewIvBig;

  private View viewBuyProductAddCart;

  private View viewBuyProductService;

  private View viewBuyProductShare;

  private View viewBuyProductTake;

  private View viewBuyProductDesign;

  private View viewIvProductUp;

  private View viewBtnLookBrand;

  private View viewBtnFavoriteBrand;

  private View viewProductBrandAction;

  private View viewGoToBrandAction;

  /**
   * Holds view_blank, which is stored without a cast because the activity field takes it as a
   * plain View.
   */
  private View viewBlank;

  /**
   * The only clickable view with no activity field: it is bound for its click alone, so this
   * reference is the binder's only handle on it.
   */
  private View viewGoToBuyAction;

  /**
   * target is final so the anonymous listeners can capture it. Each clickable view goes through
   * the same three steps: look it up, cast it, then give it its listener.
   */
  public BuyProductDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws if tv_buy_product_detail is absent from source; the text names both
    // the field and onClick for that error.
    viewBuyProduct = finder.findRequiredView(source, R.id.tv_buy_product_detail, "field 'buyProduct' and method 'onClick'");
    // castView throws with the quoted description if the found view is not a TextView, so a
    // changed widget type shows up here rather than later in the activity.
    target.buyProduct = finder.castView(viewBuyProduct, R.id.tv_buy_product_detail, "field 'buyProduct'", TextView.class);
    ((View) viewBuyProduct).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener lets one click through and ignores further clicks until it is
        // re-enabled, so a fast double tap calls onClick only once with this view.
        target.onClick(p0);
      }
    });
    viewBuyProductDetailInfo = finder.findRequiredView(source, R.id.tv_buy_product_detail_info, "field 'buyProductDetailInfo' and method 'onClick'");
    target.buyProductDetailInfo = finder.castView(viewBuyProductDetailInfo, R.id.tv_buy_product_detail_info, "field 'buyProductDetailInfo'", TextView.class);
    ((View) viewBuyProductDetailInfo).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener calls the same onClick as the others; the activity tells buyProduct,
        // buyProductDetailInfo and buyProductRecommend apart only by the view it receives.
        target.onClick(p0);
      }
    });
    viewBuyProductRecommend = finder.findRequiredView(source, R.id.tv_buy_product_recommend, "field 'buyProductRecommend' and method 'onClick'");
    target.buyProductRecommend = finder.castView(viewBuyProductRecommend, R.id.tv_buy_product_recommend, "field 'buyProductRecommend'", TextView.class);
    ((View) viewBuyProductRecommend).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener use findRequiredViewAsType, which does the lookup and the
    // type check in one call and leaves no reference in the binder.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_buy_product_detail, "field 'toolbar'", Toolbar.class);
    target.mainScrollView = finder.findRequiredViewAsType(source, R.id.sv_buy_product_detail, "field 'mainScrollView'", ScrollView.class);
    target.mainLayout = finder.findRequiredViewAsType(source, R.id.ll_buy_product_detail, "field 'mainLayout'", LinearLayout.class);
    target.buyProductBrandImage = finder.findRequiredViewAsType(source, R.id.iv_buy_product_brand_image, "field 'buyProductBrandImage'", ImageView.class);
    target.buyProductActionIcon = finder.findRequiredViewAsType(source, R.id.iv_buy_product_action_icon, "field 'buyProductActionIcon'", ImageView.class);
    // Unlike the brand image and action icon just above, this image is clickable, so it takes the
    // two-step lookup and gets its own private reference.
    viewBuyProductImage = finder.findRequiredView(source, R.id.iv_buy_product_image, "field 'buyProductImage' and method 'onClick'");
    target.buyProductImage = finder.castView(viewBuyProductImage, R.id.iv_buy_product_image, "field 'buyProductImage'", ImageView.class);
    ((View) viewBuyProductImage).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.buyProductStock = finder.findRequiredViewAsType(source, R.id.tv_buy_product_stock, "field 'buyProductStock'", TextView.class);
    target.buyProductParams = finder.findRequiredViewAsType(source, R.id.tv_buy_product_params, "field 'buyProductParams'", TextView.class);
    target.buyProductRemark = finder.findRequiredViewAsType(source, R.id.tv_buy_product_remark, "field 'buyProductRemark'", TextView.class);
    target.buyProductPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_product_price, "field 'buyProductPrice'", TextView.class);
    target.buyProductRetailPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_product_retail_price, "field 'buyProductRetailPrice'", TextView.class);
    // The check is against the project's PredicateLayout class, so the layout must declare that
    // class or a subclass for this id.
    target.buyProductServices = finder.findRequiredViewAsType(source, R.id.pl_buy_product_services, "field 'buyProductServices'", PredicateLayout.class);
    target.buyProductLightCount = finder.findRequiredViewAsType(source, R.id.buy_product_light_count, "field 'buyProductLightCount'", TextView.class);
    // Height, width and length are clickable; the space, style, color and made views after them
    // are bound for display only.
    viewBuyProductHeight = finder.findRequiredView(source, R.id.buy_product_height, "field 'buyProductHeight' and method 'onClick'");
    target.buyProductHeight = finder.castView(viewBuyProductHeight, R.id.buy_product_height, "field 'buyProductHeight'", TextView.class);
    ((View) viewBuyProductHeight).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewBuyProductWidth = finder.findRequiredView(source, R.id.buy_product_width, "field 'buyProductWidth' and method 'onClick'");
    target.buyProductWidth = finder.castView(viewBuyProductWidth, R.id.buy_product_width, "field 'buyProductWidth'", TextView.class);
    ((View) viewBuyProductWidth).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewBuyProductLength = finder.findRequiredView(source, R.id.buy_product_length, "field 'buyProductLength' and method 'onClick'");
    target.buyProductLength = finder.castView(viewBuyProductLength, R.id.buy_product_length, "field 'buyProductLength'", TextView.class);
    ((View) viewBuyProductLength).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four parameter views receive no listener, so the binder keeps no private reference to
    // them.
    target.buyProductSpace = finder.findRequiredViewAsType(source, R.id.buy_product_space, "field 'buyProductSpace'", TextView.class);
    target.buyProductStyle = finder.findRequiredViewAsType(source, R.id.buy_product_style, "field 'buyProductStyle'", TextView.class);
    target.buyProductColor = finder.findRequiredViewAsType(source, R.id.buy_product_color, "field 'buyProductColor'", TextView.class);
    target.buyProductMade = finder.findRequiredViewAsType(source, R.id.buy_product_made, "field 'buyProductMade'", TextView.class);
    // The parameter title is clickable, while the parameter container and series views after it
    // are bound for display only.
    viewBuyProductParamsTitle = finder.findRequiredView(source, R.id.tv_buy_product_params_title, "field 'buyProductParamsTitle' and method 'onClick'");
    target.buyProductParamsTitle = finder.castView(viewBuyProductParamsTitle, R.id.tv_buy_product_params_title, "field 'buyProductParamsTitle'", TextView.class);
    ((View) viewBuyProductParamsTitle).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.buyProductDetailParams = finder.findRequiredViewAsType(source, R.id.ll_buy_product_detail_params, "field 'buyProductDetailParams'", LinearLayout.class);
    target.buyProductSeriesTitle = finder.findRequiredViewAsType(source, R.id.tv_buy_product_series_title, "field 'buyProductSeriesTitle'", TextView.class);
    // Type-checked against the project's NRollGridView; the binder does not configure it.
    target.buyProductSeries = finder.findRequiredViewAsType(source, R.id.ngv_buy_product_series, "field 'buyProductSeries'", NRollGridView.class);
    target.buyProductDetailImageTitle = finder.findRequiredViewAsType(source, R.id.tv_buy_product_detail_image_title, "field 'buyProductDetailImageTitle'", TextView.class);
    // Cart, shop and favorite follow one another, and each gets its own listener and private
    // reference for unbind.
    viewBuyProductCar = finder.findRequiredView(source, R.id.tv_buy_product_car, "field 'buyProductCar' and method 'onClick'");
    target.buyProductCar = finder.castView(viewBuyProductCar, R.id.tv_buy_product_car, "field 'buyProductCar'", TextView.class);
    ((View) viewBuyProductCar).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewBuyProductShop = finder.findRequiredView(source, R.id.tv_buy_product_shop, "field 'buyProductShop' and method 'onClick'");
    target.buyProductShop = finder.castView(viewBuyProductShop, R.id.tv_buy_product_shop, "field 'buyProductShop'", TextView.class);
    ((View) viewBuyProductShop).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewBuyProductFavorite = finder.findRequiredView(source, R.id.tv_buy_product_favorite, "field 'buyProductFavorite' and method 'onClick'");
    target.buyProductFavorite = finder.castView(viewBuyProductFavorite, R.id.tv_buy_product_favorite, "field 'buyProductFavorite'", TextView.class);
    ((View) viewBuyProductFavorite).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description text uses the field name ivstart exactly as declared on the activity, so the
    // error message matches that spelling.
    viewIvStart = finder.findRequiredView(source, R.id.iv_start, "field 'ivstart' and method 'onClick'");
    target.ivstart = finder.castView(viewIvStart, R.id.iv_start, "field 'ivstart'", ImageView.class);
    ((View) viewIvStart).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivbig follows the same pattern as ivstart: an ImageView with a click listener into onClick.
    viewIvBig = finder.findRequiredView(source, R.id.iv_big, "field 'ivbig' and method 'onClick'");
    target.ivbig = finder.castView(viewIvBig, R.id.iv_big, "field 'ivbig'", ImageView.class);
    ((View) viewIvBig).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Checked as a Button rather than a TextView, so changing this widget's type in the layout
    // also requires changing the activity field's type.
    viewBuyProductAddCart = finder.findRequiredView(source, R.id.btn_add_to_cart, "field 'buyProductAddCart' and method 'onClick'");
    target.buyProductAddCart = finder.castView(viewBuyProductAddCart, R.id.btn_add_to_cart, "field 'buyProductAddCart'", Button.class);
    ((View) viewBuyProductAddCart).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Service, share, take and design each get a listener; share is an ImageView, while the other
    // three are TextViews.
    viewBuyProductService = finder.findRequiredView(source, R.id.tv_product_service, "field 'buyProductService' and method 'onClick'");
    target.buyProductService = finder.castView(viewBuyProductService, R.id.tv_product_service, "field 'buyProductService'", TextView.class);
    ((View) viewBuyProductService).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewBuyProductShare = finder.findRequiredView(source, R.id.iv_buy_product_share, "field 'buyProductShare' and method 'onClick'");
    target.buyProductShare = finder.castView(viewBuyProductShare, R.id.iv_buy_product_share, "field 'buyProductShare'", ImageView.class);
    ((View) viewBuyProductShare).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewBuyProductTake = finder.findRequiredView(source, R.id.tv_buy_product_take, "field 'buyProductTake' and method 'onClick'");
    target.buyProductTake = finder.castView(viewBuyProductTake, R.id.tv_buy_product_take, "field 'buyProductTake'", TextView.class);
    ((View) viewBuyProductTake).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewBuyProductDesign = finder.findRequiredView(source, R.id.tv_buy_product_design, "field 'buyProductDesign' and method 'onClick'");
    target.buyProductDesign = finder.castView(viewBuyProductDesign, R.id.tv_buy_product_design, "field 'buyProductDesign'", TextView.class);
    ((View) viewBuyProductDesign).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The parameter arrow is clickable, like the parameter title, so onClick receives either of
    // the two views.
    viewIvProductUp = finder.findRequiredView(source, R.id.iv_product_params_up, "field 'ivProductUp' and method 'onClick'");
    target.ivProductUp = finder.castView(viewIvProductUp, R.id.iv_product_params_up, "field 'ivProductUp'", ImageView.class);
    ((View) viewIvProductUp).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cart count, brand logo, brand name and product count are bound for display only, with no
    // listener.
    target.tvCartNum = finder.findRequiredViewAsType(source, R.id.tv_cart_product_num, "field 'tvCartNum'", TextView.class);
    target.ivBrandLogo = finder.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", ImageView.class);
    target.tvBrandName = finder.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.tvProductCount = finder.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    // The look-brand and favorite-brand buttons are both checked as Button and both forward to
    // onClick.
    viewBtnLookBrand = finder.findRequiredView(source, R.id.btn_look_brand, "field 'btnLookBrand' and method 'onClick'");
    target.btnLookBrand = finder.castView(viewBtnLookBrand, R.id.btn_look_brand, "field 'btnLookBrand'", Button.class);
    ((View) viewBtnLookBrand).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewBtnFavoriteBrand = finder.findRequiredView(source, R.id.btn_favorite_brand, "field 'btnFavoriteBrand' and method 'onClick'");
    target.btnFavoriteBrand = finder.castView(viewBtnFavoriteBrand, R.id.btn_favorite_brand, "field 'btnFavoriteBrand'", Button.class);
    ((View) viewBtnFavoriteBrand).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The brand action image is clickable, and the RecyclerView after it is only bound.
    viewProductBrandAction = finder.findRequiredView(source, R.id.iv_product_brand_action, "field 'productBrandAction' and method 'onClick'");
    target.productBrandAction = finder.castView(viewProductBrandAction, R.id.iv_product_brand_action, "field 'productBrandAction'", ImageView.class);
    ((View) viewProductBrandAction).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only looked up and type-checked: no adapter or layout manager is set here.
    target.brandActionProductRV = finder.findRequiredViewAsType(source, R.id.rv_action_brand_product, "field 'brandActionProductRV'", RecyclerView.class);
    // Another TextView whose click goes to the shared onClick.
    viewGoToBrandAction = finder.findRequiredView(source, R.id.tv_go_to_brand_action, "field 'goToBrandAction' and method 'onClick'");
    target.goToBrandAction = finder.castView(viewGoToBrandAction, R.id.tv_go_to_brand_action, "field 'goToBrandAction'", TextView.class);
    ((View) viewGoToBrandAction).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Checked against ConstraintLayout, so the container's type in the layout has to stay a
    // ConstraintLayout or a subclass.
    target.brandActionProductMain = finder.findRequiredViewAsType(source, R.id.cl_action_brand_product, "field 'brandActionProductMain'", ConstraintLayout.class);
    // There is no castView step: the found View goes into blankView unchanged, so any widget type
    // passes for this id.
    viewBlank = finder.findRequiredView(source, R.id.view_blank, "field 'blankView' and method 'onClick'");
    target.blankView = viewBlank;
    ((View) viewBlank).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three views are bound for display only, with no listener.
    target.productParamsTitle = finder.findRequiredViewAsType(source, R.id.ll_product_params_title, "field 'productParamsTitle'", LinearLayout.class);
    target.tvProductDiscount = finder.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
    target.llProductDiscount = finder.findRequiredViewAsType(source, R.id.ll_product_discount, "field 'llProductDiscount'", LinearLayout.class);
    // Only the method is named in the description, since no activity field receives this view.
    viewGoToBuyAction = finder.findRequiredView(source, R.id.tv_go_to_buy_action, "method 'onClick'");
    ((View) viewGoToBuyAction).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards like the others; onClick gets this view and must recognize it by id or
        // identity, since the activity holds no field for it.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing a
    // screen that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the layout; code that reads them
    // after unbind gets a NullPointerException.
    target.buyProduct = null;
    target.buyProductDetailInfo = null;
    target.buyProductRecommend = null;
    target.toolbar = null;
    target.mainScrollView = null;
    target.mainLayout = null;
    target.buyProductBrandImage = null;
    target.buyProductActionIcon = null;
    target.buyProductImage = null;
    target.buyProductStock = null;
    target.buyProductParams = null;
    target.buyProductRemark = null;
    target.buyProductPrice = null;
    target.buyProductRetailPrice = null;
    target.buyProductServices = null;
    target.buyProductLightCount = null;
    target.buyProductHeight = null;
    target.buyProductWidth = null;
    target.buyProductLength = null;
    target.buyProductSpace = null;
    target.buyProductStyle = null;
    target.buyProductColor = null;
    target.buyProductMade = null;
    target.buyProductParamsTitle = null;
    target.buyProductDetailParams = null;
    target.buyProductSeriesTitle = null;
    target.buyProductSeries = null;
    target.buyProductDetailImageTitle = null;
    target.buyProductCar = null;
    target.buyProductShop = null;
    target.buyProductFavorite = null;
    target.ivstart = null;
    target.ivbig = null;
    target.buyProductAddCart = null;
    target.buyProductService = null;
    target.buyProductShare = null;
    target.buyProductTake = null;
    target.buyProductDesign = null;
    target.ivProductUp = null;
    target.tvCartNum = null;
    target.ivBrandLogo = null;
    target.tvBrandName = null;
    target.tvProductCount = null;
    target.btnLookBrand = null;
    target.btnFavoriteBrand = null;
    target.productBrandAction = null;
    target.brandActionProductRV = null;
    target.goToBrandAction = null;
    target.brandActionProductMain = null;
    target.blankView = null;
    target.productParamsTitle = null;
    target.tvProductDiscount = null;
    target.llProductDiscount = null;

    ((View) viewBuyProduct).setOnClickListener(null);
    // Each listener holds the activity, so it is detached before the binder drops its reference;
    // otherwise a view that outlives the screen would keep the activity reachable. This block
    // covers every view given a listener in the constructor, including viewGoToBuyAction.
    viewBuyProduct = null;
    ((View) viewBuyProductDetailInfo).setOnClickListener(null);
    viewBuyProductDetailInfo = null;
    ((View) viewBuyProductRecommend).setOnClickListener(null);
    viewBuyProductRecommend = null;
    ((View) viewBuyProductImage).setOnClickListener(null);
    viewBuyProductImage = null;
    ((View) viewBuyProductHeight).setOnClickListener(null);
    viewBuyProductHeight = null;
    ((View) viewBuyProductWidth).setOnClickListener(null);
    viewBuyProductWidth = null;
    ((View) viewBuyProductLength).setOnClickListener(null);
    viewBuyProductLength = null;
    ((View) viewBuyProductParamsTitle).setOnClickListener(null);
    viewBuyProductParamsTitle = null;
    ((View) viewBuyProductCar).setOnClickListener(null);
    viewBuyProductCar = null;
    ((View) viewBuyProductShop).setOnClickListener(null);
    viewBuyProductShop = null;
    ((View) viewBuyProductFavorite).setOnClickListener(null);
    viewBuyProductFavorite = null;
    ((View) viewIvStart).setOnClickListener(null);
    viewIvStart = null;
    ((View) viewIvBig).setOnClickListener(null);
    viewIvBig = null;
    ((View) viewBuyProductAddCart).setOnClickListener(null);
    viewBuyProductAddCart = null;
    ((View) viewBuyProductService).setOnClickListener(null);
    viewBuyProductService = null;
    ((View) viewBuyProductShare).setOnClickListener(null);
    viewBuyProductShare = null;
    ((View) viewBuyProductTake).setOnClickListener(null);
    viewBuyProductTake = null;
    ((View) viewBuyProductDesign).setOnClickListener(null);
    viewBuyProductDesign = null;
    ((View) viewIvProductUp).setOnClickListener(null);
    viewIvProductUp = null;
    ((View) viewBtnLookBrand).setOnClickListener(null);
    viewBtnLookBrand = null;
    ((View) viewBtnFavoriteBrand).setOnClickListener(null);
    viewBtnFavoriteBrand = null;
    ((View) viewProductBrandAction).setOnClickListener(null);
    viewProductBrandAction = null;
    ((View) viewGoToBrandAction).setOnClickListener(null);
    viewGoToBrandAction = null;
    ((View) viewBlank).setOnClickListener(null);
    viewBlank = null;
    ((View) viewGoToBuyAction).setOnClickListener(null);
    viewGoToBuyAction = null;

    // Marks the binder spent; this instance has no way to bind again.
    this.target = null;
  }
}
