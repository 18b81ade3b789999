/*
 * Robolectric tests that drive the design screens against a test server, checking both what the
 * screens show and what the server then holds. Each test logs in or becomes a guest, and seeds
 * designs through the app's own Retrofit services with saveScheme. It then starts activities,
 * clicks their views and waits on asynchronous answers with waitFor, and queries the server again
 * through plaza, scheme or api. View helpers such as showing, row and comment lay lists out by
 * hand so view holders exist before rows are read. Shared state includes the static
 * TinkerLaucherApplication.backActivity, reset before each test, and the shadow records of the
 * latest dialog, toast and popup window, which each test reads right after the action that creates
 * them.
 */
package cn.belreren.eds;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.adapter.design.DesignPlazaListAdapter;
import cn.belreren.eds.modelview.PlazaOrWorksModel;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.activity.design.DesignDetailActivity;
import cn.belreren.eds.activity.design.DesignFilterProductActivity;
import cn.belreren.eds.activity.buy.BuyProductFilterActivity;
import cn.belreren.eds.models.filter.FilterModel;
import android.support.v4.view.ViewPager;
import cn.belreren.eds.activity.design.DesignFilterBgActivityV2;
import cn.belreren.eds.models.DesignBgModel;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.widget.design.DesignTutorialDialog;
import org.robolectric.android.controller.ActivityController;
import cn.belreren.eds.activity.design.DesignSaveActivity;
import cn.belreren.eds.activity.design.DesignShareActivity;
import cn.belreren.eds.models.DesignData;
import cn.belreren.eds.models.DesignSubData;
import cn.belreren.eds.api.CartApi;
import com.google.gson.Gson;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.widget.NotLoginDialog;
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.models.DesignListModel;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.design.DesignRequestBody;
import cn.belreren.eds.models.design.PlazaListMode;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.api.SchemePlazaApi;
import cn.belreren.eds.widget.design.DesignFilterDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 32-36: the design tab, design detail, designing a room, saving and sharing a design.
 */
public class DesignJobsTest extends AppTest {

    /** The app keeps where log-in returns to in a static field; each test starts from none. */
    @Before
    public void noReturnPending() {
        // Reset to 0 so that an assertion on backActivity, such as the 1000 expected after a
        // guest's log-in click, sees only what the current test's own clicks set.
        TinkerLaucherApplication.backActivity = 0;
    }

    /** Saves a design for the logged-in user through the app's own DesignApi, as DesignSaveActivity does. */
    private String saveScheme(String title, String space, String style, int isPublic) {
        // Delegates with a null productId, so the seeded design carries no product.
        return saveScheme(title, space, style, isPublic, null);
    }

    /**
     * Builds a model whose data detail is an empty designModel array, fills the fields the server
     * stores, posts it with addScheme and blocks for the first answer. The status check makes a
     * failed seed stop the test here instead of in a later wait. The returned scheme id feeds
     * detail, scheme and saveIntent.
     */
    private String saveScheme(String title, String space, String style, int isPublic, String productId) {
        DesignListModel m = new DesignListModel("{\"designModel\":[]}");
        m.setTitle(title);
        m.setSpace(space);
        m.setStyle(style);
        m.setRemark("r");
        m.setIsShareToGround(isPublic);
        // The image path points at the test server, so the detail page's enlarge check can compare
        // against this same URL.
        m.setImgPath(server.url() + "/img/ff0000.png");
        m.setProductId(productId);
        ResponseMessage r = new RetrofitClient().createService(DesignApi.class).addScheme(m).toBlocking().first();
        assertEquals(200, r.getStatus());
        return r.getSchemeId();
    }

    /** The public plaza as the server now holds it. */
    private static List<PlazaListMode> plaza() {
        // Shorthand for the public plaza, the case most tests check after an action.
        return plaza(1);
    }

