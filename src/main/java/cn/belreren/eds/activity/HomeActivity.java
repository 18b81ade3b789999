/*
 * Main screen with five bottom tabs (buy, filter, design, cart, mine) whose fragments are swapped
 * into fl_content. The tab to open comes from the home_type or random intent extras, from a
 * home_type query parameter on the launching URI, or from setHomeType; selectTabByType turns that
 * into selectedTabId. Tab icons arrive from the server. Once they are loaded, updateTabIcons
 * paints them and clicks the selected tab, so the fragment change runs through onClick, and a
 * programmatic selection has no visible effect before then. onCreate also registers the push id
 * and requests a one-time home dialog and the cart count; the count is cached in SharedPreferences
 * and restored on every resume.
 */
package cn.belreren.eds.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.fragment.BuyFragmentV2;
import cn.belreren.eds.fragment.CartFragmentV2;
import cn.belreren.eds.fragment.DesignListFragment;
import cn.belreren.eds.fragment.FilterFragment;
import cn.belreren.eds.fragment.MineFragment;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuySubData;
import cn.belreren.eds.models.buy.HomeIcons;
import cn.belreren.eds.models.buy.ShopCartnum;
import cn.belreren.eds.models.user.DialogData;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.ErrorHandlingSubscriber;
import cn.belreren.eds.sys.AppGlobals;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.HomeDialog;
import cn.belreren.eds.widget.NotLoginDialog;
import cn.belreren.eds.widget.ToastUtils;
import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @Description 首页管理类，负责底部各栏目及其Fragment的切换
 */
public class HomeActivity extends BaseActivity {

    @BindView(R.id.iv_home_buy)
    ImageView homeBuy;

    @BindView(R.id.iv_home_filter)
    ImageView homeFilter;

    @BindView(R.id.iv_home_design)
    ImageView homeDesign;

    @BindView(R.id.iv_home_cart)
    ImageView homeCart;

    @BindView(R.id.iv_home_mine)
    ImageView homeMine;

    @BindView(R.id.tv_home_buy)
    TextView homeBuyText;

    @BindView(R.id.tv_home_filter)
    TextView homeFilterText;

    @BindView(R.id.tv_home_design)
    TextView homeDesignText;

    @BindView(R.id.tv_home_cart)
    TextView homeCartText;

    @BindView(R.id.tv_home_mine)
    TextView homeMineText;

    //数量标识
    @BindView(R.id.tv_cart_product_num)
    TextView cartNum;

    //首页帅选控件
    @BindView(R.id.ll_home_filter)
    LinearLayout llHomeFilter;
    @BindView(R.id.ll_home_buy)
    LinearLayout llHomeBuy;
    @BindView(R.id.ll_home_design)
    LinearLayout llHomeDesign;

    @BindView(R.id.ll_home_mine)
    LinearLayout llHomeMine;

    @BindView(R.id.rl_home_cart)
    RelativeLayout rlHomeCart;

    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    /**
     * Static, so every instance shares it. It is set from the launching intent's
     * checkfilterFragmentState extra or by setCheckFilterState, and read when the filter tab is
     * clicked.
     */
    private static int checkFilterState;
    /**
     * Static result of the last filter-tab click: 1 when checkFilterState was 1, otherwise 0.
     * Other code reads it through getFilterMode.
     */
    private static int filterMode;
    //上一次按下返回键的时间
    private long lastBackPressTime;
    //Activity状态
    private boolean instanceSaved = false;
    /**
     * Fragment管理类
     */
    private BuyFragmentV2 buyFragment;
    /**
     * A new design fragment is built on every switch to that tab; cartFragment and mineFragment
     * are rebuilt the same way. buyFragment and filterFragment are built once and then reused.
     */
    private DesignListFragment designFragment;
    private CartFragmentV2 cartFragment;
    private MineFragment mineFragment;
    private FilterFragment filterFragment;

