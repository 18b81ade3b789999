/*
 * Covers the closed-refund screen, the quotation PDF and the logistics picker's round trip through
 * checkout. Server state is set up with direct calls, and screens are then built from the intents
 * that earlier screens started. promotedCart, pickLogistics and shown are used in that order: they
 * build a discounted cart, open checkout, and move to the picker and back until the address and
 * the promotion are showing again. The PDF test gives the WebView pages a size and swaps in its
 * own print service, so that writing and printing the file can run off a device. The logistics
 * tests check that the total and the discount stay correct after the checkout is started again.
 */
package cn.belreren.eds;

import android.content.Context;
import android.content.Intent;
import android.print.PrintManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.buy.NegotiatedPaymentActivity;
import cn.belreren.eds.activity.buy.OrderDetailActivity;
import cn.belreren.eds.activity.buy.OrderSelectLogisticsActivity;
import cn.belreren.eds.activity.buy.OrderSubmitActivity;
import cn.belreren.eds.activity.buy.OrderRefundDetailCloseActivity;
import cn.belreren.eds.activity.mine.PdfPreviewActivity;
import cn.belreren.eds.api.OrderApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.user.MineLogistics;
import cn.belreren.eds.models.buy.BuyOrderProduct;
import cn.belreren.eds.models.buy.BuyOrderRefund;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.TextUtil;

import static cn.belreren.eds.CartJobsTest.addToCart;
import static cn.belreren.eds.CartJobsTest.line;
import static cn.belreren.eds.CartJobsTest.lines;
import static cn.belreren.eds.CartJobsTest.string;
import static cn.belreren.eds.CartJobsTest.text;
import static cn.belreren.eds.OrderJobsTest.address;
import static cn.belreren.eds.OrderJobsTest.orderOfCart;
import static cn.belreren.eds.OrderJobsTest.serverOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What is left of jobs 25 and 31: the quotation PDF written, printed and shared; the closed refund screen.
 */
public class OrderLeftJobsTest extends AppTest {

    /** Opens the closed-refund screen from the refund button of an order detail line. */
    private static OrderRefundDetailCloseActivity closedRefund(OrderDetailActivity detail, int line, String label) {
        // The row view comes straight from the adapter, and its refund button label shows which
        // refund state the line is in.
        ListView list = detail.findViewById(R.id.nlv_buy_order_product);
        TextView button = list.getAdapter().getView(line, null, list).findViewById(R.id.tv_buy_order_detail_refund);
        assertEquals(label, button.getText().toString());
        button.performClick();
        // The button opens the closed-refund screen, which is built from the intent the detail
        // screen started.
        return start(OrderRefundDetailCloseActivity.class, nextStarted(detail));
    }

    @Test
    public void cancelledAndApprovedRefundsShowOnTheClosedRefundScreenFromTheOrderDetail() {
        login();
        addToCart("P1", 1, "P4", 1);
        address();
        String id = orderOfCart(0);
        server.pay(id);
        OrderApi api = new RetrofitClient().createService(OrderApi.class);
        // One refund is applied for each line of the paid order, each with the same reason and
        // remark.
        for (BuyOrderProduct line : serverOrder(id).getEdsOrderdetailArr()) {
            Map<String, String> refund = new HashMap<>();
            refund.put("orderDetailId", line.getOrderdetailId());
            refund.put("refundReason", "质量问题");
            refund.put("refundRemark", "坏了");
            api.applyRefund(refund).toBlocking().first();
        }
        List<BuyOrderProduct> lines = serverOrder(id).getEdsOrderdetailArr();
        api.getRefundDetail(lines.get(0).getEdsRefund().getRefundId()).toBlocking().first();
        assertTrue(server.approveRefund(lines.get(1).getEdsRefund().getRefundId()));
        // Both refunds are read again after these changes so the close and refund dates they now
        // hold can be compared with the screens.
        BuyOrderRefund closed = serverOrder(id).getEdsOrderdetailArr().get(0).getEdsRefund();
        BuyOrderRefund approved = serverOrder(id).getEdsOrderdetailArr().get(1).getEdsRefund();

        OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", id));
        // The product list has no adapter until the order has loaded, and the row views are taken
        // from that adapter.
        waitFor("the order lines", () -> ((ListView) detail.findViewById(R.id.nlv_buy_order_product)).getAdapter() != null);
        OrderRefundDetailCloseActivity screen = closedRefund(detail, 0, "退款关闭");
        assertEquals("光年", text(screen, R.id.order_fc_brandname));
        assertEquals("1299.0", text(screen, R.id.order_fc_price));
        assertEquals("质量问题", text(screen, R.id.order_fc_why));
        assertEquals("坏了", text(screen, R.id.order_fc_explain));
        assertEquals(closed.getRefundCode(), text(screen, R.id.order_fc_num));
        assertEquals(String.format(string(R.string.buy_order_refund_close_time), TextUtil.formatDateTime(closed.getCloseDate())),
                text(screen, R.id.tv_refund_time));

        OrderRefundDetailCloseActivity done = closedRefund(detail, 1, "退款成功");
        assertEquals("北辰", text(done, R.id.order_fc_brandname));
        assertEquals("329.0", text(done, R.id.tv_refund_reason));
        assertEquals(String.format(string(R.string.buy_order_refund_complete_time), TextUtil.formatDateTime(approved.getRefundDate())),
                text(done, R.id.tv_refund_time));
    }

