/*
 * Brand page that inflates its layout and binds the brand name, the fan and collect counts, the
 * cart badge, the picture, the type tabs and the product list through ButterKnife, then keeps
 * itself as context.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class BuyBrandActivity extends BaseActivity {

    @BindView(R.id.tv_brand_name)
    TextView brandName;
    @BindView(R.id.tv_brand_fans)
    TextView brandFans;
    @BindView(R.id.tv_brand_collect)
    TextView brandCollect;
    @BindView(R.id.tv_brand_cart_count)
    TextView brandCartCount;
    @BindView(R.id.rl_brand_cart)
    RelativeLayout brandCart;
    @BindView(R.id.iv_brand_foot)
    ImageView brandFoot;
    @BindView(R.id.toolbar_brand)
    Toolbar toolbar;
    @BindView(R.id.civ_brand_pic)
    CircleImageView brandPic;
    @BindView(R.id.ti_brand_type_all)
    TabItem brandTypeAll;
    @BindView(R.id.ti_brand_new)
    TabItem brandNew;
    @BindView(R.id.tl_brand_type)
    TabLayout brandType;
    @BindView(R.id.rv_brand_product)
    RecyclerView brandProductRecyclerView;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        context = this;
    }

    /**
     * ButterKnife sends clicks on the collect text, the cart layout and the foot image to this one
     * handler, which tells them apart by view id.
     */
    @OnClick({R.id.tv_brand_collect, R.id.rl_brand_cart, R.id.iv_brand_foot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
