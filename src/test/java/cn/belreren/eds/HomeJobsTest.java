package cn.belreren.eds;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Subscription;


import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.buy.AllBrandActivity;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.buy.NewProductActivity;
import cn.belreren.eds.activity.buy.OrderDetailActivity;
import cn.belreren.eds.activity.buy.ProductFilterActivityV2;
import cn.belreren.eds.activity.buy.WebActivity;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.fragment.BuyFragment;
import cn.belreren.eds.fragment.BuyFragmentV2;
import cn.belreren.eds.fragment.CartFragmentV2;
import cn.belreren.eds.fragment.DesignListFragment;
import cn.belreren.eds.fragment.FilterFragment;
import cn.belreren.eds.fragment.MineFragment;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.HomeDialog;
import cn.belreren.eds.widget.ParallaxRecyclerView;
import cn.belreren.eds.widget.ParallaxScrollView;

import cn.jpush.android.api.JPushInterface;
import com.baidu.mobstat.StatService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9, 46-48: home and its five tabs, push, analytics and crash reports, the permission prompt; the stretching lists.
 */
public class HomeJobsTest extends AppTest {


    static Fragment shown(HomeActivity home) {
        return home.getFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** The items of the lists under a view: what a tab shows from the server. */
    static int items(View view) {
        int n = view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null ? ((RecyclerView) view).getAdapter().getItemCount() : 0;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += items(((ViewGroup) view).getChildAt(i));
        return n;
    }

    /** Opens a tab and waits until its fragment shows what the check asks. */
    static Fragment tab(HomeActivity home, int id, Class<? extends Fragment> cls, java.util.function.Predicate<View> check) {
        click(home, id);
        waitFor(cls.getSimpleName(), () -> cls.isInstance(shown(home)) && shown(home).getView() != null && check.test(shown(home).getView()));
        return shown(home);
    }

    /** Job 9: home shows its dialog, the tab icons and the cart badge; each tab shows its fragment with the server's data. */
    @Test
    public void homeShowsItsFiveTabsWithTheServersData() {
        login();
        new RetrofitClient().createService(CartApi.class).addToCart(Collections.singletonMap("productId", (Object) "P1")).toBlocking().first();
        HomeActivity home = start(HomeActivity.class);
        waitFor("the buy tab", () -> shown(home) instanceof BuyFragmentV2);
        waitFor("the home dialog", () -> ShadowDialog.getLatestDialog() instanceof HomeDialog && ShadowDialog.getLatestDialog().isShowing());
        waitFor("the cart badge", () -> "1".equals(((TextView) home.findViewById(R.id.tv_cart_product_num)).getText().toString()));
        TextView buyText = (TextView) home.findViewById(R.id.tv_home_buy);
        assertEquals(home.getResources().getColor(R.color.colorMainText), buyText.getCurrentTextColor());
        View buy = shown(home).getView();
        waitFor("skeleton and grid", () -> "示例灯饰运营中心".equals(((TextView) buy.findViewById(R.id.tv_buy_fragment_mine_name)).getText().toString())
                && items(buy.findViewById(R.id.rv_buy_fragment_main)) > 2);
        waitFor("the flash sale", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        tab(home, R.id.ll_home_filter, FilterFragment.class, v -> ((android.support.v4.view.ViewPager) v.findViewById(R.id.vp_filter_v2)).getAdapter() != null);
        assertEquals(home.getResources().getColor(R.color.colorHomeBar), buyText.getCurrentTextColor());
        tab(home, R.id.ll_home_design, DesignListFragment.class, v -> items(v) > 0);
        tab(home, R.id.rl_home_cart, CartFragmentV2.class, v -> items(v) > 0);
        tab(home, R.id.ll_home_mine, MineFragment.class, v -> ACCOUNT.equals(((TextView) v.findViewById(R.id.tv_mine_name)).getText().toString()));

        Dialog dialog = ShadowDialog.getLatestDialog();
        HomeActivity again = start(HomeActivity.class);
        waitFor("the second home's buy tab", () -> shown(again) instanceof BuyFragmentV2 && items(shown(again).getView()) > 2);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** Logs in and puts the older buy tab (nothing starts it) in home's content; the tab's view is made, its data is on its way. */
    private HomeActivity withTheOlderBuyTab(BuyFragment buy) {
        login();
        HomeActivity home = start(HomeActivity.class);
        waitFor("the buy tab", () -> shown(home) instanceof BuyFragmentV2);
        home.getFragmentManager().beginTransaction().replace(R.id.fl_content, buy).commit();
        home.getFragmentManager().executePendingTransactions();
        return home;
    }

    /** The older buy tab in pages of three (the eight hot products fill three pages), with its first page shown. */
    private BuyFragment withTheOlderBuyTabInPagesOfThree() {
        BuyFragment buy = new BuyFragment();
        ReflectionHelpers.setField(buy, "pageSize", 3);
        withTheOlderBuyTab(buy);
        GridView products = (GridView) buy.getView().findViewById(R.id.gv_buy_fragment_recommend);
        waitFor("the first page", () -> products.getAdapter() != null && products.getCount() == 3);
        return buy;
    }

    /** Job 9, the older buy tab: put in home's content, it shows the skeleton's header and the products; an ad tapped before the skeleton, an ad the skeleton lacks and a banner without a scene open nothing. */
    @Test
    public void theOlderBuyFragmentShowsTheSkeletonAndProducts() {
        JsonObject ads = ReflectionHelpers.getField(server, "ads");
        ads.remove("AD2");
        ads.getAsJsonObject("furnitureBanner").remove("scene");
        HomeActivity home = withTheOlderBuyTab(new BuyFragment());
        shown(home).getView().findViewById(R.id.iv_ad1).performClick();
        waitFor("header and products", () -> shown(home) instanceof BuyFragment
                && ((ViewGroup) shown(home).getView().findViewById(R.id.rl_header)).getChildCount() > 0
                && ((ViewGroup) shown(home).getView().findViewById(R.id.ll_buy_product)).getChildCount() > 0);
        shadowOf(home).clearNextStartedActivities();
        shown(home).getView().findViewById(R.id.iv_ad2).performClick();
        shown(home).getView().findViewById(R.id.iv_buy_fragment_hot_furniture).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** Job 9, the older buy tab: each bottom reached loads the next page once, however many scroll events come while it loads; a page that failed is asked again; after a refresh past the last page the pages come again. */
    @Test
    public void theOlderBuyFragmentLoadsEachPageOnceAndAgainAfterARefresh() throws IOException {
        BuyFragment buy = withTheOlderBuyTabInPagesOfThree();
        GridView products = (GridView) buy.getView().findViewById(R.id.gv_buy_fragment_recommend);
        android.support.v4.widget.NestedScrollView scroll = (android.support.v4.widget.NestedScrollView) buy.getView().findViewById(R.id.sv_buy_fragment_all);
        offline(() -> scroll.scrollTo(0, 100000), () -> ((Subscription) ReflectionHelpers.getField(buy, "productRequest")).isUnsubscribed());
        for (int shown : new int[]{6, 8, 8, 3, 6}) {
            if (shown == 3) { // back at the top, the user pulls to refresh
                scroll.scrollTo(0, 0);
                ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(buy.getView().findViewById(R.id.srl_product_list), "mListener")).onRefresh();
            } else { // the bottom is reached, and the view tells it twice before the answer
                scroll.scrollTo(0, 100000);
                for (int event = 0; event < 2; event++)
                    ((android.support.v4.widget.NestedScrollView.OnScrollChangeListener) ReflectionHelpers.getField(scroll, "mOnScrollChangeListener"))
                            .onScrollChange(scroll, 0, scroll.getScrollY(), 0, scroll.getScrollY());
            }
            int n = shown;
            waitFor(n + " products", () -> products.getCount() == n && ((Subscription) ReflectionHelpers.getField(buy, "productRequest")).isUnsubscribed());
            long settled = System.currentTimeMillis() + 1000;
            waitFor("answers on their way", () -> System.currentTimeMillis() > settled);
            assertEquals(n, products.getCount());
        }
    }

    /** Job 9, the older buy tab: left for another tab while its last page is on its way, the gone tab takes no answer (it failed on the detached tab). */
    @Test
    public void theOlderBuyFragmentLeftWhileAPageLoadsTakesNoAnswer() {
        BuyFragment buy = withTheOlderBuyTabInPagesOfThree();
        HomeActivity home = (HomeActivity) buy.getActivity();
        ReflectionHelpers.setField(buy, "pageIndex", 3); // the eight products shown: the next page is empty
        ((android.support.v4.widget.NestedScrollView) buy.getView().findViewById(R.id.sv_buy_fragment_all)).scrollTo(0, 100000);
        home.findViewById(R.id.ll_home_filter).performClick(); // at once, before the answer can come
        home.getFragmentManager().executePendingTransactions();
        long later = System.currentTimeMillis() + 1000;
        waitFor("its answer", () -> System.currentTimeMillis() > later && ((Subscription) ReflectionHelpers.getField(buy, "productRequest")).isUnsubscribed());
        assertEquals(Collections.emptyList(), org.robolectric.shadows.ShadowLog.getLogsForTag("ezg_exception"));
    }

    /** Job 9, the older buy tab: a pull to refresh that brings the same skeleton shows the header's categories again. */
    @Test
    public void theOlderBuyFragmentKeepsItsCategoriesWhenARefreshBringsTheSameSkeleton() {
        BuyFragment buy = new BuyFragment();
        withTheOlderBuyTab(buy);
        GridView categories = (GridView) buy.getView().findViewById(R.id.gv_header_type);
        waitFor("the categories", () -> categories.getAdapter() != null);
        int shown = categories.getAdapter().getCount();
        assertTrue(shown > 0);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(buy.getView().findViewById(R.id.srl_product_list), "mListener")).onRefresh();
        List<Subscription> requests = ReflectionHelpers.getField(buy, "subscriptions");
        waitFor("the skeleton again", () -> !requests.isEmpty() && requests.stream().allMatch(Subscription::isUnsubscribed));
        assertEquals(shown, categories.getAdapter().getCount());
    }

    /** A finger put down mid-content and pulled down past the top: the scale the view is left at. */
    private static float pullPastTheTop(ViewGroup view) {
        FrameLayout parent = new FrameLayout(app());
        parent.addView(view);
        parent.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 320, 400);
        view.scrollBy(0, 200);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 70; y <= 350; y += 20) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        assertFalse(view.canScrollVertically(-1));
        return view.getScaleY();
    }

