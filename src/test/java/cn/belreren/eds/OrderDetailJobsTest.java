/*
 * Runs the order detail and refund screens against the test server through whole user paths. Each
 * test first places an order through the server API (log in, fill the cart, add an address,
 * submit), and some then mark it paid or shipped through server. The refund tests build the refund
 * screen's JSON extras by hand, submit them, and then read the refund back from the order's first
 * line to compare statuses and remarks. The countdown tests drive an ActivityController through
 * its lifecycle and check that no timer outlives the destroyed screen. The paid switch on PayTask
 * is reset after each test.
 */
package cn.belreren.eds;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

import cn.belreren.eds.activity.buy.BuyCartActivityV2;
import cn.belreren.eds.activity.buy.OrderDetailActivity;
import cn.belreren.eds.activity.buy.OrderRefundActivity;
import cn.belreren.eds.activity.buy.OrderRefundDetailActivity;
import cn.belreren.eds.activity.buy.OrderRefundDetailCloseActivity;
import cn.belreren.eds.activity.buy.OrderRefundServiceActivity;
import cn.belreren.eds.activity.buy.OrderRefundTipActivity;
import cn.belreren.eds.activity.mine.PdfPreviewActivity;
import cn.belreren.eds.activity.mine.WebRefundActivity;
import cn.belreren.eds.models.buy.BuyOrderProduct;
import cn.belreren.eds.models.buy.BuyOrderRefund;
import cn.belreren.eds.utils.SubscriptionUtils;

import static cn.belreren.eds.CartJobsTest.addToCart;
import static cn.belreren.eds.CartJobsTest.serverCart;
import static cn.belreren.eds.CartJobsTest.string;
import static cn.belreren.eds.OrderJobsTest.address;
import static cn.belreren.eds.OrderJobsTest.orderOfCart;
import static cn.belreren.eds.OrderJobsTest.serverOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 30-31: the order detail with its actions, and refunds.
 */
public class OrderDetailJobsTest extends AppTest {

    @After
    public void unpaid() {
        // Resets the paid switch after each test, so a test that turns payment on does not make a
        // later order paid.
        PayTask.setPaidForTest(false);
    }

    /**
     * productAndQty is read as pairs of product id and quantity. The address must exist before
     * orderOfCart, which uses the default address, and the order id is returned.
     */
    private String order(int payType, Object... productAndQty) {
        login();
        addToCart(productAndQty);
        address();
        return orderOfCart(payType);
    }

    private static void confirm() {
        // Idling the main looper first lets the confirmation dialog appear, so that its positive
        // button can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delectdialog_positive).performClick();
    }

