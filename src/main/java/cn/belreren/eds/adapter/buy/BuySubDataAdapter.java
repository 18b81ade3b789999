/*
 * Supplies image tiles for a list of BuySubData entries and turns a tap on a tile into navigation
 * chosen by the entry's scene string. Each tile's width comes from AppUtils with the scale given
 * to the constructor. Its height depends on heightType, and its picture is fetched by ImageLoader
 * from the entry's picture uri. On a tap, navigateToScene maps the scene name to an activity and
 * its extras, building the filter map from the entry's brand name or params. Null, empty or
 * unmatched scenes start nothing.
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
import cn.belreren.eds.activity.buy.AllBrandActivity;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.buy.NewProductActivity;
import cn.belreren.eds.activity.buy.ProductFilterActivityV2;
import cn.belreren.eds.activity.buy.WebActivity;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuySubData;
import cn.belreren.eds.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

public class BuySubDataAdapter extends BaseAdapter {
    private Context context;
    private List<BuySubData> items;
    private AppUtils imageSizer;
    private int heightType;
    private int viewType = 1;
    private int spacing;

    /**
     * items is a raw List; reading an element as BuySubData throws ClassCastException if the list
     * holds other types. imageSize goes to AppUtils to produce the tile width.
     */
    public BuySubDataAdapter(Context context, List items, float imageSize, int heightType, int spacing) {
        this.context = context;
        this.items = items;
        this.heightType = heightType;
        imageSizer = new AppUtils(context, imageSize);
        this.spacing = spacing;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no tiles.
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
        NewProductViewHolder holder;
        if (convertView == null) {
            holder = new NewProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.buy_fragment_item_new_product, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_new_product_img);
            convertView.setTag(holder);
        } else {
            holder = (NewProductViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams imageLayoutParams = holder.image.getLayoutParams();
        imageLayoutParams.width = imageSizer.getScaledWidth();
        // heightType 0 gives 70dp and 1 gives 100dp; any other value neither applies the layout
        // params nor loads the image.
        switch (heightType) {
            case 0:
                imageLayoutParams.height = AppUtils.dpToPx(context, 70);
                holder.image.setLayoutParams(imageLayoutParams);
                ImageLoader.loadWithFormat(items.get(position).getPicUri(), holder.image, 1024);
                break;
            case 1:
                imageLayoutParams.height = AppUtils.dpToPx(context, 100);
                holder.image.setLayoutParams(imageLayoutParams);
                 ImageLoader.loadWithFormat(items.get(position).getPicUri(), holder.image, 1024);
                break;
        }
        // Set on each bind so a recycled view navigates for the position it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String scene = items.get(position).getScene();
                navigateToScene(items.get(position));
            }
        });
        return convertView;
    }




    /**
     * Builds at most one Intent by testing the scene against names in order and starts it only if
     * one was built. Example: scene "ProductList" with brand name "X" opens the filter screen with
     * parms {input=X}.
     */
    private void navigateToScene(BuySubData buySubData) {
        String scene = buySubData.getScene();
        // A null or empty scene returns before any matching, so the equals calls below never see
        // null.
        if(buySubData.getScene() == null || buySubData.getScene().isEmpty()) {
            return;
        }
        Intent intent = null;
        if(scene.equals("ProductDetail")) {
            intent = new Intent(context, BuyProductDetailActivity.class);
            // The entry's brand name is passed as the productId extra of the detail screen.
            intent.putExtra("productId", buySubData.getBrandName());
        } else if (scene.equals("ProductNew")) {
            intent = new Intent(context, NewProductActivity.class);
        } else if (scene.equals("BrandList")) {
            intent = new Intent(context, AllBrandActivity.class);
        } else if (scene.equals("BrandStore")) {
            // BrandStore opens only when a brand name is present, yet the parms map is copied from
            // params; with null params the map is empty.
            if(buySubData.getBrandName() != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                if (buySubData.getParams() != null)
                    hashMap.putAll(buySubData.getParams());
                intent = new Intent(context, ProductFilterActivityV2.class);
                intent.putExtra("parms", hashMap);
            }
        }else if (scene.equals("WebSite")) {
            intent = new Intent(context, WebActivity.class);
            // params must be non-null and hold a "uri" entry, or this line throws.
            intent.putExtra("uri",buySubData.getParams().get("uri").toString());
        }else if("ProductList".equals(scene) && buySubData.getBrandName() != null&&buySubData != null){
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("input",buySubData.getBrandName());
            intent = new Intent(context, ProductFilterActivityV2.class);
            intent.putExtra("parms", hashMap);
        }else if("ProductList".equals(scene) && buySubData.getBrandName() == null && buySubData.getParams() != null){
            HashMap<String, String> hashMap = new HashMap<>();
            if (buySubData.getParams() != null)
                hashMap.putAll(buySubData.getParams());
            intent = new Intent(context, ProductFilterActivityV2.class);
            intent.putExtra("parms", hashMap);
        }else if("rankingList".equals(scene)){
        }else if("ProductList".equals(scene) && buySubData.getParams() == null){
            HashMap<String, String> hashMap = new HashMap<>();
            intent = new Intent(context, ProductFilterActivityV2.class);
            intent.putExtra("parms", hashMap);
        }else if ("design".equals(scene)||"sxp".equals(scene)){
            intent = new Intent(context, DesignActivityV2.class);
        }
        // Unmatched scenes and branches that built nothing leave intent null and end here without
        // navigating.
        if(intent != null) {
            context.startActivity(intent);
        }
    }

    static class NewProductViewHolder {
        ImageView image;
    }
}
