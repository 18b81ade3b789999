/*
 * Runs the buy home screen: a top image carousel, a header of category grids, banners and a news
 * flipper built from one skeleton response, and a paged two-column product list beneath it, plus a
 * floating flash-sale popup with a countdown. onCreateView builds the views once and requests the
 * first product page, onResume refetches the skeleton after a one-second delay along with the
 * flash-sale actions, and pull-to-refresh posts message 0 to reset paging and repeat all three
 * loads. The skeleton is kept in buyData and handed to HeaderHolder, which creates header children
 * on its first bind and updates those same children in place afterwards. Flash-sale actions drive
 * a one-second timer that reschedules itself, advances a local copy of the server time and
 * rewrites the popup text. Taps on banners, grid cells and news items go through navigateByScene,
 * which maps a scene string to an activity.
 */
package cn.belreren.eds.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.buy.AllBrandActivity;
import cn.belreren.eds.activity.buy.BuyBrandShopActivity;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.buy.BuySearchActivity;
import cn.belreren.eds.activity.buy.NewProductActivity;
import cn.belreren.eds.activity.buy.ProductFilterActivityV2;
import cn.belreren.eds.activity.buy.SerachPictureActivity;
import cn.belreren.eds.activity.buy.WebActivity;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.activity.mine.MineServiceActivity;
import cn.belreren.eds.activity.mine.QRCodeScannerActivity;
import cn.belreren.eds.adapter.buy.RecommendProductAdapter;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyAction;
import cn.belreren.eds.models.buy.BuyData;
import cn.belreren.eds.models.buy.BuyHotProduct;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.buy.BuySubData;
import cn.belreren.eds.models.buy.BuyType;
import cn.belreren.eds.net.RetrofitServiceFactory;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.sys.AppGlobals;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.DateUtils;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.FloatingAdPopup;
import cn.belreren.eds.widget.LoadingMoreView;
import cn.belreren.eds.widget.NotLoginDialog;
import cn.belreren.eds.widget.SpacingItemDecoration;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also listens to the app bar offset so pull-to-refresh is only possible while the bar is fully
 * expanded, and so the scan icon switches between white and gray as the bar collapses.
 */
