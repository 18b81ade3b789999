/*
 * Shows a refund tip screen with two contact buttons. onCreate binds the views, reads the optional
 * brandId extra and sets up the toolbar, whose navigation arrow finishes the activity. One contact
 * button opens MineServiceActivity with a state of 2 and the brandId as seqId. The other opens
 * OrderRefundServiceActivity with no extras.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.mine.MineServiceActivity;

public class OrderRefundTipActivity extends BaseActivity {

    @BindView(R.id.btn_buy_order_refund_tip)
    ImageView buyOrderRefundTip;
    @BindView(R.id.toolbar_buy_order_refund_tip)
    Toolbar toolbar;
    @BindView(R.id.btn_buy_order_refund_contact)
    Button buyOrderRefundContact;
    @BindView(R.id.btn_buy_order_refund_contact_service)
    Button buyOrderRefundContactService;
    private Context context;
    private String brandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_tip);
        ButterKnife.bind(this);
        context = this;
        // brandId is null when the launching intent has no brandId extra, and it is forwarded
        // unchanged as seqId.
        brandId = getIntent().getStringExtra("brandId");
        init();
    }

    private void init() {
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * A single handler serves both buttons and branches on the view id. Any other id falls through
     * the switch and starts nothing.
     */
    @OnClick({R.id.btn_buy_order_refund_contact, R.id.btn_buy_order_refund_contact_service})
    public void onClick(View view) {
        Intent riseIntent = null;
        switch (view.getId()) {
            case R.id.btn_buy_order_refund_contact:
                riseIntent = new Intent(context, MineServiceActivity.class);
                riseIntent.putExtra("state",2);
                riseIntent.putExtra("seqId",brandId);
                startActivity(riseIntent);

                break;
            case R.id.btn_buy_order_refund_contact_service:
                riseIntent = new Intent(context, OrderRefundServiceActivity.class);
                startActivity(riseIntent);
                break;
        }
    }
}