    /** The PDF files the preview wrote. */
    private static List<File> pdfs(Context context) {
        List<File> out = new ArrayList<>();
        // The storage directory has to exist: listFiles returns null for a missing directory, and
        // the loop would then throw.
        for (File f : AppUtils.getStorageDir(context).listFiles()) if (f.getName().endsWith(".pdf")) out.add(f);
        return out;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quotationIsWrittenAsAPdfPrintedAndShared() throws Exception {
        login();
        // Seven products, one of them with quantity two, make seven cart lines; the test waits for
        // all of them before selecting them all for the export.
        addToCart("P1", 1, "P2", 1, "P3", 1, "P4", 1, "P5", 1, "P7", 2, "P8", 1);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rl_home_cart);
        lines(home, 7);
        click(home, R.id.tv_buy_cart_edit);
        click(home, R.id.chk_cart_all);
        click(home, R.id.btn_buy_cart_export_pdf);
        PdfPreviewActivity pdf = Robolectric.buildActivity(PdfPreviewActivity.class, nextStarted(home)).setup().get();
        ViewGroup pages = pdf.findViewById(R.id.ll_print_web_view);
        for (int i = 0; i < pages.getChildCount(); i++) {
            WebView page = (WebView) pages.getChildAt(i);
            // Robolectric's WebView takes no frame from layout (0x0); a device gives it the page's size.
            ReflectionHelpers.setField(page, "mRight", 600);
            ReflectionHelpers.setField(page, "mBottom", 800);
            ((PdfPreviewActivity.PageLoadCallback) shadowOf(page).getJavascriptInterface("JsCallBack")).isAllLoad(i + 1);
        }
        // The device's print service stands behind PrintManager (which Robolectric makes on the application):
        // a stand-in notes the job handed to it.
        List<String> printed = new ArrayList<>();
        // IPrintManager is a hidden interface, so it is found by name and implemented with a
        // dynamic proxy.
        Class<?> service = Class.forName("android.print.IPrintManager");
        Object manager = pdf.getSystemService(Context.PRINT_SERVICE);
        // PrintManager starts the print job using its context, so the activity takes the place of
        // the application context.
        ReflectionHelpers.setField(manager, "mContext", pdf);
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    // Records the first argument of each print call, the job name, and returns
                    // null for every call.
                    if (method.getName().equals("print")) printed.add((String) args[0]);
                    return null;
                }));
        click(pdf, R.id.tv_print_pdf);
        waitFor("the print job", () -> !printed.isEmpty());
        // The job name is the app name followed by " Document".
        assertEquals(pdf.getString(R.string.app_name) + " Document", printed.get(0));
        File file = pdfs(pdf).get(0);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(4, in.read(head));
        }
        // A valid PDF begins with the bytes "%PDF"; ISO-8859-1 turns each byte into exactly one
        // character.
        assertEquals("%PDF", new String(head, "ISO-8859-1"));
        // The PDF written for this seven-line quotation has two pages.
        assertEquals(2, new com.lowagie.text.pdf.PdfReader(file.getAbsolutePath()).getNumberOfPages());

        click(pdf, R.id.tv_print_action_wechat);
        // The share result is a custom toast view, so the check requires a view first and then
        // compares the text it shows.
        waitFor("the share done", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && string(R.string.share_successfully).equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_pic)).getText().toString()));
    }

    /** Logs in with P1 and two P4 in the cart, an address and one logistics company; the cart tab, all chosen, with its promotion applied. */
    private HomeActivity promotedCart() {
        login();
        addToCart("P1", 1, "P4", 2);
        address();
        MineLogistics company = new MineLogistics();
        company.setLogisticsName("顺丰");
        // Exactly one logistics company is added, which the picker waits for later.
        new RetrofitClient().createService(UserApi.class).addLogistics(company).toBlocking().first();
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rl_home_cart);
        lines(home, 2);
        click(home, R.id.chk_cart_all);
        // 1299 plus two times 329 make 1957, at least 1000, so the cart shows 100 off.
        waitFor("the promotion applied", () -> text(home, R.id.tv_cart_totalprice).contains("已减100元"));
        return home;
    }

    /** Waits for the checkout's address and its promotion line, which come in their own answers. */
    private static void shown(OrderSubmitActivity submit) {
        // The address and the promotion come in separate server answers, so both are waited for
        // before the screen is read.
        waitFor("the address and the promotion", () -> text(submit, R.id.tv_buy_order_consignee).equals("李四")
                && submit.findViewById(R.id.ll_active).getVisibility() == View.VISIBLE);
    }

    /** Picks the first logistics company in the picker the checkout opened; the checkout it starts again. */
    private static OrderSubmitActivity pickLogistics(OrderSubmitActivity submit) {
        click(submit, R.id.ll_buy_order_logistics);
        OrderSelectLogisticsActivity select = start(OrderSelectLogisticsActivity.class, nextStarted(submit));
        // The list must show exactly the one company that promotedCart added before it is tapped.
        waitFor("the companies", () -> ((ListView) select.findViewById(R.id.lv_select_logistics)).getCount() == 1);
        shadowOf((ListView) select.findViewById(R.id.lv_select_logistics)).performItemClick(0);
        // Picking a company starts checkout again, and the new screen is built from that intent.
        OrderSubmitActivity back = start(OrderSubmitActivity.class, nextStarted(select));
        shown(back);
        return back;
    }

    @Test
    public void chosenLogisticsComesBackToTheCheckoutWhichIsRestoredFromItsCacheAndSubmits() {
        HomeActivity home = promotedCart();
        // The company's id is read from the server so it can be compared with what the picker
        // receives.
        String companyId = new RetrofitClient().createService(UserApi.class).getLogisticsList().toBlocking().first().get(0).getLogisticsId();
        click(home, R.id.btn_cart_check);
        OrderSubmitActivity submit = start(OrderSubmitActivity.class, nextStarted(home));
        waitFor("the address", () -> text(submit, R.id.tv_buy_order_consignee).equals("李四"));
        String total = string(R.string.buy_order_sum_price).replace("%s", "1857.00");
        assertEquals(total, text(submit, R.id.tv_buy_order_total_price));

        OrderSubmitActivity back = pickLogistics(submit);
        assertEquals(total, text(back, R.id.tv_buy_order_total_price));
        // After returning from the picker, the checkout still shows the total 1857.00 and the 100
        // off.
        assertEquals("（每1000元减100元）已减100元", text(back, R.id.tv_active_cut_down));
        assertEquals("顺丰", text(back, R.id.tv_buy_order_logistics_company));
        click(back, R.id.ll_buy_order_logistics);
        // Opening the picker again passes the chosen company's id as the "logisticsId" extra.
        assertEquals(companyId, shadowOf(back).peekNextStartedActivity().getStringExtra("logisticsId"));
        // The choice is cached in the "ezg_addr" preferences under "select_logistics", and that
        // cache is what the restored checkout reads.
        assertTrue(back.getSharedPreferences("ezg_addr", 0).getString("select_logistics", "").contains(companyId));
        OrderSubmitActivity picked = pickLogistics(back);
        click(picked, R.id.ll_buy_order_logistics);
        OrderSelectLogisticsActivity select = start(OrderSelectLogisticsActivity.class, nextStarted(picked));
        Toolbar bar = select.findViewById(R.id.toolbar_select_logistics);
        // The toolbar's navigation icon is its ImageButton child, so clicking it leaves the picker
        // without choosing anything and starts checkout again.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        OrderSubmitActivity last = start(OrderSubmitActivity.class, nextStarted(select));
        shown(last);
        assertEquals(total, text(last, R.id.tv_buy_order_total_price));
        assertEquals("（每1000元减100元）已减100元", text(last, R.id.tv_active_cut_down));
        click(last, R.id.consult_select);
        click(last, R.id.btn_buy_order_submit);
        Intent next = nextStarted(last);
        assertEquals(NegotiatedPaymentActivity.class.getName(), next.getComponent().getClassName());
        // Both cart lines, P1 and the two P4, become lines of the submitted order.
        assertEquals(2, serverOrder(next.getStringExtra("orderId")).getEdsOrderdetailArr().size());
    }

    @Test
    public void aCheckoutWithoutDiscountKeepsItsTotalAfterTheLogisticsPickerFollowingADiscountedOne() {
        HomeActivity home = promotedCart();
        RecyclerView list = lines(home, 2);
        click(home, R.id.btn_cart_check);
        // A discounted checkout and a trip through the picker come first, so its cached state
        // exists before the second checkout.
        pickLogistics(start(OrderSubmitActivity.class, nextStarted(home)));

        line(list, 0).selectCheckBox.performClick();
        waitFor("no discount", () -> text(home, R.id.tv_cart_totalprice).equals("￥：658.00 (已减0元)"));
        click(home, R.id.btn_cart_check);
        OrderSubmitActivity submit = start(OrderSubmitActivity.class, nextStarted(home));
        String total = string(R.string.buy_order_sum_price).replace("%s", "658.00");
        waitFor("the address", () -> text(submit, R.id.tv_buy_order_consignee).equals("李四"));
        assertEquals(total, text(submit, R.id.tv_buy_order_total_price));
        OrderSubmitActivity back = pickLogistics(submit);
        assertEquals(total, text(back, R.id.tv_buy_order_total_price));
        // After the picker the total stays at 658.00 and the discount at 0; the 100 from the
        // earlier discounted checkout does not return.
        assertEquals("（每1000元减100元）已减0元", text(back, R.id.tv_active_cut_down));
    }
}