    private Context context;
    /**
     * Tab to highlight. It starts on buy and is updated by selectTabByType and by every onClick,
     * including clicks that are ignored after state is saved.
     */
    private int selectedTabId = R.id.ll_home_buy;
    private HomeDialog homeDialog;
    private SharedPreferences homePrefs;
    private HomeIcons homeIcons;
    private String homeType;
    private String randomType;
    /**
     * Set by onNewIntent and consumed by the next onResume, which applies it and then sets it to
     * null.
     */
    private String pendingHomeType;
    /**
     * Read from the eds_lognoType prefs on every resume. A value of 1 makes the cart and mine tabs
     * show NotLoginDialog instead of their fragments.
     */
    private int loginType;
    private NotLoginDialog notLoginDialog;
    private GeneralApi homeService;
    private CartApi cartService;
    /**
     * Fragment last placed into fl_content. A tab click that would show it again returns early.
     */
    private Fragment currentFragment;
    private int tabIndex = 0;
    private SharedPreferences loginPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        instanceSaved = false;
        context = HomeActivity.this;
        homeType = getIntent().getStringExtra("home_type");
        randomType = getIntent().getStringExtra("random");
        // 接收来自URL Scheme的跳转参数
        if (TextUtils.isEmpty(homeType) && TextUtils.isEmpty(randomType)) {
            // Reached only when neither extra was given, so intent extras take priority over the
            // URI's home_type parameter. randomType stays empty on this path.
            Uri uri = getIntent().getData();
            if (uri != null) {
                homeType = uri.getQueryParameter("home_type");
            }
        }
        // Defaults to 0 when the extra is absent. It overwrites the static value on each creation,
        // so a later filter-tab click then sets filterMode to 0.
        checkFilterState = getIntent().getIntExtra("checkfilterFragmentState", 0);

        RetrofitClient retrofitclient = new RetrofitClient();
        // Each service gets its own RetrofitClient; the push request below creates a third one.
        homeService = retrofitclient.createService(GeneralApi.class);
        retrofitclient = new RetrofitClient();
        cartService = retrofitclient.createService(CartApi.class);
        // init has to run after both services exist, because it calls homeService and cartService
        // straight away.
        init();
        String registrationId = JPushInterface.getRegistrationID(context);
        // The registration id is sent only when it is non-empty, under the key pushUid together
        // with deviceType 1.
        if (TextUtil.isNotEmpty(registrationId)) {
            //提交服务器推送标识
            Map<String, Object> params = new HashMap<>();
            params.put("pushUid", registrationId);
            params.put("deviceType", 1);//设备类型
            RetrofitClient retrofitClient = new RetrofitClient();
            UserApi mService = retrofitClient.createService(UserApi.class);
            mService.pushDevice(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<Map<String, Object>>(context) {
                        @Override
                        public void onNext(Map<String, Object> data) {
                            handlePushResult(data);
                        }

                        public void handlePushResult(Map<String, Object> data) {

                        }
                    });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, here and elsewhere, return the new intent.
        setIntent(intent);
        pendingHomeType = getIntent().getStringExtra("home_type");
        // An empty home_type leaves both homeType and randomType unchanged. An intent that carries
        // only random therefore does not switch the tab.
        if (!TextUtils.isEmpty(pendingHomeType)) {
            homeType = pendingHomeType;
            randomType = getIntent().getStringExtra("random");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the cached count. loadCartCount runs only from init in onCreate, so later resumes
        // depend on this cache.
        restoreCartBadge();
        loginPrefs = getSharedPreferences("eds_lognoType", 0);
        loginType = loginPrefs.getInt("lognoType", 0);

        // Applies a tab chosen in onNewIntent once, then clears it so ordinary resumes keep the
        // current tab.
        if( !TextUtils.isEmpty(pendingHomeType)){
            selectTabByType();
            pendingHomeType=null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any home or login dialog stored in these fields is dismissed whenever the screen pauses.
        if (homeDialog!=null) {
            homeDialog.dismiss();
        }
        if (notLoginDialog!=null) {
            notLoginDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // From this point onClick stops running fragment transactions. The flag is reset only in
        // onCreate.
        instanceSaved = true;
    }

    /**
     * Tab selection runs first, but it only records selectedTabId until the icon request has
     * finished. The dialog, cart count and icon requests follow.
     */
    private void init() {
        //初始化主界面
        selectTabByType();
        //首次进入时显示首页对话框
        showHomeDialogIfNeeded();
        //获得购物车数量
        loadCartCount();
        //获得图标
        loadHomeIcons();
    }

    /**
     * Uses the is_show prefs. The dialog is requested only when is_show is false and count is 0,
     * which holds after a fresh install or after onDestroy has cleared the file.
     */
    private void showHomeDialogIfNeeded() {
        /**
         *=========================================首页悬浮框逻辑===========================================*/
        homePrefs = getSharedPreferences("is_show", 0);
        int flag = homePrefs.getInt("count", 0);
        boolean is_show = homePrefs.getBoolean("is_show", false);
        if (!is_show && flag == 0) {
            //读取首页对话框内容
            homeService.getHomeDialog()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<DialogData>(context) {
                        @Override
                        public void onNext(DialogData dialogDataApi) {
                            handleDialogData(dialogDataApi);
                        }

                        public void handleDialogData(DialogData data) {
                            if (data != null) {
                                // A tapped item is routed through BuyFragmentV2.navigateByScene,
                                // and then the dialog closes.
                                homeDialog = new HomeDialog(context, 0.95f, 0.8f, data.getAD10()) {
                                    @Override
                                    public void onSubDataClick(BuySubData data) {
                                        BuyFragmentV2.navigateByScene(context, data);
                                        if (homeDialog.isShowing()) {
                                            homeDialog.dismiss();
                                        }
                                    }
                                };
                                homeDialog.show();
                            }
                        }
                    });

        }
        // Runs whether or not a request was made, before any response arrives. count therefore
        // rises on each call (0 becomes 1, then 2), and a second call in the same instance
        // requests nothing.
        SharedPreferences.Editor prefEditor = homePrefs.edit();
        prefEditor.putBoolean("is_show", true);
        prefEditor.putInt("count", ++flag);
        prefEditor.commit();
    }


    /**
     * 获取底部图标
     */
    private void loadHomeIcons() {
        homeService.getHomeIcons()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HomeIcons>(context) {
                    @Override
                    public void onNext(HomeIcons homeIcons) {
                        handleHomeIcons(homeIcons);
                    }

                    public void handleHomeIcons(HomeIcons data) {
                        if (data != null) {
                            // dealIconData runs on the stored object before any lookup.
                            // updateTabIcons then reads keys scene10 through scene51 from
                            // getIconMap, using the current selectedTabId.
                            homeIcons = data;
                            homeIcons.dealIconData();
                            //加载主页图标
                            updateTabIcons(selectedTabId);
                        }
                    }
                });
    }

    /**
     * 获取购物车数量
     */
    private void loadCartCount() {
        cartService.getCartCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ShopCartnum>(context) {
                    @Override
                    public void onNext(ShopCartnum count) {
                        handleCartCount(count);
                    }

                    public void handleCartCount(ShopCartnum data) {
                        // The count is turned into text even when it is 0. For example, 3 shows
                        // the badge with "3", while 0 hides it and caches "0".
                        String cartCount = String.valueOf(data.getCount());
                        if (!(cartCount == null) && data.getCount() > 0) {
                            cartNum.setText(cartCount);
                            cartNum.setVisibility(View.VISIBLE);
                        } else {
                            cartNum.setVisibility(View.GONE);
                        }
                        //缓存购物车数字
                        saveCartCount(cartCount);
                    }
                });
    }

