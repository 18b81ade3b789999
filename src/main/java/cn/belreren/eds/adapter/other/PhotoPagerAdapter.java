/*
 * Shows BuyProductIntroduce images as PhotoView pages inside a popup. Each page is built in code,
 * its image is loaded through ImageLoader, and a tap on it dismisses the popup.
 */
package cn.belreren.eds.adapter.other;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProductIntroduce;

import com.bm.library.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private List<BuyProductIntroduce> photos;
    /**
     * Shared by every page, so a tap on any page closes the whole viewer.
     */
    private PopupWindow popupWindow;

    public PhotoPagerAdapter(Context context, List<BuyProductIntroduce> photos, PopupWindow popupWindow) {
        this.photos = photos;
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(context);
        imageView.enable();

        ImageLoader.displayWithSize(photos.get(position).getPath(), imageView);

        // The view is added to the container and also returned as the page's key, which
        // isViewFromObject matches by identity and destroyItem removes.
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
