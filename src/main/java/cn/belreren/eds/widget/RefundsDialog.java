/*
 * Refund confirmation dialog that shows an order number, the order's products in a four-column
 * grid and a warning tip. The constructor stores the order data. onCreate inflates and binds the
 * layout, sizes the window and only then calls setupViews, which needs the bound views. Cancel
 * dismisses the dialog, while confirm only notifies RefundConfirmListener and does not dismiss.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.adapter.buy.RefundProductAdapter;
import cn.belreren.eds.api.OrderApi;
import cn.belreren.eds.models.buy.BuyOrderProduct;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

public class RefundsDialog extends AlertDialog {
    private Context context;
    private AppUtils screenHelper;
    private String orderNo;
    private List<BuyOrderProduct> products;
    private LoadingDialogAction loadingHelper;
    private OrderApi refundApi;
    /**
     * Set this before the confirm button can be tapped, because onClick calls it without a null
     * check.
     */
    private RefundConfirmListener listener;

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.rv_refunds_produces)
    RecyclerView rvRefundsProduces;
    @BindView(R.id.tv_tip)
    TextView tip;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    public RefundsDialog(Context context, List<BuyOrderProduct> products, String orderNum) {
        super(context);
        this.context = context;
        screenHelper = new AppUtils(context, 1.0f);
        this.orderNo = orderNum;
        this.products = products;
        refundApi = new RetrofitClient().createService(OrderApi.class);
        loadingHelper = new LoadingDialogAction(this.context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refunds_dialog);
        ButterKnife.bind(this);
        // Width is 80% of the screen, for example 864 px on a 1080 px screen, and height wraps the
        // content over a transparent window background.
        getWindow().setLayout((int) (screenHelper.getScreenWidth() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setupViews();
    }

    private void setupViews() {
        // The order number follows a fixed label, and a null orderNo prints as the text null.
        tvOrderNo.setText("订单号:" + orderNo);
        RefundProductAdapter productAdapter = new RefundProductAdapter(products);
        // Four products fit per row, and the grid adds rows for more.
        rvRefundsProduces.setLayoutManager(new GridLayoutManager(context, 4));
        rvRefundsProduces.setAdapter(productAdapter);
        String text = "您好，此商品是71周年庆优惠活动订单，如需申请退款，该优惠活动的相关商品，将会一并退款喔，请谨慎此操作！！！";
        SpannableString ss = new SpannableString(text);
        // Red starts one character after the last full-width comma in the text and runs to its
        // end, so only the final clause is highlighted.
        ss.setSpan(new ForegroundColorSpan(Color.RED), text.lastIndexOf("，") + 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tip.setText(ss);
    }

    public void setRefundListener(RefundConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_sure:
                listener.onConfirm();
                break;
        }
    }

    public interface RefundConfirmListener {
        void onConfirm();
    }
}
