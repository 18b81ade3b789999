/*
 * Shows three product images in a ViewPager with W, H and D labels that act as page tabs. The
 * "status" extra picks the starting label. Clicking a label moves to its page and highlights it,
 * and swiping a page clicks the matching label, so labels and pages stay in step.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.adapter.buy.HomeBannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 买产品参数
 */
public class BuyProductParamsActivity extends BaseActivity {

    @BindView(R.id.toolbar_product_params)
    Toolbar toolbar;
    @BindView(R.id.vp_product_params)
    ViewPager productParams;
    @BindView(R.id.tv_product_W)
    TextView productW;
    @BindView(R.id.tv_product_H)
    TextView productH;
    @BindView(R.id.tv_product_D)
    TextView productD;

    private Context context;
    private HomeBannerAdapter pagerAdapter;
    private int status;
    /**
     * Static, so it is filled once per class load and shared by every instance. Its three entries
     * in order are the pages for labels W, H and D.
     */
    private static List<Integer> imageResIds = new ArrayList<>();

    //static load
    static{
        imageResIds.add(R.drawable.bibeng_front);
        imageResIds.add(R.drawable.cedeng_side);
        imageResIds.add(R.drawable.diaodeng_front);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_params);
        ButterKnife.bind(this);
        context = this;
        // Defaults to 0 (the W label). A value outside 0 to 2 matches no case below, so no label
        // is highlighted at start.
        status = getIntent().getIntExtra("status",0);
        init();
    }

    private void init() {
        setupToolbar();
        pagerAdapter = new HomeBannerAdapter(context, imageResIds);
        productParams.setAdapter(pagerAdapter);
        // A swipe clicks the matching label. That label's setCurrentItem targets the page already
        // shown, which fires no new page selection, so the chain stops.
        productParams.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        productW.performClick();
                        break;
                    case 1:
                        productH.performClick();
                        break;
                    case 2:
                        productD.performClick();
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        switch (status){
            case 0:
                productW.performClick();
                break;
            case 1:
                productH.performClick();
                break;
            case 2:
                productD.performClick();
                break;
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Moves to page 0, 1 or 2 for W, H or D, gives the chosen label the highlight colour and turns
     * the other two gray.
     */
    @OnClick({R.id.tv_product_W, R.id.tv_product_H, R.id.tv_product_D})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_product_W:
                productParams.setCurrentItem(0);
                productW.setBackgroundColor(Color.parseColor("#D23232"));
                productH.setBackgroundColor(Color.GRAY);
                productD.setBackgroundColor(Color.GRAY);
                break;
            case R.id.tv_product_H:
                productParams.setCurrentItem(1);
                productW.setBackgroundColor(Color.GRAY);
                productH.setBackgroundColor(Color.parseColor("#D23232"));
                productD.setBackgroundColor(Color.GRAY);
                break;
            case R.id.tv_product_D:
                productParams.setCurrentItem(2);
                productW.setBackgroundColor(Color.GRAY);
                productH.setBackgroundColor(Color.GRAY);
                productD.setBackgroundColor(Color.parseColor("#D23232"));
                break;
        }
    }
}
