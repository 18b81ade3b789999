/*
 * Shows a product list for a set of query conditions and lets the user page through it, switch
 * between default, price-ascending and price-descending order, flip between a one-column list and
 * a two-column grid, and add items to the cart or favorites. onCreate builds queryParams from the
 * intent. loadProducts then either shows a cached first page for the chosen order or requests a
 * page of 50, whose result goes to showProducts or appendProducts. markEndOfList sets pageIndex to
 * -1 so the scroll listener stops requesting. shownProducts, currentAdapter, pageIndex and
 * sortType are shared by the sort tabs, the list/grid toggle and the paging path, while login
 * state and cart count are kept in SharedPreferences.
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
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.activity.mine.MyJournyeActivity;
import cn.belreren.eds.adapter.buy.BaseHeaderFooterAdapter;
import cn.belreren.eds.adapter.buy.BuyProductFilterAdapter;
import cn.belreren.eds.adapter.buy.ProductFilterGridAdapter;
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

import rx.android.schedulers.AndroidSchedulers;
import zhy.com.highlight.HighLight;

/**
 * 商品综合信息页面
 */
public class ProductFilterActivityV2 extends BaseActivity implements View.OnClickListener {
    // region 流程讲解Dialog的字段
    private HighLight firstGuide;
    private HighLight secondGuide;
    private NotLoginDialog loginDialog;// 未登录提醒的Dialog
    /**
     * Persists firstCount under the key FIRST_COUNT. It rises after each successful product
     * response and each switch to grid, so the first guide shows only while it is 0 and the second
     * only when it equals 1.
     */
    private SharedPreferences firstCountPrefs;

    private BrandApi productService;
    private CartApi cartService;
    private ProductApi favoriteService;
    private LoadingDialogAction requestHelper;

    private BuyProductFilterAdapter listAdapter;
    private ProductFilterGridAdapter gridAdapter;
    /**
     * Points at listAdapter or gridAdapter, whichever the RecyclerView shows. Paging, footer
     * updates and item clicks all go through it, so it has to be swapped together with the layout
     * manager.
     */
    private BaseHeaderFooterAdapter currentAdapter;

    /**
     * Passed as-is to getProductList. begin, size and order are written into it before requests,
     * and the same map is handed on to the filter screen.
     */
    private HashMap<String, Object> queryParams; // 存放查询条件
    // region 排序相关的各集合字段
    private List<BuyProduct> defaultProducts;
    /**
     * Per-order caches of the first page. loadProducts shows a non-empty cache directly instead of
     * requesting again, and appended pages are never added to these lists.
     */
    private List<BuyProduct> priceAscProducts;
    private List<BuyProduct> priceDescProducts;
    /**
     * Everything the active adapter shows, appended pages included; the list/grid toggle refills
     * the newly attached adapter from it.
     */
    private List<BuyProduct> shownProducts = new ArrayList<>();
    // endregion 排序相关的各集合字段
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    @BindView(R.id.tv_toolbar_bs_productfilter)
    CheckBox tvToolbarBsProductfilter; // 切换列表/方格显示
    @BindView(R.id.edt_toolbar_bs_productfilter)
    TextView edtToolbarBsProductfilter; // 搜索框
    @BindView(R.id.toolbar_buy_productfilter)
    Toolbar toolbarBuyProductfilter;

    @BindView(R.id.buy_activity_default)
    LinearLayout buyActivityDefault;// 默认 布局
    @BindView(R.id.buy_activity_price)
    LinearLayout buyActivityPrice; // 价格布局
    @BindView(R.id.buy_activity_screen)
    LinearLayout buyActivityScreen; // 筛选布局

    @BindView(R.id.buy_activity_filter_rv)
    RecyclerView buyActivityFilterRv; // 主体 主体的 列表

    @BindView(R.id.buy_activity_goshopping)
    ImageView buyActivityGoshopping;// 购物车

    @BindView(R.id.buy_activity_spoor)
    ImageView buyActivitySpoor; //足迹

    @BindView(R.id.product_cart_num)
    TextView productCartNum;
    @BindView(R.id.root_view)
    RelativeLayout rootView;//根布局

    @BindView(R.id.buy_activity_rl)
    RelativeLayout buyActivityRl;

