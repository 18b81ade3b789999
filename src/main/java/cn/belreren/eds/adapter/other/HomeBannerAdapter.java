/*
 * Pages through BuySubData banners in a ViewPager, inflating one image page per entry. Each page
 * loads its picture URI through ImageLoader's WebP loader, and taps are forwarded to the
 * subclass's onBannerClick.
 */
package cn.belreren.eds.adapter.other;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuySubData;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeBannerAdapter extends PagerAdapter {

    private Context context;
    private List<BuySubData> banners;
    private List<View> views;

    public HomeBannerAdapter(Context context, List<BuySubData> banners) {
        this.context = context;
        this.banners = banners;
        views = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The banner list must be non-null; the page count is its size.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's view is also its key, since instantiateItem returns the view, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_page_first, null);
        // Views are appended in creation order and removed again when destroyItem releases them.
        views.add(view);
        // Added at index 0 of the container.
        container.addView(view, 0);

        ImageView bannerImage = (ImageView) view.findViewById(R.id.iv_home_dialog_first_page);
        ImageLoader.displayWebpDefault(banners.get(position).getPicUri(), bannerImage);

        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures position and looks the banner up only when tapped, so it
                // passes whichever entry sits at that index then.
                onBannerClick(banners.get(position));
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        views.remove(object);
    }

    public abstract void onBannerClick(BuySubData buySubData);
}
