/*
 * Exercises the cart screens against the server. Lines go into the cart through CartApi calls,
 * then the test works the cart tab of home or BuyCartActivityV2 and checks both the screen and the
 * server's cart. The list helpers count a header row at adapter position 0, so cart line i sits at
 * position i + 1. Quantities, remarks and install positions go to the server and are read back
 * with serverCart. The last test reads the JSON that each quotation page is given.
 */
package cn.belreren.eds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.google.gson.Gson;
import org.robolectric.Robolectric;
import cn.belreren.eds.activity.mine.PdfPreviewActivity;
import cn.belreren.eds.models.buy.BuyCartPrint;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.buy.BuyCartActivityV2;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.databinding.SlideItemBuyCartProductBinding;
import cn.belreren.eds.modelview.BuyCartProductV2;
import cn.belreren.eds.modelview.BuyCartV2;
import cn.belreren.eds.net.RetrofitClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 21-25: the cart, its quantities, remarks and install positions, deleting lines, the quotation PDF.
 */
public class CartJobsTest extends AppTest {

    /** Logs in and puts products into the server's cart, as the product screens do. */
    protected void cart(Object... productAndQty) {
        // Logs in first, so the cart belongs to the seeded user.
        login();
        addToCart(productAndQty);
    }

    /** Puts products into the logged-in user's cart on the server. */
    static void addToCart(Object... productAndQty) {
        // Arguments come in pairs of product id and quantity; an odd count fails at i + 1 with
        // ArrayIndexOutOfBoundsException.
        CartApi api = new RetrofitClient().createService(CartApi.class);
        for (int i = 0; i < productAndQty.length; i += 2) {
            Map<String, Object> params = new HashMap<>();
            params.put("productId", productAndQty[i]);
            params.put("count", productAndQty[i + 1]);
            // Blocks on each add, so the server gets them in argument order before any screen
            // loads.
            api.addToCart(params).toBlocking().first();
        }
    }

    /** The server's cart lines, in order. */
    protected static List<BuyCartProductV2> serverCart() {
        List<BuyCartProductV2> lines = new ArrayList<>();
        // The cart comes in groups, and their products are joined in order.
        for (BuyCartV2 g : new RetrofitClient().createService(CartApi.class).getCartItemsV2().toBlocking().first())
            lines.addAll(g.getProducts());
        return lines;
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the cart list to show its header and the given number of lines. */
    protected static RecyclerView lines(Activity activity, int count) {
        waitFor("the cart lines", () -> {
            RecyclerView list = activity.findViewById(R.id.rv_slide_cart);
            // The list or adapter may not exist yet, hence the null checks; count + 1 includes the
            // header.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count + 1;
        });
        return activity.findViewById(R.id.rv_slide_cart);
    }

    /** The binding of the cart line at index (0 is the first line, under the header). */
    protected static SlideItemBuyCartProductBinding line(RecyclerView list, int index) {
        // Scrolling binds the line's view holder, which exists only for items in view.
        list.scrollToPosition(index + 1);
        waitFor("line " + index, () -> list.findViewHolderForAdapterPosition(index + 1) != null);
        // The item view was inflated with data binding, so its binding gives the named views.
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(index + 1).itemView);
    }

