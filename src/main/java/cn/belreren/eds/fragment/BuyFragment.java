/*
 * Builds the home shopping page as a fragment: a collapsing header with a banner carousel,
 * category tabs and a header grid, then stacked product and advertisement sections, ending in a
 * paged product grid. onCreateView inflates and wires the views once and caches the root view.
 * Each onResume asks ProductApi for the skeleton BuyData, and applyBuyData rebinds every section
 * only when its JSON differs or the header list is empty. Product pages of 20 are requested when
 * the scroll view reaches its bottom and are appended to one shared list, while pull-to-refresh,
 * routed through a Handler, cancels pending requests, resets paging and reloads both. buyData is
 * the state shared by the tab listener, the click handlers and the bind methods, and ad and
 * carousel taps go through openScene, which maps an item's scene string to an activity.
 */
package cn.belreren.eds.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.AllBrandActivity;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.buy.BuySearchActivity;
import cn.belreren.eds.activity.buy.NewProductActivity;
import cn.belreren.eds.activity.buy.ProductFilterActivityV2;
import cn.belreren.eds.activity.buy.WebActivity;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.activity.mine.MineServiceActivity;
import cn.belreren.eds.activity.mine.QRCodeScannerActivity;
import cn.belreren.eds.activity.mine.WebClauseActivity;
import cn.belreren.eds.activity.mine.WebRefundActivity;
import cn.belreren.eds.adapter.buy.BuyFragmentHeaderTypeAdapter;
import cn.belreren.eds.adapter.buy.BuyHotProductGridAdapter;
import cn.belreren.eds.adapter.buy.BuyProductAdapter2;
import cn.belreren.eds.adapter.buy.BuySubDataAdapter;
import cn.belreren.eds.adapter.buy.BuySubDataFilterAdapter;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyData;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.buy.BuySubData;
import cn.belreren.eds.models.buy.BuyType;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.AdvertisementView;
import cn.belreren.eds.widget.FloatingAdPopup;
import cn.belreren.eds.widget.NRollGridView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 首页
 */
