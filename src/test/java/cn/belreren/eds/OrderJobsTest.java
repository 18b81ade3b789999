/*
 * Covers checkout, payment, the negotiated-payment screen and the order list. It also holds static
 * helpers that other order tests share: address, orderOfCart, serverOrders, serverOrder and
 * toString. Test data is placed on the server through RetrofitClient services, blocking on the
 * first answer. The screens are then driven, and their effects are checked against the server's
 * state. orderOfCart needs both a filled cart and a default address first, which is why order runs
 * cart, then address, then orderOfCart.
 */
package cn.belreren.eds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.buy.BuyCartActivityV2;
import cn.belreren.eds.activity.buy.NegotiatedPaymentActivity;
import cn.belreren.eds.activity.buy.OrderDetailActivity;
import cn.belreren.eds.activity.buy.OrderListActivity;
import cn.belreren.eds.activity.buy.OrderPaySucceedActivity;
import cn.belreren.eds.activity.buy.OrderSubmitActivity;
import cn.belreren.eds.activity.mine.PdfPreviewActivity;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.OrderApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.buy.BuyOrder;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.modelview.BuyCartProductV2;
import cn.belreren.eds.modelview.BuyCartV2;
import cn.belreren.eds.net.RetrofitClient;

import rx.Subscription;

import static cn.belreren.eds.CartJobsTest.addToCart;
import static cn.belreren.eds.CartJobsTest.lines;
import static cn.belreren.eds.CartJobsTest.serverCart;
import static cn.belreren.eds.CartJobsTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 26-31: submitting an order, paying it, the negotiated payment, the order list and detail, refunds.
 */
public class OrderJobsTest extends AppTest {

    /**
     * Logs in before adding to the cart, so the lines belong to the logged-in user; arguments are
     * pairs of product id and quantity.
     */
    protected void cart(Object... productAndQty) {
        login();
        addToCart(productAndQty);
    }

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    /** Gives the logged-in user a delivery address, as the address book does. */
    protected static void address() {
        Map<String, String> a = new HashMap<>();
        a.put("receiver", "李四");
        a.put("mobilePhone", "13900000009");
        a.put("areaName", "广东省广州市");
        a.put("address", "示例路9号");
        // Blocking on the first answer means the address exists before the caller goes on, which
        // matters because orderOfCart asks for the default address.
        new RetrofitClient().createService(UserApi.class).addAddress(a).toBlocking().first();
    }

    /** Places an order of the given cart lines on the server, as OrderSubmitActivity does; returns its id. */
    protected String order(int payType, Object... productAndQty) {
        cart(productAndQty);
        address();
        return orderOfCart(payType);
    }

    /** Places an order of all the cart's lines. */
    protected static String orderOfCart(int payType) {
        // Every line now in the server's cart goes into the one order, so earlier leftovers in the
        // cart would be ordered too.
        List<String> cartIds = new ArrayList<>();
        for (BuyCartProductV2 line : serverCart()) cartIds.add(line.getCartId());
        Map<String, Object> params = new HashMap<>();
        params.put("cartIds", cartIds);
        params.put("payType", payType);
        // This reads the default address from the server, so a prior address() call is needed.
        params.put("deladdrId", new RetrofitClient().createService(UserApi.class).getDefaultAddress().toBlocking().first().getDeladdrId());
        return new RetrofitClient().createService(OrderApi.class).submitOrder(params).toBlocking().first().getOrderId();
    }

    protected static List<BuyOrder> serverOrders(String status) {
        // Reads the first page of up to ten orders with the given status string.
        return new RetrofitClient().createService(OrderApi.class).getOrdersByStatus(status, 1, 10).toBlocking().first();
    }

    protected static BuyOrder serverOrder(String id) {
        return new RetrofitClient().createService(OrderApi.class).getOrderDetail(id).toBlocking().first();
    }