    /**
     * 保存购物车数字
     */
    private void saveCartCount(String cartCount) {
        SharedPreferences prefs = getSharedPreferences("eds_cart_num", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cartCount", cartCount);
        // commit writes synchronously, so restoreCartBadge on the next resume sees the new value.
        editor.commit();
    }

    /**
     * 读取购物车数字
     */
    private void restoreCartBadge() {
        SharedPreferences prefs = getSharedPreferences("eds_cart_num", 0);
        // A missing key defaults to "0", which hides the badge. Any other stored string, such as
        // "5", is shown exactly as stored.
        String cartNums = prefs.getString("cartCount", "0");
        if (!cartNums.equals("0")) {
            cartNum.setVisibility(View.VISIBLE);
            cartNum.setText(cartNums);
        } else {
            cartNum.setVisibility(View.GONE);
        }

    }

    /**
     * Checks in this order: homeType buy, homeType cart, randomType random, homeType me, homeType
     * filter, homeType random, and otherwise buy. For example, homeType "me" with randomType
     * "random" opens design, because the random extra is checked before me.
     */
    private void selectTabByType() {
        //栏目切换
        if (TextUtil.isNotEmpty(homeType) && homeType.equals("buy")) {
            selectedTabId = R.id.ll_home_buy;
            updateTabIcons(R.id.ll_home_buy);
        } else if (TextUtil.isNotEmpty(homeType) && homeType.equals("cart")) {
            selectedTabId = R.id.rl_home_cart;
            updateTabIcons(R.id.rl_home_cart);
        } else if (TextUtil.isNotEmpty(randomType) && randomType.equals("random")) {
            selectedTabId = R.id.ll_home_design;
            updateTabIcons(R.id.ll_home_design);
        } else if (TextUtil.isNotEmpty(homeType) && homeType.equals("me")) {
            selectedTabId = R.id.ll_home_mine;
            updateTabIcons(R.id.ll_home_mine);
        } else if (TextUtil.isNotEmpty(homeType) && homeType.equals("filter")) {
            selectedTabId = R.id.ll_home_filter;
            updateTabIcons(R.id.ll_home_filter);
        } else if (TextUtil.isNotEmpty(homeType) && homeType.equals("random")) {
            selectedTabId = R.id.ll_home_design;
            updateTabIcons(R.id.ll_home_design);
        } else {
            selectedTabId = R.id.ll_home_buy;
            updateTabIcons(R.id.ll_home_buy);
        }
    }

    /**
     * 界面点击事件
     */
    @OnClick({R.id.ll_home_buy, R.id.ll_home_design, R.id.rl_home_cart, R.id.ll_home_mine, R.id.ll_home_filter})
    public void onClick(View view) {
        // Recorded before the saved-state check, so a later icon load still highlights the latest
        // choice.
        selectedTabId = view.getId();
        if (instanceSaved)
            return;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        updateTabIcons(view.getId());
        switch (view.getId()) {
            case R.id.ll_home_buy:
                // The buy fragment is built once and reused. If it is already the current
                // fragment, the method returns without committing.
                if (buyFragment != null) {
                    if (buyFragment == currentFragment)
                        //如果已经存在当前Fragment则不替换
                        return;
                }
                if (buyFragment == null) {
                    buyFragment = new BuyFragmentV2();
                }
                // A fragment that is still attached is removed in the same transaction before
                // replace adds it again.
                if (buyFragment.isAdded())
                    transaction.remove(buyFragment);
                transaction.replace(R.id.fl_content, buyFragment);
                currentFragment = buyFragment;
                break;
            case R.id.ll_home_filter:
                // filterMode is updated on every filter-tab click, even when the filter fragment
                // is already showing and the method returns below.
                if (checkFilterState == 1) {
                    filterMode = 1;
                } else {
                    filterMode = 0;
                }
                if (filterFragment != null) {
                    if (filterFragment == currentFragment)
                        //如果已经存在当前Fragment则不替换
                        return;
                }
                if (filterFragment == null) {
                    filterFragment = new FilterFragment();
                }
                if (filterFragment.isAdded())
                    transaction.remove(filterFragment);
                transaction.replace(R.id.fl_content, filterFragment);
                currentFragment = filterFragment;
                break;
            case R.id.ll_home_design:
                if (designFragment != null) {
                    if (designFragment == currentFragment)
                        //如果已经存在当前Fragment则不替换
                        return;
                }
                // A fresh instance is built every time, so isAdded is false and the tab always
                // opens new. The check above compares the previous instance with currentFragment.
                designFragment = new DesignListFragment();
                if (designFragment.isAdded())
                    transaction.remove(designFragment);
                transaction.replace(R.id.fl_content, designFragment);
                currentFragment = designFragment;
                break;
            case R.id.rl_home_cart:
                // loginType 1 blocks the tab: the dialog is shown and break skips the fragment
                // code, so the transaction below commits without any operations.
                if (loginType == 1) {
                    // Each blocked click creates a new dialog and stores it in the field; onPause
                    // dismisses whichever one is stored.
                    notLoginDialog = new NotLoginDialog(context);
                    notLoginDialog.show();
                    notLoginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                        @Override
                        public void onLoginAction(int actionState) {
                            if (notLoginDialog.isShowing()) {
                                notLoginDialog.dismiss();
                            }
                            // actionState 0 opens LoginActivity, and any other value opens
                            // RegisterCheckInvitationActivity. backActivity is set to 1000 in both
                            // cases.
                            if (actionState == 0) {
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                                startActivity(intent);
                            }
                            TinkerLaucherApplication.backActivity = 1000;
                        }
                    });
                    break;
                }

                if (cartFragment != null) {
                    if (cartFragment == currentFragment)
                        //如果已经存在当前Fragment则不替换
                        return;
                }

                cartFragment = new CartFragmentV2();
                if (cartFragment.isAdded())
                    transaction.remove(cartFragment);
                transaction.replace(R.id.fl_content, cartFragment);
                currentFragment = cartFragment;
                break;
            case R.id.ll_home_mine:
                // Same login gate as the cart tab, with the same two destinations.
                if (loginType == 1) {
                    notLoginDialog = new NotLoginDialog(context);
                    notLoginDialog.show();
                    notLoginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                        @Override
                        public void onLoginAction(int actionState) {
                            if (notLoginDialog.isShowing()) {
                                notLoginDialog.dismiss();
                            }
                            if (actionState == 0) {
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                                startActivity(intent);

                            }
                            TinkerLaucherApplication.backActivity = 1000;
                        }
                    });
                    break;
                }
                if (mineFragment != null) {
                    if (mineFragment == currentFragment)
                        //如果已经存在当前Fragment则不替换
                        return;
                }
                mineFragment = new MineFragment();
                if (mineFragment.isAdded())
                    transaction.remove(mineFragment);
                transaction.replace(R.id.fl_content, mineFragment);
                currentFragment = mineFragment;
                break;
        }
        // commitAllowingStateLoss does not throw when state has already been saved, which commit
        // would do.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果距离上次按键时间少于2秒，即退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show(HomeActivity.this, R.string.tip_exit_system, 1300);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppGlobals.ActivityStack.finishAllActivity();
            }
            // Back is always consumed here, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateTabIcons(int selectedTabId) {

        // Until icons have loaded, nothing changes: no icons, no text colours and no fragment.
        if (homeIcons != null && homeIcons.getIconMap() != null) {
            /**
             * 得到底部各栏目图标
             */

            String buyUrl = homeIcons.getIconMap().get("scene10");
            // Every tab is first reset to its unselected icon (scene10, 20, 30, 40, 50) with
            // colorHomeBar. The switch then gives one tab its selected icon, the key ending in 1,
            // and colorMainText.
            ImageLoader.displayWebpDefault(buyUrl,homeBuy);
            homeBuyText.setTextColor(ContextCompat.getColor(context, R.color.colorHomeBar));


            String randomUrl = homeIcons.getIconMap().get("scene20");
            ImageLoader.displayWebpDefault(randomUrl,homeFilter);
            homeFilterText.setTextColor(ContextCompat.getColor(context, R.color.colorHomeBar));


            String worksUrl = homeIcons.getIconMap().get("scene30");
            ImageLoader.displayWebpDefault(worksUrl,homeDesign);
            homeDesignText.setTextColor(ContextCompat.getColor(context, R.color.colorHomeBar));

            String customerUrl = homeIcons.getIconMap().get("scene40");
            ImageLoader.displayWebpDefault(customerUrl,homeCart);
            homeCartText.setTextColor(ContextCompat.getColor(context, R.color.colorHomeBar));

            String meUrl = homeIcons.getIconMap().get("scene50");
            ImageLoader.displayWebpDefault(meUrl,homeMine);
            homeMineText.setTextColor(ContextCompat.getColor(context, R.color.colorHomeBar));

            //设置选中
            switch (selectedTabId) {
                case R.id.ll_home_buy:
                    // performClick sends the selection through onClick, which swaps in the
                    // fragment for this tab.
                    llHomeBuy.performClick();
                    String buyOnUrl = homeIcons.getIconMap().get("scene11");
                    ImageLoader.displayWebpDefault(buyOnUrl,homeBuy);
                    homeBuyText.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));

                    break;
                case R.id.ll_home_filter:
                    llHomeFilter.performClick();
                    String filterUrl = homeIcons.getIconMap().get("scene21");
                    ImageLoader.displayWebpDefault(filterUrl,homeFilter);
                    homeFilterText.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));

                    break;
                case R.id.ll_home_design:
                    llHomeDesign.performClick();
                    String worksOnUrl = homeIcons.getIconMap().get("scene31");
                    ImageLoader.displayWebpDefault(worksOnUrl,homeDesign);
                    homeDesignText.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));

                    break;
                case R.id.rl_home_cart:
                    rlHomeCart.performClick();
                    String customerOnUrl = homeIcons.getIconMap().get("scene41");
                    ImageLoader.displayWebpDefault(customerOnUrl,homeCart);
                    homeCartText.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));

                    break;
                case R.id.ll_home_mine:
                    llHomeMine.performClick();
                    String meOnUrl = homeIcons.getIconMap().get("scene51");
                    ImageLoader.displayWebpDefault(meOnUrl,homeMine);
                    homeMineText.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));

                    break;
            }
        }
    }

    //设置栏目类型并切换到对应栏目
    public void setHomeType(String dataId) {
        // randomType keeps its value, so an earlier random extra still wins over "me" or "filter"
        // in selectTabByType.
        this.homeType = dataId;
        selectTabByType();
    }

    /**
     * Static, so other code can read the mode without a HomeActivity instance.
     */
    public static int getFilterMode() {
        return filterMode;
    }

    public static void setCheckFilterState(int checkFilterStateId) {
        checkFilterState = checkFilterStateId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // homePrefs is assigned in onCreate through init. Clearing it resets is_show and count, so
        // the next HomeActivity requests the home dialog again.
        SharedPreferences.Editor prefEditor = homePrefs.edit();
        prefEditor.clear();
        prefEditor.commit();
    }
}