    /** The public plaza (1) or the user's own designs (0) as the server now holds them. */
    private static List<PlazaListMode> plaza(int isPublic) {
        // isShareToGround in the request body picks public (1) or own (0) designs; page 1 of size
        // 10 is enough for the few designs any test seeds.
        DesignRequestBody body = new DesignRequestBody();
        body.setIsShareToGround(isPublic);
        return new RetrofitClient().createService(SchemePlazaApi.class).getPlazaSchemes(1, 10, body).toBlocking().first().getEdsSchemeList();
    }

    /** Home on its design tab, as the "random" home type opens it. */
    private HomeActivity home() {
        // The "random" home type is also what the share screen's go-home button is expected to
        // send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_type", "random");
        return start(HomeActivity.class, intent);
    }

    private static RecyclerView list(Activity home) {
        // Returns null until the design fragment has inflated its list, which showing checks
        // before touching the adapter.
        return (RecyclerView) home.findViewById(R.id.fl_design_list_content);
    }

    /** Waits for the design list to show n designs (the adapter adds a footer or empty slot). */
    private static RecyclerView showing(Activity home, int n) {
        // The adapter counts one slot more than there are designs, so showing(home, 2) waits for a
        // count of 3. For n above 0 the first item must also have view type 1, a design row; for n
        // equal to 0 a count of 1 is enough.
        waitFor(n + " designs", () -> list(home) != null && list(home).getAdapter() != null
                && list(home).getAdapter().getItemCount() == n + 1 && (n == 0 || list(home).getAdapter().getItemViewType(0) == 1));
        RecyclerView list = list(home);
        // Measuring and laying out by hand creates the view holders; without it
        // findViewHolderForAdapterPosition returns null. The 5000 height keeps every seeded row on
        // screen.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Whether a design list's filter holds its three option lists, which come in answers of their own. */
    static boolean filterOptions(Fragment list) {
        // Reads the private conditionMap by reflection; a size of 3 means all three option answers
        // have arrived. Tests wait on this before opening the filter dialog so its grids have
        // options.
        return ((Map<?, ?>) ReflectionHelpers.getField(list, "conditionMap")).size() == 3;
    }

    private static View row(RecyclerView list, int position, int id) {
        // Only works on a list that showing has laid out, and only for a position that is on
        // screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Job 32: the plaza shows public designs; a like counts on the server; the filter counts live and filters. */
    @Test
    public void designPlazaLikesAndFilters() throws Exception {
        // Two public designs are seeded (Living with product P1, Bed without) plus one private
        // one, so the plaza is expected to show exactly 2.
        login();
        saveScheme("Living", "客厅", "现代", 1, "P1");
        saveScheme("Bed", "卧室", "北欧", 1);
        saveScheme("Mine", "卧室", "北欧", 0);
        HomeActivity home = home();
        RecyclerView list = showing(home, 2);
        // Likes the design at position 0; the toast prefix confirms the answer came back before
        // the server is queried.
        row(list, 0, R.id.rl_design_praise).performClick();
        waitFor("the like", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您点赞了"));
        // Assumes plaza().get(0) is the same design as list position 0, both being in the server's
        // order.
        assertEquals(1, plaza().get(0).getLikeTimes());
        // the row of Bed, without products, reused for Living shows Living's product
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, row(list, 0, R.id.rv_design_list_products).getVisibility());
        // Calling onBindViewHolder directly re-binds the same view without a notify, so the
        // product list must be made visible again by the bind itself.
        list.getAdapter().onBindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.rv_design_list_products).getVisibility());

        // Opening the filter before its three option lists arrive would leave the dialog's grids
        // empty.
        waitFor("the filter's options", () -> filterOptions(home.getFragmentManager().findFragmentById(R.id.fl_content)));
        click(home, R.id.tv_design_tab_filter);
        DesignFilterDialog filter = (DesignFilterDialog) ShadowDialog.getLatestDialog();
        waitFor("the space options", () -> ((GridView) filter.findViewById(R.id.ngv_design_filter_space)).getCount() > 0);
        GridView spaces = (GridView) filter.findViewById(R.id.ngv_design_filter_space);
        spaces.performItemClick(null, 2, 2); // 卧室
        TextView count = (TextView) filter.findViewById(R.id.tv_design_filter_count);
        // Only one design is counted for that space, because Mine shares it but is private.
        waitFor("the live count", () -> count.getText().toString().equals("1 designs found"));
        filter.findViewById(R.id.tv_design_filter_submit).performClick();
        // A count of 2 is one design plus the adapter's extra slot.
        waitFor("the filtered plaza", () -> list.getAdapter().getItemCount() == 2);
    }

