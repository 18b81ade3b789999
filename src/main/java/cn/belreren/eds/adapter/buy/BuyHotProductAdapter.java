/*
 * Fills a ranked list of hot products, one row per BuyProduct, with a promotion icon, an optional
 * discount, an image, a title, prices, a heat figure and a rank number. getView inflates
 * item_hot_product only when no view is passed in, and otherwise reuses the ViewHolder kept in the
 * view's tag, so every field is set again on each call. The list is only read, and its order
 * decides the ranks shown.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

public class BuyHotProductAdapter extends BaseAdapter {

    private Context context;
    private List<BuyProduct> products;
    /**
     * Built with a quarter fraction; its getScaledWidth result becomes each product image's width.
     */
    private AppUtils widthCalculator;

    public BuyHotProductAdapter(Context context, List<BuyProduct> products) {
        this.context = context;
        this.products = products;
        // 1 / 4f is float division, so the helper gets 0.25 rather than the integer result 0.
        widthCalculator = new AppUtils(context, 1 / 4f);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free for reuse, so one is inflated and its holder
        // stored in the tag; otherwise the holder bound earlier is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_product, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the icon's visibility, because a recycled row may still show the icon
        // of the product it held before.
        if(products.get(position).getIsForActive() == 1){
            ImageLoader.displayDefault(products.get(position).getActivePath(), holder.productActionIcon);
            holder.productActionIcon.setVisibility(View.VISIBLE);
        }else{
            holder.productActionIcon.setVisibility(View.GONE);
        }
        if(products.get(position).getShowDiscount() == 1){
            holder.llProductDiscount.setVisibility(View.VISIBLE);
            holder.tvProductDiscount.setText(products.get(position).getDiscount());
        }else{
            holder.llProductDiscount.setVisibility(View.GONE);
        }
        holder.productImg.getLayoutParams().width = widthCalculator.getScaledWidth();
        ImageLoader.displayDefault(products.get(position).getPath(), holder.productImg);
        holder.productBrandName.setText(products.get(position).getBrandName() + " " +
                products.get(position).getApplicableRegion() + " " +
                products.get(position).getStyle() + " " +
                products.get(position).getProductType() + " " +
                products.get(position).getProductNum());
        holder.productRetailPrice.setText(String.format(context.getString(R.string.buy_product_retail_price), products.get(position).getProductPrice()));
        // The percent sign is passed as a format argument after the temperature value rather than
        // written into the resource string.
        holder.productHotNum.setText(String.format(context.getString(R.string.buy_hot_product_rank), products.get(position).getTemperature(), "%"));
        holder.productPrice.setText(products.get(position).getMallSalePriceTitle() + products.get(position).getMallSalePrice() + context.getString(R.string.rmb));
        // The rank is the 1-based position: position 0 shows 1, position 3 shows 4.
        holder.productHot.setText(String.valueOf(position + 1));
        // Ranks 1 to 3 (positions 0 to 2) use colorPrimary and later ranks use hyperlink; both
        // cases set the color so a recycled top-three row does not keep it.
        if (position + 1 <= 3) {
            holder.productHot.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.productHot.setTextColor(context.getResources().getColor(R.color.hyperlink));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_product_img)
        ImageView productImg;
        @BindView(R.id.tv_product_brand_name)
        TextView productBrandName;
        @BindView(R.id.tv_product_retail_price)
        TextView productRetailPrice;
        @BindView(R.id.tv_product_hot_num)
        TextView productHotNum;
        @BindView(R.id.tv_product_price)
        TextView productPrice;
        @BindView(R.id.tv_product_hot)
        TextView productHot;
        @BindView(R.id.iv_buy_product_action_icon)
        ImageView productActionIcon;
        @BindView(R.id.ll_product_discount)
        LinearLayout llProductDiscount;
        @BindView(R.id.tv_product_discount)
        TextView tvProductDiscount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
