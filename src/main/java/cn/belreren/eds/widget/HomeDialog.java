/*
 * A centered popup pages through a list of BuySubData banners in a ViewPager above a row of dot
 * indicators. Its size is a fraction of the screen in each direction. onCreate binds the views,
 * sizes the window and the pager, then builds the pager and dots. A banner click goes through the
 * adapter to the subclass's onSubDataClick, and the close icon dismisses. The dots in
 * indicatorViews share their index with the pager positions. On each page change they are restyled
 * so that only the current page's dot shows the selected shape.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.adapter.other.HomeBannerAdapter;
import cn.belreren.eds.models.buy.BuySubData;
import cn.belreren.eds.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Create dialog for home
 */
public abstract class HomeDialog extends AlertDialog {

    /**
     * Must be non-null by onCreate; its size sets both the number of pages and the number of dots.
     */
    private List<BuySubData> subDataList;

    @BindView(R.id.iv_home_dialog_close)
    ImageView homeDialogClose;
    @BindView(R.id.cb_home_dialog)
    CheckBox isShow;
    @BindView(R.id.vp_home_dialog)
    ViewPager homeDialogViewPage;
    @BindView(R.id.ll_image_size)
    LinearLayout imageSize;

    private HomeBannerAdapter pagerAdapter;

    private float widthRatio;
    private float heightRatio;

    private AppUtils sysUtils;
    private Context context;
    /**
     * Entry i is the dot for page i; the list is filled in initPager in the same order as
     * subDataList.
     */
    private List<View> indicatorViews;

    public HomeDialog(Context context, float widthRatio, float heightRatio, List<BuySubData> subDataList) {
        super(context);
        this.context = context;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.subDataList = subDataList;
        sysUtils = new AppUtils(this.context, 1.0F);
        indicatorViews = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home_dialog);
        ButterKnife.bind(this);
        // For example, ratios 0.8 and 0.6 on a 1080x1920 screen give a 864x1152 window.
        final int dialogWidth = (int) (sysUtils.getScreenWidth() * widthRatio);
        final int dialogHeight = (int) (sysUtils.getScreenHeight() * heightRatio);
        getWindow().setLayout(dialogWidth, dialogHeight);

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The pager takes 85% of the dialog width (864 px gives 734 px after truncation). It is
        // placed below the close icon, above the dot row, and centred.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(((int) (dialogWidth * 0.85)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.iv_home_dialog_close);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.ll_image_size);
        homeDialogViewPage.setLayoutParams(params);
        // Runs after binding because it uses the bound pager, close icon and dot container.
        initPager();
    }

    private void initPager() {
        // An anonymous adapter subclass routes each banner click to this dialog's abstract
        // onSubDataClick.
        pagerAdapter = new HomeBannerAdapter(context, subDataList) {
            @Override
            public void onBannerClick(BuySubData data) {
                onSubDataClick(data);
            }
        };
        homeDialogViewPage.setAdapter(pagerAdapter);
        homeDialogViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restyles every dot so that exactly the one at the selected position shows the
                // selected shape.
                for (int i = 0; i < indicatorViews.size(); i++) {
                    if (i == position) {
                        indicatorViews.get(i).setBackgroundResource(R.drawable.shape_circle_select);
                    } else {
                        indicatorViews.get(i).setBackgroundResource(R.drawable.shape_circle);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        homeDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Adds one 10 dp square dot per item, each with an 8 dp right margin. The first dot starts
        // selected to match the pager's initial page 0. An empty list adds no dots.
        for (int i = 0; i < subDataList.size(); i++) {
            LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 10.0F), AppUtils.dpToPx(context, 10.0F));
            detailParams.gravity = Gravity.CENTER;
            detailParams.setMargins(0, 0, AppUtils.dpToPx(context, 8.0F), 0);
            View imageView = new View(context);
            imageView.setLayoutParams(detailParams);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.shape_circle_select);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_circle);
            }
            imageSize.addView(imageView);
            indicatorViews.add(imageView);
        }
    }

    public abstract void onSubDataClick(BuySubData data);
}
