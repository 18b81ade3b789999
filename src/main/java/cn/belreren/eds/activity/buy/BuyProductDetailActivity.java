/*
 * Shows one mall product. onCreate reads the product id from the intent extra or from the
 * launching URI, creates the cart, product and brand-favourite API services, then setupViews wires
 * scroll tracking and the toolbar and requests the product detail. When the detail arrives it is
 * stored in productDetail, and bindProductData fills each section (price, stock, brand, services,
 * spec text, similar products, introduce images) and can jump to a section the caller asked for.
 * Taps on the views listed in the OnClick annotation, and on the share-sheet buttons, all go
 * through one onClick switch, which ignores them until productDetail is set. The cart badge count
 * is shared through the eds_cart_num preferences, and the login state is read from eds_lognoType,
 * where 1 sends favourite and cart actions to the login dialog.
 */
package cn.belreren.eds.activity.buy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.activity.design.DesignTakePictureActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.activity.mine.MineServiceActivity;
import cn.belreren.eds.adapter.buy.BrandGroupAdapter;
import cn.belreren.eds.adapter.buy.BuyProductAdapter2;
import cn.belreren.eds.adapter.buy.ProductServiceAdapter;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.FavoriteBrandApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.DesignModel;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.buy.BuyProductIntroduce;
import cn.belreren.eds.models.buy.BuyType;
import cn.belreren.eds.models.buy.ProductDetail;
import cn.belreren.eds.models.buy.ShopCartnum;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.ErrorHandlingSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.sharesdk.BuyProductImagerActivity;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.EmptyDialog;
import cn.belreren.eds.widget.IntroduceImageDialog;
import cn.belreren.eds.widget.NRollGridView;
import cn.belreren.eds.widget.NotLoginDialog;
import cn.belreren.eds.widget.PredicateLayout;
import cn.belreren.eds.widget.ProductPicPopup;
import cn.belreren.eds.widget.ProductServiceDialog;
import cn.belreren.eds.widget.ToastUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;
import rx.android.schedulers.AndroidSchedulers;

