/*
 * Shows a paged product list for one set of filter parameters. The user can switch between a
 * linear list and a two-column grid, sort by default or by price in either direction, and add
 * items to the cart or favorites. onCreate builds the shared filterParams map and calls loadPage,
 * which either reuses a cached sort result or sends a request through BrandApi. First pages go to
 * showFirstPage and later pages to showProducts, and both give the two adapters the same items.
 * pageIndex is shared state: it counts pages from 1, and showEmptyState sets it to -1 to stop
 * paging, while cart, footprint and favorite actions show a login dialog instead when loginType is
 * 1.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.activity.mine.MyJournyeActivity;
import cn.belreren.eds.adapter.buy.BaseHeaderFooterAdapter;
import cn.belreren.eds.adapter.buy.BuyProductFilterAdapter;
import cn.belreren.eds.adapter.buy.ProductFilterListAdapter;
import cn.belreren.eds.api.BrandApi;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.AnimUtils;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.LongClickOperationDialog;
import cn.belreren.eds.widget.NotLoginDialog;
import cn.belreren.eds.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhy.com.highlight.HighLight;

/**
 * 描述: 列表筛选
 * 类名: ProductFilterActivity
 */
public class ProductFilterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edt_toolbar_bs_productfilter)
    TextView edtToolbarBsProductfilter;
    /**
     * Toolbar container; onClick opens BuySearchActivity when it is tapped.
     */
    @BindView(R.id.rl_toolbar_bs_productfilter)
    RelativeLayout rlToolbarBsProductfilter;
    /**
     * Toggles the list mode: checked means the two-column grid and unchecked the linear list. Its
     * listener in initViews swaps both the layout manager and the adapter.
     */
    @BindView(R.id.tv_toolbar_bs_productfilter)
    CheckBox tvToolbarBsProductfilter;
    @BindView(R.id.toolbar_buy_productfilter)
    Toolbar toolbarBuyProductfilter;
    @BindView(R.id.buy_activity_default)
    LinearLayout buyActivityDefault;
    @BindView(R.id.buy_activity_price)
    LinearLayout buyActivityPrice;
    @BindView(R.id.buy_activity_filter_rv)
    RecyclerView buyActivityFilterRv;
    @BindView(R.id.buy_activity_spoor)
    ImageView buyActivitySpoor;
    @BindView(R.id.buy_activity_screen)
    LinearLayout buyActivityScreen;
    @BindView(R.id.screen_iv)
    ImageView screenIv;
    @BindView(R.id.screen_tv)
    TextView screenTv;
    @BindView(R.id.buy_activity_goshopping)
    ImageView buyActivityGoshopping;
    @BindView(R.id.buy_activity_rl)
    RelativeLayout buyActivityRl;
    /**
     * Tapping this scrolls the list back to position 0.
     */
    @BindView(R.id.iv_start)
    ImageView mIvStart;
    /**
     * Cart count badge. refreshCartBadge hides it for a count of 0 and caps its text at 99+.
     */
    @BindView(R.id.product_cart_num)
    TextView productCartNum;
    /**
     * The add-to-cart Bezier animation moves this image from the tapped item to the cart icon. It
     * is loaded with the product's picture just before the animation starts.
     */
    @BindView(R.id.iv_bezier)
    ImageView ivBezier;
    @BindView(R.id.main_rootview)
    LinearLayout mainRootview;
    @BindView(R.id.default_tv)
    TextView defaultTv;
    @BindView(R.id.default_iv)
    ImageView defaultIv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price_iv)
    ImageView priceIv;
    /**
     * Holds the list area. When a first page comes back empty, its children are replaced by the
     * no-products tips view.
     */
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.iv_productfilter)
    ImageView ivProductfilter;
    /**
     * Shows the loading dialog for requests that pass it to doOnSubscribe and to BaseSubscriber.
     * The next-page request uses neither, so it runs without a dialog.
     */
    private LoadingDialogAction lifecycleTransformer;
    /**
     * Sends getProductList, the only product-list request made by this screen.
     */
    private BrandApi productApi;
    private CartApi cartApi;
    /**
     * Used only for addFavoriteGoods.
     */
    private ProductApi favoriteApi;
    /**
     * Query map sent with every list request and changed in place. begin holds the page, size
     * stays 50, and order is 1 or 2 for the price sorts and absent for the default sort. The same
     * map is passed on to the filter screen, so those keys go with it.
     */
    private HashMap<String, Object> filterParams;
    /**
     * Current page, starting at 1. loadPage(0) increments it before each next-page request, and -1
     * marks that no further pages exist.
     */
    private int pageIndex = 1;
    /**
     * Per-sort caches of the first page; loadPage shows a non-empty cache instead of requesting
     * again. The price button empties the price caches before reloading, so across sort switches
     * only the default sort is served from cache.
     */
    private List<BuyProduct> defaultProducts;
    private List<BuyProduct> priceAscProducts;
    private List<BuyProduct> priceDescProducts;
    /**
     * The value 0 is never stored in this field; it is only passed as an argument to loadPage to
     * mean the next page.
     */
    private int sortType = 1;           //1：综合      2：价格正序     3：价格逆序
    /**
     * First visible item of the layout being left, handed to the other layout manager on each
     * grid/list toggle.
     */
    private int scrollPosition = 0;
    private BuyProductFilterAdapter linearAdapter;          //线性列表的Adapter
    private ProductFilterListAdapter gridAdapter;           //网格列表的Adapter
    /**
     * Set by initAdapters; showEmptyState builds the adapters only while this is still false.
     */
    private boolean adaptersReady = false;
    private String searchKeyword;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    private HighLight searchHighlight;
    private HighLight screenHighlight;

    private SharedPreferences loginPrefs;
    private NotLoginDialog loginDialog;
    /**
     * Read from preferences in onResume and again in addToFavorite. The value 1 sends the cart,
     * footprint and favorite actions to the login dialog.
     */
    private int loginType;
    private SharedPreferences firstCountPrefs;
    /**
     * Persisted step counter for the one-time guides. At 0 the first list result shows the search
     * highlight, and at 1 the first switch to grid shows the screen highlight; both places
     * increment it and write it back.
     */
    private int firstCount;
    /**
     * Non-null when the intent carried the FilterPagerAdapter extra. It decides whether the
     * toolbar back button opens HomeActivity or just finishes.
     */
    private String filterSource;
    private Context context;
    private SharedPreferences demoPrefs;

    /**
     * Reloads the badge and the login state each time the screen comes back, so a login done in
     * another activity takes effect here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshCartBadge();
        loginPrefs = getSharedPreferences("eds_lognoType", Context.MODE_PRIVATE);
        loginType = loginPrefs.getInt("lognoType", 0);
        //搜索内容
        searchKeyword = getIntent().getStringExtra("search");
        //新手指导SharedPreferences
        demoPrefs = getSharedPreferences("demo", Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_productfilter);
        ButterKnife.bind(this);
        context = this;
        // Filters handed over by another screen. When they are absent, they are rebuilt below from
        // the intent's data URI, one key per query parameter.
        filterParams = (HashMap<String, Object>) getIntent().getSerializableExtra("parms");

        filterSource = getIntent().getStringExtra("FilterPagerAdapter");
        if (filterParams == null) {
            filterParams = new HashMap<>();
            // A missing query parameter yields null, which is stored as the value for that key.
            Uri uri = getIntent().getData();
            filterParams.put("type", uri.getQueryParameter("type"));
            filterParams.put("brand", uri.getQueryParameter("brand"));
            filterParams.put("style", uri.getQueryParameter("style"));
            filterParams.put("priceMax", uri.getQueryParameter("priceMax"));
            filterParams.put("input", uri.getQueryParameter("input"));
        }

        // Every load starts at the first page with 50 items per page. showFirstPage, showProducts
        // and openLoadMore all rely on this size of 50 to tell a full page from the last one.
        filterParams.put("begin", "1");
        filterParams.put("size", "50");
        productApi = new RetrofitClient().createService(BrandApi.class);
        cartApi = new RetrofitClient().createService(CartApi.class);
        favoriteApi = new RetrofitClient().createService(ProductApi.class);
        lifecycleTransformer = new LoadingDialogAction(this);
        // Initial sort chosen by the caller, 1 if none is given. It drives both updateSortColors
        // in initViews and the first loadPage.
        sortType = getIntent().getIntExtra("filterType", 1);
        // initViews must run before loadPage, because loadPage and its callbacks use the adapters
        // and layout managers that initViews creates.
        initViews();
        loadPage(sortType);
        refreshCartBadge();
        //搜索提示SharedPreferences
        firstCountPrefs = getSharedPreferences("FIRST_COUNT", Context.MODE_PRIVATE);
        // The first-page callback reads firstCount and firstCountPrefs, so both have to be loaded
        // before that result is handled.
        firstCount = firstCountPrefs.getInt("FIRST_COUNT", 0);
    }

    /**
     * 请求数据，根据sortType
     *
     * @param sortType
     */
    private void loadPage(final int sortType) {
        // The parameter shadows the field sortType. Here 0 means the next page, with the current
        // order key left in filterParams, while 1 to 3 select a sort. Each case either returns
        // early with data already at hand or adjusts filterParams before the request below.
        switch (sortType) {
            case 0:                             //滑动到底部加载更多时loadPage(0)
                // -1 means the last page was already seen, so only the footers are updated and no
                // request is sent.
                if (pageIndex == -1) {
                    linearAdapter.setFooterState(7);
                    gridAdapter.notifyDataChangedAfterLoadMore(false);
                    return;
                }
                // Example: after the first page pageIndex is 1, so this sends begin=2. The order
                // key from a price sort stays in the map, so later pages keep that order.
                pageIndex++;
                filterParams.put("begin", "" + pageIndex);
                break;
            case 1:                             //默认
                // Removing order makes the request use the default ordering. pageIndex goes back
                // to 1 even if an earlier sort had set it to -1.
                filterParams.remove("order");
                pageIndex = 1;
                // A cached default page goes through showFirstPage, which replaces both adapters'
                // data.
                if (defaultProducts != null && !defaultProducts.isEmpty()) {
                    showFirstPage(defaultProducts);
                    return;
                }
                break;
            case 2:                             //价格正序
                // A cached price page is appended with showProducts rather than replacing the
                // list. onClick empties this cache before calling here, so a tap on the price
                // button always takes the request path.
                if (priceAscProducts != null && !priceAscProducts.isEmpty()) {
                    showProducts(priceAscProducts);
                    return;
                }
                // order 1 asks for ascending price and order 2 for descending.
                filterParams.put("order", 1);
                break;
            case 3:                             //价格逆序
                if (priceDescProducts != null && !priceDescProducts.isEmpty()) {
                    showProducts(priceDescProducts);
                    return;
                }
                filterParams.put("order", 2);
                break;
            default:
                break;
        }

        if (sortType == 0) {                      //分页加载，不显示Dialog
            // Results are observed on the main thread, where the adapters are changed.
            productApi.getProductList(filterParams)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(this) {
                        @Override
                        public void onNext(Object o) {
                            List<BuyProduct> products = (List<BuyProduct>) o;
                            onResult(products);
                        }

                        @Override
                        public void noData() {
                            // Treated like an empty page: paging stops, and the empty footer and
                            // grid empty view are set.
                            super.noData();
                            showEmptyState();
                        }

                        public void onResult(List<BuyProduct> products) {
                            if (products != null && !products.isEmpty()) {
                                // This subscriber is only used when sortType is 0, so results are
                                // always appended through showProducts.
                                if (sortType == 0) {
                                    showProducts(products);
                                } else {
                                    switch (sortType) {
                                        case 1:
                                            defaultProducts = products;
                                            break;
                                        case 2:
                                            priceAscProducts = products;
                                            break;
                                        case 3:
                                            priceDescProducts = products;
                                            break;
                                    }
                                    showProducts(products);
                                }
                            } else {
                                showEmptyState();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed next page sets footer state 9 before BaseSubscriber's own
                            // error handling runs. pageIndex keeps the value already incremented
                            // for this request.
                            linearAdapter.setFooterState(9);
                            super.onError(e);
                        }
                    });
        } else {
            // Sort requests start from pageIndex, which every caller has set to 1 beforehand. The
            // value is stored as a number here, whereas the paging path stores text.
            filterParams.put("begin", pageIndex);
            productApi.getProductList(filterParams)
                    .doOnSubscribe(lifecycleTransformer)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(lifecycleTransformer, this) {
                        @Override
                        public void onNext(Object o) {
                            List<BuyProduct> products = (List<BuyProduct>) o;
                            onResult(products);
                        }

                        @Override
                        public void noData() {
                            super.noData();
                            showEmptyState();
                        }

                        public void onResult(List<BuyProduct> products) {
                            // The first list result ever shows the search guide. Every result then
                            // raises the persisted counter, so the guide does not appear again.
                            if (firstCount == 0) {
                                showSearchHighlight();
                            }
                            ++firstCount;
                            SharedPreferences.Editor editor = firstCountPrefs.edit();
                            editor.putInt("FIRST_COUNT", firstCount);
                            editor.commit();
                            if (products != null && !products.isEmpty()) {
                                // A non-empty first page replaces both lists and is then cached
                                // under the sort it was loaded for.
                                showFirstPage(products);
                                if (sortType != 0) {
                                    switch (sortType) {
                                        case 1:
                                            defaultProducts = products;
                                            Log.e("长度1: ", defaultProducts.size() + "");
                                            break;
                                        case 2:
                                            priceAscProducts = products;
                                            Log.e("长度2: ", priceAscProducts.size() + "");
                                            break;
                                        case 3:
                                            priceDescProducts = products;
                                            Log.e("长度3: ", priceDescProducts.size() + "");
                                            break;
                                    }
                                    Log.e("长度: ", products.size() + "");
                                    // Fewer than 50 items means this is the last page. Example: 37
                                    // items set footer 8, finish grid loading and call
                                    // showEmptyState, which sets pageIndex to -1, so reaching the
                                    // bottom requests nothing more.
                                    if (products.size() < 50) {
                                        linearAdapter.setFooterState(8);
                                        gridAdapter.loadComplete();
                                        showEmptyState();
                                    }
                                }
                            } else {
                                // Only an empty first page swaps the list for the tips view. The
                                // layout parameters make it full width, centred and 50dp below the
                                // top.
                                if (pageIndex == 1) {
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(0, AppUtils.dpToPx(context, 50.0F), 0, 0);
                                    params.gravity = Gravity.CENTER;
                                    View orderNoView = LayoutInflater.from(context).inflate(R.layout.layout_no_order_tips, null);
                                    Button orderNoBtn = (Button) orderNoView.findViewById(R.id.btn_orderno_other);
                                    // The tips button opens HomeActivity with home_type buy and
                                    // closes this screen.
                                    orderNoBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(context, HomeActivity.class);
                                            intent.putExtra("home_type", "buy");
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    Log.e("执行这里: ", "XX");
                                    TextView tips = (TextView) orderNoView.findViewById(R.id.tv_order_no_tip1);
                                    tips.setText("暂无相关产品");
                                    orderNoView.setLayoutParams(params);
                                    // Replacing rootView's children and making the grid toggle and
                                    // both sort buttons unclickable leaves only the tips view
                                    // active for this query.
                                    rootView.removeAllViews();
                                    rootView.addView(orderNoView);
                                    tvToolbarBsProductfilter.setClickable(false);
                                    buyActivityDefault.setClickable(false);
                                    buyActivityPrice.setClickable(false);

                                }
                            }
                        }
                    });
        }
    }

    /**
     * 加载更多
     *
     * @param result
     */
    private void showProducts(List<BuyProduct> result) {
        // Appends the page to both adapters, and a page whose size is not a multiple of 50 is
        // taken as the last. Example: 50 items leave paging open, while 12 items set footer 8,
        // finish the grid's load-more and stop paging through showEmptyState.
        linearAdapter.addItems(result);
        gridAdapter.addData(result);

        if (result.size() % 50 != 0) {
            linearAdapter.setFooterState(8);
            gridAdapter.loadComplete();
            showEmptyState();
        }
    }

    /**
     * 首次展示
     *
     * @param result
     */
    private void showFirstPage(List<BuyProduct> result) {
        // Replaces the linear items and gives the grid a separate ArrayList copy, so the grid's
        // list is not the same object as the one passed to the linear adapter.
        linearAdapter.setItems(result);
        gridAdapter.setNewData(new ArrayList<BuyProduct>(result));
        // true lets the grid request further pages again; the paging path passes false once
        // pageIndex is -1.
        gridAdapter.notifyDataChangedAfterLoadMore(true);

        // Same last-page rule as showProducts. 0 % 50 would be 0, but every caller passes a
        // non-empty list.
        if (result.size() % 50 != 0) {
            linearAdapter.setFooterState(8);
            gridAdapter.loadComplete();
            showEmptyState();
        }
    }

    /**
     * 数据暂无的时候
     */
    private void showEmptyState() {
        // Setting -1 stops all further paging, both on scroll-to-bottom and on the grid's
        // load-more callback. It stays this way until a sort change resets pageIndex to 1.
        pageIndex = -1;
        // Builds the adapters if this is reached before initViews has created them.
        if (!adaptersReady) {
            initAdapters();
        }
        linearAdapter.setFooterState(7);
        // A fresh empty view is inflated on each call and handed to the grid adapter.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.activity_buy_productfilter_emptyview, null);
        gridAdapter.setEmptyView(emptyView);
    }

    private void initViews() {
        // Toolbar, sort header colours and adapters are set up before the listeners, because the
        // listeners use the adapters and layout managers.
        initToolbar();
        updateSortColors();
        initAdapters();

        buyActivitySpoor.setOnClickListener(this);
        buyActivityGoshopping.setOnClickListener(this);
        rlToolbarBsProductfilter.setOnClickListener(this);
        buyActivityDefault.setOnClickListener(this);
        buyActivityPrice.setOnClickListener(this);
        mIvStart.setOnClickListener(this);
        buyActivityScreen.setOnClickListener(this);

        // The callback runs on every scroll-state change. canScrollVertically(1) returning false
        // means the list is at the bottom, which, once scrolling is idle, triggers the next page
        // unless the end was already reached.
        buyActivityFilterRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑到底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    if (pageIndex != -1) {
                        loadPage(0);
                    }
                }
            }
        });
        // Each toggle carries the current first visible position to the other layout, so the user
        // stays near the same item. Both adapters hold the same items because showFirstPage and
        // showProducts fill them together.
        tvToolbarBsProductfilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //记录当前的线性布局位置
                    scrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //显示网格布局
                    buyActivityFilterRv.setLayoutManager(gridLayoutManager);
                    buyActivityFilterRv.setAdapter(gridAdapter);
                    //还原网格布局的位置
                    buyActivityFilterRv.scrollToPosition(scrollPosition);
                    // firstCount is 1 only after the first list result has raised it from 0. So
                    // the screen guide follows the search guide and appears on the first grid
                    // switch after it.
                    if (firstCount == 1) {
                        showScreenHighlight();
                    }
                    ++firstCount;
                    SharedPreferences.Editor editor = firstCountPrefs.edit();
                    editor.putInt("FIRST_COUNT", firstCount);
                    editor.commit();
                } else {
                    //记录网格布局位置
                    scrollPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    //显示线性布局
                    buyActivityFilterRv.setLayoutManager(linearLayoutManager);
                    buyActivityFilterRv.setAdapter(linearAdapter);
                    //还原线性列表位置
                    buyActivityFilterRv.scrollToPosition(scrollPosition);
                }
            }
        });

    }

    /**
     * Highlights the active sort. The default sort shows in the primary colour with the red
     * default icon, and a price sort shows in the primary colour with an up arrow for 2 or a down
     * arrow for 3; any other value changes nothing.
     */
    private void updateSortColors() {
        switch (sortType) {
            case 1:
                defaultTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                priceTv.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                priceIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_price_default));
                defaultIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_default_red));
                break;
            case 2:
                priceTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                priceIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_price_up));
                defaultTv.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                defaultIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_default_black));
                break;
            case 3:
                priceTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                priceIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_price_down));
                defaultTv.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                defaultIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_default_black));
                break;
        }
    }

    private float[] screenLocation = new float[2];

    /**
     * [线性列表]与[网格列表]的数据适配器
     */
    private void initAdapters() {
        // Both adapters start empty; showFirstPage and showProducts fill them later.
        adaptersReady = true;
        linearAdapter = new BuyProductFilterAdapter(new ArrayList<BuyProduct>(), context);      //线性列表
        gridAdapter = new ProductFilterListAdapter(new ArrayList<BuyProduct>());                //网格列表
        linearAdapter.setFooterState(6);
        // Grid load-more uses the same page size of 50 as the size request parameter.
        gridAdapter.openLoadMore(50, true);

        // An item click in either view opens the product detail screen with the tapped product's
        // id.
        linearAdapter.setPositionClickListener(new BaseHeaderFooterAdapter.OnItemPositionClickListener() {
            @Override
            public void onItemClick(View itemView, int adapterPosition) {
                String id = linearAdapter.getItem(adapterPosition).getProductId();
                openProductDetail(id);
            }
        });
        gridAdapter.setOnRecyclerViewItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String id = gridAdapter.getData().get(position).getProductId();
                openProductDetail(id);
            }
        });

        // The grid's own load-more callback makes the same pageIndex check as the scroll listener,
        // so both stop once showEmptyState has set -1.
        gridAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (pageIndex != -1) {
                    loadPage(0);
                }
            }
        });

        // Tapping an item's data view adds the product to the cart and flies its picture to the
        // cart icon. The view passed in is cast to ImageView, so the adapter must report an image
        // view here.
        linearAdapter.setDataClickListener(new BaseHeaderFooterAdapter.OnItemDataClickListener<BuyProduct>() {
            @Override
            public void onItemDataClick(View itemView, BuyProduct data) {
                if (loginType == 1) {
                    loginDialog = new NotLoginDialog(context);
                    loginDialog.show();
                    loginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                        @Override
                        public void onLoginAction(int pos) {
                            if (loginDialog.isShowing()) {
                                loginDialog.dismiss();
                            }
                            if (pos == 0) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                                startActivity(intent);
                            }
                            // Every login prompt in this screen sets the shared static
                            // backActivity to 1000 once the user has chosen.
                            TinkerLaucherApplication.backActivity = 1000;
                        }
                    });

                } else {
                    addToCart(data.getProductId());
                    ImageLoader.displayDefault(data.getPath(), ivBezier);
                    AnimUtils.createBezierAnimator((ImageView) itemView, context, mainRootview, buyActivityGoshopping, ivBezier).start();
                }
            }
        });
        // A long press in either view opens an action dialog with favorite or add-to-cart for the
        // product at the pressed position. Each choice closes the dialog.
        gridAdapter.setOnRecyclerViewItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, final int position) {
                new LongClickOperationDialog(context) {
                    @Override
                    public void onFavoriteClick() {
                        addToFavorite(gridAdapter.getData().get(position), gridAdapter.getData().get(position).getProductId());
                        dismiss();
                    }

                    @Override
                    public void onAddCartClick() {
                        addToCart(gridAdapter.getData().get(position).getProductId());
                        dismiss();
                    }
                }.show();
                return true;
            }
        });
        linearAdapter.setLongClickListener(new BaseHeaderFooterAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View itemView, final int adapterPosition) {
                new LongClickOperationDialog(context) {
                    @Override
                    public void onFavoriteClick() {
                        addToFavorite((BuyProduct) linearAdapter.getItem(adapterPosition), ((BuyProduct) linearAdapter.getItem(adapterPosition)).getProductId());
                        dismiss();
                    }

                    @Override
                    public void onAddCartClick() {
                        addToCart(((BuyProduct) linearAdapter.getItem(adapterPosition)).getProductId());
                        dismiss();
                    }
                }.show();
                return true;
            }
        });

        // Linear is the starting mode, matching the unchecked toggle; the grid manager uses two
        // columns.
        linearLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager = new GridLayoutManager(this, 2);
        buyActivityFilterRv.setAdapter(linearAdapter);
        buyActivityFilterRv.setLayoutManager(linearLayoutManager);      //默认线性列表
        View orderNoView = LayoutInflater.from(context).inflate(R.layout.layout_no_order_tips, null);
        Button orderNoBtn = (Button) orderNoView.findViewById(R.id.btn_orderno_other);
        orderNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        TextView tips = (TextView) orderNoView.findViewById(R.id.tv_order_no_tip1);
        tips.setText("暂无相关产品");
    }

    /***
     * 加入购物车
     */
    private void addToCart(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        // When logged out, the login prompt is shown instead of sending the request. pos 0 opens
        // login, and any other value opens the invitation-check registration screen.
        if (loginType == 1) {
            loginDialog = new NotLoginDialog(context);
            loginDialog.show();
            loginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                @Override
                public void onLoginAction(int pos) {
                    if (loginDialog.isShowing()) {
                        loginDialog.dismiss();
                    }
                    if (pos == 0) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                        startActivity(intent);
                    }
                    TinkerLaucherApplication.backActivity = 1000;
                }
            });
        } else {
            cartApi.addToCart(params)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(context) {
                        @Override
                        public void onNext(Object o) {
                            ResponseMessage message = (ResponseMessage) o;
                            onAddCartResult(message);
                        }

                        public void onAddCartResult(ResponseMessage message) {
                            // The server's message is shown whatever the status.
                            ToastUtils.show(context, message.getMessage(), 1300);
                            if (message.getStatus() == 200) {                 //成功加入购物车后刷新购物车数量
                                // The local count is raised without asking the server. Example: a
                                // stored "5" becomes "6", and refreshCartBadge then shows 6.
                                int currentNumber = Integer.valueOf(getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE).getString("cartCount", "0"));
                                saveCartCount(String.valueOf(++currentNumber));     //加入购物车成功后购物车数量+1
                                refreshCartBadge();
                            }
                        }
                    });
        }
    }

    private void addToFavorite(final BuyProduct product, String productId) {
        // Login state is read again from preferences here instead of using the value loaded in
        // onResume.
        loginPrefs = getSharedPreferences("eds_lognoType", Context.MODE_PRIVATE);
        loginType = loginPrefs.getInt("lognoType", 0);
        if (loginType == 1) {
            loginDialog = new NotLoginDialog(context);
            loginDialog.show();
            loginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                @Override
                public void onLoginAction(int pos) {
                    if (loginDialog.isShowing()) {
                        loginDialog.dismiss();
                    }
                    if (pos == 0) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                        startActivity(intent);
                    }
                    TinkerLaucherApplication.backActivity = 1000;
                }
            });

        } else {
            favoriteApi.addFavoriteGoods(productId)
                    .doOnSubscribe(lifecycleTransformer)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(lifecycleTransformer, context) {
                        @Override
                        public void onNext(Object o) {
                            ResponseMessage message = (ResponseMessage) o;
                            onFavoriteResult(message);
                        }

                        public void onFavoriteResult(ResponseMessage message) {
                            if (message != null) {
                                // The returned favorites id is stored on the product object taken
                                // from the adapter's data, so that item carries it afterwards.
                                product.setFavoriteId(message.getFavoritesId());
                                ToastUtils.show(context, R.string.tip_add_product_favorite, 1300);
                            }
                        }
                    });
        }


    }

    //修改SharedPreferences中的购物车数量
    private void saveCartCount(String numStr) {
        // commit returns after the write, and refreshCartBadge reads the same key right after.
        SharedPreferences.Editor editor = getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE).edit();
        editor.putString("cartCount", numStr);
        editor.commit();
    }

    //从SharedPreferences读取出购物车数量，显示在UI图标上
    private void refreshCartBadge() {
        String numStr = getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE).getString("cartCount", "0");
        // Example: "0" hides the badge, "7" shows 7 and "120" shows 99+. The count is stored as
        // text, so it is parsed only for the 99 check.
        if (!numStr.equals("0")) {
            productCartNum.setVisibility(View.VISIBLE);
            if (Integer.valueOf(numStr) > 99) {
                productCartNum.setText("99+");
            } else {
                productCartNum.setText(numStr);
            }

        } else {
            productCartNum.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        // Shows the up arrow and hides the title.
        setSupportActionBar(toolbarBuyProductfilter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarBuyProductfilter.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening HomeActivity here does not finish this screen.
                if (filterSource != null) {
                    Intent intent = new Intent(ProductFilterActivity.this, HomeActivity.class);
                    intent.putExtra("home_type", "filter2");
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });
    }

    private void openProductDetail(String productId) {
        // The detail screen receives the product id under the productId key.
        Intent intent = new Intent(this, BuyProductDetailActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The footprint and cart buttons use the same login gate as addToCart, and opening the
        // cart also finishes this screen.
        switch (v.getId()) {
            case R.id.buy_activity_spoor:
                if (loginType == 1) {

                    loginDialog = new NotLoginDialog(context);
                    loginDialog.show();
                    loginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                        @Override
                        public void onLoginAction(int pos) {
                            if (loginDialog.isShowing()) {
                                loginDialog.dismiss();
                            }
                            if (pos == 0) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                                startActivity(intent);
                            }
                            TinkerLaucherApplication.backActivity = 1000;
                        }
                    });
                } else {
                    startActivity(new Intent(ProductFilterActivity.this, MyJournyeActivity.class));
                }
                break;
            case R.id.buy_activity_goshopping://购物车
                if (loginType == 1) {
                    loginDialog = new NotLoginDialog(context);
                    loginDialog.show();
                    loginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                        @Override
                        public void onLoginAction(int pos) {
                            if (loginDialog.isShowing()) {
                                loginDialog.dismiss();
                            }
                            if (pos == 0) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                                startActivity(intent);
                            }
                            TinkerLaucherApplication.backActivity = 1000;
                        }
                    });
                } else {
                    startActivity(new Intent(this, BuyCartActivityV2.class));
                    finish();
                }
                break;
            case R.id.rl_toolbar_bs_productfilter:                //搜索
                Intent intent = new Intent(this, BuySearchActivity.class);
                startActivity(intent);
                // A screen opened from a search closes when a new search starts, while one opened
                // any other way stays on the back stack.
                if (searchKeyword != null) {
                    finish();
                }
                break;
            case R.id.buy_activity_default:             //默认排序
                // Tapping the default sort while it is already active does nothing.
                if (sortType != 1) {
                    sortType = 1;
                    updateSortColors();
                    loadPage(sortType);
                }
                break;
            case R.id.buy_activity_price:                 //价格排序
                // The price button alternates: from default or descending it switches to
                // ascending, and from ascending to descending. Example: default, then tap gives 2,
                // tap gives 3, tap gives 2.
                if (sortType == 1 || sortType == 3) {        //原来是默认或者价格逆序
                    sortType = 2;
                    pageIndex = 1;
                    // Emptying the cache makes loadPage request this order again instead of
                    // reusing an earlier result.
                    priceAscProducts = new ArrayList<>();
                    updateSortColors();
                    loadPage(sortType);
                } else if (sortType == 2) {         //原来是价格正序
                    sortType = 3;
                    updateSortColors();
                    pageIndex = 1;
                    priceDescProducts = new ArrayList<>();
                    loadPage(sortType);
                }
                break;
            case R.id.buy_activity_screen:            //筛选
                Intent filterIntent = new Intent(this, BuyProductFilterActivity.class);
                filterIntent.putExtra("home_type", "filter2");
                // The current filterParams, including begin, size and any order, go to the filter
                // screen, and this screen closes.
                filterIntent.putExtra("parms", filterParams);
                startActivity(filterIntent);
                finish();
                break;
            case R.id.iv_start://回到顶部
                buyActivityFilterRv.scrollToPosition(0);
                break;
        }
    }


    /**
     * Dims the screen around the grid toggle and shows the info_known layout below it, offset by
     * 30, with a circular cut-out.
     */
    public void showSearchHighlight() {
        searchHighlight = new HighLight(this)
                .addHighLight(R.id.tv_toolbar_bs_productfilter, R.layout.info_known, new zhy.com.highlight.position.OnBottomPosCallback(30.0F), new zhy.com.highlight.shape.CircleLightShape());
        searchHighlight.show();
    }

    public void showScreenHighlight() {
        // Same kind of guide, pointing at the view_gone view with no offset and the info_kown_two
        // layout.
        screenHighlight = new HighLight(this)
                .addHighLight(R.id.view_gone, R.layout.info_kown_two, new zhy.com.highlight.position.OnBottomPosCallback(0.0F), new zhy.com.highlight.shape.CircleLightShape());
        screenHighlight.show();
    }

}