public class BuyFragmentV2 extends Fragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * The views below are injected by ButterKnife.bind in onCreateView and stay null until that
     * call has run.
     */
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.iv_buy_scan_qr_code)
    TextView buyScanQrCode;

    @BindView(R.id.tv_buy_search)
    TextView buySearch;

    @BindView(R.id.recyclerView)
    RecyclerView buyRecyclerView;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.banner)
    ConvenientBanner adTopBanner;

    /**
     * Cached across onCreateView calls, so a second call returns the same hierarchy with its
     * adapter, header and loaded products still in place.
     */
    private View rootView;
    private Context context;
    private GridLayoutManager gridLayoutManager;
    private ProductApi buyService;
    /**
     * Shared by reference with RecommendProductAdapter: pages are appended here and the adapter is
     * notified, and a refresh clears it before page 1 is requested again.
     */
    private List<BuyProduct> products;
    private RecommendProductAdapter productAdapter;
    /**
     * Latest skeleton response; replaced only when handleBuyData decides the payload changed, and
     * read by the banner code when the carousel pages are set.
     */
    private BuyData buyData;
    private LoadingDialogAction loadingHelper;
    private AppUtils appUtils;
    /**
     * One-based page counter for getBlastProducts; the scroll listener increments it, a refresh
     * resets it, and the value 1 tells handleProducts that it is handling the first page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    private HeaderHolder headerHolder;
    private BuyAction buyAction;
    private FloatingAdPopup timeBanner;
    private LoadingMoreView loadingMoreView;
    /**
     * Gate for the scroll listener: it is cleared when a page request starts and set again in
     * doOnTerminate, so scrolling cannot start a second request while one is running.
     */
    private boolean canLoadMore = true;
    /**
     * Set by an empty page response; loadProducts does nothing while it is true, until a refresh
     * resets it.
     */
    private boolean noMoreData = false;
    /**
     * Running sum of vertical scroll deltas, so a value at or below zero means the list is back at
     * its top.
     */
    private int totalScrollY = 0;
    private int visibleItemCount, firstVisibleItem, totalItemCount;
    /**
     * Holds the current one-second countdown tick; each tick replaces it with a new subscription,
     * so unsubscribing it stops the whole chain.
     */
    private Subscription timerSubscription;
    private SharedPreferences prefs;
    private int logonType;
    /**
     * String length of the last accepted skeleton, used as a cheap change check when the same data
     * is fetched again on resume.
     */
    private int lastDataLength = 0;
    private NotLoginDialog notLoginDialog;

    /**
     * Message 0 is the only case; it is posted by requestRefresh when the user pulls to refresh.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadingMoreView.setLoading(false, getString(R.string.loading_more));
                    noMoreData = false;
                    pageIndex = 1;
                    // Clearing before loadProducts means the page-1 branch of handleProducts
                    // appends into an empty list rather than duplicating items.
                    products.clear();
                    // Both pending timers are cancelled so the reloaded actions start a single
                    // fresh countdown instead of running alongside the old one.
                    if (timerSubscription != null) {
                        timerSubscription.unsubscribe();
                    }
                    if (headerHolder.pendingSubscription != null) {
                        headerHolder.pendingSubscription.unsubscribe();
                    }
                    loadProducts();
                    loadBuyData();
                    loadBuyAction();
                    // The spinner is hidden at once; the three loads keep running in the
                    // background and update the views when they answer.
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        prefs = context.getSharedPreferences("eds_lognoType", Context.MODE_PRIVATE);
        logonType = prefs.getInt("lognoType", 0);
        // Every resume refetches the skeleton and the flash-sale actions, so returning to this
        // screen picks up server changes; unchanged skeletons are filtered out in handleBuyData.
        loadBuyData();
        loadBuyAction();
        super.onResume();
        // Added here and removed in onPause so the listener is registered exactly once while the
        // fragment is visible.
        appBarLayout.addOnOffsetChangedListener(this);
        // The carousel advances every 3000 ms and is stopped again in onPause.
        adTopBanner.startTurning(3000);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        appUtils = new AppUtils(context, 1);
        loadingHelper = new LoadingDialogAction(context);
        // Created once per fragment instance, even when onCreateView runs again, and dismissed
        // only in onDestroy.
        if (timeBanner == null) {
            timeBanner = new FloatingAdPopup(context, R.layout.fragment_buy_v2);
        }
        // context, appUtils and loadingHelper are reassigned before this check, so a reused view
        // still works with the current activity.
        if (rootView != null) {
            return rootView;
        }
        // The header must exist before initViews, because initRecyclerView adds
        // headerHolder.headerView to the adapter.
        headerHolder = new HeaderHolder();
        headerHolder.bindHeader(getActivity());
        buyService = new RetrofitServiceFactory().createService(ProductApi.class);
        rootView = inflater.inflate(R.layout.fragment_buy_v2, null);
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        // Binding must come before initViews, which uses the injected swipe layout, search view
        // and recycler view.
        ButterKnife.bind(this, rootView);
        products = new ArrayList();
        pageIndex = 1;
        initViews();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Refresh is disabled while paused; onOffsetChanged enables it again once the app bar
        // reports a zero offset after resume.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        appBarLayout.removeOnOffsetChangedListener(this);
        adTopBanner.stopTurning();
        // Stops the countdown while hidden; the loadBuyAction call in onResume schedules a new one
        // from fresh server data.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        if (headerHolder.pendingSubscription != null) {
            headerHolder.pendingSubscription.unsubscribe();
        }
        if (notLoginDialog != null) {
            notLoginDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeBanner != null) {
            timeBanner.dismiss();
        }
    }


    /**
     * loadProducts is called before the adapter exists, but its response is delivered through
     * observeOn(mainThread) in a later main-thread message, so initRecyclerView has finished by
     * the time handleProducts touches productAdapter.
     */
    private void initViews() {
        loadingMoreView = new LoadingMoreView(context);
        buyRecyclerView.addItemDecoration(new SpacingItemDecoration(context));
        mSwipeRefreshLayout.setOnRefreshListener(this::requestRefresh);
        initSearchTouch();
        loadProducts();
        initRecyclerView();
    }

    /**
     * Goes through refreshHandler rather than calling the loads directly, so the reset always runs
     * as its own main-thread message.
     */
    void requestRefresh() {
        refreshHandler.sendEmptyMessage(0);
    }

    private void initRecyclerView() {
        productAdapter = new RecommendProductAdapter(context, products);
        productAdapter.addHeaderView(headerHolder.headerView);
        productAdapter.addFooterView(loadingMoreView);
        gridLayoutManager = new GridLayoutManager(context, 2);
        // Products (view type 0) take one of the two columns, while the header, the footer and any
        // other type span the full width; for example position 0, the header, spans 2 and the next
        // two products share a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (productAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return gridLayoutManager.getSpanCount();
                    default:
                        return gridLayoutManager.getSpanCount();
                }
            }
        });
        buyRecyclerView.setLayoutManager(gridLayoutManager);
        buyRecyclerView.setAdapter(productAdapter);
    }

    /**
     * Waits one second, then turns the timer tick into the skeleton request through flatMap, and
     * handles the result on the main thread.
     */
    private void loadBuyData() {
        Observable.timer(1L, TimeUnit.SECONDS)
                .flatMap(this::fetchBuyData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleBuyData((BuyData) o);
                    }

                    // The first response is always accepted; later responses are accepted only
                    // when their toString length differs from lastDataLength, so a payload of 1200
                    // characters followed by another of 1200 leaves the header as it is.
                    public void handleBuyData(BuyData data) {
                        if (data != null) {
                            // the header is only rebuilt when the payload length changes
                            boolean dataChanged = true;
                            if (buyData != null) {
                                if (lastDataLength != data.toString().length()) {
                                    buyData = data;
                                    lastDataLength = data.toString().length();
                                } else {
                                    dataChanged = false;
                                }
                            } else {
                                buyData = data;
                                lastDataLength = data.toString().length();
                            }

                            // On change the carousel height is measured again and the header is
                            // either built for the first time or refreshed in place, depending on
                            // whether HeaderHolder already holds data.
                            if (dataChanged) {
                                loadTopBanner();
                                if (headerHolder.buyData == null) {
                                    headerHolder.bindData(buyData);
                                } else {
                                    headerHolder.rebindData(buyData);
                                }
                            } else {
                                if (headerHolder.pendingSubscription != null) {
                                    headerHolder.pendingSubscription.unsubscribe();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The timer value is ignored; the method only exists so the delayed tick can be flatMapped
     * into the skeleton request.
     */
    Observable fetchBuyData(Long timeTap) {
        return buyService.getSkeleton();
    }

    /**
     * Fetches the flash-sale actions and either hides the floating popup or hands them to
     * scheduleFlashSale.
     */
    private void loadBuyAction() {
        buyService.getLampSeckillActs()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleBuyAction((BuyAction) o);
                    }

                    // A null response or an empty act list dismisses the popup; otherwise the
                    // actions replace buyAction, whose server time the countdown then advances
                    // locally.
                    public void handleBuyAction(BuyAction action) {
                        if (action != null) {
                            if (action.getActs().isEmpty()) {
                                //no actions
                                timeBanner.dismiss();
                            } else {
                                buyAction = action;
                                scheduleFlashSale();
                            }
                        } else {
                            timeBanner.dismiss();
                        }
                    }
                });
    }

    /**
     * Nothing is requested once noMoreData is set, so extra scroll events after the last page cost
     * no network calls.
     */
    private void loadProducts() {
        if (!noMoreData) {
            buyService.getBlastProducts(pageSize, pageIndex)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(this::enableLoadMore)
                    .subscribe(new BaseSubscriber(loadingHelper, context) {
                        @Override
                        public void onNext(Object o) {
                            handleProducts((List<BuyProduct>) o);
                        }

                        public void handleProducts(List<BuyProduct> list) {
                            if (list != null) {
                                // An empty page marks the end and switches the footer text, but
                                // the branch below still runs with the empty list, which adds
                                // nothing.
                                if (list.size() <= 0) {
                                    noMoreData = true;
                                    loadingMoreView.setLoading(true, getString(R.string.no_more_data));
                                }

                                // The first page also attaches the load-more scroll listener
                                // through setupLoadMore; later pages only append and notify the
                                // adapter.
                                if (pageIndex == 1) {
                                    products.addAll(list);
                                    setupLoadMore();
                                } else {
                                    if (productAdapter != null) {
                                        products.addAll(list);
                                        productAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Passed to doOnTerminate as the action that reopens the load-more gate.
     */
    void enableLoadMore() {
        canLoadMore = true;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
        // Worked example: with an app bar 600 px high and a toolbar of 150 px, the integer
        // threshold is 450 / 3 * 2 = 300, so an offset of -301 switches the icon to gray and -300
        // keeps it white.
        if (Math.abs(verticalOffset) > (appBarLayout.getHeight() - toolbar.getHeight()) / 3 * 2) {
            updateScanIcon(false);
        } else {
            updateScanIcon(true);
        }
    }

    /**
     * The view tag records the current color, so the drawable and text color are swapped only when
     * the state actually changes; getTag().toString() is called unconditionally, so the view needs
     * a tag before the first offset callback.
     */
    private void updateScanIcon(boolean isWhite) {
        if (isWhite) {
            if (!buyScanQrCode.getTag().toString().equals("white")) {
                Drawable scanIcon = ContextCompat.getDrawable(context, R.drawable.icon_scan);
                // Drawables passed to setCompoundDrawables need explicit bounds, so the intrinsic
                // size is applied first.
                scanIcon.setBounds(0, 0, scanIcon.getIntrinsicWidth(), scanIcon.getIntrinsicHeight());
                buyScanQrCode.setTextColor(Color.WHITE);
                buyScanQrCode.setCompoundDrawables(null, scanIcon, null, null);
                buyScanQrCode.setTag("white");
            }
        } else {
            if (buyScanQrCode.getTag().toString().equals("white")) {
                Drawable scanIcon = ContextCompat.getDrawable(context, R.drawable.icon_scan_gray);
                scanIcon.setBounds(0, 0, scanIcon.getIntrinsicWidth(), scanIcon.getIntrinsicHeight());
                buyScanQrCode.setTextColor(Color.parseColor("#999999"));
                buyScanQrCode.setCompoundDrawables(null, scanIcon, null, null);
                buyScanQrCode.setTag("gray");
            }
        }
    }

    /**
     * Only the first banner's image is measured; the resulting height is then used for every
     * carousel page, and with no banners the carousel pages are not set at all.
     */
    private void loadTopBanner() {
        if (buyData.getBanners().size() > 0) {
            fetchBannerHeight(buyData.getBanners().get(0).getPicUri());
        }
    }

    /**
     * Cancels any running countdown, keeps only the acts that end after the server time and before
     * DateUtils.getCutoffTime(), and configures the popup from the first one that is running or
     * upcoming.
     */
    private void scheduleFlashSale() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        List<BuyAction.ActionModel> acts = new ArrayList<>();
        for (final BuyAction.ActionModel act : buyAction.getActs()) {
            if (buyAction.getServerDate() < act.getActEndTime() && act.getActEndTime() < DateUtils.getCutoffTime()) {
                acts.add(act);
            }
        }

        // Acts are checked in list order and the first that is running or not yet started decides
        // the popup, after which the loop breaks.
        if (!acts.isEmpty()) {
            for (final BuyAction.ActionModel act : acts) {
                final long now = buyAction.getServerDate();
                // A running act shows edsParams image index 2, opens the act URL on tap, and
                // counts down to its end time.
                if (now >= act.getActBeginTime() && now <= act.getActEndTime()) {
                    if (buyAction.getEdsParams().size() > 2) {
                        timeBanner.show();
                        timeBanner.loadAdImage(buyAction.getEdsParams().get(2).getPicUri());
                    }
                    timeBanner.setOnAdClickListener(v -> onActionBannerClick(act, v));
                    startCountdown(act.getActBeginTime(), act.getActEndTime());
                    break;
                } else if (now < act.getActBeginTime()) {
                    long hours = (act.getActBeginTime() - now) / 60 / 60;
                    long mins = ((act.getActBeginTime() - now) - hours * 60) / 60;
                    if (hours >= 1 && mins >= 1) {
                        if (buyAction.getEdsParams().size() > 0) {
                            timeBanner.show();
                            timeBanner.setDetailVisibility(View.GONE);
                            timeBanner.loadAdImage(buyAction.getEdsParams().get(0).getPicUri());
                        }
                    } else {
                        startCountdown(act.getActBeginTime(), 0);
                        if (buyAction.getEdsParams().size() > 1) {
                            timeBanner.show();
                            timeBanner.loadAdImage(buyAction.getEdsParams().get(1).getPicUri());
                        }
                    }
                    timeBanner.setOnAdClickListener(v -> openActionUrl(act, v));
                    break;
                }
            }
        } else {
            if (buyAction.getEdsParams().size() > 3) {
                timeBanner.show();
                timeBanner.setDetailVisibility(View.GONE);
                timeBanner.loadAdImage(buyAction.getEdsParams().get(3).getPicUri());
            }
        }
    }

    /**
     * Opens WebActivity with the act's URL under the "uri" key; used as the tap action while an
     * act is running.
     */
    final void onActionBannerClick(BuyAction.ActionModel action, View v) {
        Intent it = new Intent(context, WebActivity.class);
        it.putExtra("uri", action.getUrl());
        startActivity(it);
    }

    /**
     * Same navigation as onActionBannerClick, registered as the tap action for acts that have not
     * started yet.
     */
    void openActionUrl(BuyAction.ActionModel action, View v) {
        Intent it = new Intent(context, WebActivity.class);
        it.putExtra("uri", action.getUrl());
        startActivity(it);
    }

    /**
     * Each call schedules a single tick one second later, and the tick calls startCountdown again,
     * so the countdown is a chain of one-shot timers that stops when it is unsubscribed or when
     * the remaining time runs out.
     */
    private void startCountdown(final long beginDate, final long endDate) {
        timerSubscription = Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        tick((Long) o);
                    }

                    public void tick(Long time) {
                        // Advances the locally held server time by one per tick; the arithmetic
                        // below treats it as seconds, like the begin and end times.
                        buyAction.setServerDate(buyAction.getServerDate() + 1);
                        long now = buyAction.getServerDate();
                        long hours = 0, mins = 0, secs = 0;
                        if (endDate == 0) {
                            // tick for beginning time
                            hours = (beginDate - now) / 60 / 60;
                            mins = ((beginDate - now) - hours * 60 * 60) / 60;
                            secs = (beginDate - now) - (hours * 60 + mins) * 60;
                        } else {
                            // tick for end time
                            hours = (endDate - now) / 60 / 60;
                            mins = ((endDate - now) - hours * 60 * 60) / 60;
                            secs = (endDate - now) - (hours * 60 + mins) * 60;
                        }

                        // Total minutes including hours, so the text never shows an hour field;
                        // for 3725 seconds left, hours = 1, mins = 2, secs = 3725 - 62 * 60 = 5,
                        // and the popup text gets "62" and "05".
                        long timeText = hours * 60 + mins;
                        String minsText = String.valueOf(timeText >= 10 ? timeText : "0" + timeText);
                        String secsText = String.valueOf(secs >= 10 ? secs : "0" + secs);
                        timeBanner.setDetailText(TextUtil.formatString(AppGlobals.appContext, R.string.time_format, minsText, secsText));
                        // When the minute and second parts both reach zero the chain stops and the
                        // actions are fetched again, and that response schedules the next popup
                        // state.
                        if (secs <= 0 && mins <= 0) {
                            unsubscribe();
                            // reload action
                            loadBuyAction();
                        } else {
                            startCountdown(beginDate, endDate);
                        }
                    }
                });
    }

    /**
     * Notifies the adapter of the first page, then attaches the listener that requests further
     * pages and re-expands the app bar at the top.
     */
    private void setupLoadMore() {
        productAdapter.notifyDataSetChanged();
        buyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalScrollY = totalScrollY + dy;
                if (dy > 0) {
                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    totalItemCount = gridLayoutManager.getItemCount();
                    visibleItemCount = gridLayoutManager.getChildCount();
                    // Counts include the header and footer; for example with 23 items, the first
                    // visible at 15 and 8 visible, 15 + 8 >= 23 requests the next page.
                    if (canLoadMore && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                        canLoadMore = false;
                        pageIndex = pageIndex + 1;
                        loadProducts();
                    }
                } else {
                    // Scrolling upward back to the top of the list also expands the collapsed app
                    // bar, with animation.
                    if (totalScrollY <= 0) {
                        appBarLayout.setExpanded(true, true);
                    }
                }
            }
        });
    }

    /**
     * The bitmap is loaded and measured on an io thread, and the height is applied on the main
     * thread.
     */
    private void fetchBannerHeight(final String url) {
        Observable.<Integer>create(subscriber -> computeBannerHeight(url, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyBannerHeight);
    }

    /**
     * Scales the first banner image to the screen width and emits its height in pixels, or 200 dp
     * when the bitmap could not be loaded.
     */
    void computeBannerHeight(String url, Subscriber<? super Integer> observer) {
        // The URL gets the same query suffix that buildNewsImage uses.
        Bitmap bitmap = ImageLoader.loadBitmap(context, url + "?x-oss-process=image/format,webp", Integer.MIN_VALUE, Integer.MIN_VALUE);
        if (bitmap != null) {
            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();
            // Worked example: a 1080 x 540 image on a 720 px wide screen gives ratio 1.5 and
            // height 360.
            float ratio = bw / appUtils.getScreenWidth();
            float sh = bh / ratio;
            // The bitmap is only needed for its size, so it is recycled before the height is
            // emitted.
            bitmap.recycle();
            observer.onNext((int) sh);
        } else {
            observer.onNext(AppUtils.dpToPx(context, 200.0F));
        }
    }

    /**
     * Sizes the carousel to the full screen width and the measured height, then gives it the
     * skeleton banners with a holder factory that passes the same height to every page.
     */
    void applyBannerHeight(Integer sh) {
        ViewGroup.LayoutParams layoutParams = adTopBanner.getLayoutParams();
        layoutParams.height = sh;
        layoutParams.width = appUtils.getScreenWidth();
        adTopBanner.setLayoutParams(layoutParams);
        adTopBanner.setPages(() -> createBannerHolder(sh), buyData.getBanners())
                .setPageIndicator(new int[]{R.drawable.icon_indicator_default, R.drawable.icon_indicator_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Holder factory used by setPages; each carousel page gets its own BannerHolder with the same
     * measured height.
     */
    final Object createBannerHolder(Integer sh) {
        return new BannerHolder(sh);
    }

    /**
     * Maps a server-supplied scene string to an activity and starts it; a null or empty scene,
     * PageMain or any unrecognized scene starts nothing.
     */
    public static void navigateByScene(Context context, BuySubData subData) {
        Intent intent = null;
        String scene = subData.getScene();
        if (subData.getScene() != null && !subData.getScene().isEmpty()) {
            HashMap<String, Object> extraParams = new HashMap<>();
            if (scene.equals("ProductDetail")) {
                intent = new Intent(context, BuyProductDetailActivity.class);
                // ProductDetail, BrandStore and WebSite read their single parameter with
                // get(...).toString(), so their params map must contain that key.
                intent.putExtra("productId", subData.getParams().get("productId").toString());
            } else if (scene.equals("ProductNew")) {
                intent = new Intent(context, NewProductActivity.class);
            } else if (scene.equals("BrandStore")) {
                intent = new Intent(context, BuyBrandShopActivity.class);
                intent.putExtra("brandId", subData.getParams().get("brandId").toString());
            } else if (scene.equals("BrandList")) {
                intent = new Intent(context, AllBrandActivity.class);
            } else if (scene.equals("WebSite")) {
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("uri", subData.getParams().get("uri").toString());
            } else if ("design".equals(scene) || "sxp".equals(scene)) {
                intent = new Intent(context, DesignActivityV2.class);
            } else if ("ProductList".equals(scene)) {
                // ProductList copies every param into a HashMap passed as the serializable "parms"
                // extra, and that extra is an empty map when the item has no params.
                if (subData.getParams() != null) extraParams.putAll(subData.getParams());
                intent = new Intent(context, ProductFilterActivityV2.class);
                intent.putExtra("parms", extraParams);
            } else if ("Square".equals(scene)) {
                intent = new Intent(context, HomeActivity.class);
                intent.putExtra("home_type", "random");
            } else if ("PageMain".equals(scene)) {
                // no navigation
            }
            if (intent == null) return;
            context.startActivity(intent);
        }
    }

    @OnClick({R.id.iv_buy_scan_qr_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_buy_scan_qr_code:
                Intent intent = new Intent(context, QRCodeScannerActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Splits taps on the search box between picture search, on the right-hand drawable, and text
     * search everywhere else; without a right drawable no touch listener is installed.
     */
    private void initSearchTouch() {
        final Drawable[] drawables = buySearch.getCompoundDrawables();
        if (drawables[2] != null) {
            buySearch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // a touch on the right drawable opens the picture search
                            if (event.getX() > (buySearch.getWidth() - (drawables[2].getIntrinsicWidth() + AppUtils.dpToPx(context, 10.0F)))) {
                                Intent intent = new Intent(context, SerachPictureActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, BuySearchActivity.class);
                                startActivity(intent);
                            }
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling still runs.
                    return false;
                }
            });
        }
    }


    /**
     * Carousel page for one banner item: a full-width image at the measured height that navigates
     * by the item's scene when tapped.
     */
    class BannerHolder implements Holder<BuySubData> {

        private ImageView imageView;
        private int imageHeight;

        public BannerHolder(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final BuySubData data) {
            // FIT_XY stretches each image to the shared height computed from the first banner, so
            // banners with other proportions are distorted rather than cropped.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
            ImageLoader.displayAd(data.getPicUri(), imageView);
            imageView.setOnClickListener(v -> onBannerClick(data, v));
        }

        /**
         * Uses the fragment's context for navigation, not the context handed to UpdateUI.
         */
        final void onBannerClick(BuySubData data, View v) {
            navigateByScene(context, data);
        }
    }

    /**
     * Owns the list header: inflates it once in bindHeader, fills it from a skeleton in bindData,
     * and refreshes the same child views in rebindData; it also handles taps on most header items.
     */
    class HeaderHolder implements View.OnClickListener {
        
        private Context context;
        /**
         * Stays null until bindData runs; onClick and tab selection do nothing while it is null,
         * so taps before the first skeleton are ignored.
         */
        private BuyData buyData = null;

        private Subscription pendingSubscription;
        private int pendingCount = 0;

        private View headerView;

        private CircleImageView mineIcon;
        private TextView mineName;
        private TextView refundText, mineText, shopCardText;

        private ImageView typeBanner;
        private GridLayout typeGrid;
        private TabLayout typeTabs;

        private ImageView newerTopBanner, newerBottomBanner;
        private GridLayout newerGrid;

        private ImageView furnitureBanner;
        private GridLayout furnitureGrid;

        private ImageView hotBrandBanner;
        private GridLayout hotBrandGrid;

        private GridLayout hotStyleGrid;
        private GridLayout hotTypeGrid;

        private GridLayout hotProductGrid;
        private ImageView hotProductBanner;

        private GridLayout limitGrid;
        private ImageView limitBanner;

        private ImageView topLeftImage, topRightImage;

        private LinearLayout newsLayout;
        private ImageView newsIcon;
        private ViewFlipper newsFlipper;

        private TranslateAnimation slideAnimation;
        /**
         * Used as the width and height in dp of the service icons drawn above the three service
         * labels.
         */
        private int textSizeDp = 23;

        private HeaderHolder() {

        }

        /**
         * Must run before bindData, which returns early while mineIcon is still null; it inflates
         * the header layout, looks up every header view and attaches click handling.
         */
        private void bindHeader(Context context) {
            this.context = context;

            slideAnimation = new TranslateAnimation(0f, 0f, 0f, -200f);
            slideAnimation.setDuration(500);
            headerView = LayoutInflater.from(context).inflate(R.layout.layout_buy_fragment_header, null);
            mineIcon = (CircleImageView) headerView.findViewById(R.id.iv_buy_fragment_mine_icon);
            mineName = (TextView) headerView.findViewById(R.id.tv_buy_fragment_mine_name);
            headerView.findViewById(R.id.rl_buy_fragment_find_me).setOnClickListener(this);
            headerView.findViewById(R.id.tv_buy_fragment_refund).setOnClickListener(this);
            headerView.findViewById(R.id.tv_buy_fragment_service).setOnClickListener(this);
            headerView.findViewById(R.id.tv_buy_fragment_mine).setOnClickListener(this);

            typeTabs = (TabLayout) headerView.findViewById(R.id.ty_buy_type);
            typeBanner = (ImageView) headerView.findViewById(R.id.iv_buy_type_banner);
            typeGrid = (GridLayout) headerView.findViewById(R.id.gl_buy_type);

            newerTopBanner = (ImageView) headerView.findViewById(R.id.iv_buy_newer_banner_top);
            newerGrid = (GridLayout) headerView.findViewById(R.id.gl_buy_newer);
            newerBottomBanner = (ImageView) headerView.findViewById(R.id.iv_buy_newer_banner_bottom);

            furnitureBanner = (ImageView) headerView.findViewById(R.id.iv_buy_fragment_furniture_banner);
            furnitureGrid = (GridLayout) headerView.findViewById(R.id.gl_buy_furniture);

            hotBrandBanner = (ImageView) headerView.findViewById(R.id.iv_buy_fragment_hot_brand_banner);
            hotBrandGrid = (GridLayout) headerView.findViewById(R.id.gl_buy_hot_brand);

            hotStyleGrid = (GridLayout) headerView.findViewById(R.id.gl_buy_hot_style);
            hotTypeGrid = (GridLayout) headerView.findViewById(R.id.gl_buy_hot_type);

            hotProductGrid = (GridLayout) headerView.findViewById(R.id.gl_buy_hot_product);
            hotProductBanner = (ImageView) headerView.findViewById(R.id.iv_buy_fragment_hot_product_banner);

            limitBanner = (ImageView) headerView.findViewById(R.id.iv_buy_limit);
            limitGrid = (GridLayout) headerView.findViewById(R.id.gl_buy_limit);

            topLeftImage = (ImageView) headerView.findViewById(R.id.iv_buy_top_left);
            topRightImage = (ImageView) headerView.findViewById(R.id.iv_buy_top_right);

            newsLayout = (LinearLayout) headerView.findViewById(R.id.ll_ad_news);
            newsIcon = (ImageView) headerView.findViewById(R.id.iv_ad_news_icon);
            newsFlipper = (ViewFlipper) headerView.findViewById(R.id.iv_ad_news);

            shopCardText = (TextView) headerView.findViewById(R.id.tv_buy_fragment_shop_card);
            refundText = (TextView) headerView.findViewById(R.id.tv_buy_fragment_refund);
            mineText = (TextView) headerView.findViewById(R.id.tv_buy_fragment_mine);
            shopCardText.setOnClickListener(this);
            newsFlipper.setOnClickListener(this);
            setupTabs();
        }

        /**
         * Tab tags 0 to 3 select the hot, types, spaces and styles lists of the skeleton's
         * classifies, which then refill the existing type grid cells.
         */
        private void setupTabs() {
            int type = 0;
            typeTabs.addTab(typeTabs.newTab().setText(getString(R.string.buy_fragment_hot)).setTag(type++));
            typeTabs.addTab(typeTabs.newTab().setText(getString(R.string.buy_fragment_type)).setTag(type++));
            typeTabs.addTab(typeTabs.newTab().setText(getString(R.string.buy_fragment_space)).setTag(type++));
            typeTabs.addTab(typeTabs.newTab().setText(getString(R.string.buy_fragment_style)).setTag(type++));
            typeTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.getText().toString();
                    if (buyData != null) {
                        List<BuyType> typeList;
                        switch ((Integer) tab.getTag()) {
                            case 0:
                                typeList = padTypeList(buyData.getClassifies().getHot());
                                updateTypeItems(typeList);
                                break;
                            case 1:
                                typeList = padTypeList(buyData.getClassifies().getTypes());
                                updateTypeItems(typeList);
                                break;
                            case 2:
                                typeList = padTypeList(buyData.getClassifies().getSpaces());
                                updateTypeItems(typeList);
                                break;
                            case 3:
                                typeList = padTypeList(buyData.getClassifies().getStyles());
                                updateTypeItems(typeList);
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
         * Shows the remote icon when the item has a picture, overriding the label with a non-empty
         * "name" param; otherwise it draws the local fallback drawable, with the same 23 dp bounds
         * in both cases.
         */
        public void bindServiceIcon(BuySubData buySubData, final TextView textView, final int localResId) {
            if (!TextUtils.isEmpty(buySubData.getPicUri())) {
                if (buySubData.getParams() != null && buySubData.getParams().get("name") != null && !TextUtils.isEmpty(buySubData.getParams().get("name").toString())) {
                    textView.setText(buySubData.getParams().get("name").toString());
                }
                // Glide delivers the bitmap asynchronously, so the label keeps its previous
                // drawable until onResourceReady runs.
                Glide.with(context).load(buySubData.getPicUri()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable bitmapDrawable = new BitmapDrawable(resource);
                        bitmapDrawable.setBounds(0, 0, AppUtils.dpToPx(context, textSizeDp), AppUtils.dpToPx(context, textSizeDp));
                        textView.setCompoundDrawables(null, bitmapDrawable, null, null);
                    }
                });

            } else {
                Drawable bitmapDrawable = getResources().getDrawable(localResId);
                bitmapDrawable.setBounds(0, 0, AppUtils.dpToPx(context, textSizeDp), AppUtils.dpToPx(context, textSizeDp));
                textView.setCompoundDrawables(null, bitmapDrawable, null, null);
            }
        }

        /**
         * First-time fill of the header: it creates the child views of the type, limit and other
         * grids and of the hot product grid, so it runs once per HeaderHolder and rebindData
         * handles later skeletons.
         */
        public void bindData(BuyData data) {
            if (mineIcon == null) {
                return;
            }
            this.buyData = data;
            // Remote icons are used only when all three service items are present; if any is
            // missing, all three labels get their local drawables.
            if (data.getTermOfService() != null && data.getFwyys() != null && data.getDpmp() != null) {
                bindServiceIcon(data.getTermOfService(), refundText, R.drawable.icon_a);
                bindServiceIcon(data.getFwyys(), mineText, R.drawable.icon_d);
                bindServiceIcon(data.getDpmp(), shopCardText, R.drawable.icon_c);
            } else {
                Drawable bitmapDrawable = getResources().getDrawable(R.drawable.icon_a);
                bitmapDrawable.setBounds(0, 0, AppUtils.dpToPx(context, textSizeDp), AppUtils.dpToPx(context, textSizeDp));
                refundText.setCompoundDrawables(null, bitmapDrawable, null, null);

                Drawable bitmapDrawable1 = getResources().getDrawable(R.drawable.icon_d);
                bitmapDrawable1.setBounds(0, 0, AppUtils.dpToPx(context, textSizeDp), AppUtils.dpToPx(context, textSizeDp));
                mineText.setCompoundDrawables(null, bitmapDrawable1, null, null);

                Drawable bitmapDrawable2 = getResources().getDrawable(R.drawable.icon_c);
                bitmapDrawable2.setBounds(0, 0, AppUtils.dpToPx(context, textSizeDp), AppUtils.dpToPx(context, textSizeDp));
                shopCardText.setCompoundDrawables(null, bitmapDrawable2, null, null);
            }
            ImageLoader.displayWithSize(data.getLogoPath(), mineIcon);
            mineName.setText(data.getCompany());
            // padTypeList appends to the hot list in place, so the grid gets a "more" cell
            // followed by blank cells up to eight.
            List<BuyType> typeList = padTypeList(data.getClassifies().getHot());
            buildTypeItems(typeList);

            if (data.getLimitedPurchaseList() != null && data.getLimitedPurchaseList().size() > 0) {
                limitGrid.setVisibility(View.VISIBLE);
                // Type code 7 matches no case in bindGridWithPadding, so limited-purchase cells
                // keep zero padding.
                bindGridWithPadding(data.getLimitedPurchaseList(), limitGrid, 7);
            } else {
                limitGrid.setVisibility(View.GONE);
            }
            // Up to two top images come from getDouble11; a list with one entry hides the right
            // image, and a null or empty list hides both.
            if (data.getDouble11() == null || data.getDouble11().isEmpty()) {
                topLeftImage.setVisibility(View.GONE);
                topRightImage.setVisibility(View.GONE);
            } else {
                bindTopImage(topLeftImage, data.getDouble11().get(0));
                if (data.getDouble11().size() > 1) {
                    bindTopImage(topRightImage, data.getDouble11().get(1));
                } else {
                    topRightImage.setVisibility(View.GONE);
                }
            }

            // Shows the news row with its icon and starts filling the flipper only when getToutiao
            // has entries.
            if (data.getToutiao() != null && !data.getToutiao().isEmpty()) {
                newsLayout.setVisibility(View.VISIBLE);
                ImageLoader.displayWebpDefault(data.getToutiaoICON().getPicUri(), newsIcon);
                newsIcon.setOnClickListener(this);
                startNewsFlipper();
            } else {
                newsLayout.setVisibility(View.GONE);
            }

            // The numbers choose the cell padding in bindGridWithPadding: 1 gives 5 dp right and
            // bottom, 2 and 3 give 1 px right and bottom, 4 gives none, and 5 gives 1 px right and
            // 1 dp bottom.
            bindGridWithPadding(data.getNewArrivals(), newerGrid, 1);
            bindGridWithPadding(data.getHotFurniture(), furnitureGrid, 2);
            bindGridWithPadding(data.getHotBrands(), hotBrandGrid, 3);
            bindGridWithPadding(data.getHotStyles(), hotStyleGrid, 4);
            bindGridWithPadding(data.getHots(), hotTypeGrid, 5);
            buildHotProducts(data.getHotSells());
            bindBanners(data);
        }

        /**
         * Builds one sized ImageView per news item on an io thread and appends each to the flipper
         * on the main thread as it arrives; items whose bitmap failed arrive as null and are
         * skipped.
         */
        private void startNewsFlipper() {
            Observable.from(buyData.getToutiao())
                    .flatMap(this::buildNewsImage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object o) {
                            addNewsView((ImageView) o);
                        }

                        public void addNewsView(ImageView o) {
                            if (o != null) {
                                ImageLoader.displayWebpDefault(((BuySubData) o.getTag()).getPicUri(), o);
                                newsFlipper.addView(o);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
            // Flipping starts at once, before any of the images have been added.
            newsFlipper.startFlipping();
        }

        /**
         * Loads the bitmap only to measure it, then returns an ImageView at 85% of the screen
         * width with the height scaled to match; for a 1000 x 200 image on a 720 px screen, sw =
         * 612 and sh is about 122.
         */
        Observable buildNewsImage(BuySubData buySubData) {
            Bitmap bitmap = ImageLoader.loadBitmap(context, buySubData.getPicUri() + "?x-oss-process=image/format,webp", Integer.MIN_VALUE, Integer.MIN_VALUE);
            if (bitmap == null) {
                return Observable.just(null);
            } else {
                float bw = bitmap.getWidth();
                float bh = bitmap.getHeight();
                float sw = appUtils.getScreenWidth() * 0.85F;
                float sh = bh / (bw / sw);
                ImageView newsImageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) sw, (int) sh);
                params.gravity = Gravity.CENTER;
                newsImageView.setLayoutParams(params);
                newsImageView.setAdjustViewBounds(true);
                // The item is stored as the tag so addNewsView can read its picture URI on the
                // main thread.
                newsImageView.setTag(buySubData);
                newsImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return Observable.just(newsImageView);
            }
        }

        /**
         * Hides the view when the item has no picture; a null item leaves the view's visibility
         * and image unchanged.
         */
        private void bindTopImage(ImageView imageView, BuySubData buySubData) {
            if (buySubData != null) {
                if (TextUtils.isEmpty(buySubData.getPicUri())) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(this);
                    ImageLoader.displayDefault(buySubData.getPicUri(), imageView);
                }
            }
        }

        /**
         * Refreshes an already built header in place: it never adds grid or hot product children,
         * so the cell count stays the same as after bindData.
         */
        private void rebindData(BuyData data) {
            this.buyData = data;
            if (data.getToutiao() != null && !data.getToutiao().isEmpty()) {
                newsLayout.setVisibility(View.VISIBLE);
                ImageLoader.displayWebpDefault(data.getToutiaoICON().getPicUri(), newsIcon);
                newsIcon.setOnClickListener(this);
                startNewsFlipper();
            } else {
                newsLayout.setVisibility(View.GONE);
            }

            if (data.getDouble11() == null || data.getDouble11().isEmpty()) {
                topLeftImage.setVisibility(View.GONE);
                topRightImage.setVisibility(View.GONE);
            } else {
                bindTopImage(topLeftImage, data.getDouble11().get(0));
                if (data.getDouble11().size() > 1) {
                    bindTopImage(topRightImage, data.getDouble11().get(1));
                } else {
                    topRightImage.setVisibility(View.GONE);
                }
            }
            if (pendingSubscription != null) {
                pendingSubscription.unsubscribe();
            }
            // Selecting tab 0 when it is already selected reaches only the empty onTabReselected,
            // so the explicit updateTypeItems call below is what refreshes the grid.
            if (typeTabs != null && typeTabs.getTabCount() > 0) {
                typeTabs.getTabAt(0).select();
            }
            ImageLoader.displayWithSize(data.getLogoPath(), mineIcon);
            mineName.setText(data.getCompany());
            List<BuyType> typeList = padTypeList(data.getClassifies().getHot());
            updateTypeItems(typeList);
            updateGridImages(data.getNewArrivals(), newerGrid);
            updateGridImages(data.getHotFurniture(), furnitureGrid);
            updateGridImages(data.getHotBrands(), hotBrandGrid);
            updateGridImages(data.getHotStyles(), hotStyleGrid);
            updateGridImages(data.getHots(), hotTypeGrid);
            updateGridImages(data.getLimitedPurchaseList(), limitGrid);
            bindBanners(data);
            updateHotProducts(data.getHotSells());
        }

        /**
         * Appends, in place, a "more" entry with a null extend1 and then blank entries until the
         * list has eight; for example 5 types become 6 with "more" and then 8, while 10 types
         * become 11 with no blanks.
         */
        private List<BuyType> padTypeList(List<BuyType> typeList) {
            BuyType moreTypes = new BuyType();
            moreTypes.setDictid("-1");
            moreTypes.setName(context.getString(R.string.buy_fragment_more));
            moreTypes.setExtend1(null);
            typeList.add(moreTypes);
            for (int i = typeList.size(); i < 8; i++) {
                typeList.add(new BuyType());
            }
            return typeList;
        }

        private void buildTypeItems(List<BuyType> typeList) {
            // Cell width is the screen width minus the grid padding, divided by the column count;
            // for example 720 px with no padding and 4 columns gives 180 px per cell.
            int itemWidth = (appUtils.getScreenWidth() - typeGrid.getPaddingLeft() - typeGrid.getPaddingRight()) / typeGrid.getColumnCount();
            ////// build items only when first time init data
            for (BuyType item : typeList) {
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                        new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                View child = LayoutInflater.from(context).inflate(R.layout.item_header_type, null);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuyType buyType = (BuyType) v.getTag();
                        // The "more" entry is recognized by its localized name and switches the
                        // hosting HomeActivity to its filter mode, which requires the context to
                        // be a HomeActivity.
                        if (buyType.getName().equals(context.getString(R.string.buy_fragment_more))) {
                            ((HomeActivity) context).setHomeType("filter");
                        } else if (!TextUtils.isEmpty(buyType.getName())) {
                            HashMap<String, Object> param = new HashMap<>();
                            if (buyType.getParams() != null) {
                                param.putAll(buyType.getParams());
                            } else {
                                param = new HashMap<>();
                            }
                            Intent intent = new Intent(context, ProductFilterActivityV2.class);
                            intent.putExtra("parms", param);
                            context.startActivity(intent);
                        }
                    }
                });
                child.setTag(item);
                child.setLayoutParams(layoutParams);
                child.setBackgroundResource(R.drawable.border_right_bottom);
                TextView typeText = (TextView) child.findViewById(R.id.tv_header_type);
                ImageView typeImage = (ImageView) child.findViewById(R.id.iv_header_type);
                ViewGroup.LayoutParams imgLayoutParams = typeImage.getLayoutParams();
                imgLayoutParams.width = AppUtils.dpToPx(context, 50);
                imgLayoutParams.height = AppUtils.dpToPx(context, 50);
                // A null extend1 with a name marks the "more" entry and shows the filter icon; a
                // null extend1 with no name marks a blank padding cell and shows no image.
                if (item.getExtend1() == null) {
                    if(item.getName()!=null){
                        typeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_filter_more));
                    }else{
                        typeImage.setImageDrawable(null);
                    }
                } else {
                    ImageLoader.displayWithSize(item.getExtend1(), typeImage);
                }
                typeText.setText(item.getName());
                typeGrid.addView(child);
            }
        }

        /**
         * Rewrites the tag, image and text of existing cells in order; with more cells than
         * entries, the extra cells keep their previous content.
         */
        private void updateTypeItems(List<BuyType> typeList) {
            for (int i = 0; i < typeGrid.getChildCount(); i++) {
                if (typeList.size() > i) {
                    BuyType item = typeList.get(i);
                    View child = typeGrid.getChildAt(i);
                    child.setTag(item);
                    TextView typeText = (TextView) child.findViewById(R.id.tv_header_type);
                    ImageView typeImage = (ImageView) child.findViewById(R.id.iv_header_type);
                    ViewGroup.LayoutParams imgLayoutParams = typeImage.getLayoutParams();
                    // Update sets the image to 60 dp, while the first build in buildTypeItems uses
                    // 50 dp.
                    imgLayoutParams.width = AppUtils.dpToPx(context, 60);
                    imgLayoutParams.height = AppUtils.dpToPx(context, 60);
                    if (item.getExtend1() == null) {
                        if(item.getName()!=null){
                            typeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_filter_more));
                        }else{
                            typeImage.setImageDrawable(null);
                        }
                    } else {
                        ImageLoader.displayWithSize(item.getExtend1(), typeImage);
                    }
                    typeText.setText(item.getName());
                }
            }
        }

        /**
         * Adds one image cell per item, each navigating by its item's scene on tap, with padding
         * chosen by the type code; a null list adds nothing.
         */
        private void bindGridWithPadding(List<BuySubData> buyDataList, GridLayout gridLayout, int type) {
            if (buyDataList != null) {
                Spacing spacing = new Spacing();
                switch (type) {
                    case 1: // Type::new product
                        spacing.set(0,0,AppUtils.dpToPx(context,5),AppUtils.dpToPx(context,5));
                        break;
                    case 2: // furniture
                        spacing.set(0,0,1,1);
                        break;
                    case 3: // Type::hot brands
                        spacing.set(0,0,1,1);
                        break;
                    case 4: // Type::hot styles
                        spacing.set(0,0,0,0);
                        break;
                    case 5: // Type::hot recommendation
                        spacing.set(0,0,1,AppUtils.dpToPx(context,1));
                        break;
                }

                // Same width rule as the type grid: the screen width minus the grid padding,
                // divided by the column count.
                int itemWidth = (appUtils.getScreenWidth() - gridLayout.getPaddingLeft() - gridLayout.getPaddingRight()) / gridLayout.getColumnCount();
                for (final BuySubData subData : buyDataList) {
                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // cant share layout params in the view
                    ImageView oneImage = new ImageView(context);
                    ImageLoader.displayWebp(subData.getPicUri(), oneImage);
                    oneImage.setTag(subData);
                    oneImage.setAdjustViewBounds(true);
                    oneImage.setPadding(spacing.left,spacing.top,spacing.right,spacing.bottom);
                    oneImage.setLayoutParams(layoutParams);
                    oneImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigateByScene(context, (BuySubData) v.getTag());
                        }
                    });
                    gridLayout.addView(oneImage);
                }
            }
        }

        /**
         * Creates one cell per hot product with its server-supplied background color, a square
         * product image and the brand and style texts; a tap opens the product detail page using
         * the product id stored as the tag.
         */
        private void buildHotProducts(List<BuyHotProduct> hotProductList) {
            int itemWidth = (appUtils.getScreenWidth() - hotProductGrid.getPaddingLeft() - hotProductGrid.getPaddingRight() - 1) / hotProductGrid.getColumnCount();
            //////////// hot build product items
            int count = 0;
            for (final BuyHotProduct hotProduct : hotProductList) {
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                        new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                View child = LayoutInflater.from(context)
                        .inflate(R.layout.buy_fragment_item_hot_product, null);
                int width = AppUtils.dpToPx(context, 1);
                layoutParams.setMargins(count / 2 == 0 ? width : 0, 0, 0, width);
                child.setTag(hotProduct.getProduct().getProductId());
                child.setLayoutParams(layoutParams);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so every hot product must carry a valid color.
                child.setBackgroundColor(Color.parseColor(hotProduct.getColor()));
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(context, BuyProductDetailActivity.class);
                        it.putExtra("productId", v.getTag().toString());
                        context.startActivity(it);
                    }
                });
                TextView brandNameText = (TextView) child.findViewById(R.id.tv_item_hot_product_brand_name);
                TextView typeText = (TextView) child.findViewById(R.id.tv_item_hot_product_style);
                ImageView productImage = (ImageView) child.findViewById(R.id.iv_item_hot_product_img);
                //adjust hot product image size
                ViewGroup.LayoutParams productImageLayoutParams = productImage.getLayoutParams();
                // The product image is a square with sides 20% of the screen width, for example
                // 144 px on a 720 px screen.
                productImageLayoutParams.width = (int) (appUtils.getScreenWidth() * 0.2f);
                productImageLayoutParams.height = (int) (appUtils.getScreenWidth() * 0.2f);
                productImage.setLayoutParams(productImageLayoutParams);
                ImageLoader.displayWebp(hotProduct.getProduct().getPath(), productImage);
                brandNameText.setText(hotProduct.getProduct().getBrandName());
                typeText.setText(hotProduct.getProduct().getStyle());
                hotProductGrid.addView(child);
                count++;
            }
        }

        /**
         * AD1 and the limited purchase banner are optional and hidden when absent; the new
         * arrival, AD2, furniture, hot brand and AD3 items are dereferenced directly, so the
         * skeleton must contain them.
         */
        private void bindBanners(final BuyData buyData) {
            if (buyData.getAD1() != null && buyData.getAD1().getPicUri() != null) {
                typeBanner.setVisibility(View.VISIBLE);
                ImageLoader.displayWithSize(buyData.getAD1().getPicUri(), typeBanner);
                typeBanner.setOnClickListener(this);
            } else {
                typeBanner.setVisibility(View.GONE);
            }

            ImageLoader.displayWithSize(buyData.getNewArrivalBanner().getPicUri(), newerTopBanner);
            newerTopBanner.setOnClickListener(this);
            ImageLoader.displayWithSize(buyData.getAD2().getPicUri(), newerBottomBanner);
            newerBottomBanner.setOnClickListener(this);
            ImageLoader.displayWithSize(buyData.getFurnitureBanner().getPicUri(), furnitureBanner);
            furnitureBanner.setOnClickListener(this);
            ImageLoader.displayWithSize(buyData.getHotBrandBanner().getPicUri(), hotBrandBanner);
            hotBrandBanner.setOnClickListener(this);
            ImageLoader.displayWithSize(buyData.getAD3().getPicUri(), hotProductBanner);
            hotProductBanner.setOnClickListener(this);

            if (buyData.getLimitedPurchase() != null && buyData.getLimitedPurchase().getPicUri() != null) {
                limitBanner.setVisibility(View.VISIBLE);
                ImageLoader.displayWithSize(buyData.getLimitedPurchase().getPicUri(), limitBanner);
                limitBanner.setOnClickListener(this);
            } else {
                limitBanner.setVisibility(View.GONE);
            }
        }

        /**
         * Updates only the first getColumnCount() cells, and only while the new list has an entry
         * at that index; the background color is left as it was.
         */
        private void updateHotProducts(List<BuyHotProduct> hotProductList) {
            for (int i = 0; i < hotProductGrid.getColumnCount(); i++) {
                if (hotProductList.size() > i) {
                    View child = hotProductGrid.getChildAt(i);
                    child.setTag(hotProductList.get(i).getProduct().getProductId());
                    TextView brandNameText = (TextView) child.findViewById(R.id.tv_item_hot_product_brand_name);
                    TextView typeText = (TextView) child.findViewById(R.id.tv_item_hot_product_style);
                    ImageView productImage = (ImageView) child.findViewById(R.id.iv_item_hot_product_img);
                    ImageLoader.displayWebp(hotProductList.get(i).getProduct().getPath(), productImage);
                    brandNameText.setText(hotProductList.get(i).getProduct().getBrandName());
                    typeText.setText(hotProductList.get(i).getProduct().getStyle());
                }
            }
        }

        /**
         * Only reuses existing cells: entries beyond the child count are not shown, and cells
         * beyond the new list's size keep their old image and tag.
         */
        private void updateGridImages(List<BuySubData> imageList, GridLayout gridLayout) {
            for (int i = 0; i < gridLayout.getChildCount(); i++) {
                if (imageList.size() > i) {
                    ImageView child = (ImageView) gridLayout.getChildAt(i);
                    child.setTag(imageList.get(i));
                    ImageLoader.displayWebp(imageList.get(i).getPicUri(), child);
                }
            }
        }

        /**
         * Handles every header tap through its view id: some cases navigate by scene directly,
         * others build an Intent that is started after the switch.
         */
        @Override
        public void onClick(View v) {
            if (buyData == null) {
                return;
            }
            Intent intent = null;
            switch (v.getId()) {
                case R.id.rl_buy_fragment_find_me:
                    intent = new Intent(context, MineServiceActivity.class);
                    break;
                case R.id.tv_buy_fragment_refund:
                    intent = new Intent(context, WebActivity.class);
                    // The refund label opens the web page with both the "uri1" and "uri" params of
                    // the terms of service item, so both keys must be present.
                    intent.putExtra("uri", buyData.getTermOfService().getParams().get("uri1").toString());
                    intent.putExtra("uri_service", buyData.getTermOfService().getParams().get("uri").toString());
                    intent.putExtra("showH5Tab", "show");
                    break;
                case R.id.tv_buy_fragment_service:
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("uri", buyData.getTermOfService().getParams().get("uri").toString());
                    break;
                case R.id.iv_buy_top_right:
                    navigateByScene(context, buyData.getDouble11().get(1));
                    break;
                case R.id.iv_buy_top_left:
                    navigateByScene(context, buyData.getDouble11().get(0));
                    break;
                case R.id.tv_buy_fragment_mine:
                    intent = new Intent(context, MineServiceActivity.class);
                    break;
                case R.id.tv_buy_fragment_shop_card:
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("uri", buyData.getDpmp().getParams().get("uri").toString());
                    break;
                case R.id.iv_ad_news_icon:
                    navigateByScene(context, buyData.getToutiaoICON());
                    break;
                case R.id.iv_ad_news:
                    int displayedIndex = newsFlipper.getDisplayedChild();
                    BuySubData subData = buyData.getToutiao().get(displayedIndex);
                    navigateByScene(context, subData);
                    break;
                case R.id.iv_buy_fragment_hot_brand_banner:
                    navigateByScene(context, buyData.getHotBrandBanner());
                    break;
                case R.id.iv_buy_limit:
                    navigateByScene(context, buyData.getLimitedPurchase());
                    break;
                case R.id.iv_buy_type_banner:
                    navigateByScene(context, buyData.getAD1());
                    break;
                case R.id.iv_buy_newer_banner_top:
                    navigateByScene(context, buyData.getNewArrivalBanner());
                    break;
                case R.id.iv_buy_newer_banner_bottom:
                    navigateByScene(context, buyData.getAD2());
                    break;
                case R.id.iv_buy_fragment_furniture_banner:
                    navigateByScene(context, buyData.getFurnitureBanner());
                    break;
                case R.id.iv_buy_fragment_hot_product_banner:
                    navigateByScene(context, buyData.getAD3());
                    break;
            }

            if (intent != null) {
                startActivity(intent);
            }
        }

        /**
         * Padding values in pixels for grid cells; every side defaults to 0 when a type code
         * matches no case.
         */
        class Spacing {
            public int left=0;
            public int top=0;
            public int right=0;
            public int bottom=0;

            void set(int left,int top,int right,int bottom){
                this.left=left;
                this.top=top;
                this.right=right;
                this.bottom=bottom;
            }
        }
    }
}
