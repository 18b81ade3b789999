/*
 * Supplies grid cells for a list of hot products. Each cell shows the product image, its brand
 * name and style, with the cell background taken from the product's colour string. The image is
 * sized from AppUtils and gets the same value for width and height, so it is square. Cells are
 * reused through a holder stored in the view tag, and tapping a cell opens the product detail
 * screen with that product's id.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyHotProduct;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

public class BuyHotProductGridAdapter extends BaseAdapter {
    private Context context;
    private List<BuyHotProduct> products;
    private AppUtils imageSizer;

    public BuyHotProductGridAdapter(Context context, List<BuyHotProduct> products) {
        this.context = context;
        this.products = products;
        // 0.2F is the scale handed to AppUtils; getScaledWidth is later read for both image width
        // and height.
        imageSizer = new AppUtils(context, 0.2F);
    }

    @Override
    public int getCount() {
        // products is used without a null check, so the list passed to the constructor must be
        // non-null.
        return products.size();
    }

    @Override
    public Object getItem(int position) {
       return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HotProductViewHolder holder;
        // Only a view with no recycled instance is inflated; its child lookups are cached in the
        // holder and tag so reused cells skip findViewById.
        if (convertView == null) {
            holder = new HotProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.buy_fragment_item_hot_product, parent, false);
            holder.brandName = (TextView) convertView.findViewById(R.id.tv_item_hot_product_brand_name);
            holder.style = (TextView) convertView.findViewById(R.id.tv_item_hot_product_style);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_item_hot_product_img);
            convertView.setTag(holder);
        } else {
            holder = (HotProductViewHolder) convertView.getTag();
        }
        // getColor must return a string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws and the cell is not built.
        convertView.setBackgroundColor(Color.parseColor(products.get(position).getColor()));
        ViewGroup.LayoutParams imageLayoutParams = holder.image.getLayoutParams();
        // Width and height both take getScaledWidth, which keeps the image square whatever the
        // layout declared.
        imageLayoutParams.width = imageSizer.getScaledWidth();
        imageLayoutParams.height = imageSizer.getScaledWidth();
        holder.image.setLayoutParams(imageLayoutParams);
        ImageLoader.displayDefault(products.get(position).getProduct().getPath(), holder.image);
        holder.brandName.setText(products.get(position).getProduct().getBrandName());
        holder.style.setText(products.get(position).getProduct().getStyle());
        // The listener is set again on every bind because a recycled view may now show another
        // position; it captures this call's final position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BuyProductDetailActivity.class);
                intent.putExtra("productId", products.get(position).getProduct().getProductId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class HotProductViewHolder {
        ImageView image;
        TextView brandName;
        TextView style;
    }
}
