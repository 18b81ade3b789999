/*
 * Robolectric tests for the filter tab, the hot ranking, search by picture and web pages, run
 * against the test server and login inherited from ShopTest. Each test logs in, starts a screen
 * and polls with waitFor for its asynchronous loads. It then drives views by clicks, takes the
 * intent the screen launched from nextStarted and often starts the target activity with that same
 * intent to check what it shows. The private helpers lay out the filter pager and pick cells in
 * it, so the filter tests share one way of reaching the combination list and its footer. The
 * gallery's picked photo is static state: each picture test sets it before the pick and resets it
 * to null after.
 */
package cn.belreren.eds;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.buy.BuyHotProductRankActivity;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.buy.BuyProductFilterActivity;
import cn.belreren.eds.activity.buy.ProductFilterActivityV2;
import cn.belreren.eds.activity.buy.SearchPictureHistoryActivity;
import cn.belreren.eds.activity.buy.SerachPictureActivity;
import cn.belreren.eds.activity.buy.SerachPictureResultActivity;
import cn.belreren.eds.activity.buy.WebActivity;
import cn.belreren.eds.fragment.BuyFragmentV2;
import cn.belreren.eds.fragment.FilterFragment;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.finalteam.galleryfinal.GalleryFinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 13, 14 and 19: the category and combination filter with its live count, the hot ranking, search by picture.
 */
public class ShoppingMoreJobsTest extends ShopTest {

    /** Job 13: on the filter tab, 北欧 counts 3, 北欧 + 客厅 counts 1, and the select line opens that list (P3). */
    @Test
    public void filterTabCountsTheCombinationLiveAndOpensItsList() {
        login();
        // The home_type extra "filter" is what selects the filter tab; the fragment appears later,
        // hence the wait below.
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_type", "filter"));
        waitFor("the filter tab", () -> home.getFragmentManager().findFragmentById(R.id.fl_content) instanceof FilterFragment);
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_filter_v2);
        waitFor("the classify tree", () -> pager.getAdapter() != null);
        // The combination view has to be chosen before combine can find its type list.
        click(home, R.id.tv_classify_combination_filter);
        // Type row 1, cell 1 is the first choice; the footer it returns holds the live count that
        // later picks update.
        View foot = combine(pager, 1, 1);
        TextView count = (TextView) foot.findViewById(R.id.bfg_tv_count);
        waitFor("3 Nordic products", () -> "3".equals(count.getText().toString()));
        // Choices add up: a second pick in type row 2 narrows the count from 3 to 1 rather than
        // replacing the first.
        combine(pager, 2, 0);
        waitFor("1 Nordic living-room product", () -> "1".equals(count.getText().toString()));
        foot.findViewById(R.id.line_select).performClick();
        Intent list = nextStarted(home);
        // The chosen values travel as one serializable map under "parms", keyed by group (style,
        // space).
        HashMap<?, ?> parms = (HashMap<?, ?>) list.getSerializableExtra("parms");
        assertEquals("北欧", parms.get("style"));
        assertEquals("客厅", parms.get("space"));
        assertEquals("FilterFragment", list.getStringExtra("FilterPagerAdapter"));
        // Starting the list with the captured intent makes it query exactly the parms the footer
        // sent.
        ProductFilterActivityV2 products = start(ProductFilterActivityV2.class, list);
        RecyclerView rv = (RecyclerView) products.findViewById(R.id.buy_activity_filter_rv);
        waitFor("the one match", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("P3", productAt(rv, 0));
    }