    @Test
    public void orderDetailPaysUnpaidShowsTheRemarkPrintsCancelsAndBuysAgain() {
        // Pay type 0 is the one the screen labels as online payment.
        String id = order(0, "P1", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("orderId", id);
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        waitFor("the order", () -> OrderJobsTest.toString(detail, R.id.btn_buy_order_pay).equals(string(R.string.buy_order_payment)));
        assertEquals("在线支付", OrderJobsTest.toString(detail, R.id.tv_buy_order_brand_Payment_method));
        // A newly placed unpaid order must show 23 hours left; the minutes and seconds can be
        // anything.
        waitFor("the countdown", () -> OrderJobsTest.toString(detail, R.id.tv_buy_order_close_time).matches("Cancelled automatically in 23 h \\d+ min \\d+ s"));
        click(detail, R.id.btn_buy_order_pay);
        // The paid switch is off, so payment fails and the server's settle status stays at 0.
        waitFor("the unpaid answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, serverOrder(id).getSettleStatus());
        click(detail, R.id.ll_buy_order_details);
        Dialog remark = ShadowDialog.getLatestDialog();
        // The remark dialog shows its placeholder text, because the order was placed with no
        // remark.
        assertEquals("无", ((android.widget.TextView) remark.findViewById(R.id.tv_show_install_content)).getText().toString());
        remark.dismiss();
        click(detail, R.id.ll_buy_order_pdf);
        Intent print = nextStarted(detail);
        assertEquals(PdfPreviewActivity.class.getName(), print.getComponent().getClassName());
        assertEquals("order_pdf", print.getStringExtra("type"));
        // Cancelling asks for confirmation. Afterwards the order has status 4 and the pay button
        // becomes "buy again", which puts P1 back in the cart and opens the cart.
        click(detail, R.id.tv_buy_order_cancel);
        confirm();
        waitFor("the order closed", () -> OrderJobsTest.toString(detail, R.id.btn_buy_order_pay).equals(string(R.string.buy_order_buyagain)));
        assertEquals(4, serverOrder(id).getStatus());
        click(detail, R.id.btn_buy_order_pay);
        assertEquals(BuyCartActivityV2.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertEquals("P1", serverCart().get(0).getProductId());
    }

    /** Job 30: a shipped order counts down to the automatic receipt, and the countdown, started again on each return, ends with the screen. */
    @Test
    public void shippedOrderCountdownEndsWithTheScreen() {
        String id = order(0, "P1", 1);
        server.pay(id);
        // Paying and then shipping the order makes the countdown run toward automatic receipt
        // instead of automatic cancellation.
        server.ship(id);
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", id)).setup();
        TextView countdown = (TextView) screen.get().findViewById(R.id.tv_buy_order_close_time);
        waitFor("the countdown", () -> countdown.getText().toString().startsWith("Received automatically in "));
        screen.pause().resume(); // back from a product: the order is loaded again and its countdown started again
        // Gives the resumed screen 1.5 seconds to reload the order and start a second countdown,
        // so that two timers exist before the screen is destroyed.
        long reloaded = System.currentTimeMillis() + 1500;
        waitFor("the order again", () -> System.currentTimeMillis() > reloaded);
        screen.pause().stop().destroy();
        // The text is blanked after destroy, so if any countdown kept ticking through the next 2.5
        // seconds it would write the text again and fail the assertion.
        countdown.setText("");
        long later = System.currentTimeMillis() + 2500;
        waitFor("two ticks", () -> System.currentTimeMillis() > later);
        assertEquals("", countdown.getText().toString());
    }

    private static BuyOrderRefund refundOf(String orderId) {
        // Reads the refund attached to the order's first line, which is the line refundScreen
        // applies for.
        return serverOrder(orderId).getEdsOrderdetailArr().get(0).getEdsRefund();
    }

    /** The refund screen of a paid order's first line, with the extras BuyOrderDetailAdapter hands on. */
    private static Intent refundScreen(String orderId) {
        // The extras form one JSON string under "data". "isAdd" is "1" with an empty refundId for
        // a new application, and the fixed refundMoney "699.0" is what the apply screen shows
        // back.
        BuyOrderProduct line = serverOrder(orderId).getEdsOrderdetailArr().get(0);
        Map<String, String> data = new HashMap<>();
        data.put("isAdd", "1");
        data.put("orderDetailId", line.getOrderdetailId());
        data.put("productId", line.getProductDetail().getProductId());
        data.put("refundMoney", "699.0");
        data.put("refundId", "");
        data.put("orderId", orderId);
        return new Intent(RuntimeEnvironment.getApplication(), OrderRefundActivity.class).putExtra("data", new Gson().toJson(data));
    }

    /** The live refund screen of a paid order's first line, opened from the order detail with the refund as BuyOrderDetailAdapter hands it on. */
    private Intent refundDataScreen() {
        // Places and pays an order, then submits a refund with an empty explanation. nextStarted
        // only takes the started intent off the queue, and the refund is then read back from the
        // server.
        String id = order(0, "P1", 1);
        server.pay(id);
        OrderRefundActivity apply = start(OrderRefundActivity.class, refundScreen(id));
        click(apply, R.id.btn_buy_order_submit_refund);
        nextStarted(apply);
        BuyOrderRefund refund = refundOf(id);
        // The order id and the product P1 are set on the server's refund before it is turned into
        // the "refundData" extra.
        refund.setOrderId(id);
        refund.setProductId("P1");
        return new Intent(RuntimeEnvironment.getApplication(), OrderRefundDetailActivity.class).putExtra("refundData", new Gson().toJson(refund));
    }

    /** Job 31: the refund screen's countdown ends with the screen: no timer of it is left running. */
    @Test
    public void refundCountdownEndsWithTheScreen() {
        ActivityController<OrderRefundDetailActivity> screen =
                Robolectric.buildActivity(OrderRefundDetailActivity.class, refundDataScreen()).setup();
        // The screen is destroyed right after setup. The wait that follows gives any timer still
        // running time to tick.
        screen.pause().stop().destroy();
        long later = System.currentTimeMillis() + 2500;
        waitFor("two ticks", () -> System.currentTimeMillis() > later);
        // every BaseSubscriber, the timer's too, registers itself with the shared SubscriptionUtils
        for (Subscription s : ReflectionHelpers.<List<Subscription>>getField(SubscriptionUtils.getInstance(), "subscriptions"))
            assertTrue("a timer of the left screen", s.isUnsubscribed() || ReflectionHelpers.getField(s, "mContext") != screen.get());
    }

    /** Job 31: a refund opened from the order detail and cancelled keeps its brand name on the closed screen. */
    @Test
    public void refundOpenedFromTheOrderKeepsItsBrandWhenCancelled() {
        ActivityController<OrderRefundDetailActivity> screen =
                Robolectric.buildActivity(OrderRefundDetailActivity.class, refundDataScreen()).setup();
        OrderRefundDetailActivity shown = screen.get();
        // The brand name must appear on the detail screen and also travel in the "refundData"
        // extra of the closed screen's intent.
        assertEquals("光年", OrderJobsTest.toString(shown, R.id.order_fc_brandname));
        click(shown, R.id.btn_order_refund_cancel);
        confirm();
        Intent closed = nextStarted(shown);
        assertEquals("光年", new Gson().fromJson(closed.getStringExtra("refundData"), BuyOrderRefund.class).getBrandName());
        screen.pause().stop().destroy(); // finished, so Android destroys it: its countdown ends and ticks into no later test
    }

    /** Job 31: cancelling a refund that the seller has approved meanwhile leads back to its order. */
    @Test
    public void cancellingARefundApprovedMeanwhileLeadsBackToTheOrder() {
        Intent refundData = refundDataScreen();
        ActivityController<OrderRefundDetailActivity> screen =
                Robolectric.buildActivity(OrderRefundDetailActivity.class, refundData).setup();
        OrderRefundDetailActivity shown = screen.get();
        // The seller approves the refund on the server after the screen has loaded, so the screen
        // still offers cancelling a refund that is no longer open.
        assertTrue(server.approveRefund(new Gson().fromJson(refundData.getStringExtra("refundData"), BuyOrderRefund.class).getRefundId()));
        click(shown, R.id.btn_order_refund_cancel);
        confirm();
        Intent back = nextStarted(shown);
        // Instead of the closed-refund screen, cancelling leads to the order detail, and that
        // order then shows as closed.
        assertEquals(OrderDetailActivity.class.getName(), back.getComponent().getClassName());
        screen.pause().stop().destroy(); // finished, so Android destroys it: its countdown ends and ticks into no later test
        OrderDetailActivity detail = start(OrderDetailActivity.class, back);
        waitFor("the order closed", () -> OrderJobsTest.toString(detail, R.id.btn_buy_order_pay).equals(string(R.string.buy_order_buyagain)));
    }

    @Test
    public void refundIsAppliedEditedAndCancelledThroughItsScreens() {
        String id = order(0, "P1", 1);
        server.pay(id);
        OrderRefundActivity apply = start(OrderRefundActivity.class, refundScreen(id));
        // The amount shown is the refundMoney extra passed in.
        assertEquals("699.0", OrderJobsTest.toString(apply, R.id.moeny_buy_order_refund));
        type(apply, R.id.explain_buy_order_refund, "坏了");
        click(apply, R.id.btn_buy_order_submit_refund);
        OrderRefundDetailActivity shown = start(OrderRefundDetailActivity.class, nextStarted(apply));
        BuyOrderRefund refund = refundOf(id);
        // The new refund has status 1, and the detail screen shows its code and the typed
        // explanation.
        assertEquals(1, refund.getStatus());
        waitFor("the refund shown", () -> OrderJobsTest.toString(shown, R.id.order_fc_num).equals(refund.getRefundCode()));
        assertEquals("坏了", OrderJobsTest.toString(shown, R.id.order_fc_explain));

        click(shown, R.id.btn_order_refund_edit);
        // Edit opens the apply screen again, prefilled with the current remark, and submitting
        // changes the same refund instead of adding one.
        OrderRefundActivity edit = start(OrderRefundActivity.class, nextStarted(shown));
        assertEquals("坏了", OrderJobsTest.toString(edit, R.id.explain_buy_order_refund));
        type(edit, R.id.explain_buy_order_refund, "换货");
        click(edit, R.id.btn_buy_order_submit_refund);
        OrderRefundDetailActivity again = start(OrderRefundDetailActivity.class, nextStarted(edit));
        assertEquals("换货", refundOf(id).getRefundRemark());
        waitFor("the edited refund", () -> OrderJobsTest.toString(again, R.id.order_fc_explain).equals("换货"));

        click(again, R.id.btn_order_refund_cancel);
        confirm();
        Intent closed = nextStarted(again);
        assertEquals(OrderRefundDetailCloseActivity.class.getName(), closed.getComponent().getClassName());
        // A cancelled refund has status 2, both on the server and in the extra handed to the
        // closed screen.
        assertEquals(2, refundOf(id).getStatus());
        assertEquals(2, new Gson().fromJson(closed.getStringExtra("refundData"), BuyOrderRefund.class).getStatus());
    }

    @Test
    public void applyingTwiceGoesBackToTheOrderApprovalClosesItAndTheTipLeadsToTheService() {
        String id = order(0, "P1", 1);
        server.pay(id);
        OrderRefundActivity apply = start(OrderRefundActivity.class, refundScreen(id));
        click(apply, R.id.btn_buy_order_submit_refund);
        // The first application opens the refund detail.
        assertEquals(OrderRefundDetailActivity.class.getName(), nextStarted(apply).getComponent().getClassName());
        OrderRefundActivity twice = start(OrderRefundActivity.class, refundScreen(id));
        click(twice, R.id.btn_buy_order_submit_refund);
        // A second application for the same line leads back to the order detail instead.
        Intent back = nextStarted(twice);
        assertEquals(OrderDetailActivity.class.getName(), back.getComponent().getClassName());
        // Approval sets the refund's status to 3, and the order then shows as closed with "buy
        // again".
        assertTrue(server.approveRefund(refundOf(id).getRefundId()));
        OrderDetailActivity detail = start(OrderDetailActivity.class, back);
        waitFor("the order closed", () -> OrderJobsTest.toString(detail, R.id.btn_buy_order_pay).equals(string(R.string.buy_order_buyagain)));
        assertEquals(3, refundOf(id).getStatus());

        Intent tipIntent = new Intent(RuntimeEnvironment.getApplication(), OrderRefundTipActivity.class).putExtra("brandId", "B1");
        OrderRefundTipActivity tip = start(OrderRefundTipActivity.class, tipIntent);
        click(tip, R.id.btn_buy_order_refund_contact);
        // The contact button passes the brand id on as "seqId". The service button's intent is
        // then started and idled, so the service screen is at least created.
        assertEquals("B1", nextStarted(tip).getStringExtra("seqId"));
        click(tip, R.id.btn_buy_order_refund_contact_service);
        start(OrderRefundServiceActivity.class, nextStarted(tip));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webRefundShowsTheServicePageFromTheAssets() throws Exception {
        WebRefundActivity web = start(WebRefundActivity.class);
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_refund)).getLastLoadedUrl();
        assertEquals("file:///android_asset/edsshop_service/service_pact.html", url);
        // Opening the asset path (the URL with its asset prefix removed) throws IOException if the
        // page the web view loads is not packaged.
        web.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }
}