public class BuyProductDetailActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    /**
     * Holds the eds_lognoType preferences. onResume and addFavorite read it again, so loginType
     * picks up a login made on another screen.
     */
    private SharedPreferences loginPrefs;

    @BindView(R.id.iv_buy_product_image)
    ImageView buyProductImage;
    @BindView(R.id.tv_buy_product_params_title)
    TextView buyProductParamsTitle;
    @BindView(R.id.ll_buy_product_detail_params)
    LinearLayout buyProductDetailParams;
    @BindView(R.id.tv_buy_product_detail)
    TextView buyProduct;
    @BindView(R.id.tv_buy_product_detail_info)
    TextView buyProductDetailInfo;
    @BindView(R.id.tv_buy_product_recommend)
    TextView buyProductRecommend;
    @BindView(R.id.tv_buy_product_price)
    TextView buyProductPrice;
    @BindView(R.id.tv_buy_product_retail_price)
    TextView buyProductRetailPrice;
    @BindView(R.id.tv_buy_product_remark)
    TextView buyProductRemark;
    @BindView(R.id.tv_buy_product_favorite)
    TextView buyProductFavorite;
    @BindView(R.id.tv_buy_product_car)
    TextView buyProductCar;
    @BindView(R.id.btn_add_to_cart)
    Button buyProductAddCart;
    @BindView(R.id.tv_buy_product_take)
    TextView buyProductTake;
    @BindView(R.id.tv_buy_product_design)
    TextView buyProductDesign;
    @BindView(R.id.tv_buy_product_shop)
    TextView buyProductShop;
    @BindView(R.id.buy_product_width)
    TextView buyProductWidth;
    @BindView(R.id.buy_product_height)
    TextView buyProductHeight;
    @BindView(R.id.buy_product_length)
    TextView buyProductLength;
    @BindView(R.id.buy_product_light_count)
    TextView buyProductLightCount;
    @BindView(R.id.buy_product_space)
    TextView buyProductSpace;
    @BindView(R.id.buy_product_style)
    TextView buyProductStyle;
    @BindView(R.id.buy_product_color)
    TextView buyProductColor;
    @BindView(R.id.buy_product_made)
    TextView buyProductMade;
    @BindView(R.id.tv_buy_product_detail_image_title)
    TextView buyProductDetailImageTitle;
    @BindView(R.id.tv_buy_product_series_title)
    TextView buyProductSeriesTitle;
    @BindView(R.id.pl_buy_product_services)
    PredicateLayout buyProductServices;
    @BindView(R.id.tv_product_service)
    TextView buyProductService;
    @BindView(R.id.iv_buy_product_brand_image)
    ImageView buyProductBrandImage;
    @BindView(R.id.ll_buy_product_detail)
    LinearLayout mainLayout;
    @BindView(R.id.ngv_buy_product_series)
    NRollGridView buyProductSeries;
    private BuyProductAdapter2 similarProductAdapter;
    /**
     * Null until the detail request succeeds. onClick returns early while it is null, and
     * addFavorite and removeFavorite update its favourite id in place, so the favourite toggle
     * knows which request to send next.
     */
    private ProductDetail productDetail;
    /**
     * Id the page was opened with, taken from the productId extra or query parameter. The detail,
     * add-to-cart and add-favourite requests use it; detailProductId holds the id returned in the
     * detail instead.
     */
    private String productId;
    private Context activityContext;
    /**
     * Passed to doOnSubscribe and to the subscribers of each request that shows a loading dialog.
     * It is created before setupViews because the first detail request uses it.
     */
    private LoadingDialogAction lifecycleProvider;

    @BindView(R.id.sv_buy_product_detail)
    ScrollView mainScrollView;
    @BindView(R.id.tv_buy_product_stock)
    TextView buyProductStock;
    private SparseArray<String> scrollPositions;
    private AppUtils screenUtils;
    private ProductServiceDialog serviceDialog;
    private ProductApi productService;
    private FavoriteBrandApi favoriteService;
    private CartApi cartService;
    private NotLoginDialog notLoginDialog;
    private EmptyDialog emptyDialog;
    /**
     * Login state read from preferences. Every check in this class treats 1 as not logged in and
     * any other value as logged in.
     */
    private int loginType;
    @BindView(R.id.iv_buy_product_share)
    ImageView buyProductShare;
    /**
     * Holds whichever popup was opened last: the share sheet, or the product picture popup opened
     * from the main image. The share-sheet buttons dismiss it.
     */
    private PopupWindow sharePopup;
    private View sharePopupView;
    @BindView(R.id.toolbar_buy_product_detail)
    Toolbar toolbar;
    @BindView(R.id.tv_buy_product_params)
    TextView buyProductParams;
    @BindView(R.id.iv_brand_logo)
    ImageView ivBrandLogo;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.btn_look_brand)
    Button btnLookBrand;
    @BindView(R.id.btn_favorite_brand)
    Button btnFavoriteBrand;
    @BindView(R.id.iv_product_params_up)
    ImageView ivProductUp;
    /**
     * Starts false, so the first tap on the arrow shows the parameter block.
     */
    private boolean paramsExpanded;
    /**
     * Section to jump to once the data is bound: 0 is near the top, 1 the similar-products title,
     * 2 the detail-images title. Any other value leaves the scroll alone, and the value is 0 when
     * the scrollTo extra is absent.
     */
    private int scrollToPosition;

    @BindView(R.id.iv_start)
    ImageView ivstart;
    @BindView(R.id.iv_big)
    ImageView ivbig;

    @BindView(R.id.tv_product_count)
    TextView tvProductCount;

    /**
     * Id of the user's follow record for this brand; null means the brand is not followed. It
     * decides whether the follow button adds or deletes, and it is replaced when the brand shop
     * screen returns a result.
     */
    private String brandFavoriteId;

    /**
     * dealerCode and detailProductId both come from the loaded detail and build the share link
     * saleGoodsUrl + detailProductId + "?invitation=" + dealerCode. For example, product P1 and
     * dealer D9 give the base followed by P1?invitation=D9.
     */
    private String dealerCode;
    private String detailProductId;
    private TextView shareText;
    @BindView(R.id.iv_product_brand_action)
    ImageView productBrandAction;
    @BindView(R.id.view_blank)
    View blankView;
    @BindView(R.id.cl_action_brand_product)
    ConstraintLayout brandActionProductMain;
    @BindView(R.id.rv_action_brand_product)
    RecyclerView brandActionProductRV;
    @BindView(R.id.tv_go_to_brand_action)
    TextView goToBrandAction;
    private BrandGroupAdapter brandActionAdapter;
    @BindView(R.id.iv_buy_product_action_icon)
    ImageView buyProductActionIcon;
    @BindView(R.id.ll_product_params_title)
    LinearLayout productParamsTitle;
    @BindView(R.id.tv_cart_product_num)
    TextView tvCartNum;
    @BindView(R.id.ll_product_discount)
    LinearLayout llProductDiscount;
    @BindView(R.id.tv_product_discount)
    TextView tvProductDiscount;

    /**
     * The order matters here: the API services and lifecycleProvider must exist before setupViews,
     * because setupViews starts the detail request that uses both. The product id comes from the
     * productId extra or, when that is null or empty, from the productId query parameter of the
     * URI that launched the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Binding must follow setContentView so that every BindView field resolves against the
        // inflated layout.
        ButterKnife.bind(this);
        activityContext = this;
        cartService = new RetrofitClient().createService(CartApi.class);
        productService = new RetrofitClient().createService(ProductApi.class);
        favoriteService = new RetrofitClient().createService(FavoriteBrandApi.class);
        productId = getIntent().getStringExtra("productId");
        if(TextUtils.isEmpty(productId)) {
            productId = getIntent().getData().getQueryParameter("productId");
        }
        // Read once here and used only after the detail is bound, when the content has a height to
        // scroll within.
        scrollToPosition = getIntent().getIntExtra("scrollTo", 0);
        lifecycleProvider = new LoadingDialogAction(activityContext);
        setupViews();
        ShareSDK.initSDK(this);
        // Fetches the server's cart count separately from the product detail, so the badge can be
        // right before the detail arrives.
        loadCartCount();

    }



    /**
     * Stores the cart count as text in eds_cart_num. commit writes synchronously, so a following
     * updateCartBadge reads the new value.
     */
    private void saveCartCount(String cartCount1) {
        SharedPreferences prefs = getSharedPreferences("eds_cart_num", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cartCount", cartCount1);
        editor.commit();
    }

    /**
     * Asks the server for the cart count and handles the answer on the main thread, because it
     * touches the badge view. This subscriber is not given lifecycleProvider, so no loading dialog
     * is attached to it.
     */
    private void loadCartCount() {
        cartService.getCartCount().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber(activityContext) {
                    @Override
                    public void onNext(Object o) {
                        handleCartCount((ShopCartnum) o);
                    }

                    // A count of 0 or less hides the badge; a count of 3, for example, shows "3".
                    // The text is saved even when it is "0", which keeps updateCartBadge hiding
                    // the badge later.
                    public void handleCartCount(ShopCartnum shopCartnum) {
                        String cartCount = String.valueOf(shopCartnum.getCount());

                        if (cartCount != null && shopCartnum.getCount() > 0) {
                            tvCartNum.setText(cartCount);
                            tvCartNum.setVisibility(View.VISIBLE);
                        } else {
                            tvCartNum.setVisibility(View.GONE);
                        }
                        saveCartCount(cartCount);
                    }
                });
    }

    /**
     * The login state and the badge are refreshed on every resume, since both can change on
     * screens opened from here, such as login, registration and the cart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loginPrefs = getSharedPreferences("eds_lognoType", 0);
        loginType = loginPrefs.getInt("lognoType", 0);
        updateCartBadge();
    }

    /**
     * Shows the cached count from eds_cart_num, which is "0" when nothing is stored. Exactly "0"
     * hides the badge, and any other text is shown as it is.
     */
    private void updateCartBadge() {
        SharedPreferences cartNumPrefs = getSharedPreferences("eds_cart_num", 0);
        String cartCountText = cartNumPrefs.getString("cartCount", "0");
        if (!cartCountText.equals("0")) {
            tvCartNum.setVisibility(View.VISIBLE);
            tvCartNum.setText(cartCountText);
        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }



    /**
     * Installs the scroll listener before the detail loads, so updateNavTab runs on every scroll
     * change once content is present.
     */
    private void setupViews() {
        scrollPositions = new SparseArray<>();
        mainScrollView.getViewTreeObserver().addOnScrollChangedListener(this::updateNavTab);
        setupToolbar();

        // Asks for READ_PHONE_STATE only when it is not granted. The detail request below is sent
        // whatever the user answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, AppUtils.PERMISSION_REQUEST_CODE);
        }

        loadProductDetail();
    }

    // 根据滚动位置切换顶部标签
    final void updateNavTab() {
        // Picks the highlighted tab by comparing the scroll offset with the bottoms of the
        // parameter title and the similar-products grid. Example: a title bottom of 800, a grid
        // bottom of 2400 and scrollY 1000 give i = 200 and ism = -1400, so the detail tab is
        // chosen. scrollY 500 gives i = -300, so the product tab is chosen.
        int buyProductParamsTitleH = buyProductParamsTitle.getBottom();
        int seriesH = buyProductSeries.getBottom();
        int scrollH = mainScrollView.getScrollY();
        int i = scrollH - buyProductParamsTitleH;
        int ism = scrollH - seriesH;
        if (i < 0) {
            //产品参数
            highlightTab(buyProduct);
        } else if(i>=0&&ism<0){
            //详情
            highlightTab(buyProductDetailInfo);
        } else if(i>=0&&ism>=0){
            //推荐
            highlightTab(buyProductRecommend);

        }

        // When the last child's bottom equals the visible bottom (height + scrollY), the view is
        // scrolled to its end. The recommend tab is then highlighted, overriding the choice made
        // above.
        View bVView = mainScrollView.getChildAt(mainScrollView.getChildCount() - 1);//bVView-最底部view对象
        int bVBottom = bVView.getBottom();//bVBottom-最底部view的底部距离
        int msBottom = mainScrollView.getHeight() + mainScrollView.getScrollY();
        int bni = bVBottom - msBottom;

        if(bni==0){
            highlightTab(buyProductRecommend);
        }

    }

    private void setupToolbar() {
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so the title can
        // be hidden only after this call.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(this::finishActivity);
    }

    private void finishActivity(View view) {
        finish();
    }

    /**
     * Loads the product by productId with the loading dialog attached. Results are handled on the
     * main thread because they update views.
     */
    private void loadProductDetail() {
        productService.getProductDetail(productId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(lifecycleProvider, activityContext) {
                    @Override
                    public void onNext(Object o) {
                        handleProductDetail((ProductDetail) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        // Only an HTTP 406 is handled here: it is treated like an unavailable
                        // product, so a message dialog is shown and the activity closes one second
                        // later. Other errors get only what the superclass call does.
                        if (t instanceof retrofit2.adapter.rxjava.HttpException) {
                            HttpException exception = (HttpException) t;
                            if (exception.code() == 406) {
                                // Skipped when the activity is already finishing, since a dialog
                                // cannot be shown on a window that is going away.
                                if (!isFinishing()) {
                                    emptyDialog = new EmptyDialog(activityContext);
                                    emptyDialog.show();
                                    emptyDialog.setMessage(getString(R.string.tips_content_empty));
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 1000);
                                }

                            }
                        }

                    }

                    // A product with belreRenStatus 0, or with stock of 0 or below, gets the same
                    // message as the 406 case and a finish after 1000 ms, and nothing is bound.
                    // Otherwise the detail is kept in the field, and dealerCode and
                    // detailProductId are copied out for sharing before bindProductData runs.
                    public void handleProductDetail(ProductDetail productDetail) {
                        if (productDetail.getBelreRenStatus() == 0 || productDetail.getStock() <= 0) {
                            emptyDialog = new EmptyDialog(activityContext);
                            emptyDialog.show();
                            emptyDialog.setMessage(getString(R.string.tips_content_empty));
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);

                        } else {
                            if (productDetail != null) {
                                // The outer-class qualifier is needed because the parameter has
                                // the same name as the field.
                                BuyProductDetailActivity.this.productDetail = productDetail;
                                dealerCode = productDetail.getDealerCode();
                                detailProductId = productDetail.getProductId();
                                bindProductData();
                            }
                        }
                    }
                });
    }

    /**
     * Fills each section from productDetail after a successful load, so it must run after
     * productDetail is set. screenUtils is created in here before bindIntroduceImages uses its
     * screen width.
     */
    private void bindProductData() {
        //========= 优惠套餐 =========
        if (productDetail.getIsBrandPackage() == 0) {
            productBrandAction.setVisibility(View.GONE);
        } else {
            // The package image, the group list and its click handling are set up only when
            // isBrandPackage is non-zero. Picking a product from the group opens its detail in
            // place of this page.
            ImageLoader.displayDesignPhoto(productDetail.getBrandPackagePath(), productBrandAction);
            productBrandAction.setVisibility(View.VISIBLE);
            brandActionAdapter = new BrandGroupAdapter(activityContext, productDetail.getLampGoodsGroup());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
            brandActionProductRV.setLayoutManager(linearLayoutManager);
            brandActionProductRV.setAdapter(brandActionAdapter);
            brandActionAdapter.setOnProductClickListener(this::reopenWithProduct);
        }
        //========= 优惠活动 =========
        if (productDetail.getIsForActive() == 1) {
            ImageLoader.displayDefault(productDetail.getActivePath(), buyProductActionIcon);
            buyProductActionIcon.setVisibility(View.VISIBLE);
        } else {
            buyProductActionIcon.setVisibility(View.GONE);
        }

        //========优惠折扣========
        if (productDetail.getShowDiscount() == 1) {
            llProductDiscount.setVisibility(View.VISIBLE);
            tvProductDiscount.setText(productDetail.getDiscount());
        } else {
            llProductDiscount.setVisibility(View.GONE);
        }

        // set default image
        screenUtils = new AppUtils(activityContext, 0.6f);
        // Width and height are both set to the scaled width, so the main image area is square. The
        // LayoutParams object is changed in place before the image is loaded into the view.
        ViewGroup.LayoutParams params = buyProductImage.getLayoutParams();
        params.width = screenUtils.getScaledWidth();
        params.height = screenUtils.getScaledWidth();

        // The image is loaded into the view after it has been resized.
        ImageLoader.displayWithSize(productDetail.getPath(), buyProductImage);
        // 显示库存
        buyProductStock.setText(String.format(activityContext.getString(R.string.buy_product_stock), String.valueOf(productDetail.getStock())));

        //产品名称
        String name = productDetail.getBrandName() + " " + productDetail.getApplicableRegion() + "  " + productDetail.getStyleLabel() + productDetail.getProductType() + productDetail.getProductNum();
        // The name joins the brand, a space, the region and two spaces, then the style, type and
        // number with no separators. Brand B, region R, style S, type T and number 12 give "B R
        // ST12". It is replaced below when the type is empty.
        buyProductParams.setText(name);
        // Fills the brand's product count into a format string resource.
        tvProductCount.setText(String.format(getString(R.string.mine_favorite_space), String.valueOf(productDetail.getBrandProductCount())));
        // 品牌信息
        ImageLoader.displayDefault(productDetail.getLogoPath(), ivBrandLogo);
        tvBrandName.setText(productDetail.getBrandName());

        // 品牌是否关注
        if (!TextUtils.isEmpty(productDetail.getBrandFavoriteId())) {
            // A non-empty follow id marks the brand as followed. With no id, the button keeps the
            // look it has in the layout.
            brandFavoriteId = productDetail.getBrandFavoriteId();
            updateFavoriteBrandButton(true);
        }

        // 产品备注
        if (TextUtils.isEmpty(productDetail.getDescription())) {
            // An empty or null description hides the remark line; otherwise the text is shown.
            buyProductRemark.setVisibility(View.GONE);
        } else {
            buyProductRemark.setText(productDetail.getDescription());
        }
        // 设置价格
        buyProductPrice.setText(productDetail.getMallSalePriceTitle() + productDetail.getMallSalePrice() + activityContext.getString(R.string.rmb));
        // 设置零售价
        buyProductRetailPrice.setText(String.format(activityContext.getString(R.string.buy_product_retail_price1), productDetail.getProductPrice()));
        // 判断是否收藏
        if (productDetail.getFavoriteId() != null) {
            // Any non-null favourite id, even an empty one, shows the filled favourite icon.
            updateFavoriteIcon(true);
        } else {
            updateFavoriteIcon(false);
        }
        // 设置产品服务
        bindServices();
        // 规格型号
        bindSpecText();
        // 同系列产品
        bindSimilarProducts();
        // 产品介绍
        bindIntroduceImages();

        // 产品类型为空时隐藏参数区域，只显示产品名称
        if ((productDetail.getProductType() != null) && (productDetail.getProductType().equals(""))) {
            // Only a product type that is non-null and exactly empty gets here; a null type keeps
            // the parameter sections and the composed name. The plain product name then replaces
            // the composed one.
            buyProductParamsTitle.setVisibility(View.GONE);
            buyProductDetailParams.setVisibility(View.GONE);
            buyProductRemark.setVisibility(View.GONE);
            buyProductParams.setText(productDetail.getProductName());
        }

        // Case 0 scrolls to y = 20. Cases 1 and 2 go through scrollToView so the scroll happens
        // after layout, when the title positions are known.
        switch (scrollToPosition) {
            case 0:
                mainScrollView.smoothScrollTo(0, 20);
                break;
            case 1:
                scrollToView(buyProductSeriesTitle);
                break;
            case 2:
                scrollToView(buyProductDetailImageTitle);
                break;
        }
    }

    /**
     * Opens the chosen product in a new instance of this screen and finishes this one, so going
     * back does not return to the old product.
     */
    void reopenWithProduct(String productId) {
        Intent intent = new Intent(activityContext, BuyProductDetailActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
        finish();
    }

    /**
     * true shows the followed background, white text and followed label; false shows the default
     * follow style. It is called each time brandFavoriteId changes.
     */
    private void updateFavoriteBrandButton(boolean favoriteSelected) {
        if (favoriteSelected) {
            btnFavoriteBrand.setBackgroundResource(R.drawable.btn_select_radius_red_bg);
            btnFavoriteBrand.setTextColor(ContextCompat.getColor(activityContext, R.color.white));
            btnFavoriteBrand.setText(getString(R.string.collectioned));
        } else {
            btnFavoriteBrand.setBackgroundResource(R.drawable.btn_nomal_radius_white_bg);
            btnFavoriteBrand.setTextColor(ContextCompat.getColor(activityContext, R.color.bot_text_color_selected));
            btnFavoriteBrand.setText(getString(R.string.details_favorite_brand));
        }
    }

    /**
     * Each spec line fills a format string resource with the matching detail field. The values are
     * passed in as returned, with no conversion.
     */
    private void bindSpecText() {
        buyProductLightCount.setText(String.format(activityContext.getString(R.string.buy_product_light_count), productDetail.getIlluminantNum()));
        buyProductHeight.setText(String.format(activityContext.getString(R.string.buy_product_height), productDetail.getSpecHeight()));
        buyProductWidth.setText(String.format(activityContext.getString(R.string.buy_product_width), productDetail.getSpecWidth()));
        buyProductLength.setText(String.format(activityContext.getString(R.string.buy_product_length), productDetail.getSpecLength()));
        buyProductSpace.setText(String.format(activityContext.getString(R.string.buy_product_space), productDetail.getApplicableRegion()));
        buyProductStyle.setText(String.format(activityContext.getString(R.string.buy_product_style), productDetail.getStyleLabel()));
        buyProductColor.setText(String.format(activityContext.getString(R.string.buy_product_color), productDetail.getBodyColorLabel()));
        buyProductMade.setText(String.format(activityContext.getString(R.string.buy_product_made), productDetail.getMadeLabel()));
    }

    /**
     * A null or empty service list hides the service row. Otherwise the old items are removed
     * first, so binding again does not duplicate them, and one icon-and-label item is inflated for
     * each entry.
     */
    private void bindServices() {
        if (productDetail.getLgmDictContents() == null || productDetail.getLgmDictContents().size() == 0) {
            buyProductServices.setVisibility(View.GONE);
            return;
        }
        buyProductServices.removeAllViews();
        for (BuyType buyType : productDetail.getLgmDictContents()) {
            // Inflated with a null parent, so the attributes on the item's root layout are not
            // applied and the container's default layout parameters are used.
            View serviceView = LayoutInflater.from(activityContext).inflate(R.layout.item_product_service, null);
            TextView serviceText = (TextView) serviceView.findViewById(R.id.tv_buy_product_service);
            serviceText.setText(buyType.getName());
            ImageView serviceImage = (ImageView) serviceView.findViewById(R.id.iv_buy_product_service);
            ImageLoader.displayWebpDefault(buyType.getExtend1(), serviceImage);
            buyProductServices.addView(serviceView);
        }
        // The listener sits on the whole container, so a tap anywhere in the row opens the service
        // dialog.
        buyProductServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServicePopup();
            }
        });
    }

    private void bindSimilarProducts() {

        // A null similar-product list is replaced by an empty list, so the adapter always gets a
        // list.
        similarProductAdapter = new BuyProductAdapter2(activityContext, productDetail.getSimilarProduct() == null ? new ArrayList<BuyProduct>() : productDetail.getSimilarProduct());
        buyProductSeries.setAdapter(similarProductAdapter);
        buyProductSeries.setFocusable(false);
        // The click handler reads the same list from productDetail. Items exist only when that
        // list is non-null, so position indexes into it. The chosen product replaces this page, as
        // in reopenWithProduct.
        buyProductSeries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activityContext, BuyProductDetailActivity.class);
                intent.putExtra("productId", productDetail.getSimilarProduct().get(position).getProductId());
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Appends one image per introduce entry to mainLayout, in list order, each as wide as the
     * screen. Wrap-content height with adjustViewBounds keeps each image's aspect ratio. A null
     * list adds nothing.
     */
    private void bindIntroduceImages() {
        if (productDetail.getGintroduce() != null) {
            for (final BuyProductIntroduce introduce : productDetail.getGintroduce()) {
                ImageView introduceImageView = new ImageView(activityContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = 17;
                introduceImageView.setLayoutParams(params);
                introduceImageView.setAdjustViewBounds(true);
                ImageLoader.displayWithSize(introduce.getPath(), introduceImageView);
                introduceImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the image dialog with the whole introduce list, the tapped entry's
                        // id and a freshly inflated copy of this screen's layout.
                        IntroduceImageDialog.show(activityContext, productDetail.getGintroduce(), introduce.getGIntroduceId(), LayoutInflater.from(activityContext).inflate(R.layout.activity_product_detail, null));
                    }
                });
                // Added after the views already in mainLayout, so the images follow the bound
                // detail sections.
                mainLayout.addView(introduceImageView);

            }
        }
    }
    /**
     * Share-sheet buttons, looked up again from the newly inflated popup view each time the share
     * icon is tapped. Every one of them is routed to onClick.
     */
    private TextView contactsShare;
    private TextView copyShare;
    private TextView shareImage;
    private TextView wechatShare;

    private TextView wechatMomentsShare;
    private TextView qqShare;
    private TextView cancelShare;
    /**
     * Base address of the shared product page; the product id and the invitation query are
     * appended to it.
     */
    private String saleGoodsUrl = "http://mall.example/Goods/SaleGoods/";
    /**
     * One handler covers the annotated views and the share-sheet buttons that are registered when
     * the sheet opens. The share parameters (web-page type, composed title, fixed invitation text,
     * product image) are built on every call, but only the WeChat, Moments and QQ cases use them.
     */
    @Override
    @OnClick({R.id.iv_start, R.id.tv_buy_product_detail, R.id.tv_buy_product_detail_info,
            R.id.tv_buy_product_recommend, R.id.iv_buy_product_share, R.id.iv_buy_product_image,
            R.id.tv_buy_product_take, R.id.tv_buy_product_design, R.id.btn_look_brand,
            R.id.btn_favorite_brand, R.id.iv_product_params_up, R.id.buy_product_width,
            R.id.buy_product_height, R.id.buy_product_length, R.id.tv_buy_product_shop,
            R.id.tv_product_service, R.id.tv_buy_product_favorite, R.id.tv_buy_product_car,
            R.id.btn_add_to_cart, R.id.iv_product_brand_action, R.id.view_blank,
            R.id.tv_go_to_brand_action, R.id.tv_go_to_buy_action, R.id.iv_big, R.id.tv_buy_product_params_title})
    public void onClick(View v) {
        // Clicks are ignored until the detail loads, since the share parameters below read
        // productDetail.
        if (productDetail == null) {
            return;
        }
        //分享内容
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // The title uses the same composition as the name shown on the page, before any
        // replacement for an empty type.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(productDetail.getBrandName()+" "+productDetail.getApplicableRegion()+"  "+productDetail.getStyleLabel()+productDetail.getProductType()+productDetail.getProductNum());
        shareParams.setText("我在Nova会员商城发现了一个不错的商品,赶紧过来看看吧");
        String url = productDetail.getPath();
        shareParams.setImageUrl(url);
        switch (v.getId()) {
            case R.id.iv_start:
                mainScrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            // The share-sheet cases (cancel, copy, image, WeChat, Moments, QQ, contacts) can fire
            // only after the share icon has been tapped, because their views exist only in the
            // popup that tap creates.
            case R.id.tv_cancel:
                sharePopup.dismiss();
                break;
            // Tab taps scroll to their section and highlight the tab at once. updateNavTab may
            // change the highlight again as the scroll position changes.
            case R.id.tv_buy_product_detail:
                mainScrollView.smoothScrollTo(0, 20);
                highlightTab((TextView) v);
                break;
            case R.id.tv_buy_product_detail_info:
                scrollToView(buyProductDetailImageTitle);
                highlightTab((TextView) v);
                break;
            case R.id.tv_buy_product_recommend:
                scrollToView(buyProductSeriesTitle);
                highlightTab((TextView) v);
                break;
            case R.id.iv_buy_product_share:
                LayoutInflater share_popu = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                sharePopupView = share_popu.inflate(R.layout.share_popu, null);
                // A new full-screen, focusable popup is built on every tap. Its buttons are
                // registered to this handler, and it is shown at the bottom centre.
                sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                ColorDrawable dw = new ColorDrawable(0xb0000000);
                sharePopup.setBackgroundDrawable(dw);
                sharePopup.setAnimationStyle(R.style.popupAnimation);
                shareText = (TextView) sharePopupView.findViewById(R.id.tv_share);
                copyShare = (TextView) sharePopupView.findViewById(R.id.tv_copy);
                copyShare.setOnClickListener(this);
                shareImage = (TextView) sharePopupView.findViewById(R.id.tv_share_imager);
                shareImage.setOnClickListener(this);
                wechatShare = (TextView) sharePopupView.findViewById(R.id.tv_wechat_share);
                wechatShare.setOnClickListener(this);
                wechatMomentsShare = (TextView) sharePopupView.findViewById(R.id.tv_wechatmoments_share);
                wechatMomentsShare.setOnClickListener(this);
                qqShare = (TextView) sharePopupView.findViewById(R.id.tv_qq_share);
                qqShare.setOnClickListener(this);
                cancelShare = (TextView) sharePopupView.findViewById(R.id.tv_cancel);
                cancelShare.setOnClickListener(this);
                contactsShare = (TextView) sharePopupView.findViewById(R.id.tv_contacts);
                contactsShare.setOnClickListener(this);
                sharePopup.showAtLocation(shareText,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
            case R.id.iv_buy_product_image:
                ProductPicPopup newProductPic;
                newProductPic = new ProductPicPopup(activityContext,R.layout.activity_product_detail,true);
                // The picture popup is stored in sharePopup, replacing any reference to an earlier
                // share sheet.
                sharePopup = newProductPic.showProductPic(R.layout.popup_product_pic,productDetail.getPath());
                break;
            case R.id.tv_buy_product_take:
                // If any of camera, write-storage or read-storage is missing, all three are
                // requested and nothing opens. The camera screen opens on a tap made once they are
                // granted, with the product image path, the id and showPickProduct set to true.
                if(!AppUtils.hasPermission(activityContext,Manifest.permission.CAMERA) || !AppUtils.hasPermission(activityContext,Manifest.permission.WRITE_EXTERNAL_STORAGE) || !AppUtils.hasPermission(activityContext,Manifest.permission.READ_EXTERNAL_STORAGE)){
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, AppUtils.PERMISSION_REQUEST_CODE);
                }else{
                    Intent intent = new Intent(activityContext, DesignTakePictureActivity.class);
                    intent.putExtra("productPath", productDetail.getPath());
                    intent.putExtra("productId", productDetail.getProductId());
                    intent.putExtra("showPickProduct", true);
                    startActivity(intent);
                }
                break;
            // The design screen gets its data through the shop_design_data preferences rather than
            // through the intent. The model is stored as JSON under shop_design_data_info and
            // committed synchronously, so the write is finished before startActivity.
            case R.id.tv_buy_product_design:
                Intent intent = new Intent(activityContext, DesignActivityV2.class);
                intent.putExtra("before_activity", "BuyProductDetailActivity");
                DesignModel designModel = new DesignModel();
                designModel.setProductPath(productDetail.getPath());
                designModel.setProductId(productDetail.getProductId());
                designModel.setBgPath(null);
                designModel.setListData(1);
                designModel.setBeforeActivity("DesignFilterProductActivity");
                SharedPreferences shop_design_data = getSharedPreferences("shop_design_data", 0);
                SharedPreferences.Editor edit = shop_design_data.edit();
                edit.putString("shop_design_data_info", new Gson().toJson(designModel));
                edit.commit();
                startActivity(intent);
                break;
            case R.id.btn_look_brand:
                Intent intent8 = new Intent(this, BuyBrandShopActivity.class);
                intent8.putExtra("brandId", productDetail.getBrandCode());
                // Started with request code 10086, so onActivityResult can pick up a follow state
                // that changed on the brand shop screen.
                startActivityForResult(intent8, 10086);
                break;
            case R.id.btn_favorite_brand:
                // Following a brand needs a login, and brandFavoriteId decides between adding and
                // deleting.
                if (loginType == 1) {
                    //未登录
                    showLoginDialog();
                } else {
                    if (brandFavoriteId == null) {
                        favoriteService.addFavoriteBrand(productDetail.getBrandCode())
                                .doOnSubscribe(lifecycleProvider)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber(lifecycleProvider, activityContext) {
                                    @Override
                                    public void onNext(Object o) {
                                        handleFavoriteAdded((ResponseMessage) o);
                                    }

                                    public void handleFavoriteAdded(ResponseMessage result) {
                                        // Only status 200 changes state: the returned favourite id
                                        // is kept and the button shows followed. Any other status
                                        // leaves the button as it was.
                                        if (result != null && result.getStatus() == 200) {
                                            ToastUtils.show(activityContext, R.string.tip_add_product_favorite, 1300);
                                            brandFavoriteId = result.getFavoriteId();
                                            updateFavoriteBrandButton(true);
                                        }
                                    }
                                });
                    } else {
                        favoriteService.deleteFavoriteBrand(brandFavoriteId)
                                .doOnSubscribe(lifecycleProvider)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber(lifecycleProvider, activityContext) {
                                    @Override
                                    public void onNext(Object o) {
                                        handleFavoriteRemoved((ResponseMessage) o);
                                    }

                                    public void handleFavoriteRemoved(ResponseMessage result) {
                                        // On status 200 the id is cleared, so the next tap adds
                                        // the follow again.
                                        if (result != null && result.getStatus() == 200) {
                                            ToastUtils.show(activityContext, R.string.tip_del_product_favorite, 1300);
                                            brandFavoriteId = null;
                                            updateFavoriteBrandButton(false);
                                        }
                                    }
                                });
                    }
                }
                break;
            // Toggles the parameter block and the arrow's selected state together; paramsExpanded
            // flips after either branch.
            case R.id.iv_product_params_up:
                if (paramsExpanded) {
                    ivProductUp.setSelected(false);
                    buyProductDetailParams.setVisibility(View.GONE);
                } else {
                    ivProductUp.setSelected(true);
                    buyProductDetailParams.setVisibility(View.VISIBLE);
                }
                paramsExpanded = !paramsExpanded;
                break;
            // The three size lines open the same parameter screen, each with its own status: 0 for
            // width, 1 for height and 2 for length.
            case R.id.buy_product_width:
                Intent paramIntent = new Intent(activityContext, BuyProductParamsActivity.class);
                paramIntent.putExtra("status", 0);
                startActivity(paramIntent);
                break;
            case R.id.buy_product_height:
                Intent paramIntent1 = new Intent(activityContext, BuyProductParamsActivity.class);
                paramIntent1.putExtra("status", 1);
                startActivity(paramIntent1);
                break;
            case R.id.buy_product_length:
                Intent paramIntent2 = new Intent(activityContext, BuyProductParamsActivity.class);
                paramIntent2.putExtra("status", 2);
                startActivity(paramIntent2);
                break;
            case R.id.tv_buy_product_shop:
                // Needs the dealer code and detail product id copied from the loaded detail. The
                // whole detail goes into the bundle, so ProductDetail must stay Serializable.
                if (dealerCode != null && detailProductId != null) {
                    Intent intent1 = new Intent(this, BuyDownloadProductActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mBuyProduct", productDetail);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_product_service:
                startActivity(new Intent(this, MineServiceActivity.class));
                break;
            // The toggle follows productDetail's favourite id, which addFavorite and
            // removeFavorite keep in step with the server's answers.
            case R.id.tv_buy_product_favorite:
                if (loginType == 1) {
                    //未登录
                    showLoginDialog();
                } else {
                    if (productDetail.getFavoriteId() == null) {
                        addFavorite();
                    } else {
                        removeFavorite();
                    }
                }
                break;
            // Opening the cart also closes this page.
            case R.id.tv_buy_product_car:
                if (loginType == 1) {
                    //未登录
                    showLoginDialog();
                } else {
                    startActivity(new Intent(activityContext, BuyCartActivityV2.class));
                    finish();
                }
                break;
            case R.id.btn_add_to_cart:
                if (loginType == 1) {
                    //未登录
                    showLoginDialog();
                } else {
                    // Adds this page's product and, without waiting for that answer, asks the
                    // server for the cart count again. Each of the two answers can update the
                    // badge.
                    addToCart(false);
                    loadCartCount();
                }
                break;
            // The offer-group panel is shown by a tap on the package image and hidden by a tap on
            // the blank view.
            case R.id.iv_product_brand_action:
                brandActionProductMain.setVisibility(View.VISIBLE);
                break;
            case R.id.view_blank:
                brandActionProductMain.setVisibility(View.GONE);
                break;
            case R.id.tv_go_to_brand_action://查看优惠套餐
                // Opens the package page from brandPackageH5 in the web screen and closes this
                // page.
                Intent intent2 = new Intent(activityContext, WebActivity.class);
                intent2.putExtra("uri", productDetail.getBrandPackageH5());
                startActivity(intent2);
                finish();
                break;
            case R.id.tv_go_to_buy_action://加入购物车
                // Adds the product to the cart; once the server answers, the cart opens and this
                // page closes, whatever the status.
                addToCart(true);
                break;
            // Puts a recommendation text ending in the share link on the clipboard, then closes
            // the share sheet.
            case R.id.tv_copy:
                ToastUtils.show(this,"",2000);
                String message = "我正在浏览Nova会员商城,觉得真不错,推荐给你哦~ 地址:"+saleGoodsUrl+detailProductId+"?invitation="+dealerCode;
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.getText();
                clip.setText(message);
                sharePopup.dismiss();
                break;
            // Passes the detail, the dealer code and the detail product id to the share-image
            // screen, then closes the sheet.
            case R.id.tv_share_imager:
                Intent intent3 = new Intent(this, BuyProductImagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BuyProduct",productDetail);
                intent3.putExtra("DealerCode",dealerCode);
                intent3.putExtra("ProductId",detailProductId);
                intent3.putExtras(bundle);
                startActivity(intent3);
                sharePopup.dismiss();
                break;
            case R.id.tv_wechat_share:
                // WeChat and Moments get the same page link. Their results come back to this
                // activity's onComplete, onError or onCancel.
                shareParams.setUrl(saleGoodsUrl+detailProductId+"?invitation="+dealerCode);
                Log.e("",saleGoodsUrl+detailProductId+"?invitation="+dealerCode);

                Platform weChatfriends = ShareSDK.getPlatform(Wechat.NAME);
                weChatfriends.setPlatformActionListener(this); // 设置分享事件回调
                weChatfriends.share(shareParams);
                sharePopup.dismiss();
                break;
            case R.id.tv_wechatmoments_share:
                shareParams.setUrl(saleGoodsUrl+detailProductId+"?invitation="+dealerCode);
                Log.e("",saleGoodsUrl+detailProductId+"?invitation="+dealerCode);

                Platform friendCircle =  ShareSDK.getPlatform(WechatMoments.NAME);
                friendCircle.setPlatformActionListener(this); // 设置分享事件回调
                friendCircle.share(shareParams);
                sharePopup.dismiss();
                break;
            case R.id.tv_qq_share:
                shareParams.setUrl(saleGoodsUrl+detailProductId+"?invitation="+dealerCode);
                // QQ also gets the link as its title link.
                shareParams.setTitleUrl(saleGoodsUrl+detailProductId+"?invitation="+dealerCode);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this); // 设置分享事件回调
                qq.share(shareParams);
                sharePopup.dismiss();
                break;
            case R.id.tv_contacts:
                // Needs CALL_PHONE first; without it the permission is requested and the sheet
                // stays open. Otherwise an SMS composer starts with the recommendation text as
                // sms_body, under request code 1002.
                if (!AppUtils.hasPermission(activityContext,Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, AppUtils.PERMISSION_REQUEST_CODE);
                }else {
                    String message1 = "我正在浏览Nova会员商城,觉得真不错,推荐给你哦~ 地址:" + saleGoodsUrl + detailProductId + "?invitation=" + dealerCode;
                    Uri uriSms = Uri.parse("smsto:");
                    Intent intentSms = new Intent(Intent.ACTION_VIEW,uriSms);
                    intentSms.putExtra("sms_body", message1);
                    intentSms.setType("vnd.android-dir/mms-sms");
                    startActivityForResult(intentSms, 1002);
                    sharePopup.dismiss();
                }
                break;
        }
    }

    /**
     * Each call creates a new dialog. Choice 0 opens login and any other value opens registration;
     * in both cases the application-wide backActivity is set to 1000 after the dialog is
     * dismissed.
     */
    private void showLoginDialog() {
        notLoginDialog = new NotLoginDialog(activityContext);
        notLoginDialog.show();
        notLoginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
            @Override
            public void onLoginAction(int actionType) {
                if (notLoginDialog.isShowing()) {
                    notLoginDialog.dismiss();
                }
                if (actionType == 0) {
                    Intent loginIntent = new Intent(activityContext, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    Intent registerIntent = new Intent(activityContext, RegisterCheckInvitationActivity.class);
                    startActivity(registerIntent);
                }
                TinkerLaucherApplication.backActivity = 1000;
            }
        });
    }

    /**
     * Posting moves the scroll to a later pass of the main message loop, after pending layout, so
     * view.getTop() holds the laid-out position. That value is the view's top within its parent.
     */
    private void scrollToView(final View view) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mainScrollView.scrollTo(0, view.getTop());
            }
        });
    }

    /**
     * Resets all three tabs to the nav colour with no background, then gives only the chosen tab
     * the blue-underline background. The text colour is the same for every tab, so the background
     * alone marks the selection.
     */
    private void highlightTab(TextView tabTextView) {
        buyProduct.setTextColor(ContextCompat.getColor(activityContext, R.color.colorBuyProductNav));
        buyProduct.setBackgroundResource(0);
        buyProductDetailInfo.setTextColor(ContextCompat.getColor(activityContext, R.color.colorBuyProductNav));
        buyProductDetailInfo.setBackgroundResource(0);
        buyProductRecommend.setTextColor(ContextCompat.getColor(activityContext, R.color.colorBuyProductNav));
        buyProductRecommend.setBackgroundResource(0);

        tabTextView.setBackgroundResource(R.drawable.bg_bottom_blue_line);
        tabTextView.setTextColor(ContextCompat.getColor(activityContext, R.color.colorBuyProductNav));
    }

    /**
     * Sends this page's productId. The server message is always shown as a toast. On status 200
     * the cached count goes up by one ("3" becomes "4") and the badge is redrawn; when
     * fromBuyAction is true, the cart opens afterwards.
     */
    private void addToCart(final boolean fromBuyAction) {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        cartService.addToCart(map)
                .doOnSubscribe(lifecycleProvider)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(lifecycleProvider, activityContext) {
                    @Override
                    public void onNext(Object o) {
                        handleAddToCart((ResponseMessage) o);
                    }

                    public void handleAddToCart(ResponseMessage responseMessage) {
                        ToastUtils.show(activityContext, responseMessage.getMessage(), 1300);

                        if (responseMessage.getStatus() == 200) {
                            //购物车数量角标
                            SharedPreferences cartNumPrefs = getSharedPreferences("eds_cart_num", 0);
                            String cartCountText = cartNumPrefs.getString("cartCount", "0");
                            // Every write of this preference in this class stores the text of an
                            // int, so it parses back to a number.
                            int cartCount = Integer.valueOf(cartCountText) + 1;
                            saveCartCount(String.valueOf(cartCount));
                            updateCartBadge();
                        }

                        if (fromBuyAction) {
                            Intent intent = new Intent(activityContext, BuyCartActivityV2.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Reads the login state again just before sending. The returned favoritesId is stored on
     * productDetail, so the next tap on the favourite button removes it. Any non-null response
     * counts as success, unlike the brand follow, which also checks for status 200.
     */
    private void addFavorite() {
        loginPrefs = getSharedPreferences("eds_lognoType", 0);
        loginType = loginPrefs.getInt("lognoType", 0);

        if (loginType == 1) {
            //未登录
            showLoginDialog();
        } else {
            productService.addFavoriteGoods(productId)
                    .doOnSubscribe(lifecycleProvider)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(lifecycleProvider, activityContext) {
                        @Override
                        public void onNext(Object o) {
                            handleFavoriteGoodsAdded((ResponseMessage) o);
                        }

                        public void handleFavoriteGoodsAdded(ResponseMessage responseMessage) {
                            if (responseMessage != null) {
                                productDetail.setFavoriteId(responseMessage.getFavoritesId());
                                updateFavoriteIcon(true);
                                ToastUtils.show(activityContext, R.string.tip_add_product_favorite, 1300);
                            }
                        }
                    });
        }
    }

    /**
     * Deletes the favourite by its stored id. A non-null response clears the id and brings back
     * the empty icon.
     */
    private void removeFavorite() {
        productService.removeFavoriteGoods(productDetail.getFavoriteId())
                .doOnSubscribe(lifecycleProvider)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(lifecycleProvider, activityContext) {
                    @Override
                    public void onNext(Object o) {
                        handleFavoriteGoodsRemoved((ResponseMessage) o);
                    }

                    public void handleFavoriteGoodsRemoved(ResponseMessage responseMessage) {
                        if (responseMessage != null) {
                            productDetail.setFavoriteId(null);
                            updateFavoriteIcon(false);
                            ToastUtils.show(activityContext, R.string.tip_del_product_favorite, 1300);
                        }
                    }
                });
    }

    /**
     * setCompoundDrawables needs both drawables to have bounds. Each gets the selected icon's
     * intrinsic size, and the chosen one is placed above the text.
     */
    private void updateFavoriteIcon(boolean favoriteSelected) {
        Drawable favoriteSelectedIcon = ContextCompat.getDrawable(activityContext, R.drawable.tab_collect_in);
        favoriteSelectedIcon.setBounds(0, 0, favoriteSelectedIcon.getIntrinsicWidth(), favoriteSelectedIcon.getIntrinsicHeight());
        Drawable favoriteIcon = ContextCompat.getDrawable(activityContext, R.drawable.tab_collect);
        favoriteIcon.setBounds(0, 0, favoriteSelectedIcon.getIntrinsicWidth(), favoriteSelectedIcon.getIntrinsicHeight());

        if (favoriteSelected) {
            buyProductFavorite.setCompoundDrawables(null, favoriteSelectedIcon, null, null);
        } else {
            buyProductFavorite.setCompoundDrawables(null, favoriteIcon, null, null);
        }
    }

    /**
     * Builds the service dialog over the same service list as the row, with a close button that
     * dismisses it.
     */
    private void showServicePopup() {
        ProductServiceAdapter serviceAdapter = new ProductServiceAdapter(activityContext, productDetail.getLgmDictContents());
        serviceDialog = new ProductServiceDialog(activityContext, serviceAdapter);
        serviceDialog.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceDialog.dismiss();
            }
        });
    }

    /**
     * Only RESULT_OK from request 10086 updates the follow button. An empty or missing
     * brandFavoriteId extra means the brand is not followed; any other value becomes the new
     * follow id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10086:
                    String bFavoriteId = data.getStringExtra("brandFavoriteId");
                    if (TextUtils.isEmpty(bFavoriteId)) {
                        brandFavoriteId = null;
                        updateFavoriteBrandButton(false);
                    } else {
                        brandFavoriteId = bFavoriteId;
                        updateFavoriteBrandButton(true);
                    }

                    break;
            }
        } else {

            brandFavoriteId = null;
        }
    }

    /**
     * Stops ShareSDK, matching the initSDK call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }

    /**
     * Results of the shares started from the WeChat, Moments and QQ cases in onClick arrive here;
     * a cancelled share needs no action.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)
                || !platform.getName().equals(QQ.NAME)) {
        }
    }

    /**
     * A failed share only has its stack trace printed.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();

        Message msg = new Message();
        msg.what = 6;
        msg.obj = throwable.getMessage();
    }
}
