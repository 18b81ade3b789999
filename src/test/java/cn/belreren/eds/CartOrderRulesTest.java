/*
 * Checks two order rules through the real screens: how OrderListActivity turns an order's settle
 * status, order status and current tab into a status label, and how OrderDetailActivity's
 * confirm-receipt button picks its dialog from the order's addDate. Both tests log in first and
 * set private fields with ReflectionHelpers, so renaming orderStatus, order or addDate breaks
 * them. The second test pays for and ships the order on the test server before opening the detail
 * screen, then reads the server's order status to tell whether receipt was really confirmed.
 */
package cn.belreren.eds;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.belreren.eds.activity.buy.OrderDetailActivity;
import cn.belreren.eds.activity.buy.OrderListActivity;
import cn.belreren.eds.models.buy.BuyOrder;

import static cn.belreren.eds.CartJobsTest.addToCart;
import static cn.belreren.eds.CartJobsTest.string;
import static cn.belreren.eds.CartJobsTest.text;
import static org.junit.Assert.assertEquals;

/**
 * The rules the cart and order jobs rest on that the job tests do not reach.
 */
public class CartOrderRulesTest extends AppTest {

    /**
     * Builds a bare order carrying only the three fields the label code reads, in the order settle
     * status, status, pay type.
     */
    private static BuyOrder order(int settleStatus, int status, int payType) {
        BuyOrder o = new BuyOrder();
        o.setSettleStatus(settleStatus);
        o.setStatus(status);
        o.setPayType(payType);
        return o;
    }

    @Test
    public void orderStatusTextComesFromSettleAndOrderStatusOnTheAllTabAndFromTheTabElsewhere() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // On tab "99" the label depends on settle status and status together, so an unsettled
        // order with status 2 still reads as awaiting payment.
        ReflectionHelpers.setField(list, "orderStatus", "99");
        assertEquals("等待买家付款", list.getOrderStatusText(order(0, 0, 0)));
        assertEquals("买家已付款", list.getOrderStatusText(order(1, 1, 0)));
        assertEquals("卖家已发货", list.getOrderStatusText(order(1, 2, 1)));
        assertEquals("交易成功", list.getOrderStatusText(order(1, 3, 1)));
        // Status 4 splits on settle status: unsettled reads as cancelled, settled reads as
        // refunded.
        assertEquals("订单取消", list.getOrderStatusText(order(0, 4, 1)));
        assertEquals("订单退款成功", list.getOrderStatusText(order(1, 4, 0)));
        assertEquals("等待买家付款", list.getOrderStatusText(order(0, 2, 0)));
        // On tab "1" the wording comes from the tab, so a settled status-1 order reads differently
        // than it does on the all tab.
        ReflectionHelpers.setField(list, "orderStatus", "1");
        assertEquals("已付款", list.getOrderStatusText(order(1, 1, 0)));
        assertEquals("等待卖家发货", list.getOrderStatusText(order(0, 1, 1)));
        // On tab "4" a settled status-4 order reads as cancelled, not refunded as it would on the
        // all tab.
        ReflectionHelpers.setField(list, "orderStatus", "4");
        assertEquals("订单取消", list.getOrderStatusText(order(1, 4, 0)));
    }

    /**
     * Idles the main looper so a posted dialog show has run before the title is read; this throws
     * if no dialog was shown.
     */
    private static String dialogTitle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_delectdialog_title)).getText().toString();
    }

    @Test
    public void shippedOrderConfirmsReceiptOnlyWhenAddedAfterTheCutOffDay() throws Exception {
        login();
        addToCart("P1", 1);
        OrderJobsTest.address();
        String id = OrderJobsTest.orderOfCart(0);
        server.pay(id);
        server.ship(id);
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", id));
        // The pay button switching to the received label shows the shipped order has loaded.
        waitFor("the shipped order", () -> text(detail, R.id.btn_buy_order_pay).equals(string(R.string.buy_order_received)));
        waitFor("the countdown", () -> text(detail, R.id.tv_buy_order_close_time).matches("Received automatically in 7 days \\d+ h \\d+ min \\d+ s"));
        // Holds the activity's own order object, so each addDate set below changes what the next
        // button click checks.
        BuyOrder order = ReflectionHelpers.getField(detail, "order");
        // The cut-off instant is parsed in the JVM's default time zone.
        long cutOff = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2016-12-27 00:00:00").getTime();
        // No date, one millisecond before the cut-off, and exactly the cut-off all count as too
        // early; each shows the before-order dialog, and its positive button closes it.
        for (Long added : new Long[]{null, cutOff - 1, cutOff}) {
            ReflectionHelpers.setField(order, "addDate", added);
            click(detail, R.id.btn_buy_order_pay);
            assertEquals(string(R.string.buy_order_before_order), dialogTitle());
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_delectdialog_positive).performClick();
        }
        // The server still reports status 2 (shipped), so none of the three dialogs confirmed
        // receipt.
        assertEquals(2, OrderJobsTest.serverOrder(id).getStatus());
        ReflectionHelpers.setField(order, "addDate", cutOff + 1);
        click(detail, R.id.btn_buy_order_pay);
        assertEquals("卖家将收到您的货款，确认收货吗", dialogTitle());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_delectdialog_positive).performClick();
        // Confirmation reaches the server asynchronously, so the test polls until status 3.
        waitFor("the order received", () -> OrderJobsTest.serverOrder(id).getStatus() == 3);
    }
}
