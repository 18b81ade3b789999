package cn.belreren.eds;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.belreren.eds.activity.buy.OrderListActivity;
import cn.belreren.eds.models.buy.BuyOrder;

import static org.junit.Assert.assertEquals;

/**
 * The rules the cart and order jobs rest on that the job tests do not reach.
 */
public class CartOrderRulesTest extends AppTest {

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
        ReflectionHelpers.setField(list, "orderStatus", "99");
        assertEquals("等待买家付款", list.getOrderStatusText(order(0, 0, 0)));
        assertEquals("买家已付款", list.getOrderStatusText(order(1, 1, 0)));
        assertEquals("卖家已发货", list.getOrderStatusText(order(1, 2, 1)));
        assertEquals("交易成功", list.getOrderStatusText(order(1, 3, 1)));
        assertEquals("订单取消", list.getOrderStatusText(order(0, 4, 1)));
        assertEquals("订单退款成功", list.getOrderStatusText(order(1, 4, 0)));
        assertEquals("等待买家付款", list.getOrderStatusText(order(0, 2, 0)));
        ReflectionHelpers.setField(list, "orderStatus", "1");
        assertEquals("已付款", list.getOrderStatusText(order(1, 1, 0)));
        assertEquals("等待卖家发货", list.getOrderStatusText(order(0, 1, 1)));
        ReflectionHelpers.setField(list, "orderStatus", "4");
        assertEquals("订单取消", list.getOrderStatusText(order(1, 4, 0)));
    }
}
