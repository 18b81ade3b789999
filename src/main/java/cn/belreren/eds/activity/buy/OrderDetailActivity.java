/*
 * Shows one purchase order's detail screen and drives the actions that fit its current state:
 * paying through Alipay, cancelling, deleting, confirming receipt, reminding the seller to ship,
 * re-adding the items to the cart, and previewing a printable PDF. loadOrder fetches the order on
 * every resume and after each action, stores it in the order field, and bindOrderDetail redraws
 * every section from it. Each button handler reads that stored order, so the screen only acts
 * after the first detail response has arrived. The shared paid flag stops the once-a-second
 * countdown loop that scheduleCountdown runs on the main thread. A payment runs on a worker
 * thread, and its result comes back through payHandler, which always reloads the order.
 */
package cn.belreren.eds.activity.buy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.mine.MineServiceActivity;
import cn.belreren.eds.activity.mine.PdfPreviewActivity;
import cn.belreren.eds.adapter.buy.BuyOrderDetailAdapter;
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
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.NRollListView;
import cn.belreren.eds.widget.ToastUtils;
import cn.belreren.eds.widget.install.InstallDetailDialog;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Set to the activity itself in onCreate and used as the Context for toasts, dialogs, intents
     * and subscribers.
     */
    private Context context;

    /**
     * Both clients are built in onCreate; orderApi serves every order request, and operatorApi
     * only fetches the dealer data that goes into the PDF.
     */
    private OrderApi orderApi;
    private GeneralApi operatorApi;
    /**
     * The same instance goes to doOnSubscribe and to every BaseSubscriber, so one object brackets
     * the start and end of each request on this screen.
     */
    private LoadingDialogAction requestLifecycle;

    private String orderId;

    /**
     * Last order received from getOrderDetail; it stays null until the first response, and each
     * reload replaces it.
     */
    private BuyOrder order;


    /**
     * Read from the launching intent; payment 0 (also the default when the extra is missing)
     * selects the online-payment label.
     */
    private int payment;
    private int status;
    private String remark;

    @BindView(R.id.toolbar_buy_order_detail)
    Toolbar toolbar;
    @BindView(R.id.sv_buy_order_main)
    ScrollView orderMainScrollView;
    @BindView(R.id.iv_buy_order_pay_icon)
    ImageView mIvBuyOrderPayIcon;
    @BindView(R.id.iv_active)
    ImageView ivActive;
    @BindView(R.id.tv_active_cut_down)
    TextView tvActiveCutDown;
    @BindView(R.id.ll_active)
    LinearLayout llActive;
    @BindView(R.id.ll_buy_order_details)
    LinearLayout llBuyOrderDetails;
    @BindView(R.id.tv_buy_order_brand_remark)
    TextView brandRemark;
    @BindView(R.id.tv_delivery_name)
    TextView deliveryName;
    @BindView(R.id.tv_delivery_phone)
    TextView deliveryPhone;
    @BindView(R.id.tv_logistics_name)
    TextView logisticsName;
    @BindView(R.id.tv_logistics_phone)
    TextView logisticsPhone;
    @BindView(R.id.nlv_buy_order_product)
    NRollListView buyOrderProductListView;
    @BindView(R.id.tv_buy_order_brand_Payment_method)
    TextView brandPayment;
    @BindView(R.id.tv_buy_order_pay_info)
    TextView buyOrderPayInfo;
    @BindView(R.id.tv_buy_order_cancel)
    TextView buyOrderCancel;
    @BindView(R.id.btn_buy_order_pay)
    Button buyOrderPay;
    @BindView(R.id.tv_buy_order_pay_status)
    TextView buyOrderPayStatus;
    @BindView(R.id.tv_buy_order_detail_address)
    TextView buyOrderDetailAddress;
    @BindView(R.id.tv_buy_order_code)
    TextView buyOrderCode;
    @BindView(R.id.tv_buy_order_add_time)
    TextView buyOrderAddTime;
    @BindView(R.id.tv_buy_order_pay_time)
    TextView buyOrderPayTime;
    @BindView(R.id.tv_buy_order_close_time)
    TextView buyOrderCloseTime;
    @BindView(R.id.tv_buy_order_shipment_time)
    TextView buyOrderShipmentTime;
    @BindView(R.id.tv_buy_order_deal_time)
    TextView buyOrderDealTime;
    @BindView(R.id.tv_buy_order_brand_name)
    TextView buyOrderBrandName;
    @BindView(R.id.btn_buy_order_contact_seller)
    Button buyOrderContactSeller;
    @BindView(R.id.ll_buy_order_pdf)
    LinearLayout btnBuyOrderPdf;

    /**
     * Sum of count times cost price over the order lines, filled by bindOrderDetail and passed to
     * the product adapter.
     */
    private double totalPrice;

    private BuyOrderDetailAdapter adapter;

    /**
     * Set by a successful payment result, by a settled unpaid-status order, and by statuses 3 and
     * 4; once true, scheduleCountdown stops ticking. Nothing in this class sets it back to false.
     */
    private boolean paid = false;
    /**
     * Holds the single pending one-second timer of the countdown loop; each reschedule replaces
     * it, and onDestroy cancels it.
     */
    private Subscription countdownSubscription;
    /**
     * Requests started from loadOrder and the order actions are added here.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    /**
     * Created on the first tap on the details row and then reused for later taps.
     */
    private InstallDetailDialog remarkDialog;

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch views. startAlipay posts what 1 with the raw Alipay result string.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AliPayResult result = new AliPayResult((String) msg.obj);
                    result.getResult();
                    String resultStatus = result.getResultStatus();

                    // Status "9000" marks the order paid and shows the success toast, "8000" shows
                    // the result-pending toast, and any other status shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paid = true;
                        ToastUtils.show(context, "支付成功", 1300);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.show(context, "支付结果确认中", 1300);
                        } else {
                            ToastUtils.show(context, "支付失败", 1300);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs for every message, even unknown ones, so the screen shows the server's view of
            // the order after any payment attempt.
            loadOrder();
        }
    };

    /**
     * Reads the order id and launch options from the intent and builds the API clients before
     * bindPaymentType. No request is made here, because onResume calls loadOrder right after
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        context = this;
        orderApi = new RetrofitClient().createService(OrderApi.class);
        operatorApi = new RetrofitClient().createService(GeneralApi.class);
        requestLifecycle = new LoadingDialogAction(context);
        orderId = getIntent().getStringExtra("orderId");
        payment = getIntent().getIntExtra("Payment", 0);
        status = getIntent().getIntExtra("status", 0);
        remark = getIntent().getStringExtra("remark");

        bindPaymentType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownSubscription != null)
            countdownSubscription.unsubscribe();
    }

    /**
     * 绑定支付方式
     */
    private void bindPaymentType() {
        String payType = "协商支付";
        // Any nonzero payment value gets the negotiated-payment label.
        if (payment == 0) {
            payType = "在线支付";
        }
        brandPayment.setText(payType);

        setupToolbar();
    }

    /**
     * 设置标题栏
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The title text is hidden, and the navigation icon just finishes the activity.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载订单
     */
    private void loadOrder() {
        // Runs on each resume and after payment, cancel and receipt; a null body is ignored, so
        // the previous order and views stay as they were.
        Subscription subscription = orderApi.getOrderDetail(orderId)
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object response) {
                        bindView((BuyOrder) response);
                    }

                    public void bindView(BuyOrder orderInfo) {
                        if (orderInfo != null) {
                            order = orderInfo;
                            bindOrderDetail();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 绑定订单
     */
    private void bindOrderDetail() {
        //绑定活动状态
        if (order.getSubtract() > 0) {
            llActive.setVisibility(View.VISIBLE);
            tvActiveCutDown.setText("满减活动-" + order.getSubtract() + "元");
        }
        // The local total shadows the field until it is copied into this.totalPrice below.
        // Example: lines of 2 × 15.5 and 1 × 4 give a total of 35.0 and a quantity of 3, shown as
        // "35.00".
        double totalPrice = 0;
        int productQty = 0;
        for (BuyOrderProduct product : order.getEdsOrderdetailArr()) {
            totalPrice += Integer.valueOf(product.getCount()) * product.getCostPrice();
            productQty += Integer.valueOf(product.getCount());
        }

        //绑定订单备注
        brandRemark.setText(order.getRemark());

        //绑定订单状态
        this.totalPrice = totalPrice;
        String payInfoText = String.format(context.getString(R.string.buy_order_total), productQty, String.format("%.2f", totalPrice));
        buyOrderPayInfo.setText(payInfoText);
        // The pay and cancel buttons and the status icon are reset before the switch, because the
        // same views are rebound on every reload and must not keep the previous state's look.
        buyOrderPay.setVisibility(View.GONE);
        buyOrderCancel.setVisibility(View.GONE);
        mIvBuyOrderPayIcon.setImageResource(R.drawable.icon_my_order_01);
        // An fhtxStatus of 1 means a delivery reminder was already sent, so the button is drawn in
        // the grey style. remindDelivery sets the same look when tapped.
        if (order.getFhtxStatus() == 1) {
            buyOrderPay.setTextColor(Color.parseColor("#CCCCCC"));
            buyOrderPay.setBackgroundResource(R.drawable.btn_favorite_gray);
        } else {
            buyOrderPay.setTextColor(Color.parseColor("#D23232"));
            buyOrderPay.setBackgroundResource(R.drawable.btn_blue_border);
        }
        // Order status 0 is awaiting payment, 1 paid, 2 shipped, 3 completed and 4 closed. Other
        // values leave only the defaults set above.
        switch (order.getStatus()) {
            case 0:
                // Without an add date nothing in the status section is drawn for status 0, because
                // the 24-hour countdown is measured from that date.
                if (order.getAddDate() != null) {
                    // A status-0 order whose settleStatus is 1 is shown exactly like status 1 and
                    // sets paid, so no countdown starts.
                    if (order.getSettleStatus() == 1) {
                        paid = true;
                        buyOrderPayStatus.setText(context.getString(R.string.buyers_have_paid));
                        buyOrderCloseTime.setVisibility(View.VISIBLE);
                        buyOrderPay.setVisibility(View.VISIBLE);
                        buyOrderPay.setText(R.string.reminder_delivery);
                        buyOrderCloseTime.setText(R.string.buy_order_organize_delivery);
                        mIvBuyOrderPayIcon.setImageResource(R.drawable.icon_my_order_02);
                    } else {
                        buyOrderPayStatus.setText(context.getString(R.string.buy_order_tip_pay));
                        buyOrderPay.setVisibility(View.VISIBLE);
                        buyOrderPay.setText(R.string.buy_order_payment);
                        buyOrderCancel.setVisibility(View.VISIBLE);
                        // Type 0 counts down 24 hours from the add date, which leaves a cancel
                        // button and a pay button on screen until payment.
                        scheduleCountdown(context.getString(R.string.buy_order_auto_cancel), order.getAddDate(), 0);
                    }
                }
                break;
            case 1:
                buyOrderPayStatus.setText(context.getString(R.string.buyers_have_paid));
                buyOrderCloseTime.setVisibility(View.VISIBLE);
                buyOrderPay.setVisibility(View.VISIBLE);
                buyOrderPay.setText(R.string.reminder_delivery);
                buyOrderCloseTime.setText(R.string.buy_order_organize_delivery);
                mIvBuyOrderPayIcon.setImageResource(R.drawable.icon_my_order_02);
                break;
            case 2:
                // The receipt button and the countdown both depend on the delivery date. Orders
                // whose isPayType is 1 get no countdown.
                if (order.getDeliveryDate() != null) {
                    buyOrderPayStatus.setText(context.getString(R.string.buy_order_tip_shipment));
                    buyOrderPay.setVisibility(View.VISIBLE);
                    buyOrderPay.setText(R.string.buy_order_received);
                    if (order.getIsPayType() != 1) {
                        scheduleCountdown(context.getString(R.string.buy_order_auto_refund), order.getDeliveryDate(), 3);
                    }
                    mIvBuyOrderPayIcon.setImageResource(R.drawable.icon_my_order_03);
                }
                break;
            // The shipment line hidden here can be shown again below, because the delivery-date
            // block runs after the switch.
            case 3:
                paid = true;
                buyOrderPayStatus.setText(context.getString(R.string.buy_order_tip_succeed));
                buyOrderPay.setVisibility(View.VISIBLE);
                buyOrderPay.setText(R.string.buy_order_again);
                buyOrderCloseTime.setVisibility(View.GONE);
                if (order.getCompletionDate() != null) {
                    TextUtil.formatDateTime(order.getCompletionDate());
                }
                buyOrderShipmentTime.setVisibility(View.GONE);
                mIvBuyOrderPayIcon.setImageResource(R.drawable.icon_my_order_04);
                break;
            // The close time goes into the pay-time line. The pay-time block below runs later and
            // rewrites that line when isCheckState is neither 4 nor 5.
            case 4:
                paid = true;
                buyOrderPayStatus.setText(context.getString(R.string.buy_order_tip_close));
                buyOrderPay.setVisibility(View.VISIBLE);
                buyOrderPay.setText(R.string.buy_order_buyagain);
                String cancelDate = "";
                if (order.getCloseDate() != null) {
                    cancelDate = TextUtil.formatDateTime(order.getCloseDate());
                }
                buyOrderPayTime.setText(String.format(context.getString(R.string.buy_order_close_time), cancelDate));
                buyOrderShipmentTime.setVisibility(View.GONE);
                // When no operator record is attached, the text says the system closed the order
                // automatically.
                if (order.getEzgOrderOperator() != null) {
                    buyOrderCloseTime.setText(order.getEzgOrderOperator().getOperatorAction());
                } else {
                    buyOrderCloseTime.setText("系统自动关闭");
                }
                mIvBuyOrderPayIcon.setImageResource(R.drawable.icon_my_order_05);
                break;
            default:
                break;
        }

        //绑定地址
        deliveryName.setText(order.getReceiver());
        deliveryPhone.setText(order.getMobilePhone());
        buyOrderDetailAddress.setText(order.getAddress());

        if (order.getEdsOrderdetailArr() != null && order.getEdsOrderdetailArr().size() > 0) {
        }

        //绑定订单编号、下单时间等
        buyOrderCode.setText(String.format(context.getString(R.string.buy_order_code), order.getOrdersCode()));
        if (order.getAddDate() != null) {
            buyOrderAddTime.setText(String.format(context.getString(R.string.buy_order_create_time), TextUtil.formatDateTime(order.getAddDate())));
        } else {
            buyOrderAddTime.setText(String.format(context.getString(R.string.buy_order_create_time), ""));
        }

        // When isCheckState is 4 or 5, this block leaves the pay-time line untouched and keeps
        // whatever the switch put there.
        if (order.getIsCheckState() != 4 && order.getIsCheckState() != 5) {
            if (order.getOnlinePayDate() != null) {
                buyOrderPayTime.setVisibility(View.VISIBLE);
                buyOrderPayTime.setText(String.format(context.getString(R.string.buy_order_code_pay_time), TextUtil.formatDateTime(order.getOnlinePayDate())));
            } else {
                buyOrderPayTime.setVisibility(View.GONE);
            }
        }


        // These two blocks run after the switch, so they decide the final visibility of the
        // shipment and deal-time lines in every status.
        if (order.getDeliveryDate() != null) {
            buyOrderShipmentTime.setVisibility(View.VISIBLE);
            buyOrderShipmentTime.setText(String.format(context.getString(R.string.buy_order_code_shipment_time), TextUtil.formatDateTime(order.getDeliveryDate())));
        } else {
            buyOrderShipmentTime.setVisibility(View.GONE);
        }

        if (order.getCompletionDate() != null) {
            buyOrderDealTime.setVisibility(View.VISIBLE);
            buyOrderDealTime.setText(String.format(context.getString(R.string.buy_order_code_deal_time), TextUtil.formatDateTime(order.getCompletionDate())));
        } else {
            buyOrderDealTime.setVisibility(View.GONE);
        }


        //绑定订单商品列表
        setupProductList();

        // Scrolls to a fixed y of 20 pixels after each rebind.
        orderMainScrollView.smoothScrollTo(0, 20);
    }

    /**
     * A new adapter is built on each bind from the current order, with the total computed in
     * bindOrderDetail. A click position indexes the same order-line list that the adapter
     * receives.
     */
    private void setupProductList() {
        adapter = new BuyOrderDetailAdapter(context,
                order.getOrdersId(),
                order.getOrdersCode(),
                order.getEdsOrderdetailArr(),
                order.getSettleStatus(),
                order.getStatus(),
                order.getPayType(),
                order.getAddDate(),
                order.getBindId(),
                totalPrice);
        buyOrderProductListView.setAdapter(adapter);
        buyOrderProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BuyProductDetailActivity.class);
                String productId = order.getEdsOrderdetailArr().get(position).getProductDetail().getProductId();
                intent.putExtra("productId", productId);
                startActivity(intent);
            }
        });
    }

    /**
     * Formats the time left until a deadline derived from compareDate, in epoch milliseconds, and
     * writes it to the close-time line. Type 0 uses a format with hours, minutes and seconds; type
     * 3 uses one that adds days.
     */
    private void showCountdown(String text, Long compareDate, int type) {
        Long endDate = 0l;
        if (type == 0) {
            // Example: an order added at 10:00 and viewed at 19:30 ends at 10:00 the next day, so
            // 14:30:00 remains.
            endDate = compareDate + 24 * 60 * 60 * 1000;
        } else if (type == 3) {
            // For type 3 the end is eight days after the delivery instant, pulled back by that
            // instant's local hours, minutes and seconds. Delivery at 15:20:10 on day D therefore
            // ends at 00:00:00 local time on day D+8.
            Date date = new Date(compareDate);
            endDate = compareDate + 8 * 24 * 60 * 60 * 1000;
            int currentTime = date.getHours() * 60 * 60 + date.getMinutes() * 60;
            int seconds = date.getSeconds();
            endDate = endDate - (currentTime + seconds) * 1000;
        }

        Long now = new Date().getTime();
        Long distance = endDate - now;
        // Each unit is the remainder after subtracting the larger units, using integer division.
        // Example: 90,061,000 ms gives day 1, hour 1, minutes 1, second 1.
        int day = (int) (distance / 1000 / 60 / 60 / 24);
        int hour = (int) ((distance - (day * 1000 * 60 * 60 * 24)) / 1000 / 60 / 60);
        int minutes = (int) ((distance - (day * 1000 * 60 * 60 * 24) - (hour * 1000 * 60 * 60))) / 1000 / 60;
        int second = (int) ((distance - (day * 1000 * 60 * 60 * 24) - (hour * 1000 * 60 * 60) - (minutes * 60 * 1000))) / 1000;

        // A negative part means the deadline has passed, so the line is cleared rather than
        // showing negative time.
        if (day < 0 || hour < 0 || minutes < 0) {
            buyOrderCloseTime.setText("");
        } else {
            if (type == 0) {
                buyOrderCloseTime.setText(String.format(text, hour, minutes, second));
            } else if (type == 3) {
                buyOrderCloseTime.setText(String.format(text, day, hour, minutes, second));
            }
        }
    }

    /**
     * 每秒刷新一次倒计时，直到订单已支付或页面销毁；再次开始时停掉前一个
     */
    private void scheduleCountdown(String text, Long compareDate, int type) {
        // Also checked before each tick, so after payment the loop stops at its next second
        // without another redraw.
        if (paid)
            return;
        // Stops any earlier loop, so a reload that calls this again leaves only one chain running.
        if (countdownSubscription != null)
            countdownSubscription.unsubscribe();
        // Each run schedules a single one-second timer whose tick redraws and then calls this
        // method again. That makes a loop of one-shot timers, observed on the main thread so the
        // redraw can touch views.
        countdownSubscription = Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object response) {
                        if (!paid) {
                            showCountdown(text, compareDate, type);
                            scheduleCountdown(text, compareDate, type);
                        }
                        // The tick's own subscriber is released after it has run, whether or not
                        // it rescheduled.
                        this.unsubscribe();
                    }
                });
    }

    /**
     * Every branch except contact-seller reads the loaded order, so these taps depend on a prior
     * successful loadOrder.
     */
    @OnClick(value = {R.id.ll_buy_order_pdf, R.id.btn_buy_order_contact_seller, R.id.tv_buy_order_cancel, R.id.btn_buy_order_pay, R.id.ll_buy_order_details})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ll_buy_order_pdf:
                printOrderPdf();
                break;
            case R.id.btn_buy_order_contact_seller:
                Intent serviceIntent = new Intent(context, MineServiceActivity.class);
                serviceIntent.putExtra("state", 2);
                startActivity(serviceIntent);
                break;
            case R.id.tv_buy_order_cancel:
                // When isCheckState is 4 or 5, the same text view asks to delete the order instead
                // of cancelling it.
                if (order.getIsCheckState() == 5 || order.getIsCheckState() == 4) {
                    confirmDelete(order.getOrdersId());
                } else {
                    confirmCancel(order.getOrdersId());
                }
                break;
            case R.id.btn_buy_order_pay:
                // The main button's action follows the same status rules as its label in
                // bindOrderDetail: pay or remind for status 0, remind for status 1, receive for
                // status 2, and re-add to the cart for statuses 3 and 4.
                if (order.getStatus() == 0) {
                    if (order.getSettleStatus() == 1) {
                        remindDelivery(order.getOrdersCode());
                    } else {
                        requestPayUrl(order.getOrdersId());
                    }
                } else if (order.getStatus() == 1) {
                    remindDelivery(order.getOrdersCode());
                } else if (order.getStatus() == 2) {
                    Long addData = order.getAddDate();
                    // Receipt can be confirmed only for orders added after this fixed cutoff.
                    // Older or undated orders get an informational dialog whose buttons only close
                    // it.
                    Long date = TextUtil.parseDate("2016-12-27 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                    if (addData != null && addData > date) {
                        confirmReceive(order.getOrdersId());
                    } else {
                        DeleteDialog alert = new DeleteDialog(context);
                        alert.show();
                        alert.setTitleText(context.getString(R.string.buy_order_before_order));
                        alert.setListener(new DeleteDialog.DeleteDialogListener() {
                            @Override
                            public void onClick(int index) {
                                alert.dismiss();
                            }
                        });
                    }
                } else if (order.getStatus() == 3 || order.getStatus() == 4) {
                    addToCart(order.getOrdersId());
                }
                break;
            case R.id.ll_buy_order_details:
                // The dialog is shown before setInstallInfo, so the remark is set on a dialog that
                // is already visible.
                if (remarkDialog == null) {
                    remarkDialog = new InstallDetailDialog(context);
                }
                remarkDialog.show();
                remarkDialog.setInstallInfo(order.getRemark(), 2);
                break;
        }
    }


    /**
     * Fetches the dealer's service record, then opens the PDF preview with the JSON from
     * buildPrintData. When buildPrintData returns null, for example because the record is null,
     * nothing opens.
     */
    private void printOrderPdf() {
        operatorApi.getOperatorService()
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object response) {
                        bindView((OperatorService) response);
                    }

                    public void bindView(OperatorService operatorService) {
                        String order_data = buildPrintData(operatorService);
                        // Opens the PDF preview only when there is built JSON and it is not empty.
                        if (order_data != null && !order_data.isEmpty()) {
                            Intent intent = new Intent(context, PdfPreviewActivity.class);
                            intent.putExtra("orderData", order_data);
                            intent.putExtra("type", "order_pdf");
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Builds the print model as a JSON string: dealer details from the service record, then the
     * order's lines, totals, delivery data and remark. It returns null only when the service
     * record is null.
     */
    private String buildPrintData(OperatorService operatorService) {
        if (operatorService == null) {
            return null;
        }

        Gson gson = new Gson();
        BuyOrderPrintData printData = new BuyOrderPrintData();

        // The products list must exist before the loop below adds to it.
        printData.setProducts(new ArrayList<>());
        printData.setServerName(operatorService.getDealerCompany());
        printData.setServerAddr(operatorService.getDealerAddress());
        printData.setServerTel(operatorService.getDealerTel());
        printData.setInviteCode(operatorService.getDealerCode());

        int productQty = 0;
        float productPrice = 0;

        // Fields are set directly on each line's product object from getProductDetail. The
        // purchase-price fields take the mall sale price, while the line total and the order price
        // use the cost price.
        for (BuyOrderProduct item : order.getEdsOrderdetailArr()) {
            BuyProduct product = item.getProductDetail();
            product.setRemark(item.getRemark());
            product.setProductQty(item.getCount());
            product.setStrdealerPurchasePrice(item.getProductDetail().getMMallSalePrice());
            product.setDealerPurchasePrice(item.getProductDetail().getMMallSalePrice());
            product.setInstallPosition(item.getInstallationSite());
            // Example: a quantity of 2 and a cost price of "12.50" give a line total of 25.0,
            // which is also added to the order's productPrice.
            product.setProductTotalPrice(product.getProductQty() * Double.parseDouble(item.getProductDetail().getCostPrice()));
            productQty += product.getProductQty();
            productPrice += product.getProductQty() * Double.parseDouble(item.getProductDetail().getCostPrice());
            printData.getProducts().add(product);
        }

        printData.setOrderCode(order.getOrdersCode());
        printData.setOrderDate(TextUtil.formatDateTime(order.getAddDate()));
        printData.setDeliverName(order.getReceiver());
        printData.setDeliverPhone(order.getMobilePhone());
        printData.setDeliverInfo(order.getAddress());
        printData.setRemark(order.getRemark());
        printData.setOrderPageCount(productQty);
        printData.setOrderPagePrice(productPrice);
        printData.setHtmlPrice(productPrice);
        // The count rounds up to whole pages of 8 rows: 10 products give 10 / 8 = 1 plus one page
        // for the remainder of 2, so 2 pages. 16 products give exactly 2.
        int pageCount = printData.getProducts().size() / 8;
        int pageLimit = printData.getProducts().size() % 8 == 0 ? 0 : 1;
        printData.setPageCount( pageCount + pageLimit);

        // 不足 8 条时用空商品补满一页
        if (order.getEdsOrderdetailArr().size() < 8) {
            for (int i = 0; i < 8 - order.getEdsOrderdetailArr().size(); i++) {
                BuyProduct product = new BuyProduct();
                printData.getProducts().add(product);
            }
        }

        return gson.toJson(printData);
    }

    /**
     * The button turns grey before the check, so a tap always leaves it in the grey style. Only an
     * fhtxStatus of 0 sends the request.
     */
    private void remindDelivery(String code) {
        buyOrderPay.setTextColor(Color.parseColor("#CCCCCC"));
        buyOrderPay.setBackgroundResource(R.drawable.btn_favorite_gray);
        if (order.getFhtxStatus() == 0) {
            orderApi.remindDelivery(code)
                    .doOnSubscribe(requestLifecycle)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(requestLifecycle, context) {
                        @Override
                        public void onNext(Object response) {
                            bindView((ResponseMessage) response);
                        }

                        public void bindView(ResponseMessage message) {
                            // Marks the reminder as sent locally, without a reload, so the next
                            // tap takes the throttle branch and shows its toast.
                            order.setFhtxStatus(1);
                            Toast.makeText(context, message.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // The toast says a reminder can only be sent once every two hours.
            Toast.makeText(context, "只能每两小时提醒一次哦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation, then cancels the order. A response of 200 reloads this screen. A
     * response of 409 or 410 opens a fresh detail screen for the same order id and finishes this
     * one.
     */
    private void confirmCancel(String ordersId) {
        final DeleteDialog alert = new DeleteDialog(context);
        alert.show();
        alert.setTitleText("确定取消订单吗");
        alert.setListener(new DeleteDialog.DeleteDialogListener() {
            @Override
            public void onClick(int index) {
                // DeleteDialog reports index 0 for dismiss and 1 for confirm; the same mapping is
                // used in confirmReceive and confirmDelete.
                switch (index) {
                    case 0:
                        alert.dismiss();
                        break;
                    case 1:
                        alert.dismiss();
                        Subscription subscription = orderApi.cancelOrder(ordersId)
                                .doOnSubscribe(requestLifecycle)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                                    @Override
                                    public void onNext(Object response) {
                                        bindView((ResponseMessage) response);
                                    }

                                    public void bindView(ResponseMessage message) {
                                        ToastUtils.show(context, message.getMessage(), 1300);
                                        if (message.getStatus() == 200) {
                                            loadOrder();
                                        } else if (message.getStatus() == 409
                                                || message.getStatus() == 410) {
                                            Intent intent = new Intent(context, OrderDetailActivity.class);
                                            intent.putExtra("orderId", ordersId);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                        subscriptions.add(subscription);
                        break;
                }
            }
        });
    }

    /**
     * Same confirm flow as confirmCancel for receipt. A response of 200, 409 or 410 reloads the
     * order here instead of restarting the screen.
     */
    private void confirmReceive(String ordersId) {
        final DeleteDialog alert = new DeleteDialog(context);
        alert.show();
        alert.setTitleText("卖家将收到您的货款，确认收货吗");
        alert.setListener(new DeleteDialog.DeleteDialogListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case 0:
                        alert.dismiss();
                        break;
                    case 1:
                        alert.dismiss();
                        Subscription subscription = orderApi.confirmReceipt(ordersId)
                                .doOnSubscribe(requestLifecycle)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                                    @Override
                                    public void onNext(Object response) {
                                        bindView((ResponseMessage) response);
                                    }

                                    public void bindView(ResponseMessage message) {
                                        ToastUtils.show(context, message.getMessage(), 1300);
                                        if (message.getStatus() == 200) {
                                            loadOrder();
                                        } else if (message.getStatus() == 409
                                                || message.getStatus() == 410) {
                                            loadOrder();
                                        }
                                    }
                                });
                        subscriptions.add(subscription);
                        break;
                }
            }
        });
    }

    /**
     * Unlike the cancel and receive dialogs, the confirm branch leaves the dialog open until the
     * delete response arrives.
     */
    private void confirmDelete(String ordersId) {
        final DeleteDialog alert = new DeleteDialog(context);
        alert.show();
        alert.setTitleText("确定删除订单吗");
        alert.setListener(new DeleteDialog.DeleteDialogListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case 0:
                        alert.dismiss();
                        break;
                    case 1:
                        Subscription subscription = orderApi.deleteOrder(ordersId)
                                .doOnSubscribe(requestLifecycle)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                                    @Override
                                    public void onNext(Object response) {
                                        bindView((ResponseMessage) response);
                                    }

                                    public void bindView(ResponseMessage message) {
                                        alert.dismiss();
                                        ToastUtils.show(context, message.getMessage(), 1300);
                                        if (message.getStatus() == 200) {
                                            // After a successful delete, the order list opens with
                                            // a status extra of 99, and this screen finishes,
                                            // since its order no longer exists.
                                            Intent intent = new Intent(context, OrderListActivity.class);
                                            intent.putExtra("status", 99);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                        subscriptions.add(subscription);
                        break;
                }
            }
        });
    }


    /**
     * Asks the server to put this order's items back into the cart. It is reached from the main
     * button when the order status is 3 or 4.
     */
    private void addToCart(String orderCode) {
        Subscription subscription = orderApi.addOrderToCart(orderCode)
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object response) {
                        bindView((ResponseMessage) response);
                    }

                    // On status 200 the toast is fixed text and does not come from the message.
                    // Other codes only show the message.
                    public void bindView(ResponseMessage message) {
                        if (message.getStatus() != 200) {
                            ToastUtils.show(context, message.getMessage(), 1300);
                            return;
                        }
                        ToastUtils.show(context, R.string.tip_add_cart_succeed_copy, 1300);
                        Intent intent = new Intent(OrderDetailActivity.this, BuyCartActivityV2.class);
                        startActivity(intent);
                    }
                });
        subscriptions.add(subscription);


    }


    /**
     * Requests the Alipay order string for this order and hands it straight to startAlipay.
     */
    private void requestPayUrl(String ordersId) {
        Subscription subscription = orderApi.getAliPayUrl(ordersId)
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object response) {
                        bindView((BuyAliPayUrl) response);
                    }

                    public void bindView(BuyAliPayUrl payUrl) {
                        startAlipay(payUrl.getPayUrl());
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * The payment runs on a new thread per call, so the main thread is not blocked while the
     * Alipay screen is up.
     */
    private void startAlipay(String orderInfo) {
        final String payInfo = orderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                String result = alipay.pay(payInfo, true);

                // A what of 1 is the only case payHandler decodes as a payment result. Sending
                // through the handler moves the result back to the main thread.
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
