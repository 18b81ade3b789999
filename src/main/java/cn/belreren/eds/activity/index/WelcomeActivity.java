/*
 * Shows a four-page image banner and moves to LoginActivity in invite-code mode, either when the
 * last page is selected or when the login text is tapped. ImageHolder creates one full-width
 * ImageView per page and fills it from the static list of drawable ids. The page-change listener
 * compares the selected index with that list's size. Leaving always finishes this activity.
 */
package cn.belreren.eds.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.cb_welcome)
    ConvenientBanner welcomeImages;
    @BindView(R.id.tv_welcome_login)
    TextView welcomeLogin;

    /**
     * createView must run before UpdateUI on the same holder, because UpdateUI uses the ImageView
     * that createView stored.
     */
    static class ImageHolder implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);  //设置ImageView是否调整自己的边界，以保持drawable的长宽比
            imageView.setLayoutParams(imageViewParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY); //使用FIT_XY显示整个图片
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
        }
    }

    /**
     * The order here is page order, and the last entry's index decides when the screen leaves, so
     * adding or removing images moves that trigger.
     */
    private static final List<Integer> bannerImageIds = new ArrayList<>();

    static {
        bannerImageIds.add(R.drawable.welcome_index_1);
        bannerImageIds.add(R.drawable.welcome_index_2);
        bannerImageIds.add(R.drawable.welcome_index_3);
        bannerImageIds.add(R.drawable.welcome_index_4);
    }


    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        context = this;

        initBanner();

    }

    private void initBanner() {
        // setPages returns the banner, which lets the indicator, alignment and listener calls
        // chain on it.
        welcomeImages.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new ImageHolder();
            }
        }, bannerImageIds)
                .setPageIndicator(new int[]{R.drawable.icon_indicator_default, R.drawable.icon_indicator_select})       // 设置指示器的指示点
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // With four images the last index is 3, so selecting page 3 goes to login
                        // without waiting for a tap.
                        if (position == bannerImageIds.size() - 1) {
                            navigateToLogin();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    @OnClick({R.id.tv_welcome_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_welcome_login:
                navigateToLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Finishes after starting LoginActivity, so back does not return to the welcome pages.
     */
    private void navigateToLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("login_type", "inviteCode");
        startActivity(intent);
        finish();
    }
}
