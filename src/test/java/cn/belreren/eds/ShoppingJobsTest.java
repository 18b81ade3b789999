/*
 * Robolectric tests that walk the shopping screens as a user would: each test starts a screen,
 * taps or types into its views, takes the intent that screen started next and starts the target
 * with it, so control passes from screen to screen inside one test. Work that finishes later is
 * awaited with waitFor rather than asserted at once. Results are checked in three places: the
 * views, the preferences read by prefs, and the lists read by get under paths such as /cart/items
 * and /favorites/brands. Every test except the guest test calls login before starting a screen;
 * the guest test logs in only while the open shop is paused.
 */
package cn.belreren.eds;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;




import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.buy.AllBrandActivity;
import cn.belreren.eds.activity.buy.BuyBrandShopActivity;
import cn.belreren.eds.activity.buy.BuyDownloadProductActivity;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.buy.BuyProductParamsActivity;
import cn.belreren.eds.activity.buy.BuySearchActivity;
import cn.belreren.eds.activity.buy.NewProductActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.widget.NotLoginDialog;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.fragment.BuyFragmentV2;
import cn.belreren.eds.sharesdk.BuyProductImagerActivity;
import cn.belreren.eds.activity.buy.ProductFilterActivityV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 10-17: web pages, search, product lists, filters, ranking, brands, product detail.
 */
public class ShoppingJobsTest extends ShopTest {

    /** Job 11: a touch on the buy tab's search box opens the keyword search; it is kept first in the history and opens the product list with parms={input}. */
    @Test
    public void searchSavesHistoryAndOpensTheProductList() {
        login();
        HomeActivity home = start(HomeActivity.class);
        // The search box belongs to the buy fragment, so the tap has to wait until that fragment
        // fills fl_content.
        waitFor("the buy tab", () -> home.getFragmentManager().findFragmentById(R.id.fl_content) instanceof BuyFragmentV2);
        // The box is tapped at (1, 1), a point inside its bounds.
        tap(home.findViewById(R.id.tv_buy_search), 1, 1);
        Intent keyword = nextStarted(home);
        assertEquals(BuySearchActivity.class.getName(), keyword.getComponent().getClassName());
        BuySearchActivity search = start(BuySearchActivity.class, keyword);
        type(search, R.id.et_search, "吊灯");
        click(search, R.id.tv_search);
        // The history is stored as a JSON array under the buy key. With one search it holds only
        // the typed keyword, so the whole string can be compared.
        assertEquals("[{\"content\":\"吊灯\"}]", prefs("eds_search_history", "buy"));
        Intent list = nextStarted(search);
        assertEquals(ProductFilterActivityV2.class.getName(), list.getComponent().getClassName());
        // The keyword reaches the list as the input entry of the parms HashMap extra, not as a
        // string extra of its own.
        assertEquals("吊灯", ((HashMap<?, ?>) list.getSerializableExtra("parms")).get("input"));
        // The search screen finishes itself, so it leaves the back stack once the list opens.
        assertTrue(search.isFinishing());
        ProductFilterActivityV2 products = start(ProductFilterActivityV2.class, list);
        RecyclerView rv = (RecyclerView) products.findViewById(R.id.buy_activity_filter_rv);
        // Products load after the screen starts, so the adapter's count is awaited rather than
        // read at once.
        waitFor("two lamps", () -> rv.getAdapter().getItemCount() == 3);
    }