    /** Picks an entry of the my-work popup (public, private, delete) and confirms it. */
    private static void myWorkAction(RecyclerView list, int action) {
        // The lock icon opens the popup; idling the main looper for 100 ms lets it show before the
        // shadow application hands it back, and the confirm dialog's positive button then applies
        // the chosen action.
        row(list, 0, R.id.item_list_iv_lock).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delectdialog_positive).performClick();
    }

    /** Job 32: my works lists the user's own designs; one is made public (and the plaza reloads), then deleted. */
    @Test
    public void myWorksGoPublicAndAreDeleted() {
        // Only a private design is seeded, so the plaza tab shows none and my works shows one.
        login();
        saveScheme("Mine", "卧室", "北欧", 0);
        HomeActivity home = home();
        // Waiting for the empty plaza first keeps its late answer from landing after the switch to
        // my works.
        showing(home, 0);
        ((TabLayout) home.findViewById(R.id.ll_design_tab)).getTabAt(1).select();
        RecyclerView list = showing(home, 1);
        // The share flag stays hidden for a design that is not public.
        assertEquals(View.GONE, row(list, 0, R.id.design_share_flage).getVisibility());
        // The adapter is kept so the plaza's reload can be detected as a new adapter instance.
        RecyclerView.Adapter works = list.getAdapter();
        myWorkAction(list, R.id.popup_public);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.ll_design_tab);
        // the plaza reloads into the same list: wait for it, or it lands after the switch back to my works
        waitFor("the plaza again", () -> tabs.getSelectedTabPosition() == 0 && list(home).getAdapter() != works);
        // After the popup made it public, the plaza holds the one design.
        showing(home, 1);
        assertEquals("Mine", plaza().get(0).getTitle());

        tabs.getTabAt(1).select();
        list = showing(home, 1);
        // a delete answered with no message leaves the row as it is
        ((DesignPlazaListAdapter.ResponseCallback) list.findViewHolderForAdapterPosition(0)).onResponse(null, PlazaOrWorksModel.DELETE_ID);
        myWorkAction(list, R.id.popup_delete);
        // The delete empties both the list and the server's record.
        showing(home, 0);
        assertEquals(0, plaza().size());
    }

    /** Job 32: a guest sees the plaza, but my works and a like ask them to log in or register. */
    @Test
    public void guestIsAskedToLogInOnTheDesignTab() {
        // A registered user seeds the public design first; the guest then sees it without being
        // able to like it.
        login();
        saveScheme("Living", "客厅", "现代", 1);
        guest();
        HomeActivity home = home();
        RecyclerView list = showing(home, 1);
        row(list, 0, R.id.rl_design_praise).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof NotLoginDialog);
        shadowOf(Looper.getMainLooper()).idle(); // the dialog attaches, so ButterKnife's debounce can re-enable clicks
        ask.findViewById(R.id.tv_design_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A log-in started from the design tab records 1000 as the place to return to.
        assertEquals(1000, TinkerLaucherApplication.backActivity);
        // The guest's like never reached the server.
        assertEquals(0, plaza().get(0).getLikeTimes());

        ((TabLayout) home.findViewById(R.id.ll_design_tab)).getTabAt(1).select();
        // Opening my works shows a new log-in dialog, not the one from the like.
        assertNotSame(ask, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotLoginDialog);
    }

    /** Logs in as a guest with a free invitation code. */
    private void guest() {
        // The invite-code log-in type shows the code field the guest fills.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("login_type", "inviteCode");
        LoginActivity login = start(LoginActivity.class, intent);
        type(login, R.id.edt_login_request, "EDS002");
        click(login, R.id.btn_login);
        // Consumes the started activity, so later nextStarted calls in the test see only their
        // own.
        nextStarted(login);
    }

    /**
     * The type extra is 1 for a plaza design and 2 for the user's own; the edit button is hidden
     * for type 1. The wait on the reply list's adapter means the design has loaded.
     */
    private static DesignDetailActivity detail(String schemeId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignDetailActivity.class)
                .putExtra("schemeId", schemeId).putExtra("type", type);
        DesignDetailActivity detail = start(DesignDetailActivity.class, intent);
        waitFor("the design", () -> ((RecyclerView) detail.findViewById(R.id.rv_design_detail_reply)).getAdapter() != null);
        return detail;
    }

    private static PlazaListMode scheme(String schemeId) {
        // Reads a scheme with its comments back from the server; tests use it for like, share and
        // comment counts.
        return new RetrofitClient().createService(DesignApi.class).getSchemeAndRemark(schemeId).toBlocking().first();
    }

    private static View comment(Activity detail, int id) {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_design_detail_reply);
        // Laying out creates the holder for the first comment, the only one these tests post.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** Job 33: on a design's page the user likes it, comments, replies to the comment and deletes it. */
    @Test
    public void designDetailLikesCommentsRepliesAndDeletes() {
        login();
        String id = saveScheme("Living", "客厅", "现代", 1);
        DesignDetailActivity detail = detail(id, 1);
        // A design opened as type 1 hides the edit button.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_design_detail_edit).getVisibility());
        click(detail, R.id.iv_design_detail_praise);
        waitFor("the like", () -> "赞赞赞".equals(ShadowToast.getTextOfLatestToast()));
        type(detail, R.id.edit_design_detail_comment, "好看");
        click(detail, R.id.tv_design_detail_send);
        waitFor("the comment", () -> ((RecyclerView) detail.findViewById(R.id.rv_design_detail_reply)).getAdapter().getItemCount() == 1);
        // Tapping reply on the comment makes the next send a reply under that topic, so the list
        // still holds one comment and the reply appears inside its row.
        comment(detail, R.id.tv_design_detail_reply).performClick();
        type(detail, R.id.edit_design_detail_comment, "谢谢");
        click(detail, R.id.tv_design_detail_send);
        waitFor("the reply", () -> ((ViewGroup) comment(detail, R.id.ll_design_detail_reply)).getChildCount() == 1);
        PlazaListMode saved = scheme(id);
        assertEquals(1, saved.getLikeTimes());
        // The reply is stored in the first topic's remark list, not as a second topic.
        assertEquals(1, saved.getTopicList().get(0).getRemarkList().size());

        assertEquals(View.VISIBLE, comment(detail, R.id.iv_design_detail_del_comment).getVisibility());
        comment(detail, R.id.iv_design_detail_del_comment).performClick();
        // Idling lets the confirm dialog show before it is read from the shadow.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delectdialog_positive).performClick();
        waitFor("the comment deleted", () -> ((RecyclerView) detail.findViewById(R.id.rv_design_detail_reply)).getAdapter().getItemCount() == 0);
        // Deleting the comment removes its whole topic on the server.
        assertEquals(0, scheme(id).getTopicList().size());
    }

    /** Job 33: on my own design the user adds its product to the cart, opens it, shares the design, zooms and edits it. */
    @Test
    public void myDesignDetailBuysSharesAndEdits() {
        login();
        // A private design with product P1, opened as type 2 so the product list and edit button
        // are offered.
        String id = saveScheme("Living", "客厅", "现代", 0, "P1");
        DesignDetailActivity detail = detail(id, 2);
        ListView products = (ListView) detail.findViewById(R.id.nlv_design_detail_products);
        // getView builds a row without a layout pass, enough to reach the add-cart button.
        View row = products.getAdapter().getView(0, null, products);
        row.findViewById(R.id.iv_design_detail_add_cart).performClick();
        // The cart count is read from the app's preferences first, then confirmed against the
        // server.
        waitFor("the cart count", () -> "1".equals(detail.getSharedPreferences("eds_cart_num", 0).getString("cartCount", "")));
        assertEquals(1, api(CartApi.class).getCartCount().toBlocking().first().getCount());
        // Clicking the product row starts its page with the design's product id.
        products.performItemClick(row, 0, 0);
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals("P1", product.getStringExtra("productId"));

        click(detail, R.id.iv_design_detail_share);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.tv_design_share_qq).performClick();
        // The share popup closes once the share is done, after which the server counts one share.
        waitFor("the share", () -> !share.isShowing());
        assertEquals(1, scheme(id).getShareTimes());

        click(detail, R.id.iv_design_detail_pic_enlarge);
        // The enlarge view gets the same image path saveScheme stored.
        assertEquals(server.url() + "/img/ff0000.png", shadowOf(detail).getNextStartedActivity().getStringExtra("pic_path"));
        click(detail, R.id.tv_design_detail_edit);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(DesignActivityV2.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the design as JSON whose data detail is the one saveScheme set.
        assertEquals("{\"designModel\":[]}", new Gson().fromJson(edit.getStringExtra("design_data"), DesignListModel.class).getDataDetail());
    }

    /**
     * Builds any Retrofit service on a new client, as the other server helpers do.
     */
    private static <T> T api(Class<T> api) {
        return new RetrofitClient().createService(api);
    }

    /** A PNG file on the device, as the canvas writes its picture. */
    private static String png(String name) throws Exception {
        // Writes a 4 by 4 bitmap as a PNG into the cache directory and returns its path, giving
        // the save screen real local files to upload.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return file.getPath();
    }

    /** What the canvas hands to DesignSaveActivity: a design on a local photo with product P1. */
    private static Intent saveIntent(String schemeId) throws Exception {
        // The design data holds one product element (P1) and a local scene photo. A null schemeId
        // makes the save screen create a scheme; an existing id makes it change that scheme.
        DesignSubData product = new DesignSubData();
        product.setType("product");
        product.setProductId("P1");
        DesignData data = new DesignData();
        data.setScene(png("scene.png"));
        data.setDesignModel(new ArrayList<>(Collections.singletonList(product)));
        DesignListModel design = new DesignListModel(new Gson().toJson(data));
        design.setSchemeId(schemeId);
        return new Intent(RuntimeEnvironment.getApplication(), DesignSaveActivity.class)
                .putExtra("design_data", new Gson().toJson(design)).putExtra("file_path", png("design.png"));
    }

    /** Fills the save form (title, remark, the first space and the second style) and saves. */
    private static void fillAndSave(DesignSaveActivity save, String title) {
        GridView spaces = (GridView) save.findViewById(R.id.ngv_design_space);
        GridView styles = (GridView) save.findViewById(R.id.ngv_design_style);
        // Both option grids come from the server, so clicks wait for their adapters. The first
        // space and second style are expected to come back as 客厅 and 北欧.
        waitFor("the options", () -> spaces.getAdapter() != null && styles.getAdapter() != null);
        spaces.performItemClick(null, 0, 0);
        styles.performItemClick(null, 1, 1);
        type(save, R.id.edit_design_title, title);
        type(save, R.id.edit_design_remark, "暖色");
        click(save, R.id.tv_design_save);
    }

    /** Job 35: the design's photo and picture are uploaded and the scheme is created; the share screen follows. */
    @Test
    public void savingADesignUploadsAndCreatesTheScheme() throws Exception {
        login();
        DesignSaveActivity save = start(DesignSaveActivity.class, saveIntent(null));
        ((CheckBox) save.findViewById(R.id.chk_cart_all)).setChecked(true);
        fillAndSave(save, "Warm");
        Intent share = nextStarted(save);
        assertEquals(DesignShareActivity.class.getName(), share.getComponent().getClassName());
        PlazaListMode saved = scheme(share.getStringExtra("design_id"));
        assertEquals("Warm|暖色|客厅|北欧|P1|1", saved.getTitle() + "|" + saved.getRemark() + "|" + saved.getSpace() + "|"
                + saved.getStyle() + "|" + saved.getProductDetails().get(0).getProductId() + "|" + saved.getIsShareToGround());
        // The uploaded scene photo is stored as one of the user's own backgrounds.
        assertEquals(1, api(DesignApi.class).getMineBackgrounds(new HashMap<>()).toBlocking().first().size());
        assertTrue(share.getStringExtra("file_path").endsWith(".png"));
    }

    /** Job 35: a design that was saved before is changed in place, its old title shown. */
    @Test
    public void savingAgainChangesTheScheme() throws Exception {
        login();
        // The seeded scheme's id goes into the intent, so saving should change it rather than add
        // one.
        String id = saveScheme("Old", "卧室", "现代", 0);
        DesignSaveActivity save = start(DesignSaveActivity.class, saveIntent(id));
        fillAndSave(save, "New");
        assertEquals(id, nextStarted(save).getStringExtra("design_id"));
        assertEquals("New", scheme(id).getTitle());
        // Still one own design: no second scheme was created.
        assertEquals(1, plaza(0).size());
    }

    /** Job 35: a guest's design is kept while they log in, then saved. */
    @Test
    public void aGuestsDesignIsSavedAfterLogIn() throws Exception {
        guest();
        DesignSaveActivity save = start(DesignSaveActivity.class, saveIntent(null));
        shadowOf(Looper.getMainLooper()).idle();
        // A guest is stopped by the log-in dialog; its login button starts the log-in screen and
        // finishes the save screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_design_login).performClick();
        Intent login = nextStarted(save);
        // beforeActivity tells the log-in screen where to return once the user has logged in.
        assertEquals("DesignSaveActivity", login.getStringExtra("beforeActivity"));
        assertTrue(save.isFinishing());
        LoginActivity logIn = start(LoginActivity.class, login);
        click(logIn, R.id.tv_login_type_account);
        type(logIn, R.id.edt_login_account, ACCOUNT);
        type(logIn, R.id.edt_login_psw, PASSWORD);
        click(logIn, R.id.btn_login);
        // After logging in by account, the app returns to the save screen with an intent that is
        // reused to start it again.
        Intent back = nextStarted(logIn);
        assertEquals(DesignSaveActivity.class.getName(), back.getComponent().getClassName());
        save = start(DesignSaveActivity.class, back);
        fillAndSave(save, "Guest");
        assertEquals("Guest", scheme(nextStarted(save).getStringExtra("design_id")).getTitle());
        // The design kept for the guest is read back as empty once the save is done.
        assertEquals("", save.getSharedPreferences("shop_design_complete_data", 0).getString("shop_design_complete_data_info", ""));
    }

    /** Job 36: the saved design is shared as a picture to QQ and as a page to WeChat; the server counts both. */
    @Test
    public void sharingADesignCountsOnTheServer() {
        login();
        String id = saveScheme("Warm", "客厅", "现代", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignShareActivity.class).putExtra("design_id", id)
                .putExtra("file_path", server.url() + "/img/ff0000.png").putExtra("design_data", new Gson().toJson(scheme(id)));
        DesignShareActivity share = start(DesignShareActivity.class, intent);
        // Image mode then QQ shares the picture; web mode then WeChat shares the page. Each share
        // is expected to show one toast and count once on the server.
        click(share, R.id.tv_design_share_image);
        click(share, R.id.tv_design_share_qq);
        waitFor("the QQ share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        click(share, R.id.tv_design_share_web);
        click(share, R.id.tv_design_share_we_chat);
        // A second toast means the WeChat share has answered.
        waitFor("the WeChat share", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, scheme(id).getShareTimes());
        // OrderJobsTest's toString helper reads the button's label for comparison.
        assertEquals("Home", OrderJobsTest.toString(share, R.id.btn_design_share_go_home));
        click(share, R.id.btn_design_share_go_home);
        assertEquals("random", nextStarted(share).getStringExtra("home_type"));
        assertEquals("Back to design", OrderJobsTest.toString(share, R.id.btn_design_share_back));
        click(share, R.id.btn_design_share_back);
        // The back button starts the design editor again.
        assertEquals(DesignActivityV2.class.getName(), nextStarted(share).getComponent().getClassName());
    }

    /** Opens a new design and waits for its default scene. */
    static ActivityController<DesignActivityV2> newDesign() {
        // setup runs the activity through create, start and resume. The element list's adapter
        // appears once the default scene has loaded.
        ActivityController<DesignActivityV2> editor = Robolectric.buildActivity(DesignActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), DesignActivityV2.class)).setup();
        waitFor("the default scene", () -> ((RecyclerView) editor.get().findViewById(R.id.rv_design_element)).getAdapter() != null);
        return editor;
    }

    /** Job 34: a new design gets the default scene and the tutorial once; a product picked from the list is placed and saved. */
    @Test
    public void designingARoomPlacesAProductAndSaves() {
        login();
        ActivityController<DesignActivityV2> editor = Robolectric.buildActivity(DesignActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), DesignActivityV2.class)).setup();
        DesignActivityV2 design = editor.get();
        // The tutorial dialog shows on the first design, and the preference set to 1 records that
        // it was shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DesignTutorialDialog);
        assertEquals(1, design.getSharedPreferences("design_tutorial", 0).getInt("design_tutorial_info", 0));
        RecyclerView elements = (RecyclerView) design.findViewById(R.id.rv_design_element);
        waitFor("the default scene", () -> elements.getAdapter() != null);

        // Add opens a dialog whose select entry starts the product picker; idling lets that dialog
        // show first.
        tap(design.findViewById(R.id.iv_design_element_add));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_design_select).performClick();
        Intent pick = nextStarted(design);
        DesignFilterProductActivity products = start(DesignFilterProductActivity.class, pick);
        GridView grid = (GridView) products.findViewById(R.id.gv_design_filter_product);
        waitFor("the products", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals("P1", ((BuyProduct) grid.getAdapter().getItem(0)).getProductId());
        // Sorting by price puts P4 first, where P1 led before.
        click(products, R.id.tv_design_filter_product_price);
        waitFor("cheapest first", () -> "P4".equals(((BuyProduct) grid.getAdapter().getItem(0)).getProductId()));
        grid.performItemClick(null, 0, 0);
        click(products, R.id.rl_design_filter_product_go);
        // Confirming the pick finishes the picker.
        assertTrue(products.isFinishing());

        // The editor is paused and resumed before its element list is read, so the product picked
        // while the picker was open shows there.
        editor.pause().resume();
        elements.measure(0, 0);
        elements.layout(0, 0, 1080, 300);
        // Selecting the placed element before saving; the save intent then holds the default scene
        // and the product element.
        elements.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_design_select_view).performClick();
        click(design, R.id.iv_design_save);
        Intent save = nextStarted(design);
        assertEquals(DesignSaveActivity.class.getName(), save.getComponent().getClassName());
        DesignData data = new Gson().fromJson(new Gson().fromJson(save.getStringExtra("design_data"), DesignListModel.class).getDataDetail(), DesignData.class);
        // The default scene is a background image from the test server.
        assertEquals(server.url() + "/img/f1faee.png", data.getScene());
        assertEquals("product", data.getDesignModel().get(0).getType());
        // The canvas picture is written to a non-empty file whose path goes to the save screen.
        assertTrue(new File(save.getStringExtra("file_path")).length() > 0);
    }

    /** Job 34: the back key on a design asks first; the design closes only when the user drops it. */
    @Test
    public void theBackKeyAsksBeforeADesignIsDropped() {
        login();
        DesignActivityV2 design = newDesign().get();
        // A full back press (down then up) opens a confirm dialog instead of finishing the editor.
        design.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        design.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        org.junit.Assert.assertFalse(design.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delectdialog_positive).performClick();
        assertTrue(design.isFinishing());
    }

    /** Job 34: a product picked before stays picked in the product list after it is sorted again. */
    @Test
    public void aPickedProductStaysPickedWhenTheListIsSorted() {
        login();
        DesignFilterProductActivity products = start(DesignFilterProductActivity.class);
        GridView grid = (GridView) products.findViewById(R.id.gv_design_filter_product);
        waitFor("the products", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Picking P1 and confirming stores the choice, which a second picker screen is expected to
        // show as selected.
        grid.performItemClick(null, 0, 0); // P1
        click(products, R.id.rl_design_filter_product_go);

        DesignFilterProductActivity again = start(DesignFilterProductActivity.class);
        GridView list = (GridView) again.findViewById(R.id.gv_design_filter_product);
        waitFor("the products", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(((BuyProduct) list.getAdapter().getItem(0)).isSelect());
        click(again, R.id.tv_design_filter_product_price);
        waitFor("cheapest first", () -> "P4".equals(((BuyProduct) list.getAdapter().getItem(0)).getProductId()));
        // After sorting, every product is checked: only P1 may be selected; each product id is the
        // failure message.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            BuyProduct product = (BuyProduct) list.getAdapter().getItem(i);
            assertEquals(product.getProductId(), "P1".equals(product.getProductId()), product.isSelect());
        }
    }

    /** Job 34: design products already filtered by price go to the filter screen, and its select line brings them back with that price. */
    @Test
    public void designProductsFilteredByPriceComeBackFromTheFilterScreen() {
        login();
        // The price limit arrives as filter_map JSON and should survive the round trip through the
        // filter screen.
        DesignFilterProductActivity products = start(DesignFilterProductActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DesignFilterProductActivity.class).putExtra("filter_map", "{\"priceMax\":500.0}"));
        click(products, R.id.tv_design_filter_product_filter);
        BuyProductFilterActivity filter = start(BuyProductFilterActivity.class, nextStarted(products));
        ViewPager pager = (ViewPager) filter.findViewById(R.id.vp_filter_v2);
        waitFor("the classify tree", () -> pager.getAdapter() != null);
        // The pager is measured with exact specs so it creates its pages; loose specs would leave
        // the type list missing.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        ListView types = (ListView) pager.findViewById(R.id.lv_filter_combination_type);
        // The select line of the last type row sends the user back to the design product list.
        types.getAdapter().getView(types.getAdapter().getCount() - 1, null, types).findViewById(R.id.line_select).performClick();
        Intent back = nextStarted(filter);
        assertEquals(DesignFilterProductActivity.class.getName(), back.getComponent().getClassName());
        // The returned filter map still holds priceMax 500.0.
        assertEquals(500.0, new Gson().fromJson(back.getStringExtra("filter_map"), FilterModel.class).getFilterMap().get("priceMax"));
    }

    /** Job 34: a background picked from the scene list goes on the canvas. */
    @Test
    public void designingARoomTakesAChosenBackground() {
        login();
        ActivityController<DesignActivityV2> editor = newDesign();
        DesignActivityV2 design = editor.get();
        // The scene tab makes the add button offer backgrounds instead of products.
        tap(design.findViewById(R.id.tv_design_tab_scene));
        tap(design.findViewById(R.id.iv_design_element_add));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_design_select).performClick();
        DesignFilterBgActivityV2 scenes = start(DesignFilterBgActivityV2.class, nextStarted(design));
        GridView grid = (GridView) scenes.findViewById(R.id.gv_design_picture);
        // More than one background must load, because item 1 is the one picked.
        waitFor("the backgrounds", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        String chosen = ((DesignBgModel) grid.getAdapter().getItem(1)).getPath();
        grid.performItemClick(null, 1, 1);
        click(scenes, R.id.rl_design_filter_bg_go);
        assertTrue(scenes.isFinishing());

        // After a pause and resume, the private designData field is read by reflection to check
        // the picked background became the scene.
        editor.pause().resume();
        assertEquals(chosen, ((DesignData) ReflectionHelpers.getField(design, "designData")).getScene());
    }
}