    protected static String toString(Activity activity, int id) {
        // The view with this id must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the cart tab, all lines selected, to the checkout screen. */
    private OrderSubmitActivity checkout(Object... productAndQty) {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rl_home_cart);
        // The number of cart lines to wait for is the number of pairs: ("P1", 1, "P4", 2) gives 2.
        lines(home, productAndQty.length / 2);
        click(home, R.id.chk_cart_all);
        // Checkout waits until the cart total shows a reduction and is no longer zero, so the
        // promotion is priced in before the check-out click.
        waitFor("the promotion applied", () -> toString(home, R.id.tv_cart_totalprice).contains("已减") && !toString(home, R.id.tv_cart_totalprice).startsWith("￥：0.00"));
        click(home, R.id.btn_cart_check);
        // The checkout screen is built from the intent the cart started, with its full lifecycle
        // set up.
        return Robolectric.buildActivity(OrderSubmitActivity.class, nextStarted(home)).setup().get();
    }

    @Test
    public void submitOrderWithNegotiatedPaymentPlacesItLessThePromotionAndLeavingAsksFirst() {
        cart("P1", 1, "P4", 2);
        address();
        OrderSubmitActivity submit = checkout("P1", 1, "P4", 2);
        waitFor("the default address", () -> toString(submit, R.id.tv_buy_order_consignee).equals("李四"));
        // One P1 at 699 plus two P4 at 579 gives 1857.00 before the promotion; the order later
        // records a reduction of 100.
        assertEquals(string(R.string.buy_order_sum_price).replace("%s", "1857.00"), toString(submit, R.id.tv_buy_order_total_price));
        waitFor("the promotion", () -> submit.findViewById(R.id.ll_active).getVisibility() == View.VISIBLE);
        // Back asks before leaving the checkout, so a dialog must be showing; dismissing it keeps
        // the screen open.
        submit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Choosing negotiated payment gives pay type 1 and opens the negotiated screen, and the
        // ordered lines leave the server cart.
        click(submit, R.id.consult_select);
        click(submit, R.id.btn_buy_order_submit);
        Intent next = nextStarted(submit);
        assertEquals(NegotiatedPaymentActivity.class.getName(), next.getComponent().getClassName());
        BuyOrder order = serverOrder(next.getStringExtra("orderId"));
        assertEquals(1, order.getPayType());
        assertEquals(100, order.getSubtract());
        assertEquals(0, serverCart().size());
    }

    @Test
    public void alipayUnpaidGoesToTheOrderListAndPaidShowsTheAmount() {
        cart("P1", 1, "P4", 2);
        address();
        OrderSubmitActivity submit = checkout("P1", 1, "P4", 2);
        waitFor("the default address", () -> toString(submit, R.id.tv_buy_order_consignee).equals("李四"));
        // With the paid switch off, submitting goes to the order list with status "0".
        click(submit, R.id.btn_buy_order_submit);
        Intent next = nextStarted(submit);
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("status"));

        addToCart("P2", 1);
        // With payment switched on, the one-P2 order succeeds and the success screen gets a
        // pay_price of 699.0, shown as "699.00".
        PayTask.setPaidForTest(true);
        OrderSubmitActivity paid = checkout("P2", 1);
        waitFor("the default address", () -> toString(paid, R.id.tv_buy_order_consignee).equals("李四"));
        click(paid, R.id.btn_buy_order_submit);
        next = nextStarted(paid);
        assertEquals(OrderPaySucceedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(699.0, next.getDoubleExtra("pay_price", 0), 0.001);
        OrderPaySucceedActivity done = Robolectric.buildActivity(OrderPaySucceedActivity.class, next).setup().get();
        assertEquals("699.00", toString(done, R.id.tv_buy_order_pay_sum_price_info));
        assertEquals(serverOrders("0").get(0).getOrdersId(), next.getStringExtra("orderId"));
        waitFor("the recommendations", () -> ((android.widget.GridView) done.findViewById(R.id.gv_buy_order_new_product)).getCount() > 0);
    }