    /** Job 12: price sort both ways, the grid, rows that leave room for more, and a long press that adds the pressed product to the cart. */
    @Test
    public void productListSortsByPriceSwitchesToGridAndAddsTheLongPressedProduct() throws Exception {
        login();
        // An empty parms map asks for the unfiltered list, which the wait below expects to hold 9
        // items.
        ProductFilterActivityV2 list = start(ProductFilterActivityV2.class, productList(new HashMap<String, String>()));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.buy_activity_filter_rv);
        waitFor("all products", () -> rv.getAdapter().getItemCount() == 9);
        assertEquals("P1", productAt(rv, 0));
        // 1920 / 4 = 480, so a row may be at most 480 pixels tall, which leaves room for more rows
        // below it.
        assertTrue("a row is a quarter of the screen at most", row(rv, 0).getHeight() <= 1920 / 4);
        // The first tap on price sorts ascending (P4 first) and the second reverses it (P8 first).
        // Each tap waits for its own first product before the next one.
        click(list, R.id.buy_activity_price);
        waitFor("cheapest first", () -> "P4".equals(productAt(rv, 0)));
        click(list, R.id.buy_activity_price);
        waitFor("dearest first", () -> "P8".equals(productAt(rv, 0)));
        ((CheckBox) list.findViewById(R.id.tv_toolbar_bs_productfilter)).setChecked(true);
        // Checking the toolbar box swaps in a grid layout manager at once, with no wait, and keeps
        // the sorted order, so P8 stays first.
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("P8", productAt(rv, 0));
        assertTrue("a grid row is a quarter of the screen at most", row(rv, 0).getHeight() <= 1920 / 4);
        // The long press opens a dialog, and its add-to-cart view is clicked. The pressed item,
        // P8, is therefore the one that must reach the cart.
        row(rv, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.long_add_cart).performClick();
        // The cart count is stored under cartCount in eds_cart_num. It is awaited before the cart
        // list and the badge view are checked.
        waitFor("cart badge", () -> "1".equals(prefs("eds_cart_num", "cartCount")));
        // The quotes around P8 match the whole id only, so an id such as P80 would not pass.
        assertTrue(get("/cart/items").contains("\"P8\""));
        assertEquals("1", ((TextView) list.findViewById(R.id.product_cart_num)).getText().toString());
    }

    /** Job 15: a brand row of the new products follows the brand and opens its list by "more". */
    @Test
    public void newProductsFollowTheBrandAndMoreOpensItsList() throws Exception {
        login();
        NewProductActivity news = start(NewProductActivity.class);
        RecyclerView rv = (RecyclerView) news.findViewById(R.id.activity_new_product_rv);
        // The test works on row 1, so the wait needs more than one item.
        waitFor("brand rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        // item_ab_more is the follow control. The follow shows up as a brandId entry under
        // /favorites/brands.
        row(rv, 1).findViewById(R.id.item_ab_more).performClick();
        waitFor("followed", () -> get("/favorites/brands").contains("brandId"));
        row(rv, 1).findViewById(R.id.tv_move).performClick();
        Intent list = nextStarted(news);
        assertEquals(ProductFilterActivityV2.class.getName(), list.getComponent().getClassName());
        // The input the list was opened with must be one of the followed ids, quoted. This ties
        // the more link to the brand that was just followed.
        assertTrue(get("/favorites/brands").contains("\"" + ((HashMap<?, ?>) list.getSerializableExtra("parms")).get("input") + "\""));
    }

    /** Job 16: all brands, follow one, then its shop opens a product. */
    @Test
    public void allBrandsFollowAndTheBrandShopOpensAProduct() throws Exception {
        login();
        AllBrandActivity brands = start(AllBrandActivity.class);
        RecyclerView rv = (RecyclerView) brands.findViewById(R.id.buy_ab_rv);
        waitFor("brand rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        row(rv, 1).findViewById(R.id.item_ab_more).performClick();
        waitFor("followed", () -> get("/favorites/brands").contains("brandId"));
        // The shop is started directly with brandId B1 rather than from the row, so only the
        // shop's product list is under test here.
        BuyBrandShopActivity shop = start(BuyBrandShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyBrandShopActivity.class).putExtra("brandId", "B1"));
        RecyclerView products = (RecyclerView) shop.findViewById(R.id.rv_brand_product);
        waitFor("brand products", () -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        row(products, 0).findViewById(R.id.rl_brand_go_detail).performClick();
        Intent detail = nextStarted(shop);
        assertEquals(BuyProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row may be any of P1, P2 or P3, so the id is matched by pattern.
        assertTrue(detail.getStringExtra("productId").matches("P[123]"));
    }

    /** Job 16: a guest asked to log in from the brand shop logs in, comes back to the open shop and follows the brand. */
    @Test
    public void aGuestLogsInFromTheBrandShopAndFollowsTheBrand() throws Exception {
        // The invite-code login with EDS002 is the guest. The intent it starts is taken and
        // dropped, since only the shop matters here.
        LoginActivity guest = start(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("login_type", "inviteCode"));
        type(guest, R.id.edt_login_request, "EDS002");
        click(guest, R.id.btn_login);
        nextStarted(guest);
        // buildActivity keeps the controller, so the shop can be paused and resumed around the
        // login, as when the user leaves for the login screen and comes back.
        ActivityController<BuyBrandShopActivity> shop = Robolectric.buildActivity(BuyBrandShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyBrandShopActivity.class).putExtra("brandId", "B1")).setup();
        click(shop.get(), R.id.rl_collect_brand);
        // As a guest, the follow tap shows NotLoginDialog instead of following.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotLoginDialog);
        // login runs between pause and resume, so the resumed shop is expected to see the session,
        // and the second tap follows B1 with no dialog.
        shop.pause();
        login();
        shop.resume();
        click(shop.get(), R.id.rl_collect_brand);
        waitFor("followed", () -> get("/favorites/brands").contains("\"B1\""));
    }

    /** Job 17, on a fresh install: product detail asks for the phone state; follow and unfollow the brand, favourite, specs (width and height under their own labels), the share poster (with its material; a save closes it once the picture is in the gallery), share by SMS once the phone permission asked for is allowed, "design with it", download pictures. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void productDetailFollowsFavouritesAndOpensItsScreens() throws Exception {
        login();
        BuyProductDetailActivity detail = start(BuyProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyProductDetailActivity.class).putExtra("productId", "P1"));
        // On a fresh install, opening the detail screen asks for READ_PHONE_STATE alone.
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.READ_PHONE_STATE), asked(detail));
        // The price arrives after the screen starts, so it is awaited; the params line and the
        // sizes are read once it is there.
        waitFor("price", () -> ((TextView) detail.findViewById(R.id.tv_buy_product_price)).getText().toString().contains("1299"));
        assertEquals("光年 客厅  现代吊灯GN-1001", ((TextView) detail.findViewById(R.id.tv_buy_product_params)).getText().toString());
        assertEquals("Width: 800", ((TextView) detail.findViewById(R.id.buy_product_width)).getText().toString());
        assertEquals("Height: 600", ((TextView) detail.findViewById(R.id.buy_product_height)).getText().toString());
        // The brand button toggles. The first click follows B1 and relabels the button
        // collectioned; the second click removes B1 from the followed list.
        click(detail, R.id.btn_favorite_brand);
        waitFor("brand followed", () -> get("/favorites/brands").contains("B1")
                && detail.getString(R.string.collectioned).equals(((TextView) detail.findViewById(R.id.btn_favorite_brand)).getText().toString()));
        click(detail, R.id.btn_favorite_brand);
        waitFor("brand unfollowed", () -> !get("/favorites/brands").contains("B1"));
        click(detail, R.id.tv_buy_product_favorite);
        waitFor("favourite", () -> get("/favorites/products").contains("P1"));
        // The width label opens the specs screen.
        click(detail, R.id.buy_product_width);
        assertEquals(BuyProductParamsActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        // Share opens a popup window, not a dialog, so its views are found through the latest
        // popup window.
        click(detail, R.id.iv_buy_product_share);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_imager).performClick();
        Intent poster = nextStarted(detail);
        assertEquals(BuyProductImagerActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("P1", poster.getStringExtra("ProductId"));
        BuyProductImagerActivity imager = start(BuyProductImagerActivity.class, poster);
        assertEquals("材质: 铝材", ((TextView) imager.findViewById(R.id.tv_material)).getText().toString());
        // Saving runs in the background. Right after the click the poster is still open; it
        // finishes only once the picture is saved, and then the toast confirms it.
        click(imager, R.id.tv_save);
        assertFalse("open while the poster is saved", imager.isFinishing());
        waitFor("the poster saved and its screen closed", imager::isFinishing);
        assertEquals("图片保存成功!", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.iv_buy_product_share);
        View sms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_contacts);
        // The first SMS click only asks for CALL_PHONE. After the grant, the same view is clicked
        // again and starts an intent with the mms-sms type.
        sms.performClick();
        assertEquals(java.util.Arrays.asList(Manifest.permission.CALL_PHONE), asked(detail));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE); // the user allows it
        sms.performClick();
        assertEquals("vnd.android-dir/mms-sms", nextStarted(detail).getType());
        click(detail, R.id.tv_buy_product_design);
        assertEquals(DesignActivityV2.class.getName(), nextStarted(detail).getComponent().getClassName());
        // Design with it stores data naming P1 under shop_design_data before opening the design
        // screen.
        assertTrue(prefs("shop_design_data", "shop_design_data_info").contains("P1"));

        click(detail, R.id.tv_buy_product_shop);
        BuyDownloadProductActivity download = start(BuyDownloadProductActivity.class, nextStarted(detail));
        // The page's picture loads after the fragment shows, so it is awaited before any save.
        ImageView page = (ImageView) download.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_item_background);
        waitFor("the page's picture", () -> page.getDrawable() != null);
        // rb_three picks the QR code page, the one whose saved file is checked at the end.
        click(download, R.id.rb_three);
        click(download, R.id.btn_seva);
        View save = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_save);
        save.performClick();
        // The storage permissions are asked for as a pair. Granting write alone is enough for the
        // second save to go through.
        assertEquals(java.util.Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), asked(download));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user allows it
        save.performClick();
        // The save is expected as exactly one non-empty file in DCIM/ShopApp on external storage;
        // list can be null until the folder exists, hence the null check in the wait.
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/ShopApp");
        waitFor("the QR code page saved", () -> saved.list() != null && saved.list().length == 1 && saved.listFiles()[0].length() > 0);
    }
}
