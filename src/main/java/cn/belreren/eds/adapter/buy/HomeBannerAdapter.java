/*
 * Pages a ViewPager through a fixed list of drawable resource ids, one page for each id.
 * instantiateItem inflates an item_home_page_first page, adds it to the container, puts the
 * drawable for that position into its image view and returns the page itself as the key.
 * destroyItem removes that same view again. pageViews tracks the pages that are currently created.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belreren.eds.R;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Drawable resource ids; the page count equals the list size.
     */
    private List<Integer> images;
    private List<View> pageViews;

    public HomeBannerAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
        pageViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity comparison matches a page
        // to its key.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_home_page_first, null);
        // Every instantiated page is appended here and removed again when destroyItem releases it.
        pageViews.add(view);

        // The page is added at index 0 of the container.
        container.addView(view, 0);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_home_dialog_first_page);
        // Resolves the resource id for this position into a Drawable, using ContextCompat for
        // compatibility with the platform version.
        Drawable icon = ContextCompat.getDrawable(context, images.get(position));

        imageView.setImageDrawable(icon);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it is removed from both the
        // container and pageViews.
        container.removeView((View) object);
        pageViews.remove(object);
    }
}