    /** The stretching scroll view and list (the design tab's): a drag begun mid-content stretches by the pull past the top only, not by the whole drag, and a tap after the spring-back stretches nothing. */
    @Test
    public void aDragBegunMidContentStretchesOnlyByThePullPastTheTop() {
        ParallaxScrollView scroll = new ParallaxScrollView(app(), null);
        View content = new View(app());
        content.setMinimumHeight(1000);
        scroll.addView(content);
        ParallaxRecyclerView list = new ParallaxRecyclerView(app(), null);
        list.setLayoutManager(new LinearLayoutManager(app()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(app());
                row.setMinimumHeight(100);
                return new RecyclerView.ViewHolder(row) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        for (ViewGroup view : new ViewGroup[]{scroll, list}) {
            float stretch = pullPastTheTop(view);
            assertTrue(view.getClass().getSimpleName() + " stretch " + stretch, stretch > 1f && stretch < 1.1f);
            // released, it springs back; a tap at the top afterwards leaves it at scale 1
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 350, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, 50, 0));
            assertEquals(view.getClass().getSimpleName() + " after a tap", 1f, view.getScaleY(), 0f);
        }
    }

    /** Job 46: home sends the push registration id; an opened notification opens the screen of its scene. */
    @Test
    public void pushRegistersTheDeviceAndNotificationsOpenTheirScreens() throws Exception {
        login();
        start(HomeActivity.class);
        String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertFalse(id.isEmpty());
        waitFor("the device at the server", () -> id.equals(user().get("pushUid") == null ? null : user().get("pushUid").getAsString()));

        Object[][] scenes = {{"BrandList", AllBrandActivity.class, null}, {"ProductList", ProductFilterActivityV2.class, "parms"},
                {"ProductDetail", BuyProductDetailActivity.class, "productId"}, {"OrderDetail", OrderDetailActivity.class, "orderId"},
                {"ProductNew", NewProductActivity.class, null}, {"design", DesignActivityV2.class, null},
                {"sxp", DesignActivityV2.class, null}, {"WebSite", WebActivity.class, "uri"}};
        for (Object[] scene : scenes) {
            String extra = "{\"scene\":\"" + scene[0] + "\",\"productId\":\"P1\",\"orderId\":\"O1\",\"uri\":\"" + server.url() + "/pages/a\"}";
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                    .putExtra(JPushInterface.EXTRA_EXTRA, extra));
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) scene[1]).getName(), next.getComponent().getClassName());
            if (scene[2] != null) assertNotNull(next.getExtras().get((String) scene[2]));
        }
    }

    /** The user as the server holds it (GET user with the saved token). */
    private JsonObject user() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/user").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + AccountJobsTest.prefs("ezg_info").getString("accessToken", ""));
            try (Reader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** What the screens report to the analytics stand-in. */
    @Implements(StatService.class)
    public static class ShadowStatService {
        static final List<String> pages = new ArrayList<>();

        @Implementation
        protected static void onPageStart(Context context, String page) {
            pages.add("start " + page);
        }

        @Implementation
        protected static void onPageEnd(Context context, String page) {
            pages.add("end " + page);
        }
    }

    /** Job 47: a screen reports the start and the end of its page to the analytics stand-in. */
    @Test
    @Config(shadows = ShadowStatService.class, instrumentedPackages = "com.baidu.mobstat")
    public void everyScreenReportsItsPageToTheStandIns() {
        ShadowStatService.pages.clear();
        Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().destroy();
        assertEquals(Arrays.asList("start LoginActivity", "end LoginActivity"), ShadowStatService.pages);
    }

    /** Job 48: a denied permission (request 100) shows the prompt, and its button opens the app's settings. */
    @Test
    public void aDeniedPermissionPromptsAndOpensTheAppsSettings() {
        LoginActivity screen = start(LoginActivity.class);
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof DeleteDialog && prompt.isShowing());
        assertTrue(((TextView) prompt.findViewById(R.id.tv_delectdialog_title)).getText().toString().contains("相机、存储"));
        AccountJobsTest.clickIn(prompt, R.id.tv_delectdialog_positive);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
        assertFalse(prompt.isShowing());
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