@Deprecated
public class BuyFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    /**
     * ButterKnife.bind in onCreateView fills these fields from rootView; they stay null until
     * then, so every listener and bind method that touches them must run after binding.
     */
    @BindView(R.id.rl_header)
    RelativeLayout headerView;
    @BindView(R.id.ll_buy_product)
    LinearLayout buyProductLayout;
    @BindView(R.id.tv_loading_info)
    TextView textViewLoading;
    @BindView(R.id.srl_product_list)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.adv_ad1)
    AdvertisementView ad1;
    @BindView(R.id.rl_ad1)
    RelativeLayout ad1Content;
    @BindView(R.id.iv_close_ad1)
    ImageView ivCloseAd1;
    /**
     * Top carousel: bindBanners gives it pages, loadBannerHeight with position 0 sizes it, and it
     * turns only between onResume and onPause.
     */
    @BindView(R.id.cb_ad_first)
    ConvenientBanner firstConvenientBanner;

    /**
     * updateScanIcon reads this view's tag as "white" or "gray" before it ever sets one, so the
     * view needs a tag from the layout; a null tag makes toString throw.
     */
    @BindView(R.id.iv_buy_scan_qr_code)
    TextView scanQrCode;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.sv_buy_fragment_all)
    NestedScrollView mScrollView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar_buy_fragment)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Cached root view; once it is set, onCreateView returns it and skips inflating, binding and
     * building the sections again.
     */
    private View rootView;
    private AppUtils screenUtils;
    private ProductApi buyService;
    private Context context;
    /**
     * Last skeleton applied; null until the first response arrives. The tab listener, onClick and
     * every bind method read it.
     */
    private BuyData buyData;
    private BuyFragmentHeaderTypeAdapter headerTypeAdapter;
    /**
     * Items of the header grid: the hot classifies, a trailing "more" item, then blank BuyType
     * entries padding the list to 8.
     */
    private List<BuyType> headerTypes;
    private SpotsDialog progressDialog;
    /**
     * Product list handed to the adapter in bindProductList; later pages are appended to this same
     * list.
     */
    private List<BuyProduct> products;
    private BuyProductAdapter2 productAdapter;
    /**
     * Number of products asked for per page in getBlastProducts.
     */
    private int pageSize = 20;
    /**
     * Page number, starting at 1; the response for page 1 replaces the list, and any higher page
     * appends to it.
     */
    private int pageIndex = 1;
    /**
     * Set when a page comes back empty; the scroll listener then asks for no more pages until a
     * refresh clears it.
     */
    private boolean noMoreData = false;
    /**
     * Skeleton requests started by loadData; cancelRequests unsubscribes and clears them,
     * isOnlyRequestActive counts the live ones, and onDestroy sets the list to null.
     */
    private List<Subscription> subscriptions;
    /**
     * The single product page request; null until the first loadProducts call.
     */
    private Subscription productRequest;

    private final String homeTitle = "首页";
    private LoadingDialogAction requestHelper;
    private Gson gson;

    /**
     * Slots 0 and 1 are filled by bindHeaderViews and slots 3 to 8 by addAdvertisement; an index
     * above 8 throws.
     */
    private AdvertisementView[] adViews = new AdvertisementView[9];

    private View newProductView;
    private View furnitureView;
    private View hotBrandView;
    private View hotTypeView;
    private View hotProductView;
    private View hotStyleView;
    public View recommendLayout;
    private TabLayout tabLayout;
    private ImageView ad1Image;
    private ImageView ad2Image;
    private ImageView ad3Image;
    private TextView tvService;
    private TextView tvClause;
    private TextView tvRefund;
    private LinearLayout headLayout;
    private ConvenientBanner ad3Banner;
    private RelativeLayout homeServiceLayout;
    private CircleImageView headImage;
    private TextView serviceRoll;

    private NRollGridView headerTypeGrid;
    private NRollGridView newProductGrid;
    private NRollGridView furnitureGrid;
    private ImageView furnitureImage;

    private NRollGridView hotBrandGrid;
    private NRollGridView hotStyleGrid;
    private NRollGridView typeGrid;
    private NRollGridView hotProductGrid;
    public NRollGridView recommendGrid;

    /**
     * Created only on the first onCreateView, even when the method runs again, and dismissed in
     * onDestroy.
     */
    private FloatingAdPopup loadingDialog;
    /**
     * The fields set before the rootView check are rebuilt on every call, including calls that
     * return the cached view, so headerTypes, subscriptions and gson become new objects each time.
     * The first call alone inflates, binds, builds the sections and asks for the first product
     * page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        screenUtils = new AppUtils(context, 1.0f);
        // requestHelper runs as the doOnSubscribe action of the refresh product request and is
        // passed to both product subscribers.
        requestHelper = new LoadingDialogAction(getActivity());
        headerTypes = new ArrayList<>();
        subscriptions = new ArrayList<>();
        // gson is used only to turn the old and new skeletons into JSON so applyBuyData can
        // compare them.
        gson = new Gson();

        if(loadingDialog == null) {
            loadingDialog = new FloatingAdPopup(context, R.layout.fragment_buy);
        }

        // A view kept from an earlier call is returned as it is, so listeners and sections are not
        // added a second time.
        if (rootView != null) return rootView;
        buyService = new RetrofitClient().createService(ProductApi.class);
        rootView = inflater.inflate(R.layout.fragment_buy, null);
        // The layout is inflated with no parent, so the parent is normally null here; the check
        // only detaches the view if it has one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding must come before initListeners, which uses bound views such as tvSearch,
        // mScrollView, headerView and buyProductLayout.
        ButterKnife.bind(this, rootView);
        // Dismissed by the skeleton request's doOnTerminate, and only when no other skeleton
        // request is still live.
        progressDialog = new SpotsDialog(context);
        products = new ArrayList<>();

        // Paging starts at page 1, so the first response, requested from initListeners, replaces
        // the list and creates the adapter.
        pageIndex = 1;
        initListeners();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The skeleton data is requested on every resume. applyBuyData then rebinds only when the
        // JSON differs from what is already shown or the header list is empty.
        loadData();
        // Registered here and removed in onPause, so the refresh switch and the scan icon colour
        // follow the app bar only while the fragment is resumed.
        appBarLayout.addOnOffsetChangedListener(this);
        // The carousel advances a page every 3000 ms while the fragment is resumed.
        firstConvenientBanner.startTurning(3000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
        firstConvenientBanner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skeleton requests are cancelled before the list is dropped; the product request is kept
        // apart and is unsubscribed on the next line.
        cancelRequests();
        if (productRequest != null) productRequest.unsubscribe();
        // From here on, isOnlyRequestActive treats the null list as empty and returns true.
        subscriptions = null;
        loadingDialog.dismiss();
    }

    private void initListeners() {
        tvSearch.setOnClickListener(this);
        scanQrCode.setOnClickListener(this);

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldX, int oldY) {
                // The last child is the scrolled content; diff is how far its bottom lies below
                // the visible area. Example: content bottom 3000, view height 1000 and scrollY
                // 2000 give a diff of 0.
                View contentView = view.getChildAt(view.getChildCount() - 1);
                int diff = (contentView.getBottom() - (view.getHeight() + view.getScrollY()));
                //diff == 0 表示滚动到底部, subscriptions.size() == 0 表示没有发送请求
                if (noMoreData == false && (diff == 0 || subscriptions.size() == 0) && (productRequest == null || productRequest.isUnsubscribed())) {
                    // The page number rises before the request, so showProducts sees a page above
                    // 1 and appends. The productRequest check keeps one page request at a time,
                    // and onError counts a failed page back down.
                    pageIndex++;
                    loadProducts(false);
                    // This hint is replaced only when a page comes back empty and the end text is
                    // shown.
                    textViewLoading.setVisibility(View.VISIBLE);
                    textViewLoading.setText("正在加载更多数据....");
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh work runs in handler message 0 rather than inside this callback.
                handler.sendEmptyMessage(0);
            }
        });

        // initHeader must come first: it sets tabLayout and headerTypeGrid, which initTabs and
        // bindData use.
        initHeader();
        initTabs();
        initNewProducts();

        // Each section method and addAdvertisement appends to buyProductLayout, so the page reads:
        // new products, ad 3, furniture, ad 4, brands, ad 5, styles, ad 6, hot types, ad 7, hot
        // products, ad 8, then recommendations.
        addAdvertisement(3, buyProductLayout, true);
        initFurniture();

        addAdvertisement(4, buyProductLayout, true);
        initHotBrands();

        addAdvertisement(5, buyProductLayout, true);
        initHotStyles();

        addAdvertisement(6, buyProductLayout, true);
        initHotTypes();

        addAdvertisement(7, buyProductLayout, true);
        initHotProducts();

        addAdvertisement(8, buyProductLayout, true);
        initRecommend();

        //加载产品数据
        loadProducts(false);
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment; only message 0, sent by the
     * refresh listener, has a case.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                //下拉刷新
                case 0:
                    //取消所有当前请求
                    cancelRequests();
                    // cancelRequests has already dropped any skeleton request, so no earlier
                    // response can refill these lists, and loadProducts below drops the pending
                    // product page as well.
                    headerTypes.clear();
                    products.clear();
                    // The page resets to 1 so the next response replaces the product list instead
                    // of appending to it, and the pages past the old end can load again.
                    pageIndex = 1;
                    // Without this reset, an end reached before the refresh would stop the scroll
                    // listener from loading page 2 and beyond again.
                    noMoreData = false;
                    //重新加载产品数据
                    loadProducts(true);
                    // loadData rebinds when the data has changed or headerTypes is empty, so an
                    // identical response after a refresh fills the header lists again.
                    loadData();
                    // The spinner is stopped at once, not when the responses arrive;
                    // loadProducts(true) runs requestHelper when its request starts.
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     *  主页顶部 UI 初始化 开始......
     */
    private void initHeader() {
        // Inflated with no parent; its views are looked up from it, and it is attached to
        // headerView at the end.
        headLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_buy_head, null);

        homeServiceLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_home_service);
        // These views share this fragment as their listener, and onClick tells them apart by view
        // id.
        homeServiceLayout.setOnClickListener(this);
        serviceRoll = (TextView) headLayout.findViewById(R.id.tv_service_roll);
        serviceRoll.setOnClickListener(this);
        headImage = (CircleImageView) headLayout.findViewById(R.id.imv_home_head);
        tvClause = (TextView) headLayout.findViewById(R.id.tv_1);
        tvRefund = (TextView) headLayout.findViewById(R.id.tv_2);
        tvService = (TextView) headLayout.findViewById(R.id.tv_3);
        ad1Image = (ImageView) headLayout.findViewById(R.id.iv_ad1);
        ad1Image.setOnClickListener(this);
        tvClause.setOnClickListener(this);
        tvRefund.setOnClickListener(this);
        tvService.setOnClickListener(this);
		
        //加载控件
        bindHeaderViews(headLayout);
        // removeView does nothing for a view that was just inflated; addView then appends it as
        // headerView's last child.
        headerView.removeView(headLayout);
        headerView.addView(headLayout);
    }

    /**
     * 进一步找到控件
     * @param view
     */
    private void bindHeaderViews(View view) {
        // ad1 comes from the fragment layout rather than from the header, so slot 0 holds that
        // bound view.
        adViews[0] = ad1;
        adViews[1] = (AdvertisementView) view.findViewById(R.id.adv_ad2);
        ad3Banner = (ConvenientBanner) view.findViewById(R.id.adv_ad3);
        // The close button hides both the ad container and the ad view; nothing in this class
        // shows them again.
        ad1Content.findViewById(R.id.iv_close_ad1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad1Content.setVisibility(View.GONE);
                adViews[0].setVisibility(View.GONE);
            }
        });
        // tabLayout and headerTypeGrid live in the header layout, so initTabs and bindData can
        // only run after this lookup.
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout_buy);
        headerTypeGrid = (NRollGridView) view.findViewById(R.id.gv_header_type);//主页第一个热卖分类
    }

    /**
     * 加载标题分类控件
     */
    private void initTabs() {
        //新增所有支持的类型
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.buy_fragment_hot)).setTag(Integer.valueOf(0)));
        // Each tag is the index the selection listener switches on; the tab's text becomes the
        // filter type of the "more" item.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.buy_fragment_type)).setTag(Integer.valueOf(1)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.buy_fragment_space)).setTag(Integer.valueOf(2)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.buy_fragment_style)).setTag(Integer.valueOf(3)));

        //标题切换事件
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String typeText = tab.getText().toString();
                // Taps before the first skeleton arrives do nothing because buyData is null. Once
                // buyData is set, bindData has already created headerTypeAdapter, which
                // bindTypeTabs needs.
                if (buyData != null) {
                    // The tag is the Integer set in addTab; a tab without one would throw when it
                    // is unboxed.
                    switch ((Integer) tab.getTag()) {
                        case 0:
                            List<BuyType> hotTypes = buyData.getClassifies().getHot();
                            bindTypeTabs(hotTypes, typeText);
                            break;
                        case 1:
                            List<BuyType> types = buyData.getClassifies().getTypes();
                            bindTypeTabs(types, typeText);
                            break;
                        case 2:
                            List<BuyType> spaces = buyData.getClassifies().getSpaces();
                            bindTypeTabs(spaces, typeText);
                            break;
                        case 3:
                            List<BuyType> styles = buyData.getClassifies().getStyles();
                            bindTypeTabs(styles, typeText);
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 加载新品首发控件
     */
    private void initNewProducts() {
        // Each section method builds full-width, wrap-height params, inflates its layout with no
        // parent, keeps the views it later binds into, and appends the section to
        // buyProductLayout.
        LinearLayout.LayoutParams newAdLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                        .LayoutParams.WRAP_CONTENT);
        //加载默认内容
        newProductView = LayoutInflater.from(context).inflate(R.layout.buy_fragment_new_product, null);
        newProductGrid = (NRollGridView) newProductView.findViewById(R.id.gv_buy_fragment_new_product);//新品首发图片
        ad2Image = (ImageView) newProductView.findViewById(R.id.iv_ad2);
        // ad2Image taps go through onClick to openScene with AD2.
        ad2Image.setOnClickListener(this);

        //用新控件代替
        buyProductLayout.removeView(newProductView);
        buyProductLayout.addView(newProductView, newAdLayoutParams);
    }

    /**
     * 加载热销家具控件
     */
    private void initFurniture() {
        LinearLayout.LayoutParams furnitureLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                        .LayoutParams.WRAP_CONTENT);
        //加载默认内容
        furnitureView = LayoutInflater.from(context).inflate(R.layout.buy_fragment_furniture, null);//热销家具图片
        furnitureGrid = (NRollGridView) furnitureView.findViewById(R.id.gv_buy_fragment_hot_furniture);
        furnitureImage = (ImageView) furnitureView.findViewById(R.id.iv_buy_fragment_hot_furniture);
        // Taps on this image go to the furniture case in onClick, which branches on
        // furnitureBanner's scene.
        furnitureImage.setOnClickListener(this);
        //用新控件代替
        buyProductLayout.removeView(furnitureView);
        buyProductLayout.addView(furnitureView, furnitureLayoutParams);
    }

    /**
     * 加载热门品牌控件
     */
    private void initHotBrands() {
        LinearLayout.LayoutParams brandLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                        .LayoutParams.WRAP_CONTENT);
        //加载默认内容
        hotBrandView = LayoutInflater.from(context).inflate(R.layout.buy_fragment_hot_brand, null); //热门品牌图片
        // hotBrandGrid receives getHotBrands in applyBuyData, and bindHotBrandBanner looks up its
        // banner image inside hotBrandView.
        hotBrandGrid = (NRollGridView) hotBrandView.findViewById(R.id.gv_buy_fragment_hot_brand);
        //用新控件代替
        buyProductLayout.removeView(hotBrandView);
        buyProductLayout.addView(hotBrandView, brandLayoutParams);
    }

    /**
     * 加载热门风格控件
     */
    private void initHotStyles() {
        LinearLayout.LayoutParams typeLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                        .LayoutParams.WRAP_CONTENT);
        //加载默认内容
        hotStyleView = LayoutInflater.from(context).inflate(R.layout.buy_fragment_hot_style, null);//热门风格图片
        hotStyleGrid = (NRollGridView) hotStyleView.findViewById(R.id.gv_buy_fragment_hot_style);
        //用新控件代替
        buyProductLayout.removeView(hotStyleView);
        buyProductLayout.addView(hotStyleView, typeLayoutParams);
    }

    /**
     * Appends an empty AdvertisementView sized to the screen width and records it in
     * adViews[index]; index must be between 0 and 8.
     */
    private void addAdvertisement(int index, ViewGroup viewGroup, boolean margin) {
        LinearLayout.LayoutParams adLayoutParams =
                new LinearLayout.LayoutParams(screenUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        AdvertisementView advertisementView = new AdvertisementView(context);
        if (margin) {
            // A top margin of 10 is set only when margin is true; every call in initListeners
            // passes true.
            advertisementView.setMargins(0, 10, 0, 0);
        }
        viewGroup.removeView(advertisementView);
        viewGroup.addView(advertisementView);
        // Set after addView, these params replace the ones addView assigned, so the view takes the
        // full screen width.
        advertisementView.setLayoutParams(adLayoutParams);
        adViews[index] = advertisementView;
    }

    /**
     * 加载搭配空间和热销产品
     */
    private void initHotTypes() {
        LinearLayout.LayoutParams spaceLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                        .LayoutParams.WRAP_CONTENT);
        //加载默认内容
        hotTypeView = LayoutInflater.from(context).inflate(R.layout.buy_fragment_hot_type_product, null);//热销产品图片
        // typeGrid is bound in applyBuyData to getHots, using the section value 3.
        typeGrid = (NRollGridView) hotTypeView.findViewById(R.id.gv_buy_fragment_type);//热卖产品
        //用新控件代替
        buyProductLayout.removeView(hotTypeView);
        buyProductLayout.addView(hotTypeView, spaceLayoutParams);
    }

    private void initHotProducts() {
        LinearLayout.LayoutParams hotProductLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                        .LayoutParams.WRAP_CONTENT);
        //加载默认内容
        hotProductView = LayoutInflater.from(context).inflate(R.layout.buy_fragment_hot_product, null);//热门产品图片
        // hotProductGrid is bound by bindHotSells, and ad3Image taps go through onClick to
        // openScene with AD3.
        hotProductGrid = (NRollGridView) hotProductView.findViewById(R.id.gv_buy_fragment_hot_product);//热门产品
        ad3Image = (ImageView) hotProductView.findViewById(R.id.iv_ad3);
        ad3Image.setOnClickListener(this);

        //用新控件代替
        buyProductLayout.removeView(hotProductView);
        buyProductLayout.addView(hotProductView, hotProductLayoutParams);
    }

    /**
     * 加载猜你喜欢控件
     */
    private void initRecommend() {
        //加载默认内容
        recommendLayout = LayoutInflater.from(context).inflate(R.layout.buy_fragment_recommend_product, null);//猜你喜欢图片
        // recommendGrid shows the paged products; bindProductList gives it a new adapter each time
        // page 1 arrives.
        recommendGrid = (NRollGridView) recommendLayout.findViewById(R.id.gv_buy_fragment_recommend);
        // 4 dp of space between columns, converted to pixels by dpToPx.
        recommendGrid.setHorizontalSpacing(AppUtils.dpToPx(context, 4f));
        LinearLayout.LayoutParams recommendLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                        .LayoutParams.WRAP_CONTENT);
        // A 30 dp bottom margin under the last section of the page.
        recommendLayoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(context, 30f));
        buyProductLayout.removeView(recommendLayout);
        buyProductLayout.addView(recommendLayout, recommendLayoutParams);
    }
    /**
     *  主页顶部 UI 初始化 结束......
     */

    @Override
    public void onClick(View v) {
        // Handles every view registered with this fragment as its click listener, by id; ids with
        // no case do nothing.
        switch (v.getId()) {
            case R.id.tv_search:
                Intent searchIntent = new Intent(context, BuySearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.iv_buy_scan_qr_code://扫码链接
                Intent scanIntent = new Intent(context, QRCodeScannerActivity.class);
                startActivity(scanIntent);
                break;
            case R.id.iv_ad1:
                // A tap before the first skeleton response has no buyData and opens nothing.
                if (buyData != null) openScene(context, buyData.getAD1());
                break;
            case R.id.iv_ad2:
                if (buyData != null) openScene(context, buyData.getAD2());
                break;
            case R.id.iv_ad3:
                if (buyData != null) openScene(context, buyData.getAD3());
                break;
            case R.id.iv_buy_fragment_new_banner://新品首发
                // This listener is set in bindNewBanner only after buyData has been assigned, so
                // buyData is not null here.
                BuyFragment.openScene(context, buyData.getNewArrivalBanner());
                break;
            case R.id.iv_buy_fragment_hot_brand_banner:
                Intent intent3 = new Intent(context, AllBrandActivity.class);
                // Passes the banner's picture uri to the brand list as "banner";
                // bindHotBrandBanner sets this listener only when that banner is present.
                intent3.putExtra("banner", buyData.getHotBrandBanner().getPicUri());
                startActivity(intent3);
                break;
            case R.id.iv_buy_fragment_hot_furniture://热销家具
                // Before the first skeleton response, or for a banner without a scene, nothing opens.
                if (buyData == null || buyData.getFurnitureBanner().getScene() == null) break;
                // A WebSite banner needs a "uri" entry in its params; if the entry is missing,
                // toString throws.
                if (buyData.getFurnitureBanner().getScene().equals("WebSite")) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("uri", buyData.getFurnitureBanner().getParams().get("uri").toString());
                    startActivity(intent);

                } else if (buyData.getFurnitureBanner().getScene().equals("ProductList") && buyData.getFurnitureBanner().getBrandName() == null) {
                    // The params are copied into a HashMap, which is Serializable, before they go
                    // into the intent under "parms".
                    HashMap<String, Object> map = new HashMap<>(buyData.getFurnitureBanner().getParams());
                    Intent productFilerIntent = new Intent(context, ProductFilterActivityV2.class);
                    productFilerIntent.putExtra("parms", map);
                    startActivity(productFilerIntent);
                } else if (buyData.getFurnitureBanner().getScene().equals("ProductList") && buyData.getFurnitureBanner().getBrandName() != null) {
                    // With a brand name, the filter gets only an "input" entry holding that name,
                    // and the banner's params are left out.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("input", buyData.getFurnitureBanner().getBrandName());
                    Intent productFilerIntent = new Intent(context, ProductFilterActivityV2.class);
                    productFilerIntent.putExtra("parms", map);
                    startActivity(productFilerIntent);
                }
                // A banner with any other scene opens nothing.
                break;
            // The service row and the third header text both open the same service screen.
            case R.id.rl_home_service:
            case R.id.tv_3:
                Intent serviceIntent = new Intent(context, MineServiceActivity.class);
                startActivity(serviceIntent);
                break;
            case R.id.tv_2:
                Intent intent10 = new Intent(context, WebRefundActivity.class);
                startActivity(intent10);
                break;
            case R.id.tv_1:
                Intent intent11 = new Intent(context, WebClauseActivity.class);
                startActivity(intent11);
                break;
        }
    }

    /**
     * Maps a sub-item's scene string to an activity and starts it on the given context. A null or
     * empty scene, or one that matches no branch, starts nothing. It is static and takes the
     * context as a parameter; BannerHolder calls it too.
     */
    public static void openScene(Context context, BuySubData buySubData) {
        if (buySubData == null) return; // an ad that the skeleton lacks opens nothing
        String pageType = buySubData.getScene();
        // pageType is read once above, and this check rejects null and empty values before any
        // equals call on it.
        if (buySubData.getScene() == null || buySubData.getScene().isEmpty()) {
            return;
        }
        Intent intent = null;
        if (pageType.equals("ProductDetail")) {
            intent = new Intent(context, BuyProductDetailActivity.class);
            // The product id is taken from the item's brandName field.
            intent.putExtra("productId", buySubData.getBrandName());
        } else if (pageType.equals("ProductNew")) {
            intent = new Intent(context, NewProductActivity.class);
            //打开新品页面
        } else if (pageType.equals("BrandList")) {
            intent = new Intent(context, AllBrandActivity.class);
            //打开品牌列表页面
        } else if (pageType.equals("BrandStore") && buySubData.getBrandName() != null) { //打开品牌专卖店页面
            // BrandStore needs a brand name; without one it falls through, matches no later
            // branch, and opens nothing. The params, when present, are copied into the filter map.
            HashMap<String, Object> map = new HashMap<>();
            if (buySubData.getParams() != null) {
                map.putAll(buySubData.getParams());
            }
            intent = new Intent(context, ProductFilterActivityV2.class);
            intent.putExtra("parms", map);
        }else if(pageType.equals("WebSite")){
            intent = new Intent(context,WebActivity.class);
            // A WebSite item needs params with a "uri" entry; null params or a missing entry makes
            // this line throw.
            intent.putExtra("uri",buySubData.getParams().get("uri").toString());
        }else if("ProductList".equals(pageType) && buySubData.getBrandName() != null &&
                buySubData != null) {//商品列表
            // ProductList splits three ways: a brand name gives a map holding only "input"; no
            // brand name but params present copies the params; no brand name and no params gives
            // an empty map.
            HashMap<String, Object> map = new HashMap<>();
            map.put("input", buySubData.getBrandName());
            intent = new Intent(context, ProductFilterActivityV2.class);
            intent.putExtra("parms", map);
        }else if("ProductList".equals(pageType) && buySubData.getBrandName() ==null && buySubData.getParams()!= null) {//商品列表
            HashMap<String, Object> map = new HashMap<>();
            if (buySubData.getParams() != null) {
                map.putAll(buySubData.getParams());
            }
            intent = new Intent(context, ProductFilterActivityV2.class);
            intent.putExtra("parms", map);
        }else if("rankingList".equals(pageType)) {
            //排行榜不跳转
        }else if("ProductList".equals(pageType) && buySubData.getParams() == null) {  // 产品列表
            HashMap<String, Object> map = new HashMap<>();
            intent = new Intent(context, ProductFilterActivityV2.class);
            intent.putExtra("parms", map);
        }
        else if("design".equals(pageType) || "sxp".equals(pageType)) {
            // Both "design" and "sxp" open the same screen with no extras.
            intent = new Intent(context, DesignActivityV2.class);
        }
        // Branches that match but set no intent, such as rankingList, end here with nothing
        // started.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 加载产品数据
     *
     * @param showDialog 是否显示 Dialog
     */
    private void loadProducts(boolean showDialog) {
        // The two branches differ only in the requestHelper loading action and the thread setup.
        // Both subscribers handle results the same way. The request is kept as productRequest, not
        // in subscriptions: a new load and onDestroy drop the one still on its way, and the scroll
        // listener asks for the next page only when it has ended.
        if (productRequest != null) productRequest.unsubscribe();
        // showDialog is true only for the refresh handler's call; initListeners and the scroll
        // listener pass false.
        if (showDialog) {
            // requestHelper runs as the subscription starts, and subscribeOn makes that
            // subscription happen on the main thread.
            productRequest = buyService.getBlastProducts(pageSize, pageIndex).doOnSubscribe(requestHelper).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(requestHelper, context) {
                        @Override
                        public void onNext(Object o) {
                            showProducts((List<BuyProduct>) o);
                        }

                        public void showProducts(List<BuyProduct> newProducts) {
                            // A null list leaves the products, the end flag and the text
                            // unchanged.
                            if (newProducts != null) {
                                //已无数据，文字描述消失
                                if (newProducts.size() <= 0) {
                                    textViewLoading.setVisibility(View.VISIBLE);
                                    textViewLoading.setText(getString(R.string.tip_product_data_end));
                                    noMoreData = true;
                                }
                                //显示新的产品
                                if (pageIndex == 1) {
                                    // Page 1 replaces the list and builds a new adapter. Example:
                                    // after a refresh, the 20 items that come back replace
                                    // whatever was shown.
                                    products.clear();
                                    products.addAll(newProducts);
                                    bindProductList();
                                } else {
                                    // Later pages are appended to the shared list; a later page
                                    // that arrives before page 1 has created an adapter is
                                    // dropped.
                                    if (productAdapter != null) {
                                        products.addAll(newProducts);
                                        productAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });
        } else {
            //不用progressDialog的情况
            productRequest = buyService.getBlastProducts(pageSize, pageIndex).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(requestHelper, context) {
                        @Override
                        public void onNext(Object o) {
                            showProducts((List<BuyProduct>) o);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // BaseSubscriber's own error handling runs before the page number is
                            // adjusted.
                            super.onError(throwable);
                            // The page went up before the request; a failed page is asked again at the next bottom.
                            if (pageIndex > 1) pageIndex--;
                        }

                        // Handles results the same way as the dialog branch. Example: page 3
                        // coming back with 0 items shows the end text and sets noMoreData, while
                        // pageIndex stays at 3.
                        public void showProducts(List<BuyProduct> newProducts) {
                            if (newProducts != null) {
                                //已无数据，文字描述消失
                                if (newProducts.size() <= 0) {
                                    textViewLoading.setVisibility(View.VISIBLE);
                                    textViewLoading.setText(getString(R.string.tip_product_data_end));
                                    noMoreData = true;
                                }
                                //显示新的产品
                                if (pageIndex == 1) {
                                    products.clear();
                                    products.addAll(newProducts);
                                    bindProductList();
                                } else {
                                    if (productAdapter != null) {
                                        products.addAll(newProducts);
                                        productAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 加载主页顶级数据
     */
    private void loadData() {
        // Asks for the skeleton and adds the subscription to subscriptions, where cancelRequests
        // and isOnlyRequestActive can reach it.
        Subscription subscription = buyService.getSkeleton().doOnTerminate(new Action0() {
            @Override
            public void call() {
                // doOnTerminate runs on completion or error, before observeOn, and this request
                // still counts itself as live. Example: a resume request and a refresh request
                // both live give a count of 2, so the first one to end leaves the dialog showing.
                if (isOnlyRequestActive() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(context) {
            @Override
            public void onNext(Object o) {
                applyBuyData((BuyData) o);
            }

            public void applyBuyData(BuyData newBuyData) {
                if (newBuyData != null) {
                    boolean success = true;//数据是否有变化
                    if (buyData != null) {
                        // Example: an identical response while headerTypes holds items sets
                        // success to false and rebinds nothing; the same response after a refresh
                        // emptied headerTypes rebinds every section.
                        String oldGsonString = gson.toJson(buyData);
                        String newGsonString = gson.toJson(newBuyData);
                        if (!oldGsonString.equals(newGsonString) || headerTypes.isEmpty()) {
                            buyData = newBuyData;
                        } else {
                            success = false; //数据未变化
                        }
                    } else {
                        // The first response is always applied.
                        buyData = newBuyData;
                    }

                    // Every bind below reads buyData and creates new adapters rather than updating
                    // the old ones. The last int passed to bindGrid and bindFurnitureGrid is 0 for
                    // new arrivals, 1 for hot brands, 2 for hot styles, 3 for hots and 4 for
                    // furniture.
                    if (success) {
                        //加载主页顶端相关数据
                        bindData();
                        //加载新秀上场数据
                        bindNewBanner();
                        //新品首发的产品列表GridView数据
                        bindGrid(newProductGrid, buyData.getNewArrivals(), 0.45f, 0, 0);
                        //绑定热门品牌列表数据
                        bindGrid(hotBrandGrid, buyData.getHotBrands(), 0.25f, 0, 1);//把所有的数据都传进去
                        //绑定热门风格数据
                        bindGrid(hotStyleGrid, buyData.getHotStyles(), 1f, 1, 2);
                        //绑定热销产品数据
                        bindGrid(typeGrid, buyData.getHots(), 0.37f, 0, 3);

                        bindHotBrandBanner();
                        //绑定热卖产品列表数据
                        bindHotSells();

                        //绑定热销家具列表数据
                        bindFurnitureGrid(furnitureGrid, buyData.getHotFurniture(), 0.4f, 0, 4);
                    }
                }
            }
        });
        // The subscription is added after subscribe returns, so a request that has already ended
        // is still added; isOnlyRequestActive skips ended ones.
        subscriptions.add(subscription);
    }

    /**
     * Fills the header from buyData: the AD1 image, the company text, the logo, the top banner's
     * height and pages, then the header grid. It needs non-null banners and classifies.
     */
    private void bindData() {
        if (buyData.getAD1() != null) {
            ImageLoader.loadWithFormat(buyData.getAD1().getPicUri(), ad1Image, 100);
        }
        if (buyData.getCompany() != null) {
            serviceRoll.setText(buyData.getCompany());
        }
        if (buyData.getLogoPath() != null) {
            ImageLoader.displayDefault(buyData.getLogoPath(), headImage);
            Log.e("头像: ",buyData.getLogoPath());
        }
        //设置 Banner
        if (buyData.getBanners().size() > 0) {
            // The carousel's height follows the first banner's picture; position 0 selects
            // firstConvenientBanner.
            loadBannerHeight(buyData.getBanners().get(0).getPicUri(), 0);
        }
        bindPlaceholder();
        bindBanners();//设置广告栏
        //设置头部分类项目
        headerTypes.clear();//先清理掉自定义内容
        headerTypes.addAll(buyData.getClassifies().getHot());
        // The "more" item is marked by dictid "-1" and carries the filter type "最热" and the "more"
        // string as its name.
        BuyType type0 = new BuyType();
        type0.setFilterType("最热");
        type0.setDictid("-1");
        type0.setName(context.getString(R.string.buy_fragment_more));
        type0.setExtend1(null);
        headerTypes.add(type0);
        //调整长度
        int jsonLength = headerTypes.size();
        // Example: 5 hot classifies plus the "more" item make 6, so 2 blanks are added to reach 8;
        // with 8 or more hot classifies nothing is added and the grid holds more than 8 items.
        for (int i = jsonLength; i < 8; i++) {
            headerTypes.add(new BuyType());
        }
        // A new adapter is made over headerTypes each time; bindTypeTabs later edits the list the
        // adapter returns from getTypes.
        headerTypeAdapter = new BuyFragmentHeaderTypeAdapter(headerTypes, context);
        headerTypeGrid.setAdapter(headerTypeAdapter);
    }

    private void bindPlaceholder() {
    }

    private void bindBanners() {
        //广告栏设置
        firstConvenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolder();
            }
        }, buyData.getBanners()).setPageIndicator(new int[]{R.drawable.icon_indicator_default, R.drawable
                .icon_indicator_select }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * 切换头部分类列表
     * @param buyTypes
     */
    private void bindTypeTabs(List<BuyType> buyTypes, String typeText) {
        // Edits the adapter's own list in place and then notifies the adapter. The list gets the
        // same shape as in bindData: the chosen list, a "more" item whose filter type is the tab
        // text, then blanks up to 8 items.
        headerTypeAdapter.getTypes().clear();//清理掉自定义内容
        headerTypeAdapter.getTypes().addAll(buyTypes);
        BuyType buyType = new BuyType();
        buyType.setFilterType(typeText);
        buyType.setDictid("-1");
        buyType.setName(context.getString(R.string.buy_fragment_more));
        buyType.setExtend1(null);
        headerTypeAdapter.getTypes().add(buyType);
        //保持8位
        int jsonLength = headerTypeAdapter.getTypes().size();
        for (int i = jsonLength; i < 8; i++) {
            headerTypeAdapter.getTypes().add(new BuyType());
        }
        headerTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定新品首发的广告图片
     */
    private void bindNewBanner() {
        if (buyData.getAD2() != null) {
            ImageLoader.loadWithFormat(buyData.getAD2().getPicUri(), ad2Image, 100);
        }

        if (buyData.getNewArrivalBanner() != null) {
            // The banner image is looked up in newProductView on each bind, and its taps go to the
            // new-arrival case in onClick.
            ImageView newBannerImage = (ImageView) newProductView.findViewById(R.id.iv_buy_fragment_new_banner);
            ImageLoader.displayWebpDefault(buyData.getNewArrivalBanner().getPicUri(), newBannerImage);
            newBannerImage.setOnClickListener(this);
        }
    }

    private void bindHotBrandBanner() {
        if (buyData.getHotBrandBanner() != null) {
            // The image is looked up in hotBrandView, and its taps go to the hot-brand case in
            // onClick, which opens the brand list.
            ImageView hotBrandImage = (ImageView) hotBrandView.findViewById(R.id.iv_buy_fragment_hot_brand_banner);
            ImageLoader.displayWebpDefault(buyData.getHotBrandBanner().getPicUri(), hotBrandImage);
            hotBrandImage.setOnClickListener(this);
        }
    }

    /**
     * 在界面中创建 BuySubDataAdapter 然后绑定它
     * @param gridView 目标显示位置gird
     * @param data 原始对象
     * @param radio 显示比例
     * @param type 显示格式
     */
    private void bindGrid(NRollGridView gridView, List<BuySubData> data, float radio, int type, int isNewOrIsHotBrand) {
        //创建 Adapter 并配置 GridView
        BuySubDataAdapter buySubDataAdapter = new BuySubDataAdapter(context, data, radio, type, isNewOrIsHotBrand);
        //设置对应的 adapter
        gridView.setAdapter(buySubDataAdapter);
    }

    /**
     * 显示热销家具列表
     */
    private void bindFurnitureGrid(NRollGridView gridView, List<BuySubData> data, float radio, int type, int isNewOrIsHotBrand) {
        // Needs buyData.getFurnitureBanner() to be non-null, because its picture is loaded into
        // furnitureImage as the section's background.
        BuySubDataFilterAdapter hotProductGridAdapter = new BuySubDataFilterAdapter(context, data, radio, type, isNewOrIsHotBrand);
        //设置加载背景
        ImageLoader.loadWithFormat(buyData.getFurnitureBanner().getPicUri(), furnitureImage, 100);
        //设置对应的 adapter
        furnitureGrid.setAdapter(hotProductGridAdapter);
    }

    /**
     * 显示热销产品列表
     */
    private void bindHotSells() {
        //显示热销产品列表
        BuyHotProductGridAdapter hotProductGridAdapter = new BuyHotProductGridAdapter(context, buyData.getHotSells());
        // Made non-focusable so the grid does not take focus inside the surrounding scroll view.
        hotProductGrid.setFocusable(false);
        //设置对应的 adapter
        hotProductGrid.setAdapter(hotProductGridAdapter);
        //热卖板块的广告
        if (buyData.getAD3() != null) {
            ImageLoader.loadWithFormat(buyData.getAD3().getPicUri(), ad3Image, 100);
        }
    }

    /**
     * 显示产品列表
     */
    private void bindProductList() {
        //显示产品列表
        productAdapter = new BuyProductAdapter2(context, products);
        recommendGrid.setFocusable(false);
        //设置对应的 adapter
        recommendGrid.setAdapter(productAdapter);
        // A tap reads products at the tapped position, so the list must stay in the adapter's
        // order; the listener is set again each time page 1 rebinds.
        recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BuyProductDetailActivity.class);
                intent.putExtra("productId", products.get(position).getProductId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Counts the skeleton subscriptions that are not yet unsubscribed and returns true when the
     * count is exactly 1, or when the list is null or empty. A non-empty list holding only ended
     * requests gives 0 and returns false.
     */
    protected boolean isOnlyRequestActive() {
        if (subscriptions == null || subscriptions.size() == 0) {
            return true;
        }
        int noUnsubscribeCount = 0;
        for (Subscription subscription : subscriptions) {
            noUnsubscribeCount = subscription.isUnsubscribed() ? noUnsubscribeCount : noUnsubscribeCount + 1;
        }
        if (noUnsubscribeCount == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unsubscribes the live skeleton requests and empties the list; productRequest is not in this
     * list and is left running.
     */
    protected void cancelRequests() {
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
    }

    /**
     * Views are built by createView(Context) and bound by UpdateUI(Context, int, BuySubData). The holder keeps the
     * last view it created, so it expects one holder per page view.
     */
    class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<BuySubData> {

        /**
         * Set by createView and used by the UpdateUI call that follows.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final BuySubData data) {
            //图片高度确定
            imageView.setAdjustViewBounds(true);

            // displayAd loads the picture; with adjustViewBounds on, the view's height follows the
            // picture's aspect ratio.
            ImageLoader.displayAd(data.getPicUri(), imageView);
            //点击事件处理
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the item's scene with the fragment's context, not the context passed
                    // to UpdateUI.
                    BuyFragment.openScene(BuyFragment.this.context, data);
                }
            });
        }
    }

    /**
     * verticalOffset is 0 while the app bar is fully expanded and becomes negative as the bar
     * collapses.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //仅在顶部时允许下拉刷新
        if (verticalOffset == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }

        //搜条隐藏显示
        if (Math.abs(verticalOffset) > (appBarLayout.getHeight() - toolbar.getHeight()) / 3 * 2) {
            // The threshold is two thirds of the collapsible range, computed in integer math with
            // the division first. Example: a 600 bar and a 150 toolbar give 450 / 3 = 150, times 2
            // = 300, so an offset of -301 turns the icon gray and -300 keeps it white.
            updateScanIcon(false);
        } else {
            updateScanIcon(true);
        }
    }

    //更新主界面上图标颜色
    private void updateScanIcon(boolean whiteIcon) {
        // The tag records the current colour, so the drawable is reloaded only when the colour
        // changes, not on every offset callback.
        if (whiteIcon) {//如果是白色的直接忽略
            if (!scanQrCode.getTag().toString().equals("white")) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_scan);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its intrinsic size first; without them the icon would have empty bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                scanQrCode.setTextColor(Color.WHITE);
                scanQrCode.setCompoundDrawables(null, drawable, null, null);
                scanQrCode.setTag("white");
            }
        } else {//如果是灰色的直接忽略
            if (scanQrCode.getTag().toString().equals("white")) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_scan_gray);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                scanQrCode.setTextColor(Color.parseColor("#999999"));
                scanQrCode.setCompoundDrawables(null, drawable, null, null);
                scanQrCode.setTag("gray");
            }
        }
    }

    /**
     * 根据远端图片的像素宽高计算 Banner 高度
     *
     * @param imageUrl
     */

    private void loadBannerHeight(final String imageUrl, final int position) {
        // Loads the picture on a computation thread, scales its height to the screen width, and
        // applies that height on the main thread to the banner chosen by position.
        final AppUtils screen = new AppUtils(context, 1.0f);
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                Bitmap bitmap = ImageLoader.loadBitmap(context, imageUrl, -1, -1);
                if (bitmap == null) {
                    // If the picture can't be loaded, 216 is used as the height in pixels.
                    subscriber.onNext(216);
                    return;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Example: a 1080 x 540 picture on a 720-wide screen gives a radio of 1.5 and a
                // height of 360; the 1f makes the division floating point.
                float radio = width / (screen.getScreenWidth() * 1f);
                float newHeightFloat = height / radio;
                // The cast truncates, so 359.9 becomes 359.
                int newHeight = (int) newHeightFloat;
                subscriber.onNext(newHeight);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        applyHeight((Integer) o);
                    }

                    public void applyHeight(Integer height) {
                        // Position 0 is the top carousel and 1 is the ad3 banner; any other
                        // position changes nothing.
                        switch (position) {
                            case 0:
                                //获取当前 Banner 的高度
                                ViewGroup.LayoutParams bannerLayoutParams =
                                        firstConvenientBanner.getLayoutParams();
                                bannerLayoutParams.height = height;
                                // The width is set to the screen width so that the scaled height
                                // keeps the picture's aspect ratio.
                                bannerLayoutParams.width = screen.getScreenWidth();
                                break;
                            case 1:
                                LinearLayout.LayoutParams ad3LayoutParams =
                                        (LinearLayout.LayoutParams) ad3Banner.getLayoutParams();
                                ad3LayoutParams.height = height;
                                ad3LayoutParams.width = screen.getScreenWidth();
                                ad3Banner.setLayoutParams(ad3LayoutParams);
                                break;
                        }
                    }
                });
    }
}