    /** Job 27: after payment, each reach of the recommendations' bottom loads the one next page, however many pages are shown. */
    @Test
    public void paySucceededLoadsOneMorePageAtTheBottom() throws IOException {
        ActivityController<OrderPaySucceedActivity> screen = Robolectric.buildActivity(OrderPaySucceedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPaySucceedActivity.class).putExtra("pay_price", 699.0));
        // pageSize is set before setup so the first load already uses it. With a page size of 2,
        // the eight hot products fill four pages.
        ReflectionHelpers.setField(screen.get(), "pageSize", 2); // the eight hot products fill four pages
        OrderPaySucceedActivity done = screen.setup().get();
        android.widget.GridView grid = (android.widget.GridView) done.findViewById(R.id.gv_buy_order_new_product);
        android.widget.ScrollView scroll = (android.widget.ScrollView) done.findViewById(R.id.sv_buy_pay);
        // the user scrolls to the bottom, which the window tells the tree's listeners on its next frame
        Runnable bottom = () -> {
            scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
            ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        };
        // shown counts 2, 4, 6. Setup loads the first page. For the second page, the first try is
        // made offline and must end with pageRequest unsubscribed. From the second page on, two
        // bottom frames arrive before each page.
        for (int shown = 2; shown <= 6; shown += 2) {
            if (shown == 4) { // the first try of the second page fails
                offline(bottom, () -> ((Subscription) ReflectionHelpers.getField(done, "pageRequest")).isUnsubscribed());
            }
            if (shown > 2) { // and a second frame comes before the page
                bottom.run();
                bottom.run();
            }
            int n = shown;
            waitFor(n + " products", () -> grid.getCount() >= n);
            // One more second lets any duplicate answer arrive. The exact count after that shows
            // that the two frames loaded a single page.
            long settled = System.currentTimeMillis() + 1000;
            waitFor("answers on their way", () -> System.currentTimeMillis() > settled);
            assertEquals(n, grid.getCount());
        }
        List<String> shown = new ArrayList<>(), hot = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) shown.add(((BuyProduct) grid.getAdapter().getItem(i)).getProductId());
        for (BuyProduct product : new RetrofitClient().createService(ProductApi.class).getBlastProducts(6, 1).toBlocking().first()) hot.add(product.getProductId());
        // Besides the counts, the order matters: the six ids shown must equal the server's hot
        // list fetched with 6 and 1.
        assertEquals("the first three pages, in order", hot, shown);
    }

    private static void confirm() {
        // Idling first lets the confirmation dialog appear before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delectdialog_positive).performClick();
    }

    private static NegotiatedPaymentActivity negotiated(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NegotiatedPaymentActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payType", 1);
        NegotiatedPaymentActivity screen = Robolectric.buildActivity(NegotiatedPaymentActivity.class, intent).setup().get();
        // The screen is returned only once it shows the server's order code, so callers act on a
        // loaded order.
        waitFor("the order", () -> toString(screen, R.id.tv_buy_order_code).contains(serverOrder(orderId).getOrdersCode()));
        return screen;
    }

    @Test
    public void negotiatedPaymentRemindsCancelsConfirmsAndBuysAgainByStatusAndPrints() {
        String id = order(1, "P1", 1);
        NegotiatedPaymentActivity screen = negotiated(id);
        // An unpaid negotiated order offers the delivery reminder and a visible cancel; the
        // reminder sets fhtxStatus to 1 on the server.
        assertEquals(string(R.string.reminder_delivery), toString(screen, R.id.btn_buy_order_pay));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_buy_order_cancel).getVisibility());
        click(screen, R.id.btn_buy_order_pay);
        waitFor("the reminder on the server", () -> serverOrder(id).getFhtxStatus() == 1);
        click(screen, R.id.ll_buy_order_pdf);
        Intent print = nextStarted(screen);
        assertEquals(PdfPreviewActivity.class.getName(), print.getComponent().getClassName());
        assertEquals("order_pdf", print.getStringExtra("type"));
        server.pay(id);
        server.ship(id);
        NegotiatedPaymentActivity shipped = negotiated(id);
        // Once paid and shipped, the button offers receipt. Confirming sets status 3 and turns the
        // button into "buy again", which puts P1 back in the cart.
        assertEquals(string(R.string.buy_order_received), toString(shipped, R.id.btn_buy_order_pay));
        click(shipped, R.id.btn_buy_order_pay);
        confirm();
        waitFor("the order done", () -> toString(shipped, R.id.btn_buy_order_pay).equals(string(R.string.buy_order_again)));
        assertEquals(3, serverOrder(id).getStatus());
        click(shipped, R.id.btn_buy_order_pay);
        assertEquals(BuyCartActivityV2.class.getName(), nextStarted(shipped).getComponent().getClassName());
        assertEquals("P1", serverCart().get(0).getProductId());

        String other = order(1, "P4", 1);
        NegotiatedPaymentActivity unpaid = negotiated(other);
        click(unpaid, R.id.tv_buy_order_cancel);
        confirm();
        // A second unpaid negotiated order is cancelled from its screen and ends with status 4.
        waitFor("the order closed", () -> serverOrder(other).getStatus() == 4);
    }

    private static int shownOrders(OrderListActivity list) {
        // Each order is one child of the main container, so the child count is the number of
        // orders shown.
        return ((android.view.ViewGroup) list.findViewById(R.id.ll_buy_order_main)).getChildCount();
    }

    @Test
    public void orderListShowsEachTabAndCancelsAndRemindsFromIt() {
        // The first order is unpaid. The second, from a P4 line, reuses the address already added
        // and is then paid, and status "99" shows both.
        String unpaid = order(1, "P1", 1);
        addToCart("P4", 1);
        String paid = orderOfCart(1);
        server.pay(paid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        intent.putExtra("status", "99");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        waitFor("both orders", () -> shownOrders(list) == 2);
        ((android.support.design.widget.TabLayout) list.findViewById(R.id.tl_buy_order_tab)).getTabAt(2).select();
        waitFor("the paid order alone", () -> shownOrders(list) == 1);
        assertEquals(string(R.string.reminder_delivery), toString(list, R.id.btn_buy_order_action_3));
        list.findViewById(R.id.btn_buy_order_action_3).performClick();
        waitFor("the reminder", () -> serverOrder(paid).getFhtxStatus() == 1);
        ((android.support.design.widget.TabLayout) list.findViewById(R.id.tl_buy_order_tab)).getTabAt(1).select();
        // The unpaid tab must show one order whose brand line carries its order code, and the
        // server must list one order under status "0".
        waitFor("the unpaid order alone", () -> shownOrders(list) == 1 && serverOrders("0").size() == 1
                && toString(list, R.id.tv_buy_order_brand).equals("订单号:" + serverOrder(unpaid).getOrdersCode()));
        assertEquals(string(R.string.reminder_delivery), toString(list, R.id.btn_buy_order_action_3));
        assertEquals("Cancel order", toString(list, R.id.btn_buy_order_action_2));
        list.findViewById(R.id.btn_buy_order_action_2).performClick();
        confirm();
        waitFor("the order cancelled", () -> serverOrder(unpaid).getStatus() == 4);
    }

    @Test
    public void cancellingFromTheListANegotiatedOrderPaidMeanwhileOpensItsDetail() {
        String unpaid = order(1, "P1", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        intent.putExtra("status", "0");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        waitFor("the unpaid order", () -> shownOrders(list) == 1);
        // The order is paid on the server after the list has loaded, so the list still shows it as
        // cancellable. Cancelling then opens its detail with the order id instead of closing it.
        server.pay(unpaid);
        list.findViewById(R.id.btn_buy_order_action_2).performClick();
        confirm();
        Intent next = nextStarted(list);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(unpaid, next.getStringExtra("orderId"));
    }
}
