/*
 * Shows one purchase order, chosen by the "orderId" intent extra, and lets the buyer act on it.
 * Each onResume calls loadOrder, which requests the order detail. A non-null BuyOrder is stored in
 * the order field, and showOrder renders it. showOrder fills the text views, picks the
 * action-button label and icon from the status and settlement fields, and rebuilds the product
 * list. Every click handler reads that stored order, so it needs a completed load first.
 * Successful cancel or confirm responses reload the order, while buy-again opens the cart and
 * closes this screen.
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

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class NegotiatedPaymentActivity extends BaseActivity {

    @BindView(R.id.toolbar_buy_order_detail)
    Toolbar toolbar;
    @BindView(R.id.tv_delivery_name)
    TextView deliveryName;
    @BindView(R.id.tv_delivery_phone)
    TextView deliveryPhone;
    @BindView(R.id.tv_buy_order_detail_address)
    TextView buyOrderDetailAddress;
    @BindView(R.id.btn_buy_order_pay)
    Button buyOrderPay;
    @BindView(R.id.btn_buy_order_contact_seller)
    Button buyOrderContactSeller;
    @BindView(R.id.iv_buy_order_pay_icon)
    ImageView mIvBuyOrderPayIcon;
    @BindView(R.id.tv_buy_order_pay_status)
    TextView buyOrderPayStatus;
    @BindView(R.id.tv_buy_order_close_time)
    TextView buyOrderCloseTime;
    @BindView(R.id.tv_buy_order_cancel)
    TextView buyOrderCancel;
    @BindView(R.id.ll_buy_order_according_details)
    LinearLayout llAccordingDetails;
    @BindView(R.id.tv_logistics_name)
    TextView logisticsName;
    @BindView(R.id.tv_logistics_phone)
    TextView logisticsPhone;

    @BindView(R.id.nlv_buy_order_product)
    NRollListView buyOrderProductListView;
    @BindView(R.id.tv_buy_order_pay_info)
    TextView buyOrderPayInfo;
    @BindView(R.id.ll_buy_order_pdf)
    LinearLayout btnBuyOrderPdf;
    @BindView(R.id.tv_buy_order_code)
    TextView buyOrderCode;
    @BindView(R.id.tv_buy_order_add_time)
    TextView buyOrderAddTime;
    @BindView(R.id.tv_buy_order_pay_time)
    TextView buyOrderPayTime;
    @BindView(R.id.tv_buy_order_shipment_time)
    TextView buyOrderShipmentTime;
    @BindView(R.id.tv_buy_order_deal_time)
    TextView buyOrderDealTime;
    @BindView(R.id.tv_buy_order_brand_name)
    TextView buyOrderBrandName;
    @BindView(R.id.tv_buy_order_brand_remark)
    TextView brandRemark;
    @BindView(R.id.tv_buy_order_brand_Payment_method)
    TextView brandPayment;
    private boolean orderFinished = false;
    private OrderApi buyOrderService;
    private GeneralApi operatorService;
    /**
     * One loading-dialog action is shared by every request on this screen. It is passed both to
     * doOnSubscribe, so it runs when a request starts, and to each BaseSubscriber.
     */
    private LoadingDialogAction transformer;
    /**
     * Created on the first tap of the details row and reused for later taps.
     */
    private InstallDetailDialog remarkDialog;
    private Context context;
    /**
     * Every loadOrder call sends this id. It is read once in onCreate and never changed
     * afterwards.
     */
    private String orderId;
    private String paymentType;
    private String addressId;
    /**
     * Stays null until the first order-detail response with a non-null body arrives. Each
     * successful reload replaces it, including the fhtxStatus flag that remindShipment changes
     * locally.
     */
    private BuyOrder order;
    private BuyOrderDetailAdapter productAdapter;

    /**
     * Holds the subscriptions for the order load, cancel, confirm-receipt and buy-again requests.
     * The reminder and PDF requests are not added to it.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AliPayResult alipayResult = new AliPayResult((String) msg.obj);
                    alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为9000则代表支付成功
                        ToastUtils.show(context,
                                "支付成功", 1300);
                        // A successful payment reloads the order, so the status area and button
                        // reflect the new server state.
                        loadOrder();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.show(context,
                                    "支付结果确认中",1300);
                        } else {
                            // 其他值判断为支付失败
                            ToastUtils.show(context, "支付失败", 1300);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negotiated_payment);
        // Binding must happen before initViews, because initToolbar uses the bound toolbar.
        ButterKnife.bind(this);
        context = this;
        buyOrderService = new RetrofitClient().createService(OrderApi.class);
        operatorService = new RetrofitClient().createService(GeneralApi.class);
        // The context field is assigned first because the loading action is built from it.
        transformer = new LoadingDialogAction(context);

        orderId = getIntent().getStringExtra("orderId");
        paymentType = getIntent().getStringExtra("Payment");
        addressId = getIntent().getStringExtra("deladdrId");

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate refreshes the order on first start and whenever the
        // screen returns to the foreground, for example after the PDF preview or the contact
        // screen.
        loadOrder();
    }

    private void initViews() {
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // The toolbar carries no action-bar title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon closes this screen without any further request.
                finish();
            }
        });
    }

    /**
     * Fetches the order detail for orderId and hands a non-null result to showOrder on the main
     * thread. Besides onResume, it is called after a successful payment, cancel or receipt
     * confirmation.
     */
    private void loadOrder() {
        final Subscription subscription = buyOrderService.getOrderDetail(orderId)
                .doOnSubscribe(transformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(transformer, context) {
                    @Override
                    public void onNext(Object o) {
                        handleOrder((BuyOrder) o);
                    }

                    public void handleOrder(BuyOrder data) {
                        // A null body is ignored, which keeps the previous order and the current
                        // views unchanged.
                        if (data != null) {
                            order = data;
                            showOrder();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fills every view from the order field, so it must only run after order is set.
     */
    private void showOrder() {
        // Sums count times cost price over the order lines. For example, counts "2" and "3" at
        // prices 10.5 and 4 give total 33.0 and totalNum 5, shown as "33.00". A count that is not
        // an integer string throws NumberFormatException.
        double total = 0;
        int totalNum = 0;
        for (BuyOrderProduct productData : order.getEdsOrderdetailArr()) {
            total += Integer.valueOf(productData.getCount()) * productData.getCostPrice();
            totalNum += Integer.valueOf(productData.getCount());
        }
        brandRemark.setText(order.getRemark());
        String totalPrice = String.format(context.getString(R.string.buy_order_total),
                totalNum, String.format("%.2f", total));
        buyOrderPayInfo.setText(totalPrice);

        // The action button and cancel text are hidden first, because the switch only makes them
        // visible. A status outside 0 to 4 therefore leaves both hidden.
        buyOrderPay.setVisibility(View.GONE);
        buyOrderCancel.setVisibility(View.GONE);
        mIvBuyOrderPayIcon.setImageResource(R.drawable.icon_my_order_01);
        // fhtxStatus 1 greys the action button, and any other value gives it red text on a
        // bordered background. remindShipment also greys it immediately on every tap.
        if (order.getFhtxStatus() == 1) {
            buyOrderPay.setTextColor(Color.parseColor("#CCCCCC"));
            buyOrderPay.setBackgroundResource(R.drawable.btn_favorite_gray);
        } else {
            buyOrderPay.setTextColor(Color.parseColor("#D23232"));
            buyOrderPay.setBackgroundResource(R.drawable.btn_blue_border);
        }
        // Status 0 shows the button only when an add date exists. With settleStatus 0 it also
        // offers cancelling; otherwise cancelling stays hidden. Status 1 shows the same waiting
        // label. Status 2 needs a delivery date to show the received label. Statuses 3 and 4 offer
        // buying again.
        switch (order.getStatus()) {
            case 0:
                if (order.getAddDate() != null) {
                    buyOrderPay.setVisibility(View.VISIBLE);
                    mIvBuyOrderPayIcon.setImageResource(R.drawable.icon_my_order_01);
                    //结算状态
                    if (order.getSettleStatus() == 0) {
                        buyOrderPayStatus.setText(context.getString(R.string.buy_order_tip_pay01));
                        buyOrderPay.setText(R.string.buy_order_Negotiatedpayment);
                        buyOrderCancel.setVisibility(View.VISIBLE);                 //取消订单
                    } else {
                        buyOrderPayStatus.setText(context.getString(R.string.buy_order_tip_paied));
                        buyOrderPay.setText(R.string.buy_order_wait_sure);
                        buyOrderCancel.setVisibility(View.GONE);                      //取消订单
                    }
                }
                break;
            case 1:
                buyOrderPayStatus.setText(context.getString(R.string.buy_order_tip_paied));

                buyOrderPay.setVisibility(View.VISIBLE);
                buyOrderPay.setText(R.string.buy_order_wait_sure);
                buyOrderCloseTime.setVisibility(View.GONE);
                mIvBuyOrderPayIcon.setImageResource(R.drawable.icon_my_order_02);
                break;
            case 2:
                if (order.getDeliveryDate() != null) {
                    buyOrderPayStatus.setText(context.getString(R.string.buy_order_tip_shipment));
                    buyOrderPay.setVisibility(View.VISIBLE);
                    buyOrderPay.setText(R.string.buy_order_received);
                    mIvBuyOrderPayIcon.setImageResource(R.drawable.icon_my_order_03);
                }
                break;
            case 3:
                orderFinished = true;
                buyOrderPayStatus.setText(context.getString(R.string.buy_order_tip_succeed));
                buyOrderPay.setVisibility(View.VISIBLE);
                buyOrderPay.setText(R.string.buy_order_again);
                buyOrderCloseTime.setVisibility(View.GONE);
                mIvBuyOrderPayIcon.setImageResource(R.drawable.icon_my_order_04);
                break;
            case 4:
                orderFinished = true;
                buyOrderPayStatus.setText(context.getString(R.string.buy_order_tip_close));
                buyOrderPay.setVisibility(View.VISIBLE);
                buyOrderPay.setText(R.string.buy_order_again);
                mIvBuyOrderPayIcon.setImageResource(R.drawable.icon_my_order_05);
                break;
        }

        deliveryName.setText(order.getReceiver());
        deliveryPhone.setText(order.getMobilePhone());
        buyOrderDetailAddress.setText(order.getAddress());

        if (order.getEdsOrderdetailArr() != null && order.getEdsOrderdetailArr().size() > 0) {
        }
        buyOrderCode.setText(String.format(context.getString(R.string.buy_order_code), order.getOrdersCode()));
        // With no add date the label is still shown, with an empty time.
        if (order.getAddDate() != null) {
            buyOrderAddTime.setText(String.format(context.getString(R.string.buy_order_create_time),
                    TextUtil.formatDateTime(order.getAddDate())));
        } else {
            buyOrderAddTime.setText(String.format(context.getString(R.string.buy_order_create_time), ""));
        }

        // The pay, shipment and completion time rows are each hidden when their date is null, so
        // only the steps already reached appear.
        if (order.getDepostsitDate() != null) {
            buyOrderPayTime.setVisibility(View.VISIBLE);
            buyOrderPayTime.setText(String.format(context.getString(R.string.buy_order_code_pay_time),
                    TextUtil.formatDateTime(order.getDepostsitDate())));
        } else {
            buyOrderPayTime.setVisibility(View.GONE);
        }
        if (order.getDeliveryDate() != null) {
            buyOrderShipmentTime.setVisibility(View.VISIBLE);
            buyOrderShipmentTime.setText(String.format(context.getString(R.string.buy_order_code_shipment_time),
                    TextUtil.formatDateTime(order.getDeliveryDate())));
        } else {
            buyOrderShipmentTime.setVisibility(View.GONE);
        }

        if (order.getCompletionDate() != null) {
            buyOrderDealTime.setVisibility(View.VISIBLE);
            buyOrderDealTime.setText(String.format(context.getString(R.string.buy_order_code_deal_time),
                    TextUtil.formatDateTime(order.getCompletionDate())));
        } else {
            buyOrderDealTime.setVisibility(View.GONE);
        }

        // The product list is rebuilt on every render, so the rows follow the latest status
        // fields.
        setupProductList();
    }

    private void setupProductList() {
        // A new adapter is built on each call. It receives the settlement status, order status,
        // pay type and online pay date so that its rows can depend on them.
        productAdapter = new BuyOrderDetailAdapter(context, order.getOrdersId(), order.getEdsOrderdetailArr(),
                order.getSettleStatus(), order.getStatus(), order.getPayType(), order.getOnlinePayDate());
        buyOrderProductListView.setAdapter(productAdapter);
        buyOrderProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BuyProductDetailActivity.class);
                // The clicked position indexes the same list that was given to the adapter, so the
                // row and the product id line up.
                intent.putExtra("productId", order.getEdsOrderdetailArr().get(position).getProductDetail().getProductId());
                startActivity(intent);
            }
        });
    }

    @OnClick({
            R.id.ll_buy_order_pdf,
            R.id.btn_buy_order_contact_seller,
            R.id.ll_buy_order_according_details,
            R.id.tv_buy_order_cancel,
            R.id.btn_buy_order_pay})
    public void onClick(View view) {
        // Each branch except the contact-seller one dereferences order, so these taps depend on a
        // finished load.
        switch (view.getId()) {
            case R.id.ll_buy_order_according_details:
                if (remarkDialog == null) {
                    remarkDialog = new InstallDetailDialog(context);
                }
                remarkDialog.show();
                // The dialog is shown first, and only then is the order remark handed to it.
                remarkDialog.setInstallInfo(order.getRemark(), 2);
                break;
            case R.id.ll_buy_order_pdf:
                requestPdf();
                break;
            case R.id.btn_buy_order_contact_seller:
                Intent intent = new Intent(context, MineServiceActivity.class);
                intent.putExtra("state", 2);
                startActivity(intent);
                break;
            case R.id.tv_buy_order_cancel:
                cancelOrder(order.getOrdersId());
                break;
            case R.id.btn_buy_order_pay:
                // The action button's meaning follows the current status. Status 0 or 1 sends a
                // shipment reminder, 2 confirms receipt, and 3 or 4 buys again. Any other status
                // does nothing.
                if (order.getStatus() == 0 || order.getStatus() == 1) {
                    remindShipment(order.getOrdersCode());
                } else if (order.getStatus() == 2) {
                    // 确认收货
                    confirmReceipt(order.getOrdersId());
                } else if (order.getStatus() == 3 || order.getStatus() == 4) {
                    // 重新采购
                    reorder(order.getOrdersId());
                }
                break;
        }
    }

    /**
     * Fetches the operator's dealer details, merges them with the loaded order into JSON, and
     * opens the PDF preview with that JSON. If buildPrintData returns null or an empty string, no
     * screen is opened.
     */
    private void requestPdf() {
        operatorService.getCarrierOperator()
                .doOnSubscribe(transformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(transformer, context) {
                    @Override
                    public void onNext(Object o) {
                        handleService((OperatorService) o);
                    }

                    public void handleService(OperatorService data) {
                        String printData = buildPrintData(data);
                        if (printData != null && !printData.isEmpty()) {
                            Intent intent = new Intent(context, PdfPreviewActivity.class);
                            intent.putExtra("orderData", printData);
                            intent.putExtra("type", "order_pdf");
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Returns null when operator is null. Otherwise it returns the Gson JSON of one
     * BuyOrderPrintData that combines the dealer fields, each order line's product with its
     * quantity, remark, site and prices, and the order header and totals.
     */
    private String buildPrintData(OperatorService operator) {

        if (operator == null) {
            return null;
        }

        Gson gson = new Gson();

        BuyOrderPrintData printData = new BuyOrderPrintData();
        printData.setProducts(new ArrayList<BuyProduct>());
        printData.setServerName(operator.getDealerCompany());
        printData.setServerAddr(operator.getDealerAddress());
        printData.setServerTel(operator.getDealerTel());
        printData.setInviteCode(operator.getDealerCode());

        int totalNum = 0;
        float totalPrice = 0f;
        // Each product object taken from an order line is filled in and then added to the print
        // list.
        for (BuyOrderProduct item : order.getEdsOrderdetailArr()) {
            BuyProduct product = item.getProductDetail();
            product.setRemark(item.getRemark());
            product.setProductQty(item.getCount());
            product.setStrdealerPurchasePrice(item.getProductDetail().getMMallSalePrice());
            product.setDealerPurchasePrice(item.getProductDetail().getMMallSalePrice());
            product.setInstallPosition(item.getInstallationSite());
            // The line total is quantity times the parsed cost price. For example, quantity 3 at
            // "12.50" gives 37.5. A null or non-numeric cost price throws from Double.parseDouble.
            product.setProductTotalPrice(product.getProductQty() * Double.parseDouble(item.getProductDetail().getCostPrice()));
            //商品总的数量计算
            totalNum += product.getProductQty();
            //总金额
            totalPrice += product.getProductQty() * Double.parseDouble(item.getProductDetail().getCostPrice());
            printData.getProducts().add(product);
        }

        printData.setOrderCode(order.getOrdersCode());
        printData.setOrderDate(TextUtil.formatDateTime(order.getAddDate()));
        printData.setDeliverName(order.getReceiver());
        printData.setDeliverPhone(order.getMobilePhone());
        printData.setDeliverInfo(order.getAddress());
        printData.setRemark(order.getRemark());

        printData.setOrderPageCount(totalNum);
        printData.setOrderPagePrice(totalPrice);
        printData.setHtmlPrice(totalPrice);
        // The page count is the product count divided by 8, rounded up. For example, 10 products
        // give 1 + 1 = 2, 8 give 1, and 0 give 0. It is computed before the blank padding below,
        // so padding never changes it.
        printData.setPageCount((printData.getProducts().size() / 8) + (printData.getProducts().size() % 8 == 0 ? 0 : 1));

        //填充空物品
        if (order.getEdsOrderdetailArr().size() < 8) {
            // The bound uses the order's line count, not the print list, so it stays fixed while
            // blanks are added. For example, 3 lines get 5 blank products, for 8 in total. Orders
            // with 8 or more lines get no blanks.
            for (int i = 0; i < 8 - order.getEdsOrderdetailArr().size(); i++) {
                BuyProduct product = new BuyProduct();
                printData.getProducts().add(product);
            }
        }
        return gson.toJson(printData);

    }

    /**
     * Greys the action button at once. It sends a reminder only while fhtxStatus is 0; otherwise
     * it shows the two-hour-limit text without any request.
     */
    private void remindShipment(String orderCode) {
        buyOrderPay.setTextColor(Color.parseColor("#CCCCCC"));
        buyOrderPay.setBackgroundResource(R.drawable.btn_favorite_gray);
        if (order.getFhtxStatus() == 0) {
            buyOrderService.remindDeliverGoods(orderCode)
                    .doOnSubscribe(transformer)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(transformer, context) {
                        @Override
                        public void onNext(Object o) {
                            handleResult((ResponseMessage) o);
                        }

                        public void handleResult(ResponseMessage data) {
                            // The flag is set locally on any response, so later taps stay local
                            // until a reload brings the server's value.
                            order.setFhtxStatus(1);
                            Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(context, "只能每两小时提醒一次哦", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Asks for confirmation first. Listener code 0 only dismisses the dialog, while code 1
     * dismisses it and sends the cancel request.
     */
    private void cancelOrder(final String orderId) {
        final DeleteDialog deleteDialog = new DeleteDialog(context);
        deleteDialog.show();
        deleteDialog.setTitleText("确定取消订单吗");
        deleteDialog.setListener(new DeleteDialog.DeleteDialogListener() {
            @Override
            public void onClick(int v) {
                switch (v) {
                    case 0:
                        deleteDialog.dismiss();
                        break;
                    case 1:
                        deleteDialog.dismiss();
                        final Subscription subscription = buyOrderService.cancelOrder(orderId)
                                .doOnSubscribe(transformer)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber(transformer, context) {
                                    @Override
                                    public void onNext(Object o) {
                                        handleResult((ResponseMessage) o);
                                    }

                                    public void handleResult(ResponseMessage data) {
                                        ToastUtils.show(context, data.getMessage(), 1300);
                                        // Status 200 reloads this screen. Status 409 or 410 starts
                                        // a new instance of this activity for the same order id
                                        // and finishes this one. Any other status only shows the
                                        // message.
                                        if (data.getStatus() == 200) {
                                            loadOrder();
                                        } else if (data.getStatus() == 409 || data.getStatus() == 410) {
                                            Intent intent = new Intent(context, NegotiatedPaymentActivity.class);
                                            intent.putExtra("orderId", orderId);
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
     * Uses the same two-choice confirmation as cancelOrder before sending the receipt
     * confirmation.
     */
    private void confirmReceipt(final String orderId) {
        final DeleteDialog deleteDialog = new DeleteDialog(context);
        deleteDialog.show();
        deleteDialog.setTitleText("卖家将收到您的货款，确认收货吗");
        deleteDialog.setListener(new DeleteDialog.DeleteDialogListener() {
            @Override
            public void onClick(int v) {
                switch (v) {
                    case 0:
                        deleteDialog.dismiss();
                        break;
                    case 1:
                        deleteDialog.dismiss();
                        final Subscription subscription = buyOrderService.confirmReceipt(orderId)
                                .doOnSubscribe(transformer)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber(transformer, context) {
                                    @Override
                                    public void onNext(Object o) {
                                        handleResult((ResponseMessage) o);
                                    }

                                    public void handleResult(ResponseMessage data) {
                                        ToastUtils.show(context, data.getMessage(), 1300);
                                        // Status 200, 409 and 410 all reload the order, while
                                        // other statuses only show the message.
                                        if (data.getStatus() == 200) {
                                            loadOrder();
                                        } else if (data.getStatus() == 409 || data.getStatus() == 410) {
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
     * Sends the buy-again request immediately, without any confirmation dialog.
     */
    private void reorder(final String orderId) {
        final Subscription subscription = buyOrderService.buyAgain(orderId)
                .doOnSubscribe(transformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(transformer, context) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResponseMessage) o);
                    }

                    public void handleResult(ResponseMessage data) {
                        // On status 200 a fixed success text is shown, and the screen then moves to
                        // the cart and closes. Other codes only show the message.
                        if (data.getStatus() != 200) {
                            ToastUtils.show(context, data.getMessage(), 1300);
                            return;
                        }
                        ToastUtils.show(context, R.string.tip_add_cart_succeed_copy, 1300);

                        Intent intent = new Intent(NegotiatedPaymentActivity.this, BuyCartActivityV2.class);
                        startActivity(intent);
                        finish();
                    }
                });
        subscriptions.add(subscription);
    }
}
