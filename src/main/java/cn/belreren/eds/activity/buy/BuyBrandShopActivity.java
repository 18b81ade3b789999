/*
 * Runs one brand's shop page from two server calls and a few shared-preference values. onCreate
 * reads the brandId extra and the stored login type, builds the services and two adapters, and
 * then starts two loads. loadBrand fills the header, the follow state and the all-products list,
 * while loadNewProducts filters the global new-product feed down to this brand. One RecyclerView
 * shows whichever adapter the selected tab picks. Follow state lives in favoriteId and fansCount,
 * which showFavoriteState pushes to the labels and to the activity result after every change, and
 * cart, footprint, follow and add-to-cart all pass the same login check on loginType.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.activity.mine.MyJournyeActivity;
import cn.belreren.eds.adapter.buy.BuyBrandShopAdapter;
import cn.belreren.eds.api.BrandApi;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.FavoriteBrandApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.BrandList;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.buy.NewProduct;
import cn.belreren.eds.models.buy.ProductArrEntity;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.AnimUtils;
import cn.belreren.eds.widget.NotLoginDialog;
import cn.belreren.eds.widget.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 品牌店：品牌信息（关注、粉丝数），全部商品与新品两个标签，商品加入购物车，去购物车和足迹。
 * extra brandId；返回时把当前的品牌关注id放在 brandFavoriteId 里交回（商品详情页用它刷新关注按钮）
 */
public class BuyBrandShopActivity extends BaseActivity {

    @BindView(R.id.toolbar_brand)
    Toolbar mToolbarBrand;
    @BindView(R.id.tl_brand_type)
    TabLayout mTlBrandType;
    @BindView(R.id.rv_brand_product)
    RecyclerView mRvBrandProduct;
    @BindView(R.id.iv_brand_cart)
    ImageView mIvBrandCart;
    @BindView(R.id.tv_brand_cart_count)
    TextView mTvBrandCartCount;
    @BindView(R.id.rl_brand_cart)
    RelativeLayout mRlBrandCart;
    @BindView(R.id.iv_brand_foot)
    ImageView mIvBrandFoot;
    @BindView(R.id.tv_brand_name)
    TextView mTvBrandName;
    @BindView(R.id.tv_brand_fans)
    TextView mTvBrandFans;
    @BindView(R.id.tv_brand_collect)
    TextView mTvBrandCollect;
    @BindView(R.id.civ_brand_pic)
    CircleImageView mCivBrandPic;
    @BindView(R.id.rl_brand_info)
    RelativeLayout mRlBrandInfo;
    @BindView(R.id.rl_brand_root_view)
    RelativeLayout brandRootView;
    @BindView(R.id.iv_brand_bezier)
    ImageView brandBezier;
    @BindView(R.id.rl_collect_brand)
    RelativeLayout rlCollectBrand;
    @BindView(R.id.tv_brand_star)
    TextView tvBrandStar;
    @BindView(R.id.abl_head)
    AppBarLayout ablHead;

