/*
 * Shows the signed-in buyer's purchase orders as a tabbed, paged list, one tab per order status,
 * and carries out order actions from each card. onResume and tab selection reset the paging state
 * and call loadOrders. Its subscriber either replaces or appends to the shared orders list, then
 * renderOrders builds cards and attaches a scroll listener that loads the next page at the bottom.
 * Card buttons carry tag maps that onClick reads to choose payment, cancel, delete, shipment
 * reminder, receipt confirmation, buy-again or print. clickLocked is taken by some actions and
 * released when their request ends or their dialog closes.
 */
package cn.belreren.eds.activity.buy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.mine.MineServiceActivity;
import cn.belreren.eds.activity.mine.PdfPreviewActivity;
import cn.belreren.eds.adapter.buy.BuyOrderAdapter;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.api.OrderApi;
import cn.belreren.eds.models.OperatorService;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.AliPayResult;
import cn.belreren.eds.models.buy.BuyAliPayUrl;
import cn.belreren.eds.models.buy.BuyOrder;
import cn.belreren.eds.models.buy.BuyOrderPrintData;
import cn.belreren.eds.models.buy.BuyOrderProduct;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.buy.ShopCartnum;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.NRollListView;
import cn.belreren.eds.widget.ToastUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_order_list)
    Toolbar toolbar;
    @BindView(R.id.tl_buy_order_tab)
    TabLayout buyOrderTab;
    @BindView(R.id.sv_buy_order_list)
    ScrollView buyOrderListScrollView;
    @BindView(R.id.ll_buy_order_main)
    LinearLayout mainLinearLayout;
    /**
     * Set to this activity in onCreate and passed to every dialog, toast, inflater and subscriber.
     */
    private Context context;
    private OrderApi orderService;
    private CartApi cartService;
    private GeneralApi dealerService;
    /**
     * Orders loaded so far for the current tab, in server order. null means nothing is loaded or
     * the list was reset; handleOrders depends on that to decide when to show the empty view.
     */
    private List<BuyOrder> orders;
    /**
     * Copied from the launching intent's "remark" extra and handed unchanged to every
     * BuyOrderAdapter.
     */
    private String remark;
    /**
     * Status code of the selected tab, held as a string: "99" for all orders, "0" to "4" for the
     * single-status tabs set up in initTabs. It is sent to the server and also parsed as an int
     * for the status text and the adapters.
     */
    private String orderStatus;
    /**
     * Footer created by the scroll listener while the next page loads. It is removed after each
     * request ends, so it stays only during a fetch.
     */
    private TextView loadingFooter;
    /**
     * Handed to every request's doOnSubscribe and BaseSubscriber, so one instance serves all calls
     * on this screen.
     */
    private LoadingDialogAction lifecycleHelper;
    /**
     * Ids of negotiated-payment orders whose shipment reminder was sent from this screen.
     * remindShipment uses them to mark those orders in memory as reminded.
     */
    private List<String> pendingOrderIds;
    /**
     * These views and printLayout are overwritten by bindOrderView for each card, so they always
     * point at the card bound most recently. bindActionButton reads payActionButton and
     * printLayout from them, so they must be set before it runs.
     */
    private Button remindActionButton;
    private Button serviceActionButton;
    private Button payActionButton;
    private LinearLayout printLayout;
    /**
     * True while a page request is in flight. It stops the scroll listener from starting a second
     * request for the same page.
     */
    private boolean loading = false;
    /**
     * Set once a page comes back empty. It stops further scroll-triggered loads until a reset
     * clears it.
     */
    private boolean noMoreData = false;
    /**
     * 1-based page number sent with the next request. A value of 1 makes handleOrders replace the
     * list instead of appending to it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Held while a payment or reminder that onClick started is in progress. It is released by the
     * pay handler, the request's terminate or error hook, or a dialog's dismiss listener.
     */
    private boolean clickLocked = false;
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the raw result string that PayTask.pay returned. Only what == 1
                    // is posted, by startAliPay.
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is shown as success; "8000" is shown as still being confirmed, and
                    // any other code is shown as a failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        orders = null;
                        pageIndex = 1;
                        ToastUtils.show(context, "支付成功", 1300);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.show(context, "支付结果确认中", 1300);
                    } else {
                        ToastUtils.show(context, "支付失败", 1300);
                    }
                    break;
                default:
                    break;
            }
            // Releases the click lock taken when payment started and reloads the current tab
            // from page 1 whatever the outcome.
            clickLocked = false;
            orders = null;
            pageIndex = 1;
            noMoreData = false;
            loadOrders(orderStatus, true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view binding must run right after setContentView, before initUi touches toolbar or
        // buyOrderTab.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        context = this;
        lifecycleHelper = new LoadingDialogAction(context);
        orderService = new RetrofitClient().createService(OrderApi.class);
        cartService = new RetrofitClient().createService(CartApi.class);
        dealerService = new RetrofitClient().createService(GeneralApi.class);
        // The "status" extra chooses the first tab's status. If it is absent, onResume falls back
        // to "99".
        orderStatus = getIntent().getStringExtra("status");
        remark = getIntent().getStringExtra("remark");
        pendingOrderIds = new ArrayList<>();
        initUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        orders = null;
        if (orderStatus == null) {
            orderStatus = "99";
        }
        pageIndex = 1;
        pageSize = 10;
        noMoreData = false;
        loadOrders(orderStatus, false);

        // Maps status codes to tab positions: status 0 goes to tab 1, 1 to tab 2, 2 to tab 3. For
        // "99", 3 or 4 no tab is picked here. Selecting a tab that is not already selected fires
        // onTabSelected, which loads that status a second time, with the dialog.
        switch (Integer.valueOf(orderStatus)) {
            case 0:
                buyOrderTab.getTabAt(1).select();
                break;
            case 1:
                buyOrderTab.getTabAt(2).select();
                break;
            case 2:
                buyOrderTab.getTabAt(3).select();
                break;
            default:
                break;
        }
    }

    private void initUi() {
        this.initToolbar();
        this.initTabs();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The back arrow closes this screen and does nothing else.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each tab's tag is the boxed Integer status it filters on. onTabSelected casts it back to
     * int, so every tab must have an int tag.
     */
    private void initTabs() {
        buyOrderTab.addTab(buyOrderTab.newTab().setText(R.string.buy_order_all).setTag(99));
        buyOrderTab.addTab(buyOrderTab.newTab().setText(R.string.buy_order_obligation).setTag(0));
        buyOrderTab.addTab(buyOrderTab.newTab().setText(R.string.buy_order_shipment).setTag(1));
        buyOrderTab.addTab(buyOrderTab.newTab().setText(R.string.buy_order_receiving).setTag(2));
        buyOrderTab.addTab(buyOrderTab.newTab().setText(R.string.buy_order_complete).setTag(3));
        buyOrderTab.addTab(buyOrderTab.newTab().setText(R.string.buy_order_closed).setTag(4));
        buyOrderTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab e) {
                // Scrolls back near the top and discards the old list before fetching page 1 of
                // the new status with the loading dialog.
                int status = (int) e.getTag();
                buyOrderListScrollView.smoothScrollTo(0, 20);
                noMoreData = false;
                pageIndex = 1;
                orders = null;
                orderStatus = String.valueOf(status);
                loadOrders(orderStatus, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Requests page pageIndex of pageSize orders for status. Callers set pageIndex and, for a full
     * reset, null orders before calling. The result is merged in by handleOrders.
     */
    private void loadOrders(final String status, boolean showLoadingDialog) {
        loading = true;
        Observable<List<BuyOrder>> orderObservable = orderService.getOrdersByStatus(status, pageIndex, pageSize);
        BaseSubscriber<List<BuyOrder>> orderSubscriber = new BaseSubscriber<List<BuyOrder>>(lifecycleHelper, context) {
            @Override
            public void onNext(List<BuyOrder> response) {
                this.handleOrders(response);
            }

            public void handleOrders(List<BuyOrder> response) {
                // An empty page shows the empty view only when nothing is loaded yet. In every
                // case it stops further paging. For example, if page 3 comes back empty, the cards
                // already on screen stay.
                if (response.size() <= 0) {
                    if (orders == null) {
                        showEmptyView();
                    }
                    noMoreData = true;
                } else {
                    // Page 1 replaces the list and redraws every card. Later pages append, and
                    // only the new cards are drawn, starting at the old size. For example, with 10
                    // orders shown and page 2 returning 4, start is 10 and cards 10 to 13 are
                    // added.
                    if (pageIndex == 1) {
                        orders = response;
                        renderOrders(true, 0);
                    } else {
                        int start = orders.size();
                        orders.addAll(response);
                        renderOrders(false, start);
                    }
                }
            }
        };
        // The two branches differ only in that this one runs lifecycleHelper on subscribe. Both
        // clear the loading flag and remove the footer after the request completes or fails, so a
        // failed page still lets scrolling try again.
        if (showLoadingDialog) {
            orderObservable.doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    loading = false;
                    if (loadingFooter != null) {
                        mainLinearLayout.removeView(loadingFooter);
                    }
                }
            })
                    .doOnSubscribe(lifecycleHelper)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(orderSubscriber);
        } else {
            orderObservable.doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    loading = false;
                    if (loadingFooter != null) {
                        mainLinearLayout.removeView(loadingFooter);
                    }
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(orderSubscriber);
        }
    }

    /**
     * Replaces every card with a placeholder half the screen tall. Its button opens the home
     * screen in buy mode and closes this one.
     */
    private void showEmptyView() {
        AppUtils appUtils = new AppUtils(context, 1.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, appUtils.getScreenHeight() / 2);
        layoutParams.gravity = Gravity.CENTER;
        View noItemTipView = LayoutInflater.from(context).inflate(R.layout.layout_no_order_tips, null);
        Button getScanButton = (Button) noItemTipView.findViewById(R.id.btn_orderno_other);
        TextView tv_no_order_tip1 = (TextView) noItemTipView.findViewById(R.id.tv_order_no_tip1);
        ImageView iv_order_no_tip = (ImageView) noItemTipView.findViewById(R.id.iv_order_no_tip);
        tv_no_order_tip1.setText(getString(R.string.buy_order_no_product_tip));
        iv_order_no_tip.setImageResource(R.drawable.icon_no_order);
        getScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("home_type", "buy");
                startActivity(intent);
                finish();
            }
        });
        noItemTipView.setLayoutParams(layoutParams);
        mainLinearLayout.removeAllViews();
        mainLinearLayout.addView(noItemTipView);
    }

    /**
     * With loadAll the container is cleared first. Each order from startPosition to the end then
     * becomes a non-scrolling list with the order's header, its product rows from BuyOrderAdapter
     * and its footer.
     */
    private void renderOrders(boolean loadAll, int startPosition) {
        if (loadAll) {
            mainLinearLayout.removeAllViews();
        }

        for (int j = startPosition; j < this.orders.size(); j++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, AppUtils.dpToPx(context, 10.0f));
            View headerView = LayoutInflater.from(context).inflate(R.layout.item_order_header, null);
            View bottomView = LayoutInflater.from(context).inflate(R.layout.item_order_bottom, null);
            NRollListView orderProductListView = new NRollListView(context);
            // The adapter receives the selected tab's status, parsed as an int, rather than the
            // order's own status, together with the order's pay type and the screen-wide remark.
            BuyOrderAdapter orderListAdapter = new BuyOrderAdapter(this.context,
                    orders.get(j),
                    orders.get(j).getEdsOrderdetailArr(),
                    Integer.valueOf(orderStatus),
                    orders.get(j).getPayType(),
                    remark);
            // Header and footer views are added before setAdapter, which older ListView versions
            // require.
            orderProductListView.addHeaderView(headerView);
            orderProductListView.addFooterView(bottomView);
            orderProductListView.setAdapter(orderListAdapter);
            orderProductListView.setLayoutParams(params);
            orderProductListView.setDivider(new ColorDrawable(Color.parseColor("#E4E4E4")));
            orderProductListView.setDividerHeight(1);
            // Fills in the card's text and buttons and sets the shared button fields to this
            // card's views.
            bindOrderView(bottomView, headerView, orders.get(j));
            mainLinearLayout.addView(orderProductListView);
        }

        // A new listener is added on every render. It fires only when the last child's bottom
        // exactly meets the scroll view's visible bottom, that is, height plus scrollY. Orders
        // must also be loaded, with no load in progress and more pages possible.
        buyOrderListScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (buyOrderListScrollView.getChildAt(buyOrderListScrollView.getChildCount() - 1).getBottom() - (buyOrderListScrollView.getHeight() + buyOrderListScrollView.getScrollY()) == 0 && orders != null && orders.size() > 0 && !loading && !noMoreData) {
                    // 判断滚动到底部
                    LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    loadingParams.gravity = Gravity.CENTER;
                    loadingFooter = new TextView(context);
                    loadingFooter.setLayoutParams(loadingParams);
                    loadingFooter.setText(R.string.load);
                    mainLinearLayout.addView(loadingFooter);
                    // The scroll to the footer is posted so it runs after the footer has been laid
                    // out and has a real bottom.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            buyOrderListScrollView.scrollTo(0, loadingFooter.getBottom());
                        }
                    });
                    // Moves to the next page without the dialog. handleOrders will append because
                    // pageIndex is now above 1.
                    pageIndex++;
                    loadOrders(orderStatus, false);
                }
            }
        });

    }

    /**
     * Totals the order's item count and value from its detail rows, where count is a numeric
     * string. For example, rows with count "2" at 15.5 and "1" at 4.0 give num 3 and price 35.0,
     * shown as "35.00".
     */
    private void bindOrderView(View bottomView, View headerView, BuyOrder buyOrder) {
        int num = 0;
        double price = 0.00;

        for (BuyOrderProduct buyOrderProducts : buyOrder.getEdsOrderdetailArr()) {

            num += Integer.valueOf(buyOrderProducts.getCount());
            double costPrice = buyOrderProducts.getCostPrice();
            price += (Integer.valueOf(buyOrderProducts.getCount()) * costPrice);
        }

        //格式化时间戳
        long time = buyOrder.getAddDate();
        // addDate is treated as epoch milliseconds and formatted with Chinese year, month and day
        // markers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String d = sdf.format(time);

        TextView buyOrderBrand = (TextView) bottomView.findViewById(R.id.tv_buy_order_brand);
        TextView buyOrderStatus = (TextView) bottomView.findViewById(R.id.tv_buy_order_status);
        TextView buyOrderPaymentMethod = (TextView) bottomView.findViewById(R.id.tv_buy_order_Payment_method);
        TextView buyOrderTime = (TextView) bottomView.findViewById(R.id.tv_buy_order_time);
        buyOrderBrand.setText("订单号:" + buyOrder.getOrdersCode());
        // payType 0 is labelled online payment. Any other value is labelled negotiated payment.
        buyOrderPaymentMethod.setText((buyOrder.getPayType() == 0) ? "在线支付" : "协商支付");
        buyOrderStatus.setText("【" + getOrderStatusText(buyOrder) + "】");
        buyOrderTime.setText("下单时间：" + d);
        TextView buyOrderInfo = (TextView) headerView.findViewById(R.id.tv_buy_order_info);
        printLayout = (LinearLayout) headerView.findViewById(R.id.ll_buy_order_action_print);
        serviceActionButton = (Button) headerView.findViewById(R.id.btn_buy_order_action_1);
        payActionButton = (Button) headerView.findViewById(R.id.btn_buy_order_action_2);
        remindActionButton = (Button) headerView.findViewById(R.id.btn_buy_order_action_3);
        buyOrderInfo.setText(String.format(context.getString(R.string.buy_order_total),
                num, String.format("%.2f", price)));

        serviceActionButton.setOnClickListener(this);
        payActionButton.setOnClickListener(this);
        remindActionButton.setOnClickListener(this);

        // The status passed here is the order's own status, while the status text above is based
        // on the selected tab. The fourth button set up here is remindActionButton.
        bindActionButton(String.valueOf(buyOrder.getStatus()), remindActionButton, buyOrder.getOrdersId(), buyOrder.getAddDate()
                , buyOrder.getPayType(), buyOrder.getOrdersCode(),
                buyOrder.getSettleStatus(), buyOrder.getFhtxStatus());

        printLayout.setOnClickListener(this);
    }

    /**
     * Chooses the label from the selected tab's status. Only the "99" tab looks at the order's own
     * settleStatus and status pair. For example, settleStatus 1 with status 2 gives the shipped
     * text. A tab status outside 99 and 0 to 4 returns an empty string.
     */
    public String getOrderStatusText(BuyOrder buyOrder) {
        String statusText = "";
        switch (Integer.valueOf(orderStatus)) {
            case 99:
                int settleStatus = buyOrder.getSettleStatus();
                int status = buyOrder.getStatus();

                if (settleStatus == 0 && status == 0) {
                    statusText = "等待买家付款";
                    break;
                }
                if (settleStatus == 1 && (status == 0 || status == 1)) {
                    statusText = "买家已付款";
                    break;
                }
                if (settleStatus == 1 && status == 2) {
                    statusText = "卖家已发货";
                    break;
                }
                if (settleStatus == 1 && status == 3) {
                    statusText = "交易成功";
                    break;
                }
                if (settleStatus == 0 && status == 4) {
                    statusText = "订单取消";
                    break;
                }
                if (settleStatus == 1 && status == 4) {
                    statusText = "订单退款成功";
                    break;
                }
                // Any other combination falls through to the pending-payment text
            case 0:
                statusText = "等待买家付款";
                break;
            case 1:
                // On the awaiting-shipment tab, online-paid orders read as paid and negotiated
                // ones as awaiting seller shipment.
                statusText = (buyOrder.getPayType() == 0) ? "已付款" : "等待卖家发货";
                break;
            case 2:
                statusText = "卖家已发货";
                break;
            case 3:
                statusText = "交易成功";
                break;
            case 4:
                statusText = "订单取消";
                break;
        }

        return statusText;

    }

    /**
     * Hides both action buttons, then shows and labels them according to the order's status, with
     * payType 0 meaning online. It stores a string map in each visible button's tag for onClick.
     * The map always holds fhtxStatus, orderCode and payStatus, plus status and orderId for the
     * cases handled.
     */
    private void bindActionButton(String status, Button actionButton, String orderId, Long onLinePayDate, int payType, String orderCode, int payStatus, int fhtxStatus) {

        Map<String, String> buttonData = new HashMap<>();
        payActionButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        buttonData.put("fhtxStatus", String.valueOf(fhtxStatus));
        buttonData.put("orderCode", orderCode);
        buttonData.put("payStatus", String.valueOf(payStatus));

        // fhtxStatus 1 means a shipment reminder was already sent, so the button is drawn grey
        // instead of in the red-bordered style.
        if (fhtxStatus == 1) {
            styleButton(actionButton, "#CCCCCC", R.drawable.btn_favorite_gray);
        } else {
            styleButton(actionButton, "#D23232", R.drawable.btn_blue_border);
        }

        // The print row's tag is the plain order id. onClick passes it to printOrder.
        printLayout.setTag(orderId);

        Map<String, String> payData;
        switch (status) {
            case "0":
                payActionButton.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                // For unpaid online orders both buttons share one map with status "0". The main
                // button pays, and the second button, reading the same map, cancels. Once paid,
                // only the main button is left, showing the awaiting-confirmation text.
                if (payType == 0) {
                    if (payStatus == 0) {
                        buttonData.put("status", "0");
                        buttonData.put("payType", String.valueOf(payType));
                        buttonData.put("orderId", orderId);
                        actionButton.setTag(buttonData);
                        actionButton.setText("付款");
                        payActionButton.setTag(buttonData);
                    } else {
                        buttonData.put("status", "1");
                        buttonData.put("payType", String.valueOf(payType));
                        buttonData.put("orderId", orderId);
                        actionButton.setTag(buttonData);
                        actionButton.setText(R.string.buy_order_wait_sure);
                        payActionButton.setVisibility(View.GONE);
                    }
                } else {
                    // Unpaid negotiated orders give the second button its own map, used to cancel.
                    // The main button's map also has status "0", so onClick treats a tap on it as
                    // a shipment reminder because payType is not "0".
                    if (payStatus == 0) {
                        payData = new HashMap<>();
                        payData.put("orderId", orderId);
                        payData.put("status", "0");
                        payData.put("payStatus", String.valueOf(payStatus));
                        payActionButton.setTag(payData);
                        actionButton.setText(R.string.buy_order_Negotiatedpayment);
                    } else {
                        payActionButton.setVisibility(View.GONE);
                        actionButton.setText(R.string.buy_order_wait_sure);
                    }

                    buttonData.put("status", "0");
                    buttonData.put("payType", String.valueOf(payType));
                    buttonData.put("orderId", orderId);
                    actionButton.setTag(buttonData);
                }
                break;
            // Paid and awaiting shipment: the main button sends a shipment reminder.
            case "1":
                buttonData.put("status", "1");
                buttonData.put("orderId", orderId);
                payActionButton.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.buy_order_wait_sure);
                actionButton.setTag(buttonData);
                break;
            // Shipped: the main button confirms receipt. It carries the order's addDate as
            // onLinePayDate so onClick can compare it with a fixed cutoff.
            case "2":
                buttonData.put("status", "2");
                buttonData.put("orderId", orderId);
                buttonData.put("onLinePayDate", String.valueOf(onLinePayDate));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("确认收货");
                actionButton.setTag(buttonData);
                break;
            // Completed and closed orders both offer a buy-again action, which onClick sends to
            // completeOrderAction.
            case "3":
                buttonData.put("status", "3");
                buttonData.put("orderId", orderId);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("再买");
                actionButton.setTag(buttonData);
                break;
            case "4":
                buttonData.put("status", "4");
                buttonData.put("orderId", orderId);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("重新买");
                actionButton.setTag(buttonData);
        }


    }

    @Override
    public void onClick(final View v) {
        if (!clickLocked) {
            clickLocked = false;
            switch (v.getId()) {
                case R.id.ll_buy_order_action_print:
                    printOrder(v.getTag().toString());
                    break;
                case R.id.btn_buy_order_action_1:
                    startActivity(new Intent(context, MineServiceActivity.class));
                    break;
                case R.id.btn_buy_order_action_2:
                    Map<String, String> actionData1 = (Map<String, String>) v.getTag();
                    // Status "0" cancels, passing the tag's payStatus, which confirmCancelOrder
                    // uses to choose the screen opened on a 409 reply. Status "4" deletes.
                    // bindActionButton only makes this button visible with status "0".
                    if (actionData1.get("status").equals("99") || actionData1.get("status").equals("0")) {
                        //取消按钮
                        confirmCancelOrder(actionData1.get("orderId"), actionData1.get("payStatus"));
                    } else if (actionData1.get("status").equals("4")) {
                        //退款删除按钮
                        confirmDeleteOrder(actionData1.get("orderId"));
                    }
                    break;
                case R.id.btn_buy_order_action_3:
                    final Map<String, String> actionData2 = (Map<String, String>) v.getTag();
                    // Unpaid orders: online ones take the lock and start an Alipay payment. The
                    // return skips the reminder logic, and the lock is released by payHandler or
                    // by the URL request's error hook.
                    if (actionData2.get("status").equals("99") || actionData2.get("status").equals("0")) {
                        clickLocked = true;
                        if (actionData2.get("payType").equals("0")) {
                            //付款
                            requestAliPay(actionData2.get("orderId"));
                            return;
                        }

                        // Negotiated unpaid orders send a reminder only if none is marked. The tag
                        // is updated at once, so a second tap on the same card is refused until
                        // the list is rebuilt from the server. The lock is released when the
                        // request ends.
                        if (actionData2.get("fhtxStatus").equals("0")) {
                            styleButton((Button) v, "#CCCCCC", R.drawable.btn_favorite_gray);
                            actionData2.put("fhtxStatus", "1");
                            v.setTag(actionData2);
                            remindShipment(actionData2.get("orderCode"));
                            pendingOrderIds.add(actionData2.get("orderId"));
                        } else {
                            clickLocked = false;
                            Toast.makeText(context, "只能每两小时提醒一次订单哦", Toast.LENGTH_SHORT).show();
                        }
                    } else if (actionData2.get("status").equals("1")) {
                        //提醒发货
                        if (actionData2.get("fhtxStatus").equals("0")) {
                            styleButton((Button) v, "#CCCCCC", R.drawable.btn_favorite_gray);
                            actionData2.put("fhtxStatus", "1");
                            v.setTag(actionData2);
                            remindShipment(actionData2.get("orderCode"));
                        } else {
                            Toast.makeText(context, "只能每两小时提醒一次订单哦", Toast.LENGTH_SHORT).show();
                        }
                    } else if (actionData2.get("status").equals("2")) {
                        //确认收货按钮
                        Long onLinePayDate = Long.parseLong(actionData2.get("onLinePayDate"));
                        // Orders created after a fixed cutoff go through the normal receipt
                        // confirmation. Older ones only get an informational dialog that any
                        // button closes.
                        Long orderTimeLine = TextUtil.parseDate("2016-12-27 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                        if (onLinePayDate != null && onLinePayDate > orderTimeLine) {
                            confirmReceipt(actionData2.get("orderId"), actionData2.get("payStatus"));
                        } else {
                            final DeleteDialog dialog = new DeleteDialog(context);
                            dialog.show();
                            dialog.setTitleText(context.getString(R.string.buy_order_before_order));
                            dialog.setListener(new DeleteDialog.DeleteDialogListener() {
                                @Override
                                public void onClick(int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else if (actionData2.get("status").equals("3") || actionData2.get("status").equals("4")) {
                        completeOrderAction(actionData2.get("orderId"));
                    }
                    break;
            }
        }

    }

    /**
     * textColor is a colour string parsed by Color.parseColor, such as "#CCCCCC".
     */
    private void styleButton(Button button, String textColor, int backgroundDrawable) {
        button.setTextColor(Color.parseColor(textColor));
        button.setBackgroundResource(backgroundDrawable);
    }

    /**
     * Called with the order code from the button's tag. When the request ends, successfully or
     * not, the click lock is released.
     */
    private void remindShipment(String orderId) {
        orderService.remindDeliverGoods(orderId)
                .doOnSubscribe(lifecycleHelper)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        clickLocked = false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(lifecycleHelper, context) {
                    @Override
                    public void onNext(ResponseMessage response) {
                        this.handleResponse(response);
                    }

                    public void handleResponse(ResponseMessage response) {


                        // Marks every loaded order whose id is in pendingOrderIds as reminded. If
                        // the list is re-rendered before a reload, those cards are then drawn
                        // grey.
                        if (!pendingOrderIds.isEmpty()) {
                            for (String orderId : pendingOrderIds) {
                                for (BuyOrder buyOrder : orders) {
                                    if (!TextUtils.isEmpty(orderId) && orderId.equals(buyOrder.getOrdersId())) {
                                        buyOrder.setFhtxStatus(1);
                                    }
                                }
                            }
                        }

                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * which 0 is the dialog's dismiss choice and 1 confirms. The dismiss listener releases the
     * click lock whether the dialog closes by cancel or after the server replies.
     */
    private void confirmCancelOrder(final String orderId, final String payType) {
        final DeleteDialog dialog = new DeleteDialog(context);
        dialog.show();
        dialog.setTitleText("确定取消订单吗");
        dialog.setListener(new DeleteDialog.DeleteDialogListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        break;

                    case 1:
                        orderService.cancelOrder(orderId)
                                .doOnSubscribe(lifecycleHelper)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<ResponseMessage>(lifecycleHelper, context) {
                                    @Override
                                    public void onNext(ResponseMessage response) {
                                        this.handleResponse(response);
                                    }

                                    public void handleResponse(ResponseMessage response) {
                                        dialog.dismiss();
                                        ToastUtils.show(context, response.getMessage(), 1300);
                                        // 200 removes the order and reloads page 1 without the
                                        // dialog, and handleOrders then replaces the list. 409
                                        // opens the order's detail screen, chosen by payType "0"
                                        // or not, and closes this one. 410 only reloads. Other
                                        // codes just show the server message.
                                        if (response.getStatus() == 200) {
                                            removeOrderLocally(orderId);
                                            pageIndex = 1;
                                            loadOrders(orderStatus, false);
                                        } else if (response.getStatus() == 409) {
                                            Intent intent;
                                            if (payType.equals("0")) {
                                                intent = new Intent(context, OrderDetailActivity.class);
                                            } else {
                                                intent = new Intent(context, NegotiatedPaymentActivity.class);
                                            }
                                            intent.putExtra("orderId", orderId);
                                            startActivity(intent);
                                            finish();
                                        } else if (response.getStatus() == 410) {
                                            pageIndex = 1;
                                            loadOrders(orderStatus, false);
                                        }
                                    }
                                });
                        break;
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clickLocked = false;
            }
        });

    }

    /**
     * Same dialog flow as cancelling, but only a 200 reply changes the list. It is followed by a
     * reload with the loading dialog.
     */
    private void confirmDeleteOrder(final String orderId) {
        final DeleteDialog dialog = new DeleteDialog(context);
        dialog.show();
        dialog.setTitleText("确定删除订单吗");
        dialog.setListener(new DeleteDialog.DeleteDialogListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        break;

                    case 1:
                        orderService.deleteOrder(orderId)
                                .doOnSubscribe(lifecycleHelper)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<ResponseMessage>(lifecycleHelper, context) {
                                    @Override
                                    public void onNext(ResponseMessage response) {
                                        this.handleResponse(response);
                                    }

                                    public void handleResponse(ResponseMessage response) {
                                        dialog.dismiss();
                                        ToastUtils.show(context, response.getMessage(), 1300);
                                        if (response.getStatus() == 200) {

                                            removeOrderLocally(orderId);
                                            pageIndex = 1;
                                            loadOrders(orderStatus, true);
                                        }
                                    }
                                });
                        break;
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clickLocked = false;
            }
        });

    }

    /**
     * Uses the same reply handling as cancelling: 200 removes and reloads, 409 opens the matching
     * detail screen, 410 reloads.
     */
    private void confirmReceipt(final String orderId, final String payType) {
        final DeleteDialog dialog = new DeleteDialog(context);
        dialog.show();
        dialog.setTitleText("卖家将收到您的货款，确认收货吗");
        dialog.setListener(new DeleteDialog.DeleteDialogListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        break;

                    case 1:
                        orderService.confirmReceipt(orderId)
                                .doOnSubscribe(lifecycleHelper)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<ResponseMessage>(lifecycleHelper, context) {
                                    @Override
                                    public void onNext(ResponseMessage response) {
                                        this.handleResponse(response);
                                    }

                                    public void handleResponse(ResponseMessage response) {
                                        dialog.dismiss();
                                        ToastUtils.show(context, response.getMessage(), 1300);
                                        if (response.getStatus() == 200) {
                                            removeOrderLocally(orderId);
                                            pageIndex = 1;
                                            loadOrders(orderStatus, false);
                                        } else if (response.getStatus() == 409) {
                                            Intent intent;
                                            if (payType.equals("0")) {
                                                intent = new Intent(context, OrderDetailActivity.class);
                                            } else {
                                                intent = new Intent(context, NegotiatedPaymentActivity.class);
                                            }
                                            intent.putExtra("orderId", orderId);
                                            startActivity(intent);
                                            finish();
                                        } else if (response.getStatus() == 410) {
                                            pageIndex = 1;
                                            loadOrders(orderStatus, false);
                                        }
                                    }
                                });
                        break;
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clickLocked = false;
            }
        });

    }

    /**
     * Asks the server to reorder the order's items and then refreshes the stored cart count. The
     * reply's message is not shown.
     */
    private void completeOrderAction(String orderId) {
        orderService.buyAgain(orderId)
                .doOnSubscribe(lifecycleHelper)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(lifecycleHelper, context) {
                    @Override
                    public void onNext(ResponseMessage response) {
                        this.handleResponse(response);
                    }

                    public void handleResponse(ResponseMessage response) {
                        updateCartCount();
                    }
                });

    }

    /**
     * Stores the server's cart count as a string under "cartCount" in the private "eds_cart_num"
     * preferences. commit writes synchronously on the main thread.
     */
    private void updateCartCount() {
        cartService.getCartNum()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ShopCartnum>(context) {
                    @Override
                    public void onNext(ShopCartnum response) {
                        this.handleCartCount(response);
                    }

                    public void handleCartCount(ShopCartnum response) {
                        SharedPreferences sp = getSharedPreferences("eds_cart_num", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("cartCount", String.valueOf(response.getCount()));
                        editor.commit();
                    }
                });
    }

    /**
     * Fetches the dealer details first because they head the printout. It then opens the PDF
     * preview with the order as JSON and closes this screen.
     */
    private void printOrder(final String orderId) {
        dealerService.getOperatorService()
                .doOnSubscribe(lifecycleHelper)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OperatorService>(lifecycleHelper, context) {
                    @Override
                    public void onNext(OperatorService operatorService) {
                        this.handlePrintService(operatorService);
                    }

                    public void handlePrintService(OperatorService operatorService) {
                        String orderData = buildPrintData(orderId, operatorService);
                        Intent intent = new Intent(context, PdfPreviewActivity.class);
                        intent.putExtra("orderData", orderData);
                        intent.putExtra("type", "order_pdf");
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Builds the print model from the loaded order with the given id and serialises it with Gson.
     * It returns null when no loaded order matches or the order has no detail rows.
     */
    private String buildPrintData(String orderId, OperatorService operatorService) {
        BuyOrderPrintData orderData = new BuyOrderPrintData();
        int pageCount = 0;
        float total = 0f;
        orderData.setProducts(new ArrayList<BuyProduct>());
        orderData.setServerName(operatorService.getDealerCompany());
        orderData.setServerAddr(operatorService.getDealerAddress());
        orderData.setServerTel(operatorService.getDealerTel());
        orderData.setInviteCode(operatorService.getDealerCode());

        for (BuyOrder order : this.orders) {
            if (!order.getOrdersId().equals(orderId)) {
                continue;
            }

            for (BuyOrderProduct orderProduct : order.getEdsOrderdetailArr()) {
                BuyProduct product = orderProduct.getProductDetail();
                product.setCostPrice(orderProduct.getCostPrice());
                product.setRemark(orderProduct.getRemark());
                product.setProductQty(orderProduct.getCount());
                product.setDealerPurchasePrice(orderProduct.getProductDetail().getMMallSalePrice());
                product.setStrdealerPurchasePrice(orderProduct.getProductDetail().getMMallSalePrice());
                product.setInstallPosition(orderProduct.getInstallationSite());
                // orderPageCount sums quantities, not rows. The total sums quantity times the
                // product detail's cost price, parsed from a string. For example, 2 at "10.5" plus
                // 3 at "4" gives a count of 5 and a total of 33.0.
                pageCount += product.getProductQty();
                product.setProductTotalPrice(product.getProductQty() * Double.parseDouble(orderProduct.getProductDetail().getCostPrice()));
                total += product.getProductQty() * Double.parseDouble(orderProduct.getProductDetail().getCostPrice());
                orderData.getProducts().add(product);
            }

            if (orderData.getProducts().isEmpty()) {
                return null;
            }

            orderData.setOrderCode(order.getOrdersCode());
            orderData.setOrderDate(TextUtil.formatDateTime(order.getAddDate().longValue()));
            orderData.setDeliverName(order.getReceiver());
            orderData.setDeliverPhone(order.getMobilePhone());
            orderData.setDeliverInfo(order.getAddress());
            orderData.setRemark(order.getRemark());
            orderData.setOrderPageCount(pageCount);
            orderData.setOrderPagePrice(total);
            orderData.setHtmlPrice(total);

            // Pages hold eight rows each, rounded up. For example, 10 products give 10 / 8 = 1
            // plus 1 for the remainder of 2, so 2 pages.
            int pages = orderData.getProducts().size() / 8;
            int devide8 = orderData.getProducts().size() % 8;
            int mayPages = devide8 == 0 ? 0 : 1;
            pages += mayPages;
            orderData.setPageCount(pages);

            // Orders with fewer than eight rows are padded with blank products to a full first
            // page. For example, 3 rows get 5 blanks. Padding happens after pageCount is set, so
            // the page count is not affected.
            if (order.getEdsOrderdetailArr().size() < 8) {
                int fctors = 8 - order.getEdsOrderdetailArr().size();
                for (int i = 0; i < fctors; i++) {
                    BuyProduct fp = new BuyProduct();
                    orderData.getProducts().add(fp);
                }
            }

            return new Gson().toJson(orderData);
        }

        return null;
    }

    /**
     * Removes only the first order with this id. The break is needed because continuing a for-each
     * after remove would throw ConcurrentModificationException. An emptied list becomes null so
     * the next empty page shows the empty view.
     */
    private void removeOrderLocally(String orderId) {
        for (BuyOrder order : orders) {
            if (order.getOrdersId().equals(orderId)) {
                orders.remove(order);
                break;
            }
        }

        if (orders.size() == 0) {
            orders = null;
        }

    }

    /**
     * Gets the payment string for the order and hands it to startAliPay. The error hook releases
     * the click lock because no payment result will reach payHandler.
     */
    private void requestAliPay(String orderId) {
        orderService.getAliPayUrl(orderId)
                .doOnSubscribe(lifecycleHelper)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        clickLocked = false;
                    }
                })
                .subscribe(new BaseSubscriber<BuyAliPayUrl>(lifecycleHelper, context) {
                    @Override
                    public void onNext(BuyAliPayUrl response) {
                        this.handlePayUrl(response);
                    }

                    public void handlePayUrl(BuyAliPayUrl response) {
                        startAliPay(response.getPayUrl());
                    }
                });
    }

    /**
     * PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread. Its result
     * string reaches the UI through payHandler as message 1.
     */
    private void startAliPay(final String payUrl) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderListActivity.this);
                String result = alipay.pay(payUrl, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
}