    //  普通缓存
    private SharedPreferences demoPrefs;
    @BindView(R.id.screen_iv)
    ImageView screenIv;//筛选图片
    @BindView(R.id.screen_tv)
    TextView screenTv;//筛选文字
    private String filterSource;
    @BindView(R.id.default_iv)
    ImageView defaultIv;//默认图标
    @BindView(R.id.default_tv)
    TextView defaultTv;// 文字 默认
    @BindView(R.id.price_iv)
    ImageView priceIv; // 价格上　下  图标
    @BindView(R.id.price_tv)
    TextView priceTv; //  文字 价格
    @BindView(R.id.main_rootview)
    LinearLayout mainRootview; // 主布局
    private AppUtils screenUtils;
    private Context context;
    // region 排序＆分页 字段
    private int pageIndex = 1;
    /**
     * Active sort tab: 1 default, 2 price ascending, 3 price descending. updateSortTabs reads it
     * to colour the tabs, and the price tab reads it to pick the next order.
     */
    private int sortType = 1;
    // endregion 排序＆分页 字段
    private SharedPreferences loginPrefs;//判断是否登录
    /**
     * Refreshed from preferences in onResume and addToFavorites. The cart, footprint and
     * add-to-cart actions check it and show the login dialog when it is 1.
     */
    private int loginType; // 0 代表登录 1时未登录

    private int scrollPosition = 0;
    /**
     * Set by initAdapters, so markEndOfList builds adapters only when none exist yet.
     */
    private boolean loading = false;//true,表示适配器已经初始化过

    private float[] coordinates = new float[2];
    @BindView(R.id.iv_start)
    ImageView mIvStart; //置顶按钮
    @BindView(R.id.iv_bezier)
    ImageView ivBezier; //贝塞尔 小球

    private String searchKeyword;

    private int firstCount;   //判断是否是刚刚进入此页面