    private Context context;
    private String brandId;
    /**
     * Null means the brand is not followed; otherwise it holds the server's favorite id, which the
     * unfollow request needs.
     */
    private String favoriteId;
    /**
     * Kept locally after the first load: following adds one and unfollowing subtracts one with a
     * floor of 0, without asking the server again.
     */
    private int fansCount;
    /**
     * Copy of the stored "lognoType" value. A value of 1 makes cart, footprint, follow and
     * add-to-cart open the login dialog, and onResume compares this copy with the stored value to
     * notice a change.
     */
    private int loginType;
    private LoadingDialogAction loadingDialog;
    private BrandApi brandService;
    private FavoriteBrandApi favoriteService;
    private CartApi cartService;
    /**
     * Both product lists are cleared and refilled in place, never reassigned, and each refill is
     * followed by notifyDataSetChanged on its adapter.
     */
    private List<ProductArrEntity> allProducts = new ArrayList<>();
    private List<ProductArrEntity> newProducts = new ArrayList<>();
    private BuyBrandShopAdapter allAdapter;
    private BuyBrandShopAdapter newAdapter;
    private NotLoginDialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_brand_shop);
        ButterKnife.bind(this);
        context = this;
        // With no extra, brandId is null and the new-products filter matches nothing, so that tab
        // stays empty.
        brandId = getIntent().getStringExtra("brandId");
        // Defaults to 0 when nothing is stored yet, which does not trigger the login gate.
        loginType = getSharedPreferences("eds_lognoType", MODE_PRIVATE).getInt("lognoType", 0);
        loadingDialog = new LoadingDialogAction(context);
        brandService = new RetrofitClient().createService(BrandApi.class);
        favoriteService = new RetrofitClient().createService(FavoriteBrandApi.class);
        cartService = new RetrofitClient().createService(CartApi.class);
        // initViews has to run before the loads, because both response callbacks call
        // notifyDataSetChanged on adapters that initViews creates.
        initViews();
        loadBrand();
        loadNewProducts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int type = getSharedPreferences("eds_lognoType", MODE_PRIVATE).getInt("lognoType", 0);
        // On the first resume after onCreate the stored type equals loginType, so the brand is not
        // fetched twice. After logging in or out elsewhere the values differ, and the brand,
        // favorite id and fan count are loaded again.
        if (type != loginType) {
            loginType = type;
            loadBrand();
        }
        // The cart count is kept in shared preferences, so counts changed on other screens show up
        // on return.
        refreshCartBadge();
    }

    private void initViews() {
        setSupportActionBar(mToolbarBrand);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbarBrand.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tab has its own adapter over its own list, and the listener classes are created
        // with this activity so they can call back into it.
        allAdapter = new BuyBrandShopAdapter(context, allProducts);
        allAdapter.setOnItemClickListener(BuyBrandShopPositionActionListener.create(this));
        allAdapter.setOnProductClickListener(BuyBrandShopProductActionListener.create(this));
        newAdapter = new BuyBrandShopAdapter(context, newProducts);
        newAdapter.setOnItemClickListener(BuyBrandShopPositionClickListener.create(this));
        newAdapter.setOnProductClickListener(BuyBrandShopProductClickListener.create(this));
        mRvBrandProduct.setLayoutManager(new GridLayoutManager(context, 2));
        // The all-products adapter is attached first to match tab 0, the first tab added below.
        mRvBrandProduct.setAdapter(allAdapter);
        mRvBrandProduct.setOnTouchListener(BuyBrandShopTouchListener.create(this));

        mTlBrandType.addTab(mTlBrandType.newTab().setText(R.string.buy_brand_shop_all));
        mTlBrandType.addTab(mTlBrandType.newTab().setText(R.string.buy_brand_shop_new));
        mTlBrandType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows all products and any other position shows new products.
                // Swapping adapters keeps both lists loaded, so switching tabs makes no request.
                mRvBrandProduct.setAdapter(tab.getPosition() == 0 ? allAdapter : newAdapter);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already selected tab jumps back to the first product.
                mRvBrandProduct.scrollToPosition(0);
            }
        });
    }

    /**
     * 品牌信息和它的全部商品
     */
    private void loadBrand() {
        // The loading dialog action runs when the subscription starts and is also handed to
        // BaseSubscriber. The call is both subscribed and observed on the main thread.
        brandService.getBrandShop(brandId)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BrandList>(loadingDialog, context) {
                    @Override
                    public void onNext(BrandList brand) {
                        showBrand(brand);
                    }
                });
    }

    private void showBrand(BrandList brand) {
        // A null body leaves the current header and list as they were.
        if (brand == null) {
            return;
        }
        mTvBrandName.setText(brand.getBrandName());
        ImageLoader.displayDefault(brand.getLogoPath(), mCivBrandPic);
        fansCount = brand.getCount();
        // An empty favoriteId from the server becomes null, so favoriteId != null stays the only
        // follow test.
        favoriteId = TextUtils.isEmpty(brand.getFavoriteId()) ? null : brand.getFavoriteId();
        showFavoriteState();
        // Clearing before addAll keeps a reload from onResume from duplicating products; a null
        // productArr leaves the list empty.
        allProducts.clear();
        if (brand.getProductArr() != null) {
            allProducts.addAll(brand.getProductArr());
        }
        allAdapter.notifyDataSetChanged();
    }

    /**
     * 新品：新品首发里属于这个品牌的商品
     */
    private void loadNewProducts() {
        // This request shows no loading dialog and is not limited to the brand: it fetches every
        // new product, and the loop keeps only entries of the matching brand. For example, feed
        // entries for brands "A" and "B" with brandId "B" keep only B's products.
        new RetrofitClient().createService(ProductApi.class)
                .getNewProducts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewProduct>(context) {
                    @Override
                    public void onNext(NewProduct newProduct) {
                        // The list is emptied even when the response has no data, so a missing
                        // match shows an empty tab rather than old items.
                        newProducts.clear();
                        if (newProduct != null && newProduct.getData() != null) {
                            for (NewProduct.DataEntity brand : newProduct.getData()) {
                                if (brandId != null && brandId.equals(brand.getBrandId()) && brand.getProductArr() != null) {
                                    for (BuyProduct product : brand.getProductArr()) {
                                        newProducts.add(toEntity(product));
                                    }
                                }
                            }
                        }
                        newAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 新品接口返回的是 BuyProduct，这里取出格子里显示的字段（价格按整数显示）
     */
    private ProductArrEntity toEntity(BuyProduct product) {
        ProductArrEntity entity = new ProductArrEntity();
        entity.setProductId(product.getProductId());
        entity.setPath(product.getPath());
        entity.setBrandName(product.getBrandName());
        entity.setStyle(product.getStyle());
        entity.setProductType(product.getProductType());
        entity.setProductNum(product.getProductNum());
        entity.setSpecWidth(product.getSpecWidth());
        entity.setSpecHeight(product.getSpecHeight());
        entity.setSpecLength(product.getSpecLength());
        entity.setMallSalePrice((int) Math.round(product.getMMallSalePrice()));
        // A null or empty productPrice gives 0, and "88.6" parses to 89. A string that is not a
        // number makes Double.parseDouble throw NumberFormatException inside onNext.
        entity.setProductPrice(TextUtils.isEmpty(product.getProductPrice()) ? 0 : (int) Math.round(Double.parseDouble(product.getProductPrice())));
        return entity;
    }

    /**
     * Called after each load and each successful toggle, so the labels, the fan count and the
     * result intent always match favoriteId.
     */
    private void showFavoriteState() {
        boolean favorite = favoriteId != null;
        mTvBrandCollect.setText(favorite ? R.string.collectioned : R.string.collection);
        tvBrandStar.setText(favorite ? R.string.buy_brand_shop_star_on : R.string.buy_brand_shop_star_off);
        mTvBrandFans.setText(String.format(getString(R.string.buy_brand_shop_fans), fansCount));
        // The product detail screen refreshes its follow button from this.
        Intent result = new Intent();
        // favoriteId is null after an unfollow, so the extra then carries null. Each call replaces
        // the previous result.
        result.putExtra("brandFavoriteId", favoriteId);
        setResult(RESULT_OK, result);
    }

    @OnClick({R.id.iv_brand_cart, R.id.iv_brand_foot, R.id.rl_collect_brand})
    public void onClick(View view) {
        // All three actions follow the same rule: with loginType 1 the login dialog opens instead
        // of the action.
        switch (view.getId()) {
            case R.id.iv_brand_cart:
                if (loginType == 1) {
                    showLoginDialog();
                } else {
                    startActivity(new Intent(context, BuyCartActivityV2.class));
                }
                break;
            case R.id.iv_brand_foot:
                if (loginType == 1) {
                    showLoginDialog();
                } else {
                    startActivity(new Intent(context, MyJournyeActivity.class));
                }
                break;
            case R.id.rl_collect_brand:
                if (loginType == 1) {
                    showLoginDialog();
                } else {
                    toggleFavorite();
                }
                break;
        }
    }

    private void toggleFavorite() {
        // The current state chooses the request: add by brandId when not followed, delete by
        // favoriteId when followed.
        if (favoriteId == null) {
            favoriteService.addFavoriteBrand(brandId)
                    .doOnSubscribe(loadingDialog)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseMessage>(loadingDialog, context) {
                        @Override
                        public void onNext(ResponseMessage response) {
                            // Only status 200 changes local state, while the server message is
                            // shown either way, so a refused request leaves the buttons unchanged.
                            if (response.getStatus() == 200) {
                                // The id from the response is stored because the next unfollow
                                // deletes by this id, not by brandId.
                                favoriteId = response.getFavoriteId();
                                fansCount++;
                                showFavoriteState();
                            }
                            ToastUtils.show(context, response.getMessage(), 1300);
                        }
                    });
        } else {
            favoriteService.deleteFavoriteBrand(favoriteId)
                    .doOnSubscribe(loadingDialog)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseMessage>(loadingDialog, context) {
                        @Override
                        public void onNext(ResponseMessage response) {
                            if (response.getStatus() == 200) {
                                favoriteId = null;
                                // Floored at 0, so a count that was already 0 stays 0.
                                fansCount = Math.max(0, fansCount - 1);
                                showFavoriteState();
                            }
                            ToastUtils.show(context, response.getMessage(), 1300);
                        }
                    });
        }
    }

    private void openProductDetail(ProductArrEntity product) {
        Intent intent = new Intent(context, BuyProductDetailActivity.class);
        // Only the product id is passed to the detail screen.
        intent.putExtra("productId", product.getProductId());
        startActivity(intent);
    }

    /**
     * cartIcon must be an ImageView because it becomes the start of the fly animation. The request
     * sends only productId.
     */
    private void addToCart(View cartIcon, ProductArrEntity product) {
        if (loginType == 1) {
            showLoginDialog();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("productId", product.getProductId());
        cartService.addToCart(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(context) {
                    @Override
                    public void onNext(ResponseMessage response) {
                        ToastUtils.show(context, response.getMessage(), 1300);
                        if (response.getStatus() == 200) {
                            SharedPreferences prefs = getSharedPreferences("eds_cart_num", MODE_PRIVATE);
                            // The badge count is raised locally instead of being re-read from the
                            // server: a stored "4" becomes "5". A stored value that is not a
                            // number makes Integer.valueOf throw NumberFormatException.
                            int count = Integer.valueOf(prefs.getString("cartCount", "0")) + 1;
                            prefs.edit().putString("cartCount", String.valueOf(count)).apply();
                            refreshCartBadge();
                        }
                    }
                });
        // The image load and animation start right away without waiting for the response, so they
        // play even if the request later fails.
        ImageLoader.displayDefault(product.getPath(), brandBezier);
        AnimUtils.createFlyAnimation((ImageView) cartIcon, context, brandRootView, mIvBrandCart, brandBezier).start();
    }

    private void refreshCartBadge() {
        String cartNum = getSharedPreferences("eds_cart_num", MODE_PRIVATE).getString("cartCount", "0");
        // Only the exact string "0" hides the badge. Above 99 it reads "99+": "150" shows "99+"
        // and "7" shows "7".
        if ("0".equals(cartNum)) {
            mTvBrandCartCount.setVisibility(View.GONE);
        } else {
            mTvBrandCartCount.setVisibility(View.VISIBLE);
            mTvBrandCartCount.setText(Integer.valueOf(cartNum) > 99 ? "99+" : cartNum);
        }
    }

    private void showLoginDialog() {
        // A new dialog is built on every call, and the field keeps only the latest one, which is
        // the one the listener dismisses.
        loginDialog = new NotLoginDialog(context);
        loginDialog.show();
        loginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
            @Override
            public void onLoginAction(int requestId) {
                if (loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                // Request id 0 opens LoginActivity; any other id opens
                // RegisterCheckInvitationActivity.
                if (requestId == 0) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, RegisterCheckInvitationActivity.class));
                }
                TinkerLaucherApplication.backActivity = 1000;
            }
        });
    }

    /**
     * These static entry points take the activity explicitly and sit in the same package as the
     * listener classes, so those classes can reach the private openProductDetail and addToCart.
     */
    static void onAllProductClick(BuyBrandShopActivity activity, View view, int position) {
        // position indexes the all-products adapter; the new-products tab uses its own adapter
        // below.
        activity.openProductDetail(activity.allAdapter.getItem(position));
    }

    static void onNewProductClick(BuyBrandShopActivity activity, View view, int position) {
        activity.openProductDetail(activity.newAdapter.getItem(position));
    }

    /**
     * Both tabs add to cart the same way; view is the tapped icon that the fly animation starts
     * from.
     */
    static void addAllProductToCart(BuyBrandShopActivity activity, View view, ProductArrEntity product) {
        activity.addToCart(view, product);
    }

    static void addNewProductToCart(BuyBrandShopActivity activity, View view, ProductArrEntity product) {
        activity.addToCart(view, product);
    }

    /**
     * Touches on the product list are left to the list (scrolling, taps).
     */
    static boolean onProductTouch(BuyBrandShopActivity activity, View view, MotionEvent event) {
        return false;
    }
}