    /** Opens the cart tab of the home screen with the lines given. */
    private HomeActivity cartTab(Object... productAndQty) {
        cart(productAndQty);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rl_home_cart);
        return home;
    }

    private static void waitForTotal(Activity activity, String total) {
        waitFor("the total " + total, () -> text(activity, R.id.tv_cart_totalprice).equals(total));
    }

    @Test
    public void cartTabTotalsTheSelectedLinesLessThePromotionAndShowsTheBadge() {
        // P1 with quantity 1 and P4 with quantity 2.
        HomeActivity home = cartTab("P1", 1, "P4", 2);
        RecyclerView list = lines(home, 2);
        // Nothing is selected at first, so the total is 0.
        waitForTotal(home, "￥：0.00 (已减0元)");
        // The badge counts quantities, 1 + 2 = 3, not lines.
        assertEquals("3", text(home, R.id.tv_cart_product_num));
        line(list, 0).selectCheckBox.performClick();
        // With only P1 selected, 1299 less the 100 off gives 1199.
        waitForTotal(home, "￥：1199.00 (已减100元)");
        // One line of quantity 1 is selected.
        assertEquals("1件", text(home, R.id.tv_cart_commodity));
        click(home, R.id.chk_cart_all);
        // With all lines selected, 1299 + 2 × 329 = 1957, and less 100 that is 1857.
        waitForTotal(home, "￥：1857.00 (已减100元)");
        line(list, 0).selectCheckBox.performClick();
        // Only P4's 658 is left, and the 100 off no longer applies.
        waitForTotal(home, "￥：658.00 (已减0元)");
        // Unselecting one line also unchecks select-all.
        assertTrue(!((android.widget.CheckBox) home.findViewById(R.id.chk_cart_all)).isChecked());
    }

    private static Dialog latestDialog() {
        // Idles, so a dialog opened by posted work is shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of a dialog; ButterKnife's clicks are debounced until the main thread has run once. */
    private static void clickIn(Dialog dialog, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(id).performClick();
    }

    @Test
    public void quantityChangesByStepsAndByTheDialogWithinOneAndTheStock() {
        cart("P8", 5);
        RecyclerView list = lines(start(BuyCartActivityV2.class), 1);
        line(list, 0).addOneText.performClick();
        // One step up from 5; both the server and the line must show 6.
        waitFor("quantity 6 on the server", () -> serverCart().get(0).getProductQty() == 6 && line(list, 0).qtyEdit.getText().toString().equals("6"));
        line(list, 0).addOneText.performClick();
        // A second step up is refused with the stock toast, so 6 is P8's limit here.
        waitFor("the stock toast", () -> string(R.string.buy_cart_stock_less).equals(ShadowToast.getTextOfLatestToast()));
        // Touching the quantity field opens the quantity dialog.
        line(list, 0).qtyEdit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edit_cart_product_sum)).setText("7");
        dialog.findViewById(R.id.btn_update_product_qty_sure).performClick();
        // 7 is above the stock and is refused inside the dialog.
        assertEquals("数量不能大于库存数量", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_cart_product_sum)).setText("2");
        // From 2, one minus gives 1 and the second leaves it at 1, so the dialog does not go below
        // one.
        dialog.findViewById(R.id.tv_minus_one_by_one).performClick();
        dialog.findViewById(R.id.tv_minus_one_by_one).performClick();
        assertEquals("1", ((EditText) dialog.findViewById(R.id.edit_cart_product_sum)).getText().toString());
        dialog.findViewById(R.id.btn_update_product_qty_sure).performClick();
        waitFor("quantity 1 on the server", () -> serverCart().get(0).getProductQty() == 1);
        waitFor("the line shows 1", () -> line(list, 0).qtyEdit.getText().toString().equals("1"));
        // At quantity 1, the line's minus step is refused with a toast.
        line(list, 0).minusOneText.performClick();
        assertEquals(string(R.string.buy_cart_stock_less_one), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptiedQuantityFieldIsRefusedByTheDialogAndItsStepsStartFromTheLineQuantity() {
        cart("P8", 5);
        RecyclerView list = lines(start(BuyCartActivityV2.class), 1);
        line(list, 0).qtyEdit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edit_cart_product_sum)).setText("");
        dialog.findViewById(R.id.btn_update_product_qty_sure).performClick();
        // An empty field is refused as zero.
        assertEquals("数量不能为0", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_cart_product_sum)).setText("");
        // With the field empty, the step starts from the line's quantity: 5 − 1 = 4.
        dialog.findViewById(R.id.tv_minus_one_by_one).performClick();
        assertEquals("4", ((EditText) dialog.findViewById(R.id.edit_cart_product_sum)).getText().toString());
        // Nothing was confirmed, so the server keeps 5.
        assertEquals(5, serverCart().get(0).getProductQty());
    }

    @Test
    public void remarkAndInstallPositionOfALineGoToTheServer() {
        cart("P1", 1);
        BuyCartActivityV2 screen = start(BuyCartActivityV2.class);
        RecyclerView list = lines(screen, 1);
        line(list, 0).remarkIcon.performClick();
        Dialog remark = latestDialog();
        ((EditText) remark.findViewById(R.id.edit_product_remark_detail)).setText("客厅主灯");
        clickIn(remark, R.id.tv_product_remark_positive);
        waitFor("the remark on the line", () -> line(list, 0).remarkText.getText().toString().equals("客厅主灯"));
        assertEquals("客厅主灯", serverCart().get(0).getRemark());
        // The install dialog needs the position list that the fragment's cartModel loads, so the
        // test waits for it by reflection.
        waitFor("the install positions", () -> ReflectionHelpers.getField(ReflectionHelpers.getField(
                screen.getFragmentManager().findFragmentById(R.id.fl_content), "cartModel"), "positionSelectTabList") != null);
        line(list, 0).installPositionIcon.performClick();
        Dialog position = latestDialog();
        android.widget.GridView grid = position.findViewById(R.id.gv_cart_install_position);
        // Picks grid item 1; together with the typed text, it makes the two comma-joined parts
        // checked below.
        grid.performItemClick(null, 1, 1);
        ((EditText) position.findViewById(R.id.edt_cart_install)).setText("吊顶");
        clickIn(position, R.id.ll_cart_install_action);
        waitFor("the install position on the server", () -> "卧室,吊顶".equals(serverCart().get(0).getInstallationSite()));
        waitFor("the install position on the line", () -> line(list, 0).installSiteText.getText().toString().equals("卧室,吊顶"));
    }

    @Test
    public void linesAreDeletedBySwipeAndInBatchAfterConfirmingAndMovedToFavourites() {
        HomeActivity home = cartTab("P1", 1, "P4", 2, "P7", 1);
        RecyclerView list = lines(home, 3);
        // Waits for the first-start HomeDialog, so it has already appeared before the confirm
        // dialogs and latestDialog does not return it later.
        waitFor("the first-start dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof cn.belreren.eds.widget.HomeDialog));
        line(list, 1).collectText.performClick();
        waitFor("P4 among the favourites", () -> favourites().contains("P4"));
        line(list, 1).deleteText.performClick();
        clickIn(latestDialog(), R.id.btn_buy_order_exit_sure);
        lines(home, 2);
        assertEquals("[P1, P7]", ids(serverCart()));
        // Edit mode shows the batch buttons.
        click(home, R.id.tv_buy_cart_edit);
        click(home, R.id.chk_cart_all);
        click(home, R.id.btn_buy_cart_add_all_favorite);
        clickIn(latestDialog(), R.id.btn_buy_order_exit_sure);
        waitFor("all among the favourites", () -> favourites().containsAll(java.util.Arrays.asList("P1", "P4", "P7")));
        click(home, R.id.btn_buy_cart_del_all);
        Dialog confirm = latestDialog();
        // Before confirming, both remaining lines are still on the server.
        assertEquals(0, serverCart().size() - 2);
        clickIn(confirm, R.id.btn_buy_order_exit_sure);
        lines(home, 0);
        assertEquals(0, serverCart().size());
        // With the cart empty, the badge is hidden rather than shown with 0.
        waitFor("the badge hidden", () -> home.findViewById(R.id.tv_cart_product_num).getVisibility() == View.GONE);
    }

    private static String ids(List<BuyCartProductV2> lines) {
        List<String> ids = new ArrayList<>();
        for (BuyCartProductV2 l : lines) ids.add(l.getProductId());
        // List.toString gives, for example, [P1, P7].
        return ids.toString();
    }

    private static List<String> favourites() {
        List<String> ids = new ArrayList<>();
        // An empty parameter map lists the user's favourites.
        for (cn.belreren.eds.models.user.MineFavoriteProduct f : new RetrofitClient().createService(ProductApi.class)
                .getFavoriteGoods(new HashMap<>()).toBlocking().first()) ids.add(f.getProductId());
        return ids;
    }

    @Test
    public void quotationHasSixLinesAPageWithPageTotals() {
        // Seven lines, with P7 counted twice, so eight items.
        HomeActivity home = cartTab("P1", 1, "P2", 1, "P3", 1, "P4", 1, "P5", 1, "P7", 2, "P8", 1);
        lines(home, 7);
        click(home, R.id.tv_buy_cart_edit);
        click(home, R.id.chk_cart_all);
        click(home, R.id.btn_buy_cart_export_pdf);
        Intent intent = nextStarted(home);
        PdfPreviewActivity pdf = Robolectric.buildActivity(PdfPreviewActivity.class, intent).setup().get();
        ViewGroup pages = pdf.findViewById(R.id.ll_print_web_view);
        // Seven lines at six a page make two pages.
        assertEquals(2, pages.getChildCount());
        double[] totals = new double[2];
        for (int i = 0; i < 2; i++) {
            WebView page = (WebView) pages.getChildAt(i);
            assertEquals("file:///android_asset/app_web/index.html", shadowOf(page).getLastLoadedUrl());
            // Finishing the page load makes the screen load a javascript:setJson(...) url that
            // carries the page's data.
            shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/app_web/index.html");
            String js = shadowOf(page).getLastLoadedUrl();
            // The JSON is cut out between the setJson( prefix and the closing bracket.
            BuyCartPrint data = new Gson().fromJson(js.substring("javascript:setJson(".length(), js.length() - 1), BuyCartPrint.class);
            assertEquals(i + 1, data.getPageIndex());
            assertEquals(2, data.getPageCount());
            assertEquals(i == 0 ? 6 : 1, data.getProducts().size());
            // The page item count follows quantities: page 1 has 1+1+1+1+1+2 = 7 items, and page 2
            // has one.
            assertEquals(i == 0 ? 7 : 1, data.getCOrderPageCount());
            // The page total is kept, then page i + 1 is reported loaded through its JsCallBack
            // interface.
            totals[i] = data.getCOrderPagePrice();
            ((PdfPreviewActivity.PageLoadCallback) shadowOf(page).getJavascriptInterface("JsCallBack")).isAllLoad(i + 1);
        }
        // Page 1 total: 1299 + 699 + 559 + 329 + 1099 + 998 = 4983.
        assertEquals(1299 + 699 + 559 + 329 + 1099 + 2 * 499, totals[0], 0.01);
        // Page 2 holds only P8, at 1599.
        assertEquals(1599, totals[1], 0.01);
    }
}
