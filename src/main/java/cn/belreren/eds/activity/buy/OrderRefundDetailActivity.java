/*
 * Shows one refund request: status, a countdown, and the item, amount, reason, remark, refund code
 * and apply time. The refund comes as JSON in the refundData extra. When that extra is absent, it
 * is found in the order detail fetched by orderId and matched by productId. From here the user can
 * reopen the request in OrderRefundActivity, cancel it after a confirmation dialog, or open the
 * platform service screen. A 200 reply to the cancel passes a closed copy of the refund as JSON to
 * OrderRefundDetailCloseActivity. A chain of one-second timers, started by showRefundInfo and held
 * in countdownSubscription, runs until onDestroy.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.api.OrderApi;
import cn.belreren.eds.models.buy.BuyOrder;
import cn.belreren.eds.models.buy.BuyOrderProduct;
import cn.belreren.eds.models.buy.BuyOrderRefund;
import cn.belreren.eds.models.buy.BuyOrderRefundDetail;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderRefundDetailActivity extends BaseActivity {

    /**
     * @Description 退款详情
     */
    @BindView(R.id.toolbar_buy_order_refund_detail)
    Toolbar toolbarBuyOrderRefundDetail;
    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;
    @BindView(R.id.tv_refund_detail_tip)
    TextView tvRefundDetailTip;
    @BindView(R.id.tv_refund_agreen)
    TextView tvRefundAgreen;
    @BindView(R.id.tv_refund_refuse)
    TextView tvRefundRefuse;
    @BindView(R.id.tv_refund_apply_time)
    TextView tvRefundApplyTime;
    @BindView(R.id.order_fc_brandname)
    TextView orderFcBrandname;
    @BindView(R.id.order_fc_type)
    TextView orderFcType;
    @BindView(R.id.order_fc_price)
    TextView orderFcPrice;
    @BindView(R.id.order_fc_why)
    TextView orderFcWhy;
    @BindView(R.id.order_fc_explain)
    TextView orderFcExplain;
    @BindView(R.id.order_fc_num)
    TextView orderFcNum;
    @BindView(R.id.order_fc_date)
    TextView orderFcDate;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.refund_status_iv)
    ImageView refundStatusIv;

    private OrderApi refundApi;
    private Context mContext;
    private String orderId;
    private String productId;
    /**
     * Set either from the extra or by loadOrder; the click handlers and cancelRefund read it, so
     * they rely on one of those having finished.
     */
    private BuyOrderRefund refund;
    /**
     * Set only on the loadOrder path; after a cancel it is forwarded to the closed-refund screen.
     */
    private String brandId;
    private String brandName;
    private LoadingDialogAction loadingDialog;
    /**
     * Holds the newest one-shot timer of the countdown chain; each tick replaces it, so onDestroy
     * cancels whichever timer is pending.
     */
    private Subscription countdownSubscription;
    /**
     * 退款详情
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_detail);
        ButterKnife.bind(this);
        mContext = this;
        loadingDialog = new LoadingDialogAction(mContext);
        refundApi = new RetrofitClient().createService(OrderApi.class);
        initViews();
        // A missing extra makes Gson return null, which selects the network path.
        refund = new Gson().fromJson(getIntent().getStringExtra("refundData"), BuyOrderRefund.class);
        if (refund == null) {
            orderId = getIntent().getStringExtra("orderId");
            productId = getIntent().getStringExtra("productId");
            loadOrder();
        } else {
            // brandName is kept in its own field because cancelRefund copies it onto the refund
            // object the server returns.
            brandName = refund.getBrandName();
            showRefundInfo();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    /**
     * @Description 初始化
     */
    private void initViews() {
        initToolbar();
    }


    private void showRefundInfo() {
        if (refund.getApplyDate() != null) {
            TextUtil.formatDateTime(refund.getApplyDate());
        }
        String statusText = "";
        // Status codes other than 1, 2 and 3 keep the initial text.
        switch (refund.getStatus()) {
            case 1:
                statusText = "";
                break;
            case 2:
                statusText = "";
                break;
            case 3:
                statusText = "";
                break;
        }
        tvRefundStatus.setText(statusText);
        refundStatusIv.setImageResource(R.drawable.icon_remind);
        tvRefundAgreen.setText(R.string.refund_agreen);
        tvRefundRefuse.setText(R.string.refund_refuse);
        // Starts the countdown chain with the apply time as its origin.
        startCountdown(mContext.getString(R.string.buy_order_refund_nochuli), refund.getApplyDate());

        orderFcBrandname.setText(refund.getBrandName());
        orderFcType.setText("");
        orderFcPrice.setText(refund.getRefundMoney() + "");
        orderFcWhy.setText(refund.getRefundReason());
        orderFcExplain.setText(refund.getRefundRemark());
        orderFcNum.setText(refund.getRefundCode());
        orderFcDate.setText(TextUtil.formatDateTime(refund.getApplyDate()));

    }

    /**
     * @Description Toolbar设置
     */
    private void initToolbar() {
        setSupportActionBar(toolbarBuyOrderRefundDetail);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuyOrderRefundDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * @Description 获取订单信息
     */
    private void loadOrder() {

        // doOnSubscribe runs loadingDialog as the request starts; subscription and callbacks both
        // run on the main thread.
        refundApi.getOrderDetail(orderId)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(loadingDialog, mContext) {
                    @Override
                    public void onNext(Object o) {
                        handleOrder((BuyOrder) o);
                    }

                    public void handleOrder(BuyOrder result) {
                        if (result != null) {
                            // Uses the first order line whose product id equals productId. If no
                            // line matches, refund stays null and nothing is shown.
                            for (BuyOrderProduct detail : result.getEdsOrderdetailArr()) {
                                if (detail.getProductDetail().getProductId().equals(productId)) {
                                    brandId=detail.getBrandCode();
                                    // Order and product ids are copied onto the embedded refund
                                    // because the edit button and cancelRefund later read them
                                    // from refund.
                                    refund = detail.getEdsRefund();
                                    refund.setOrderId(result.getOrdersId());
                                    refund.setProductId(detail.getProductDetail().getProductId());
                                    brandName=detail.getProductDetail().getBrandName();
                                    showRefundInfo();
                                    break;
                                }
                            }
                        }
                    }
                });


    }

    /**
     * @param v
     * @Description 点击事件
     */
    @OnClick({R.id.btn_order_refund_edit, R.id.btn_order_refund_cancel, R.id.btn_order_refund_contact})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_order_refund_edit://编辑
                intent = new Intent(mContext, OrderRefundActivity.class);
                Map<String, String> map = new HashMap<>();
                // These keys become the params map of OrderRefundActivity. The refundId sends it
                // down the edit path, and refundMoney and refundReasonRemark fill its fields.
                map.put("isAdd", "0");
                map.put("orderId", refund.getOrderId());
                map.put("orderDetailId", refund.getOrderDetailId());
                map.put("brandName", brandName);
                map.put("productId", refund.getProductId());
                map.put("productQty", refund.getProductQty() + "");
                map.put("refundId", refund.getRefundId());
                map.put("refundReason", refund.getRefundReason());
                map.put("refundReasonRemark", refund.getRefundRemark());
                map.put("refundMoney", String.valueOf(refund.getRefundMoney()));
                intent.putExtra("data", new Gson().toJson(map));
                startActivity(intent);
                // This screen finishes, so after a 200 reply to an edit OrderRefundActivity opens
                // a new detail screen instead of coming back here.
                finish();
                break;
            case R.id.btn_order_refund_cancel: {//取消
                final DeleteDialog dialog = new DeleteDialog(mContext);
                dialog.show();
                dialog.setTitleText("");
                dialog.setListener(new DeleteDialog.DeleteDialogListener() {
                    @Override
                    public void onClick(int which) {
                        // Button 0 only closes the dialog. Button 1 sends the cancel request and
                        // closes the dialog at once, without waiting for the reply.
                        switch (which) {
                            case 0:
                                dialog.dismiss();
                                break;
                            case 1:
                                cancelRefund();
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                break;
            }
            case R.id.btn_order_refund_contact://联系平台
                startActivity(new Intent(mContext, OrderRefundServiceActivity.class));
                finish();
                break;
        }
    }

    /**
     * 取消退款
     */
    private void cancelRefund() {
        // Calls getRefundDetail with this refund's id and treats the reply as the result of the
        // cancel; the toast shows its message for every status.
        refundApi.getRefundDetail(refund.getRefundId())
                .doOnSubscribe(loadingDialog)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(loadingDialog, mContext) {
                    @Override
                    public void onNext(Object o) {
                        handleDetail((BuyOrderRefundDetail) o);
                    }

                    public void handleDetail(BuyOrderRefundDetail data) {
                        ToastUtils.show(mContext, data.getMessage(), 1300);

                        // On 200 the server's refund replaces the local one and is given the brand
                        // name, status 2 and a close time of now in milliseconds. It then goes as
                        // JSON to the closed-refund screen, whose case 2 displays that close time.
                        if (data.getStatus() == 200) {
                            Intent intent = new Intent(mContext, OrderRefundDetailCloseActivity.class);
                            refund = data.getEdsRefund();
                            refund.setBrandName(brandName);
                            refund.setStatus(2);
                            refund.setCloseDate(new Date().getTime());
                            intent.putExtra("brandId", brandId);
                            intent.putExtra("refundData", new Gson().toJson(refund));
                            startActivity(intent);
                            finish();
                        } else if (data.getStatus() == 409) {
                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                            intent.putExtra("orderId", refund.getOrderId());
                            startActivity(intent);
                            finish();
                        }

                    }
                });
    }


    // Splits the time left until six days after the application day into days, hours, minutes and seconds; the values are not shown.
    private void updateCountdown(String title, Long start) {
        Date date = new Date(start);
        // Six days in milliseconds, 518,400,000. The L on the last factor makes only that step
        // long; the int product before it, 86,400,000, fits in an int.
        long long48 = 1000 * 60 * 60 * 24 * 6L;
        long endTime = start + long48;
        // These read the start in the device's default time zone and give the seconds since local
        // midnight of the application day; for 15:30:00 that is 55,800.
        int hour = date.getHours();
        int minute = date.getMinutes();
        int second = date.getSeconds();
        int startTime = hour * 60 * 60 + minute * 60 + second;
        // Subtracting those seconds moves the end back to local midnight six days after the
        // application day, so the hour the request was made does not change the deadline.
        long start1 = endTime - startTime * 1000;

        Long currentTime = new Date().getTime();
        long diff = start1 - currentTime;
        // The remaining milliseconds are split by truncating division: a diff of 93,784,000 gives
        // 1 day, 2 hours, 3 minutes and 4 seconds. The int casts hold remainders under one hour,
        // so they fit. Once the deadline has passed, every part is zero or negative.
        long day = diff / 1000 / 60 / 60 / 24;
        long hours = (diff - day * 1000 * 60 * 60 * 24) / 1000 / 60 / 60;
        int minuts = (int) (diff - day * 1000 * 60 * 60 * 24 - hours * 1000 * 60 * 60);
        long minut = minuts / 1000 / 60;
        int second1 = (int) (diff - day * 1000 * 60 * 60 * 24 - hours * 1000 * 60 * 60 - minut * 60 * 1000);
        long seconds = second1 / 1000;

    }


    /**
     * Schedules one tick a second ahead on the computation scheduler and delivers it on the main
     * thread. The tick updates the countdown and calls this method again, so the chain repeats
     * each second until onDestroy unsubscribes the latest timer.
     */
    private void startCountdown(final String title, final Long start) {
        countdownSubscription = Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        updateCountdown(title, start);
                        // Overwrites countdownSubscription with the next timer; the timer that
                        // just fired emits only once.
                        startCountdown(title, start);
                    }
                });
    }
}