    /**
     * Rereads the cart badge, login type and search keyword on every resume, so a login or cart
     * change made on another screen is reflected when the user comes back. A missing lognoType
     * defaults to 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //显示当前购物车商品数量
        refreshCartBadge();
        loginPrefs = getSharedPreferences("eds_lognoType", MODE_PRIVATE);
        loginType = loginPrefs.getInt("lognoType", 0);
        searchKeyword = getIntent().getStringExtra("search");
        demoPrefs = getSharedPreferences("demo", MODE_PRIVATE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_productfilter);
        // Binding has to happen before any @BindView field is touched, including in initViews
        // below.
        ButterKnife.bind(this);
        context = this;

        // A map extra named parms takes priority. When it is absent the conditions come from the
        // launching URI's query string, and any missing parameter is stored as null.
        queryParams = (HashMap<String, Object>) getIntent().getSerializableExtra("parms");
        filterSource = getIntent().getStringExtra("FilterPagerAdapter");

        // 当接收传过来的queryParams为空时，表示是从外部的链接进入软件的，此时应接收到URL的参数
        if (queryParams == null) {
            queryParams = new HashMap<>();
            Uri uri = getIntent().getData();
            queryParams.put("type", uri.getQueryParameter("type"));
            queryParams.put("brand", uri.getQueryParameter("brand"));
            queryParams.put("style", uri.getQueryParameter("style"));
            queryParams.put("priceMax", uri.getQueryParameter("priceMax"));
            queryParams.put("input", uri.getQueryParameter("input"));
        }
        // Page size 50 is the figure that showProducts, appendProducts and handleResult compare
        // against to detect the last page, so these must change together.
        queryParams.put("begin", "1");
        queryParams.put("size", "50");

        productService = (new RetrofitClient()).createService(BrandApi.class);
        cartService = (new RetrofitClient()).createService(CartApi.class);

        favoriteService = (new RetrofitClient()).createService(ProductApi.class);
        requestHelper = new LoadingDialogAction(this);

        //获取页面传过来的数据  1-默认，2-价格升序，3-价格降序
        int filterType = getIntent().getIntExtra("filterType", 1);
        // sortType must match the first load so that updateSortTabs, called from initViews,
        // highlights the right tab. filterType is 1 when the extra is missing.
        sortType = filterType;

        // initViews has to run before loadProducts, because both the cached path and the request
        // callbacks use currentAdapter, which initAdapters creates.
        initViews();

        loadProducts(filterType);
        //显示当前购物车商品数量
        refreshCartBadge();

        firstCountPrefs = getSharedPreferences("FIRST_COUNT", Context.MODE_PRIVATE);
        firstCount = firstCountPrefs.getInt("FIRST_COUNT", 0);

        //屏幕尺寸
        screenUtils = new AppUtils(context, 1.0f);
        // The search box gets 65% of the screen width. For example, a width of 1080 gives (int)
        // 702.0 = 702.
        int dx = (int) (screenUtils.getScreenWidth() * 0.65);
        edtToolbarBsProductfilter.getLayoutParams().width = dx;
    }

    /**
     * 加载商品
     *
     * @param listType 加载商品的类型  0-加载下一页，1-默认，2-价格升序，3-价格降序
     */
    private void loadProducts(final int listType) {
        // Mode 0 moves pageIndex on to the next page. Modes 1 to 3 return early when their cached
        // first page is non-empty, and otherwise set or clear order before requesting. Example:
        // sortType 2 with no cache puts order 1, requests page pageIndex, then caches the result
        // in priceAscProducts and shows it.
        switch (listType) {
            case 0:
                // 加载下一页
                if (pageIndex == -1) {
                    // 已经没有更多的数据
                    currentAdapter.setFooterState(7);
                    return;
                }
                // Pre-increment: from page 1 this leaves pageIndex at 2 and asks for page 2, so
                // the next scroll to the bottom asks for page 3.
                queryParams.put("begin", "" + (++pageIndex));
                break;
            case 1:
                queryParams.remove("order");
                // 假如有数据，就直接显示就好了
                if (defaultProducts != null && !defaultProducts.isEmpty()) {
                    showProducts(defaultProducts);
                    return;
                }
                // Mode 1 clears "order", so a default request never carries a price order.
                break;
            case 2:
                // 假如有数据，就直接显示就好了
                if (priceAscProducts != null && !priceAscProducts.isEmpty()) {
                    showProducts(priceAscProducts);
                    return;
                }
                queryParams.put("order", 1);
                break;
            case 3:
                // 假如有数据，就直接显示就好了
                if (priceDescProducts != null && !priceDescProducts.isEmpty()) {
                    showProducts(priceDescProducts);
                    return;
                }
                queryParams.put("order", 2);
                break;
        }

        // begin is overwritten with the current pageIndex just before every request, so the
        // request always uses pageIndex whatever begin held before.
        queryParams.put("begin", pageIndex);
        // Results are delivered on the main thread, so the callbacks below can touch views and
        // adapters directly.
        productService.getProductList(queryParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void onNext(Object data) {
                        handleResult((List) data);
                    }

                    @Override
                    public void noData() {
                        super.noData();
                        // An empty response also ends paging, so further scrolling sends no
                        // request.
                        markEndOfList();
                    }

                    // 处理结果
                    public void handleResult(List<BuyProduct> data) {
                        // Every successful response, even an empty one, raises firstCount. The
                        // first guide therefore appears only on the first response ever recorded
                        // in preferences.
                        if (firstCount == 0) {
                            //界面框选
                            showFirstGuide();
                        }
                        SharedPreferences.Editor edit = firstCountPrefs.edit();
                        firstCount++;
                        edit.putInt("FIRST_COUNT", firstCount);
                        edit.commit();

                        if (data == null || data.isEmpty()) {
                            // Only an empty first page replaces the list area; an empty later page
                            // leaves the items already shown. The tip's button opens HomeActivity
                            // on the buy tab and closes this screen.
                            if (pageIndex == 1) {
                                //显示商品无
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(0, AppUtils.dpToPx(context, 50.0f), 0, 0);
                                lp.gravity = Gravity.CENTER;
                                LayoutInflater llif = LayoutInflater.from(context);
                                View view = llif.inflate(R.layout.layout_no_order_tips, null);
                                Button btnOrderNo = (Button) view.findViewById(R.id.btn_orderno_other);
                                btnOrderNo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, HomeActivity.class);
                                        intent.putExtra("home_type", "buy");
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                TextView tvTip = (TextView) view.findViewById(R.id.tv_order_no_tip1);
                                tvTip.setText("暂无相关产品");
                                view.setLayoutParams(lp);

                                // The tip takes over rootView, and the toggle and the default and
                                // price tabs stop responding, so the user cannot switch layout or
                                // order while no products are shown.
                                rootView.removeAllViews();
                                rootView.addView(view);
                                tvToolbarBsProductfilter.setClickable(false);
                                buyActivityDefault.setClickable(false);
                                buyActivityPrice.setClickable(false);
                            }
                        } else {
                            // Mode 0 appends to what is shown. Modes 1 to 3 replace the list and
                            // store the page as that order's cache.
                            if (listType == 0) {
                                // 向listview的底部添加新的选项
                                appendProducts(data);

                            } else {
                                switch (listType) {
                                    case 1:
                                        // 记录数据到对应的集合
                                        defaultProducts = data;
                                        break;
                                    case 2:
                                        // 记录数据到对应的集合
                                        priceAscProducts = data;
                                        break;
                                    case 3:
                                        // 记录数据到对应的集合
                                        priceDescProducts = data;
                                        break;
                                }
                                // 显示商品
                                showProducts(data);
                                // 判断请求是否到达底部
                                if (data.size() < 50) {
                                    //此次不足50条，就表示没有数据了
                                    currentAdapter.setFooterState(8);
                                    // markEndOfList then sets the footer to state 7 and pageIndex
                                    // to -1. For example, 30 items gives 30 < 50 and ends paging,
                                    // while exactly 50 keeps it open.
                                    markEndOfList();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 显示商品列表
     *
     * @param list 列表数据
     */
    private void showProducts(List<BuyProduct> list) {
        // Replaces the adapter content and gives shownProducts its own copy, so
        // shownProducts.addAll in appendProducts never grows the list passed in, such as a cache.
        // A size that is not a multiple of 50 ends paging: 37 ends it, while 50, 100 or an empty
        // list (0 % 50 == 0) do not.
        if (list != null) {
            shownProducts = new ArrayList<>(list);
            currentAdapter.setItems(list);
            int resultCount = list.size();
            if (resultCount % 50 != 0) {
                currentAdapter.setFooterState(8);
                markEndOfList();
            }
        }
    }

    /**
     * 追加商品到列表尾部
     *
     * @param data 追加的商品信息
     */
    private void appendProducts(List<BuyProduct> data) {
        // Adds a further page to both shownProducts and the adapter. A short page ends paging: 20
        // new items gives 20 % 50 = 20, so the footer changes and pageIndex becomes -1, while a
        // full 50 keeps loading possible.
        shownProducts.addAll(data);
        currentAdapter.addItems(data);
        int resultCount = data.size();
        if (resultCount % 50 != 0) {
            currentAdapter.setFooterState(8);
            markEndOfList();
        }
    }

    /**
     * 标记商品列表已经到底部
     */
    private void markEndOfList() {
        // -1 blocks loadProducts(0) and the scroll listener until a sort tab resets pageIndex to
        // 1.
        pageIndex = -1;
        // initAdapters would replace both adapters with empty ones, so here it runs only when no
        // adapters have been built yet.
        if (!loading)
            initAdapters();
        currentAdapter.setFooterState(7);
    }

    /**
     * 初始化Views包括绑定事件
     */
    private void initViews() {
        // Sets up the toolbar, highlights the tab for sortType and builds the adapters and both
        // layout managers. It then attaches the paging scroll listener and the list/grid toggle,
        // and the toggle listener relies on both layout managers already existing.
        setupToolbar();
        updateSortTabs();
        initAdapters();

        buyActivityFilterRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down, which,
                // once scrolling is idle, triggers the next page load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && pageIndex != -1) {
                    // Mode 0 requests page pageIndex + 1.
                    loadProducts(0);
                }
            }
        });

        tvToolbarBsProductfilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The first visible position is read from the outgoing layout manager before
                    // it is replaced, so the grid reopens at the same item. For example, item 12
                    // at the top of the list is the item the grid scrolls to.
                    scrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    buyActivityFilterRv.setLayoutManager(gridLayoutManager);
                    currentAdapter = gridAdapter;
                    buyActivityFilterRv.setAdapter(currentAdapter);

                    // Both branches refill from the products currently shown, including appended
                    // pages.
                    showProducts(shownProducts);
                    buyActivityFilterRv.scrollToPosition(scrollPosition);

                    // The second guide appears only when firstCount is exactly 1. Every switch to
                    // grid raises the stored count, so the guide shows at most once.
                    if (firstCount == 1) {
                        showSecondGuide();
                    }
                    SharedPreferences.Editor edit = firstCountPrefs.edit();
                    firstCount++;
                    edit.putInt("FIRST_COUNT", firstCount);
                    edit.commit();

                } else {
                    // Reverse path: the position comes from the grid, the list manager and adapter
                    // are restored, and the items are refilled from shownProducts.
                    scrollPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    buyActivityFilterRv.setLayoutManager(linearLayoutManager);
                    currentAdapter = listAdapter;
                    showProducts(shownProducts);
                    buyActivityFilterRv.setAdapter(currentAdapter);
                    buyActivityFilterRv.scrollToPosition(scrollPosition);
                }
            }
        });
    }

    /**
     * 更新切换选项卡的视图显示
     */
    private void updateSortTabs() {
        // Colours the active tab with colorPrimary and the other with colorTextPrimary, and picks
        // the price arrow icon by direction. A sortType outside 1 to 3 changes nothing.
        switch (sortType) {
            case 1: // 默认排序
                defaultTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                priceTv.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                priceIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_price_default));
                defaultIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_default_red));
                break;
            case 2: // 价格从低到高排序
                priceTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                priceIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_price_up));
                defaultTv.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                defaultIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_default_black));
                break;
            case 3: // 价格从高到低排序
                priceTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                priceIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_price_down));
                defaultTv.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                defaultIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_default_black));
                break;
        }
    }

    /**
     * 初始化列表显示的适配器，包括事件的绑定
     */
    private void initAdapters() {
        // Builds both adapters with empty lists and points currentAdapter at the list adapter, so
        // calling this again drops whatever was shown. Click, add-to-cart and long-press listeners
        // are attached to each adapter, and the RecyclerView is reset to the list adapter and the
        // linear manager.
        loading = true;
        // 初始化适配器
        listAdapter = new BuyProductFilterAdapter(new ArrayList<BuyProduct>(), context);
        gridAdapter = new ProductFilterGridAdapter(new ArrayList<BuyProduct>(), context);
        // 将当前的适配器设置为列表形式
        currentAdapter = listAdapter;
        currentAdapter.setFooterState(6);
        // 绑定列表商品的点击跳转的事件
        currentAdapter.setPositionClickListener(ProductFilterItemClick.create(this));
        gridAdapter.setPositionClickListener(ProductFilterListItemClick.create(this));

        //点击购物车的 抛物线
        // list 格式
        currentAdapter.setDataClickListener(new BaseHeaderFooterAdapter.OnItemDataClickListener<BuyProduct>() {
            @Override
            public void onItemDataClick(View bindView, final BuyProduct data) {
                // When not logged in, the login dialog is shown and both the cart request and the
                // fly animation are skipped.
                if (loginType == 1) {
                    showLoginDialog();
                    return;
                }
                // The request is sent and the ball animation starts at once, with ivBezier showing
                // the product image as it flies from the tapped image to the cart icon. The badge
                // only changes later, if the server answers with status 200.
                addToCart(data.getProductId());
                //加载抛物线小球的图片
                ImageLoader.displayDefault(data.getPath(),ivBezier);
                AnimUtils.createFlyAnimation((ImageView) bindView, ProductFilterActivityV2.this, mainRootview, buyActivityGoshopping,ivBezier).start();

            }
        });
        // grid 格式
        gridAdapter.setDataClickListener(new BaseHeaderFooterAdapter.OnItemDataClickListener<BuyProduct>() {
            @Override
            public void onItemDataClick(View bindView, final BuyProduct data) {
                if (loginType == 1) {
                    showLoginDialog();
                    return;
                }
                addToCart(data.getProductId());
                //加载抛物线小球的图片
                ImageLoader.displayDefault(data.getPath(),ivBezier);

                AnimUtils.createFlyAnimation((ImageView) bindView, ProductFilterActivityV2.this, mainRootview, buyActivityGoshopping,ivBezier).start();

            }
        });


        // 设置长按商品的弹出菜单对话框，包括加入我的最爱和加入购物车两个功能
        currentAdapter.setLongClickListener(ProductFilterItemLongClick.create(this));
        gridAdapter.setLongClickListener(ProductFilterItemLongClickAccess.create(this));

        // 初始化两种显示方式的布局管理器
        linearLayoutManager = new LinearLayoutManager(this);
        // Two columns in grid mode.
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Reads the current item count on every call, so as the list grows the last position
            // always spans both columns. With 11 positions, position 10 spans 2 and positions 0 to
            // 9 span 1.
            @Override
            public int getSpanSize(int position) {
                // 最后一项（底部提示）占满两列
                return position == gridLayoutManager.getItemCount() - 1 ? 2 : 1;
            }
        });

        buyActivityFilterRv.setAdapter(currentAdapter);
        buyActivityFilterRv.setLayoutManager(linearLayoutManager);

        LayoutInflater llif = LayoutInflater.from(context);
        View view = llif.inflate(R.layout.layout_no_order_tips, null);
        Button btnOrderNo = (Button) view.findViewById(R.id.btn_orderno_other);
        btnOrderNo.setOnClickListener(ProductFilterViewClick.create(this));
        TextView tvTip = (TextView) view.findViewById(R.id.tv_order_no_tip1);
        tvTip.setText("暂无相关产品");
    }

    /**
     * 方格列表点击后的跳转显示详细信息
     */
    final void onGridItemClick(View view, int position) {
        // The position is looked up in currentAdapter, so it indexes whichever adapter is
        // attached.
        openProductDetail(((BuyProduct) currentAdapter.getItem(position)).getProductId());
    }

    /// <summary>
    /// 商品列表的默认点击事件，跳转到商品详细信息
    /// </summary>
    final void onListItemClick(View view, int position) {
        openProductDetail(((BuyProduct) currentAdapter.getItem(position)).getProductId());
    }

    /**
     * 显示方格的长按对话框
     */
    final boolean showGridLongPressMenu(View view, final int position) {
        // The dialog's actions read the product at the given position from listAdapter. Returning
        // true consumes the long press.
        LongClickOperationDialog longClickOperationDialog = new LongClickOperationDialog(context) {
            // 加入收藏功能
            @Override
            public void onFavoriteClick() {
                addToFavorites(listAdapter.getItem(position), listAdapter.getItem(position).getProductId());
                dismiss();
            }


            // 加入购物车功能
            @Override
            public void onAddCartClick() {
                String itemGuid = listAdapter.getItem(position).getProductId();
                addToCart(itemGuid);
                dismiss();
            }
        };
        longClickOperationDialog.show();
        return true;
    }

    /**
     * 显示长按的列表对话框
     */
    final boolean onListItemLongClick(View view, final int position) {

        // The same dialog, with products read from gridAdapter; returning true consumes the long
        // press.
        LongClickOperationDialog longClickOperationDialog = new LongClickOperationDialog(context) {
            // 加入收藏功能
            @Override
            public void onFavoriteClick() {
                addToFavorites(gridAdapter.getItem(position), gridAdapter.getItem(position).getProductId());
                dismiss();
            }


            // 加入购物车功能
            @Override
            public void onAddCartClick() {
                String itemGuid = gridAdapter.getItem(position).getProductId();
                addToCart(itemGuid);
                dismiss();
            }
        };
        longClickOperationDialog.show();
        return true;
    }

    /**
     * Opens the home screen and closes this one.
     */
    final void onFilterViewClick(View view) {
        startActivity(new Intent(context, HomeActivity.class));
        finish();
    }

    /**
     * 显示登录对话框，用于用户点击购物车和足迹时进行未登录提醒
     */
    private void showLoginDialog() {
        // A new dialog is created on every call. Whether the user picks login (requestId 0) or
        // register (any other id), the dialog is dismissed, the chosen screen is started and
        // TinkerLaucherApplication.backActivity is set to 1000.
        loginDialog = new NotLoginDialog(context);
        loginDialog.show();
        loginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
            @Override
            public void onLoginAction(int requestId) {
                if (loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                if (requestId == 0) { // 现在登录，跳转到登录界面
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else { // 马上注册
                    Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                    startActivity(intent);
                }
                // 设置返回页面，登录成功之后关闭该界面
                TinkerLaucherApplication.backActivity = 1000;
            }
        });
    }

    /**
     * 添加商品到购物车
     */
    private void addToCart(String itemGuid) {
        // loginType is checked again here, so a caller that skipped the check still gets the login
        // dialog instead of a request.
        final Map<String, Object> data = new HashMap<>();
        data.put("productId", itemGuid);
        if (loginType == 1) {//未登录，弹出对话框
            // 没有登录的情况下，显示登录对话框
            loginDialog = new NotLoginDialog(context);
            loginDialog.show();
            loginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                @Override
                public void onLoginAction(int requestId) {
                    if (loginDialog.isShowing()) {
                        loginDialog.dismiss();
                    }
                    if (requestId == 0) { // 现在登录，跳转到登录界面
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    } else { // 马上注册
                        Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                        startActivity(intent);
                    }
                    // 设置返回页面，登录成功之后关闭该界面
                    TinkerLaucherApplication.backActivity = 1000;
                }
            });
        } else { //已登录，访问网络
            cartService.addToCart(data)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(context) {
                        @Override
                        public void onNext(Object data) {
                            handleResult((ResponseMessage) data);
                        }

                        public void handleResult(ResponseMessage data) {
                            //提示服务器返回的信息
                            ToastUtils.show(context, data.getMessage(), 1300);
                            if (data.getStatus() == 200) {
                                //添加成功后，购物车商品数量+1
                                SharedPreferences sharedPreferences = getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE);
                                // The stored count is read, raised by one and saved, then the
                                // badge is redrawn. For example, a stored "4" becomes "5". Nothing
                                // changes when the status is not 200.
                                String cartNum = sharedPreferences.getString("cartCount", "0");
                                int currCartNum = Integer.valueOf(cartNum);
                                currCartNum++;
                                String currCartNumStr = String.valueOf(currCartNum);
                                // 添加成功更新购物车商品数量
                                saveCartCount(currCartNumStr);
                                //显示当前购物车商品数量
                                refreshCartBadge();
                            }
                        }
                    });
        }
    }

    /**
     * 添加商品到个人收藏当中去
     */
    private void addToFavorites(final BuyProduct product, String idStr) {
        // Login state is read again from preferences right before the check, rather than relying
        // on the value loaded in onResume.
        loginPrefs = getSharedPreferences("eds_lognoType", MODE_PRIVATE);
        loginType = loginPrefs.getInt("lognoType", 0);
        if (loginType == 1) {
            showLoginDialog();
        } else {
            favoriteService.addFavoriteGoods(idStr)
                    .doOnSubscribe(requestHelper)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(requestHelper, context) {
                        @Override
                        public void onNext(Object data) {
                            handleResult((ResponseMessage) data);
                        }

                        public void handleResult(ResponseMessage response) {
                            if (response != null) {
                                // The returned favorites id is stored on the same BuyProduct
                                // instance that was passed in, which the dialog took from an
                                // adapter.
                                product.setFavoriteId(response.getFavoritesId());
                                ToastUtils.show(context, R.string.tip_add_product_favorite, 1300);
                            }
                        }
                    });
        }
    }

    /// <summary>
    /// 保存购物车商品数量到本地
    /// </summary>
    private void saveCartCount(String cartCount) {
        // Stores the count as a string under cartCount in eds_cart_num. commit writes
        // synchronously before returning, so refreshCartBadge reads the new value.
        SharedPreferences sharedPreferences = getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putString("cartCount", cartCount);
        editor.commit();//提交修改
    }

    /// <summary>
    /// 刷新购物车显示的数量
    /// </summary>
    private void refreshCartBadge() {
        // The badge is hidden when the stored count is "0" or missing, since missing defaults to
        // "0". Counts above 99 are capped in the text: "120" shows "99+", while "37" shows "37".
        SharedPreferences sharedPreferences = getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE);
        String cartNum = sharedPreferences.getString("cartCount", "0");
        if (!cartNum.equals("0")) {
            productCartNum.setVisibility(View.VISIBLE);
            if (Integer.valueOf(cartNum) > 99) {
                productCartNum.setText("99+");
            } else {
                productCartNum.setText(cartNum);
            }
        } else {
            productCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化toolbar
     */
    private void setupToolbar() {
        // Shows the up arrow without a title; tapping navigation just finishes this activity.
        setSupportActionBar(toolbarBuyProductfilter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarBuyProductfilter.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 打开商品信息页面
     */
    private void openProductDetail(String productId) {
        // The detail screen receives the id in the productId extra.
        Intent intent = new Intent(this, BuyProductDetailActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    /**
     * ButterKnife routes clicks on the sort tabs, search box, filter, cart, footprint and
     * back-to-top views here.
     */
    @OnClick({R.id.buy_activity_default,
            R.id.buy_activity_price,
            R.id.edt_toolbar_bs_productfilter,
            R.id.buy_activity_screen,
            R.id.buy_activity_goshopping,
            R.id.buy_activity_spoor, R.id.iv_start})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_activity_default://默认
                // Tapping the active tab does nothing. Default restarts at page 1 and shows its
                // cache when there is one.
                if (sortType != 1) {
                    sortType = 1;
                    pageIndex = 1;
                    updateSortTabs();
                    loadProducts(1);
                }
                break;
            case R.id.buy_activity_price://价格
                // The price tab cycles: from default or descending it goes to ascending, and from
                // ascending it goes to descending. Emptying that order's cache first makes
                // loadProducts fetch fresh data instead of showing the old first page.
                if (sortType == 1 || sortType == 3) {
                    sortType = 2;
                    pageIndex = 1;
                    priceAscProducts = new ArrayList<>();
                    updateSortTabs();
                    loadProducts(2);
                } else if (sortType == 2) {
                    sortType = 3;
                    updateSortTabs();
                    pageIndex = 1;
                    priceDescProducts = new ArrayList<>();
                    loadProducts(3);
                }
                break;
            case R.id.edt_toolbar_bs_productfilter://返回 搜索页面
                Intent intent = new Intent(ProductFilterActivityV2.this, BuySearchActivity.class);
                startActivity(intent);
                // The search screen opens either way, but this screen closes only when it was
                // started with a search extra.
                if (searchKeyword != null) {
                    finish();
                }
                break;
            case R.id.buy_activity_screen://筛选
                Intent intent2 = new Intent(ProductFilterActivityV2.this, BuyProductFilterActivity.class);
                intent2.putExtra("home_type", "filter2");
                // The current queryParams, including begin, size and any order, go to the filter
                // screen, and this screen closes.
                intent2.putExtra("parms", queryParams);
                startActivity(intent2);
                finish();
                break;
            case R.id.buy_activity_goshopping://购物车
                // The cart screen replaces this one, while the footprint screen opens on top of
                // it.
                if (loginType == 1) {
                    showLoginDialog();
                } else {
                    Intent intent3 = new Intent(ProductFilterActivityV2.this, BuyCartActivityV2.class);
                    startActivity(intent3);
                    finish();
                }
                break;
            case R.id.buy_activity_spoor://足迹
                if (loginType == 1) {
                    showLoginDialog();
                } else {
                    Intent intent1 = new Intent(ProductFilterActivityV2.this, MyJournyeActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_start://置顶
                buyActivityFilterRv.scrollToPosition(0);
                break;
        }
    }

    //  region  第一次信息框选
    public void showFirstGuide() {
        // Highlights the list/grid toggle with a circle and places the info_known layout below it,
        // offset by 30.
        firstGuide =
                new HighLight(this)
                        .addHighLight(R.id.tv_toolbar_bs_productfilter, R.layout.info_known, new zhy.com.highlight.position.OnBottomPosCallback(30.0f),
                                new zhy.com.highlight.shape.CircleLightShape());

        firstGuide.show();
    }
    //endregion

    //  region  第二次信息框选
    public void showSecondGuide() {
        // Highlights the view_gone view with a circle and places info_kown_two directly below it
        // with no offset.
        secondGuide =
                new HighLight(this)
                        .addHighLight(R.id.view_gone, R.layout.info_kown_two, new zhy.com.highlight.position.OnBottomPosCallback(0.0f),
                                new zhy.com.highlight.shape.CircleLightShape());

        secondGuide.show();
    }
    //endregion
}
