/*
 * Supplies image tiles for BuySubData entries; a tap on a tile opens the product filter screen
 * with a copy of that entry's params. imageType picks the tile's look. With 0, the height is fixed
 * at 100dp and the image uses the default loader. With 1, the height stays as the layout gives it
 * and the image uses the ad loader. Views are recycled through a tag-held holder, and any failure
 * while handling a tap is caught, so that tap does nothing.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.ProductFilterActivityV2;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuySubData;
import cn.belreren.eds.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

public class BuySubDataFilterAdapter extends BaseAdapter {
    private Context context;
    private List<BuySubData> items;
    private AppUtils imageSizer;
    private int imageType;
    private int spacing;
    private String brandKey = "brandName";

    /**
     * items is a raw List whose elements are read as BuySubData; imageSize is the scale handed to
     * AppUtils for the tile width.
     */
    public BuySubDataFilterAdapter(Context context, List items, float imageSize, int imageType, int spacing) {
        this.context = context;
        this.items = items;
        this.imageType = imageType;
        imageSizer = new AppUtils(context, imageSize);
        this.spacing = spacing;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero tiles.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FilterProductViewHolder holder;
        if (convertView == null) {
            holder = new FilterProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.buy_fragment_item_new_product, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_new_product_img);
            convertView.setTag(holder);
        } else {
            holder = (FilterProductViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams imageLayoutParams = holder.image.getLayoutParams();
        imageLayoutParams.width = imageSizer.getScaledWidth();
        // Any imageType other than 0 or 1 leaves the layout params unapplied and loads no image.
        switch (imageType) {
            case 0:
                imageLayoutParams.height = AppUtils.dpToPx(context, 100);
                holder.image.setLayoutParams(imageLayoutParams);
                ImageLoader.displayDefault(items.get(position).getPicUri(), holder.image);
                break;
            case 1:
                // Only the width from AppUtils is overridden here; the height keeps the inflated
                // layout's value.
                holder.image.setLayoutParams(imageLayoutParams);
                ImageLoader.displayAd(items.get(position).getPicUri(), holder.image);
                break;
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or starting the Intent is caught and dropped. For
                // example, null params make the HashMap copy constructor throw, so the tap has no
                // effect.
                try {
                    // Only a non-null scene is required; its value does not change where the tap
                    // leads.
                    if (items.get(position).getScene() != null) {
                        // Copied into a HashMap, which is Serializable and so can be put into the
                        // Intent as the "parms" extra.
                        HashMap<String, String> hashMap = new HashMap<>(items.get(position).getParams());
                        Intent intent = new Intent(context, ProductFilterActivityV2.class);
                        intent.putExtra("parms", hashMap);
                        context.startActivity(intent);
                    }
                }catch (Exception e){}

            }
        });
        return convertView;
    }

    static class FilterProductViewHolder {
        ImageView image;
    }
}
