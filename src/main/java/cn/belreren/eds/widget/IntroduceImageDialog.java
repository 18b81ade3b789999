/*
 * show works out which picture to open at and then builds the dialog. onCreate fills a ViewPager
 * with one ImageView per BuyProductIntroduce, loaded from its path, and keeps an "n/total" label
 * in step with the current page. images and startIndex are set once in the private constructor and
 * then read by the adapter and by onCreate.
 */
package cn.belreren.eds.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProductIntroduce;

import java.util.List;

/**
 * Full-screen pager over a product's introduction pictures, opened at the one tapped, with the
 * page number; a tap on a picture closes it.
 */
public class IntroduceImageDialog extends Dialog {
    private List<BuyProductIntroduce> images;
    private int startIndex;

    private IntroduceImageDialog(Context context, List<BuyProductIntroduce> images, int startIndex) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.images = images;
        this.startIndex = startIndex;
    }

    /**
     * parent is the page the pictures belong to; the dialog has a window of its own, so it is not
     * anchored to it.
     */
    public static void show(Context context, List<BuyProductIntroduce> images, String gIntroduceId, View parent) {
        int startIndex = 0;
        for (int i = 0; i < images.size(); i++) {
            // Matches on the introduce id and skips entries whose id is null. If nothing matches,
            // or gIntroduceId is null, startIndex stays 0 and the first picture opens. For
            // example, ids A, B, C with gIntroduceId B give index 1.
            if (images.get(i).getGIntroduceId() != null && images.get(i).getGIntroduceId().equals(gIntroduceId)) {
                startIndex = i;
                break;
            }
        }
        new IntroduceImageDialog(context, images, startIndex).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_introduce_image);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_introduce_image);
        final TextView indexText = (TextView) findViewById(R.id.tv_introduce_image_index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // The page key is the ImageView itself, because instantiateItem returns the same
                // view it added to the container.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.displayWithSize(images.get(position).getPath(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // Each page fills the whole pager, and FIT_CENTER keeps the entire picture visible
                // within it.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view when the pager drops a page means the container only holds the
                // pages the pager is keeping.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label is one-based: position 0 of 5 pictures reads 1/5.
                indexText.setText((position + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(startIndex);
        // The label is also set directly here, so it is correct even if no page-change event fires
        // for the opening page. For startIndex 2 of 5 it reads 3/5.
        indexText.setText((startIndex + 1) + "/" + images.size());
    }
}