    /** Job 13: the filter screen opened from a list (home_type filter2) adds a choice to the list's parms and closes. */
    @Test
    public void filterScreenAddsToTheListsParmsAndOpensTheNewList() {
        login();
        HashMap<String, Object> before = new HashMap<>();
        before.put("style", "北欧");
        // The screen opens with style already chosen, so its first count must match the 3 from the
        // Nordic-only pick in the previous test.
        BuyProductFilterActivity filter = start(BuyProductFilterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BuyProductFilterActivity.class).putExtra("home_type", "filter2").putExtra("parms", before));
        ViewPager pager = (ViewPager) filter.findViewById(R.id.vp_filter_v2);
        waitFor("the classify tree", () -> pager.getAdapter() != null);
        // The wait makes sure the starting parms have been counted before a new choice is added,
        // so the later 1 reflects both choices.
        waitForStartingCount(pager, "3");
        View foot = combine(pager, 2, 0);
        waitFor("1 Nordic living-room product", () -> "1".equals(((TextView) foot.findViewById(R.id.bfg_tv_count)).getText().toString()));
        foot.findViewById(R.id.line_select).performClick();
        Intent list = nextStarted(filter);
        assertEquals(ProductFilterActivityV2.class.getName(), list.getComponent().getClassName());
        HashMap<?, ?> parms = (HashMap<?, ?>) list.getSerializableExtra("parms");
        assertEquals("北欧", parms.get("style"));
        assertEquals("客厅", parms.get("space"));
        // Opening the new list also closes this screen, so back from the list returns past it.
        assertTrue(filter.isFinishing());
    }

    /** Job 14: 热销排行 on the filter tab opens the ranking; each type tab lists its products by sales; a row opens the detail. */
    @Test
    public void hotRankingListsEachTypeBySales() {
        login();
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_type", "filter"));
        waitFor("the filter tab", () -> home.getFragmentManager().findFragmentById(R.id.fl_content) instanceof FilterFragment);
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_filter_v2);
        waitFor("the classify tree", () -> pager.getAdapter() != null);
        // The detail list inside ll_bf_detail exists only once the pager has been measured and
        // laid out.
        layout(pager);
        ListView detail = (ListView) ((ViewGroup) home.findViewById(R.id.ll_bf_detail)).getChildAt(0);
        // Row 1 of the detail list carries the ranking link used here; its view is built from the
        // adapter and clicked directly.
        detail.getAdapter().getView(1, null, detail).findViewById(R.id.tv_ranking).performClick();
        Intent intent = nextStarted(home);
        BuyHotProductRankActivity rank = start(BuyHotProductRankActivity.class, intent);
        ViewGroup main = (ViewGroup) rank.findViewById(R.id.ll_hot_product_main);
        // The ranking list is added as the first child of ll_hot_product_main after loading, so
        // both its presence and its first id are awaited.
        waitFor("the 吊灯 ranking", () -> main.getChildAt(0) instanceof ListView && "P1".equals(rankAt(main, 0)));
        assertEquals("P5", rankAt(main, 1));
        ((TabLayout) rank.findViewById(R.id.tl_buy_hot_product_type)).getTabAt(2).select();
        waitFor("the 台灯 ranking", () -> "P4".equals(rankAt(main, 0)));
        assertEquals("P7", rankAt(main, 1));
        ListView lv = (ListView) main.getChildAt(0);
        // The top seller is the reference point, so it reads 100%.
        assertEquals("Popularity 100%", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_product_hot_num)).getText().toString());
        // Row 1 of this type's list is P7, and the detail intent must carry that id.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent next = nextStarted(rank);
        assertEquals(BuyProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P7", next.getStringExtra("productId"));
    }

    /** Job 19: a touch on the picture at the right of the buy tab's search box opens the picture search; a gallery picture is searched, its result screen opens, and the history screen lists the search and clears it (both buttons shown). */
    @Test
    public void pictureFromTheGalleryIsSearchedAndKeptInTheHistory() throws Exception {
        login();
        // A real 64 by 64 PNG is written so the picked path points to a readable file in the app's
        // cache.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lamp.png");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 64, 64);
        ImageIO.write(image, "png", picture);
        // Set before the screens start, so the first pick hands back this file.
        GalleryFinal.setPickedPhoto(picture.getPath());
        HomeActivity home = start(HomeActivity.class);
        waitFor("the buy tab", () -> home.getFragmentManager().findFragmentById(R.id.fl_content) instanceof BuyFragmentV2);
        View box = home.findViewById(R.id.tv_buy_search);
        // The touch lands one pixel inside the right edge of the box, near its top, where the
        // picture sits; for a box 1080 wide that is x = 1079.
        tap(box, box.getWidth() - 1, 1);
        Intent camera = nextStarted(home);
        assertEquals(SerachPictureActivity.class.getName(), camera.getComponent().getClassName());
        SerachPictureActivity search = start(SerachPictureActivity.class, camera);
        // Only the camera permission is requested on opening.
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.CAMERA), asked(search));
        click(search, R.id.tv_take_select_picture);
        Intent result = nextStarted(search);
        // Reset right after the pick it served, so no later pick in the run gets this file.
        GalleryFinal.setPickedPhoto(null);
        // The result screen receives the picked file's path unchanged.
        assertEquals(picture.getPath(), result.getStringExtra("path"));
        SerachPictureResultActivity shown = start(SerachPictureResultActivity.class, result);
        RecyclerView rv = (RecyclerView) shown.findViewById(R.id.rv_search_result);
        assertTrue(rv.getAdapter().getItemCount() > 1);
        SearchPictureHistoryActivity history = start(SearchPictureHistoryActivity.class);
        RecyclerView days = (RecyclerView) history.findViewById(R.id.rv_history_search);
        // The adapter is set after the history loads, and the single search made above gives one
        // entry.
        waitFor("the search in the history", () -> days.getAdapter() != null && days.getAdapter().getItemCount() == 1);
        click(history, R.id.iv_serach_delete);
        // The clear prompt is a framework AlertDialog, so it is cast to that class to reach its
        // buttons.
        android.app.AlertDialog clear = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, clear.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.VISIBLE, clear.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the emptied history", () -> history.findViewById(R.id.rl_no_record).getVisibility() == View.VISIBLE);
        // Confirming also empties the server's record of picture searches, not just the screen.
        assertEquals("[]", get("/search/pictures"));
    }

    /** The gallery hands back a picture of a lamp. */
    private static void pickedFromTheGallery() throws java.io.IOException {
        // Same file name as the picture test, so each test overwrites it before a pick.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lamp.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        GalleryFinal.setPickedPhoto(picture.getPath());
    }

    /** Job 19: after a gallery picture's search is cancelled on the waiting screen, the next gallery picture is searched. */
    @Test
    public void aGalleryPictureIsSearchedAfterACancelledSearch() throws Exception {
        login();
        pickedFromTheGallery();
        // Started without extras, straight on the picture search screen.
        SerachPictureActivity search = start(SerachPictureActivity.class);
        asked(search);
        click(search, R.id.tv_take_select_picture);
        // Cancelling on the waiting screen has to leave the screen ready for a second pick.
        click(search, R.id.iv_serach_cancel);
        // The second pick reuses the same picked file, since the reset comes only after it.
        click(search, R.id.tv_take_select_picture);
        GalleryFinal.setPickedPhoto(null);
        // The waiting panel goes away once this second search's result arrives.
        waitFor("the picture's result", () -> search.findViewById(R.id.ll_search_wait).getVisibility() == View.GONE);
    }

    /** Job 19: a gallery picture's search left (back, and the screen closed) before its answer opens no result. */
    @Test
    public void aSearchLeftBeforeItsAnswerOpensNoResult() throws Exception {
        login();
        pickedFromTheGallery();
        // The controller is kept so the screen can be taken through pause, stop and destroy after
        // the server has the search.
        ActivityController<SerachPictureActivity> screen = Robolectric.buildActivity(SerachPictureActivity.class).setup();
        SerachPictureActivity search = screen.get();
        asked(search);
        click(search, R.id.tv_take_select_picture);
        GalleryFinal.setPickedPhoto(null);
        // Back is pressed while the search is still underway.
        search.findViewById(R.id.iv_serach_back).performClick();
        long end = System.currentTimeMillis() + 30000; // the search reaches the server; its answer waits for the main thread
        while (!get("/search/pictures").contains("path")) {
            // The poll gives up after 30 seconds and fails with this message.
            assertTrue("the search on the server", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // The screen is destroyed only after the server holds the search, so the answer can arrive
        // only after the screen is gone.
        screen.pause().stop().destroy();
        long later = System.currentTimeMillis() + 1000;
        // The condition depends only on the clock, so waitFor keeps polling for a full second,
        // giving the pending answer time to come back.
        waitFor("its answer", () -> System.currentTimeMillis() > later);
        // Even with its answer delivered, the destroyed screen launched nothing.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** The combination's clean button drops every choice: the count shows 0 and the select line opens the unfiltered list. */
    @Test
    public void cleaningTheCombinationDropsEveryChoice() {
        login();
        BuyProductFilterActivity filter = start(BuyProductFilterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BuyProductFilterActivity.class).putExtra("home_type", "filter2").putExtra("parms", new HashMap<String, Object>()));
        ViewPager pager = (ViewPager) filter.findViewById(R.id.vp_filter_v2);
        waitFor("the classify tree", () -> pager.getAdapter() != null);
        // With no choice, the footer counts the whole catalogue, 8 products.
        waitForStartingCount(pager, "8");
        // Type row 1, cell 2 is a single choice that narrows 8 to 3.
        View foot = combine(pager, 1, 2);
        TextView count = (TextView) foot.findViewById(R.id.bfg_tv_count);
        waitFor("3 Chinese-style products", () -> "3".equals(count.getText().toString()));
        foot.findViewById(R.id.btn_filter_clean).performClick();
        // The clean button sets the count at once, with no wait for the server.
        assertEquals("0", count.getText().toString());
        foot.findViewById(R.id.line_select).performClick();
        // After cleaning, the list is opened with an empty map, so it shows every product.
        assertTrue(((HashMap<?, ?>) nextStarted(filter).getSerializableExtra("parms")).isEmpty());
    }

    /** Job 10: once the page is loaded the loading dialog closes and its share data goes to QQ; eds:// links open the product detail and list; the refund terms' second tab shows the service terms. */
    @Test
    public void webPageLinksOpenNativeScreens() {
        login();
        String url = server.url() + "/pages/flash-sale";
        // The loading dialog's spots animate until the page is done; frames run only when the clock moves.
        ShadowChoreographer.setPaused(true);
        WebActivity web = start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("uri", url));
        WebView page = (WebView) web.findViewById(R.id.wb_banner);
        // The shadow WebView loads nothing, so the test calls the page callbacks itself through
        // the client the activity installed.
        WebViewClient client = shadowOf(page).getWebViewClient();
        ((WebActivity.ShareJsBridge) shadowOf(page).getJavascriptInterface("JsCallBack")).getShareData("{\"title\":\"闪购\"}");
        // Page finished is the signal that closes the loading dialog.
        client.onPageFinished(page, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(web, R.id.iv_share);
        // The share popup is the application's latest popup window; its QQ entry shares and
        // confirms with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_design_share_qq).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(client.shouldOverrideUrlLoading(page, "eds://app/product/detail?productId=P2"));
        Intent detail = nextStarted(web);
        assertEquals(BuyProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P2", detail.getStringExtra("productId"));
        // A list link's query parameters become the parms map of the list it opens.
        assertTrue(client.shouldOverrideUrlLoading(page, "eds://app/product/list?style=北欧"));
        assertEquals("北欧", ((HashMap<?, ?>) nextStarted(web).getSerializableExtra("parms")).get("style"));

        // With showH5Tab "show" and a second URI, the screen shows two tabs, one URI for each.
        WebActivity terms = start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("uri", server.url() + "/pages/refund")
                .putExtra("uri_service", server.url() + "/pages/service").putExtra("showH5Tab", "show"));
        TabLayout tabs = (TabLayout) terms.findViewById(R.id.ll_h5_tab);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("Refunds|Service", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        // Selecting a tab loads that tab's URI into the same WebView; the next select proves
        // switching back works too.
        assertEquals(server.url() + "/pages/service", shadowOf((WebView) terms.findViewById(R.id.wb_banner)).getLastLoadedUrl());
        tabs.getTabAt(0).select();
        assertEquals(server.url() + "/pages/refund", shadowOf((WebView) terms.findViewById(R.id.wb_banner)).getLastLoadedUrl());
    }

    /** Opens combination type row `type` and picks cell `item` of its first group; the list's footer (count, select line). */
    /** Waits, as a user does, until the footer shows the count of the parms that the screen opened with. */
    private static void waitForStartingCount(ViewPager pager, String count) {
        // The combination list and its footer are built only after layout.
        layout(pager);
        ListView types = (ListView) pager.findViewById(R.id.lv_filter_combination_type);
        // The footer is the type list's last row, built here from the adapter so its count can be
        // read.
        View foot = types.getAdapter().getView(types.getAdapter().getCount() - 1, null, types);
        waitFor("the starting count", () -> count.equals(((TextView) foot.findViewById(R.id.bfg_tv_count)).getText().toString()));
    }

    /**
     * Clicks type row `type` with position and id both equal to `type`. It then takes the grid
     * from row 1 of the detail list that the click fills, clicks cell `item` and returns the type
     * list's last row, which is the footer.
     */
    private static View combine(ViewPager pager, int type, int item) {
        layout(pager);
        ListView types = (ListView) pager.findViewById(R.id.lv_filter_combination_type);
        types.performItemClick(types.getAdapter().getView(type, null, types), type, type);
        ListView detail = (ListView) ((ViewGroup) pager.findViewById(R.id.ll_bfg_select_detail)).getChildAt(0);
        GridView grid = (GridView) detail.getAdapter().getView(1, null, detail).findViewById(R.id.gv_type_detail);
        grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
        return types.getAdapter().getView(types.getAdapter().getCount() - 1, null, types);
    }

    private static void layout(View view) {
        // A fixed 1080 by 1920 pixel size gives every child a measured size and place before the
        // tests look views up; ViewPager creates its pages while it is measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String rankAt(ViewGroup main, int position) {
        // The ranking list is the first child of the main layout; the product at `position` is
        // read from its adapter, not from a row view.
        return ((BuyProduct) ((ListView) main.getChildAt(0)).getAdapter().getItem(position)).getProductId();
    }
}
