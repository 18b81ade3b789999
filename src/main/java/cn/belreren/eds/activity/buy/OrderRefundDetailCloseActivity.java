/*
 * Shows a refund that is no longer open, decoded from the refundData JSON extra. The screen has a
 * status text and icon, a reason line, a time line, and the same item and refund fields as the
 * detail screen. OrderRefundDetailActivity opens it after a cancel, with status 2 and a close date
 * set. showCloseInfo fills the reason and time lines according to the refund status.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.models.buy.BuyOrderRefund;
import cn.belreren.eds.utils.TextUtil;

import com.google.gson.Gson;

/**
 * @Description 退换货详情-取消
 */
public class OrderRefundDetailCloseActivity extends BaseActivity {

    @BindView(R.id.toolbar_buy_order_refund_close)
    Toolbar toolbarBuyOrderRefundClose;
    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;
    @BindView(R.id.tv_refund_detail_tip)
    TextView tvRefundDetailTip;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refund_time)
    TextView tvRefundTime;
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

    private BuyOrderRefund refund;
    private String refundId;
    private Context mContext;
    /**
     * @Description 退换货详情-取消
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_close);
        ButterKnife.bind(this);
        mContext = this;
        // showCloseInfo reads refund straight away, so the caller has to supply the refundData
        // extra.
        refund = new Gson().fromJson(getIntent().getStringExtra("refundData"), BuyOrderRefund.class);
        refundId = getIntent().getStringExtra("");
        initViews();
    }

    /**
     * @Description 初始化
     */
    private void initViews() {
        initToolbar();
        showCloseInfo();
    }


    private void showCloseInfo() {
        String statusText = "";
        String reasonText = "";
        String time = "";
        // Status 2 puts closeReason and closeDate into the reason and time lines. Status 3 puts
        // the refund amount and refundDate there. For any other status both lines keep their
        // initial text and the icon is left unchanged.
        switch (refund.getStatus()) {
            case 1:
                statusText = "";
                break;
            case 2:
                statusText = "";
                // A null closeReason gives empty text instead of the word null that concatenation
                // would produce.
                reasonText = "" + (refund.getCloseReason() == null ? "" : refund.getCloseReason());
                time =  refund.getCloseDate()!=null?TextUtil.formatDateTime(refund.getCloseDate()):"";

                refundStatusIv.setImageResource(R.drawable.icon_close);
                break;
            case 3:
                statusText = "";
                reasonText = "" + refund.getRefundMoney();
                if (refund.getRefundDate() != null) {
                   time =  TextUtil.formatDateTime(refund.getRefundDate());
                }
                refundStatusIv.setImageResource(R.drawable.icon_selected_g);
                break;
        }
        tvRefundStatus.setText(statusText);
        tvRefundReason.setText(reasonText);
        // Only status 3 uses the completion-time format; every other status, including 1, uses the
        // close-time format, and String.format puts time into either one.
        if (refund.getStatus() == 3)
            tvRefundTime.setText(String.format(getString(R.string.buy_order_refund_complete_time), time));
        else
            tvRefundTime.setText(String.format(getString(R.string.buy_order_refund_close_time), time));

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
        setSupportActionBar(toolbarBuyOrderRefundClose);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuyOrderRefundClose.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
