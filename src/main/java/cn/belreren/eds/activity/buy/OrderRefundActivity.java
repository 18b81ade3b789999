/*
 * Lets a buyer file a new refund request, or edit an existing one, for a single order line.
 * onCreate decodes the JSON map from the "data" extra into params. fillViews shows the amount and
 * the previous remark from params, and the ids in params go into the request. Tapping the reason
 * field builds a popup of reasons whose clicks come back to the same onClick; confirming copies
 * the picked reason into the reason field. Submit sends an apply request when params has no
 * refundId and a modify request otherwise. A 200 reply replaces this screen with the refund detail
 * screen.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.api.OrderApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class OrderRefundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * @Description 退款申请和修改提交
     */
    @BindView(R.id.toolbar_buy_order_refund)
    Toolbar toolbarBuyOrderRefund;
    @BindView(R.id.moeny_buy_order_refund)
    TextView moenyBuyOrderRefund;
    @BindView(R.id.why_buy_order_refund)
    TextView whyBuyOrderRefund;
    @BindView(R.id.explain_buy_order_refund)
    EditText explainBuyOrderRefund;

    @BindView(R.id.btn_buy_order_submit_refund)
    Button btnBuyOrderSubmitRefund;

    /**
     * @Description 退换货选项
     */
    private static final List<String> reasonOptions = new ArrayList<>();

    static {
        reasonOptions.add("拍错/多拍/不想要");
        reasonOptions.add("");
    }

    /**
     * @Description 退换货窗口
     */
    private PopupWindow popupWindow;
    private View popupView;
    private TextView reasonItemOne, reasonItemTwo, reasonItemThree, confirmReasonView;
    /**
     * Kept across closing and reopening the popup, so a reason picked earlier still applies if the
     * user confirms without picking again; its initial value is what the tv_in branch treats as
     * nothing picked.
     */
    private String selectedReason = "";

    private LoadingDialogAction loadingDialog;
    private OrderApi refundApi;
    /**
     * Filled from a JSON map another screen built; OrderRefundDetailActivity puts orderId,
     * orderDetailId, productId, refundId, refundReasonRemark, refundMoney and a few more keys into
     * it, all as strings.
     */
    private Map<String, String> params;
    private Context mContext;
    private UserApi orderApi;

    /**
     * 退换货
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negotiate_refund_only);
        ButterKnife.bind(this);
        mContext = this;
        refundApi = new RetrofitClient().createService(OrderApi.class);
        orderApi = new RetrofitClient().createService(UserApi.class);
        loadingDialog = new LoadingDialogAction(mContext);
        //获取退换货参数
        params = new Gson().fromJson(getIntent().getStringExtra("data"), Map.class);
        initViews();
    }

    /**
     * @Description 初始化
     */
    private void initViews() {
        initToolbar();
        initListeners();
        fillViews();

    }

    /**
     * @Description Toolbar
     */
    private void initToolbar() {
        setSupportActionBar(toolbarBuyOrderRefund);
        // Hides the title and shows the up arrow; the listener below finishes the activity when
        // the arrow is tapped.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuyOrderRefund.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * @Description 监听
     */
    private void initListeners() {

    }

    /**
     * @Description 填充视图
     */
    private void fillViews() {
        // A key missing from params gives null, which TextView shows as empty text.
        moenyBuyOrderRefund.setText(params.get("refundMoney"));
        whyBuyOrderRefund.setText(reasonOptions.get(0));
        explainBuyOrderRefund.setText(params.get("refundReasonRemark"));
    }

    /**
     * @Description 提交申请
     */
    private void applyRefund() {
        // A toast is shown and nothing is sent while the reason field is empty.
        if (whyBuyOrderRefund.getText() == null || whyBuyOrderRefund.getText().toString().equals("")) {
            ToastUtils.show(mContext, "", 1300);
            return;
        }
        // A new request is keyed by orderDetailId, while editRefund sends refundId instead.
        Map<String, String> map = new HashMap<>();
        map.put("refundReason", whyBuyOrderRefund.getText().toString());
        map.put("refundRemark", explainBuyOrderRefund.getText().toString());
        map.put("orderDetailId", params.get("orderDetailId"));
        // doOnSubscribe runs loadingDialog when the request starts, and the same object goes to
        // BaseSubscriber. Both scheduler calls use the main thread, so subscription and callbacks
        // run on the UI thread.
        refundApi.applyRefund(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(loadingDialog, mContext) {
                    @Override
                    public void onNext(Object o) {
                        // The untyped item is cast to ResponseMessage; a reply of any other type
                        // throws ClassCastException here.
                        handleResponse((ResponseMessage) o);
                    }

                    public void handleResponse(ResponseMessage response) {
                        ToastUtils.show(mContext, response.getMessage(), 1300);
                        // The toast shows the server message for every status. 200 opens the
                        // refund detail screen, 409 goes back to the order detail screen, and any
                        // other status keeps this screen open for another try.
                        if (response.getStatus() == 200) {
                            // No refundData extra is passed, so the detail screen loads the order
                            // by orderId and finds the line by productId.
                            Intent intent = new Intent(mContext, OrderRefundDetailActivity.class);
                            intent.putExtra("orderId", params.get("orderId"));
                            intent.putExtra("productId", params.get("productId"));
                            startActivity(intent);
                            finish();
                        } else if (response.getStatus() == 409) {
                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                            intent.putExtra("orderId", params.get("orderId"));
                            startActivity(intent);
                            finish();

                        }
                    }
                });

    }

    /**
     * @Description 编辑申请退款
     */
    private void editRefund() {

        if (whyBuyOrderRefund.getText() == null || whyBuyOrderRefund.getText().toString().equals("")) {
            ToastUtils.show(mContext, "", 1300);
            return;
        }
        // The modify request names the existing refund by refundId. Only status 200 moves on; any
        // other reply leaves the user here after the toast.
        Map<String, String> map = new HashMap<>();
        map.put("refundRemark", explainBuyOrderRefund.getText().toString());
        map.put("refundId", params.get("refundId"));
        map.put("refundReason", whyBuyOrderRefund.getText().toString());
        refundApi.modifyRefund(map)
                .doOnSubscribe(loadingDialog)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(loadingDialog, mContext) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseMessage) o);
                    }

                    public void handleResponse(ResponseMessage response) {
                        ToastUtils.show(mContext, response.getMessage(), 1300);
                        if (response.getStatus() == 200) {
                            Intent intent = new Intent(mContext, OrderRefundDetailActivity.class);
                            intent.putExtra("orderId", params.get("orderId"));
                            intent.putExtra("productId", params.get("productId"));
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * @Description 点击事件
     *
     * @param v
     */
    @OnClick({R.id.why_buy_order_refund, R.id.btn_buy_order_submit_refund})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.why_buy_order_refund://退换货
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = layoutInflater.inflate(R.layout.buy_info_refund, null);
                // Full-screen and focusable, so it takes key events while shown; a new window is
                // made on each tap and the earlier one is not reused.
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
                reasonItemOne = (TextView) popupView.findViewById(R.id.order_fc_item01);
                reasonItemTwo = (TextView) popupView.findViewById(R.id.order_fc_item02);
                reasonItemThree = (TextView) popupView.findViewById(R.id.order_fc_item03);
                // Item three is drawn highlighted when the popup opens, and selectedReason keeps
                // whatever value it already had.
                reasonItemThree.setTextColor(getResources().getColor(R.color.hyperlink));
                confirmReasonView = (TextView) popupView.findViewById(R.id.tv_in);

                popupWindow.setAnimationStyle(R.style.popupAnimation);
                popupWindow.showAtLocation(reasonItemOne, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                reasonItemOne.setOnClickListener(this);
                reasonItemTwo.setOnClickListener(this);
                reasonItemThree.setOnClickListener(this);
                confirmReasonView.setOnClickListener(this);
                break;
            case R.id.btn_buy_order_submit_refund://提交申请
                // TextUtils.isEmpty covers both a missing and an empty refundId, and either one
                // means a new request.
                if (params == null || TextUtils.isEmpty(params.get("refundId"))) {
                    applyRefund();
                } else {
                    editRefund();
                }
                break;
            case R.id.tv_in:
                // If nothing has been picked, the reason field gets the order_fc_item01 string
                // resource instead; both branches close the popup.
                if (!selectedReason.equals("")) {
                    whyBuyOrderRefund.setText(selectedReason);
                    popupWindow.dismiss();
                } else {
                    whyBuyOrderRefund.setText(R.string.order_fc_item01);
                    popupWindow.dismiss();
                }
                break;
            // Each item highlights itself, greys the other two and records its reason. Nothing is
            // written to the reason field until tv_in is tapped.
            case R.id.order_fc_item01:
                reasonItemOne.setTextColor(getResources().getColor(R.color.hyperlink));
                reasonItemTwo.setTextColor(getResources().getColor(R.color.colorTipText));
                reasonItemThree.setTextColor(getResources().getColor(R.color.colorTipText));
                selectedReason = "多拍/拍错/不想要";
                break;
            case R.id.order_fc_item02:
                reasonItemTwo.setTextColor(getResources().getColor(R.color.hyperlink));
                reasonItemOne.setTextColor(getResources().getColor(R.color.colorTipText));
                reasonItemThree.setTextColor(getResources().getColor(R.color.colorTipText));
                // This item puts selectedReason back to its initial value, so a confirm right
                // after it takes the fallback branch in tv_in.
                selectedReason = "";
                break;
            case R.id.order_fc_item03:
                reasonItemThree.setTextColor(getResources().getColor(R.color.hyperlink));
                reasonItemOne.setTextColor(getResources().getColor(R.color.colorTipText));
                reasonItemTwo.setTextColor(getResources().getColor(R.color.colorTipText));
                selectedReason = "协商一致退款";
                break;
            default:
                break;
        }
    }
}
