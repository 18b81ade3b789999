/*
 * Supplies product rows to an AdapterView such as a ListView or GridView. Each getView call either
 * inflates a new item_buy_product row or reuses a recycled one. A BuyProductViewHolder kept in the
 * row's tag caches the child views, and the row is then filled from the BuyProduct at that
 * position. A row shows an optional activity icon and discount badge, a square picture sized
 * through an AppUtils built with 0.4f, and name, size, price and retail price text. The adapter
 * only reads the list it was given.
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

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.TextUtil;

import java.util.List;

public class BuyProductAdapter2 extends BaseAdapter {

    private Context context;
    private List<BuyProduct> products;
    /**
     * Built once in the constructor with factor 0.4f; its scaled width is used for both sides of
     * every row's picture.
     */
    private AppUtils sizer;

    public BuyProductAdapter2(Context context, List<BuyProduct> products) {
        this.context = context;
        this.products = products;
        sizer = new AppUtils(this.context, 0.4f);
    }

    @Override
    public int getCount() {
        // The list reference is kept as given, so it must be non-null, and the row count follows
        // its current size.
        return products.size();
    }


    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a product if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuyProductViewHolder holder;
        // A new row inflates the layout and runs findViewById once; a recycled row gets its cached
        // views back from the tag set below.
        if (convertView == null) {
            holder = new BuyProductViewHolder();
            // Passing parent with attachToRoot false lets the row take layout params from the
            // parent while the AdapterView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_product, parent, false);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_buy_productitem_pic);
            holder.name = (TextView) convertView.findViewById(R.id.tv_buy_productitem_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_buy_productitem_price);
            holder.retailPrice = (TextView) convertView.findViewById(R.id.tv_buy_productitem_price_retail);
            holder.format = (TextView) convertView.findViewById(R.id.tv_buy_productitem_format);
            holder.num = (TextView) convertView.findViewById(R.id.tv_buy_productitem_num);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.iv_buy_product_action_icon);
            holder.discount = (TextView) convertView.findViewById(R.id.tv_product_discount);
            holder.discountLayout = (LinearLayout) convertView.findViewById(R.id.ll_product_discount);
            convertView.setTag(holder);
        } else {
            holder = (BuyProductViewHolder) convertView.getTag();
        }


        // Only the value 1 shows the activity icon. Both branches set visibility because a
        // recycled row would otherwise keep the previous product's icon.
        if (products.get(position).getIsForActive() == 1) {
            ImageLoader.displayDefault(products.get(position).getActivePath(), holder.actionIcon);
            holder.actionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.actionIcon.setVisibility(View.GONE);
        }

        // Only the value 1 shows the discount badge; any other value hides the whole discount
        // layout, again resetting recycled rows.
        if (products.get(position).getShowDiscount() == 1) {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discount.setText(products.get(position).getDiscount());
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }

        // Width and height both take the same scaled width, so the picture is square.
        ViewGroup.LayoutParams params = holder.picture.getLayoutParams();
        params.width = sizer.getScaledWidth();
        params.height = sizer.getScaledWidth();

        // Setting the params back applies the new size to the view.
        holder.picture.setLayoutParams(params);

        // path is preferred; imgPath is used only when TextUtil.isEmpty reports path as empty.
        if (!TextUtil.isEmpty(products.get(position).getPath())) {
            ImageLoader.displayDefault(products.get(position).getPath(), holder.picture);
        } else {
            ImageLoader.displayDefault(products.get(position).getImgPath(), holder.picture);
        }


        holder.num.setText(products.get(position).getProductNum());

        // Brand, style and type are joined with no separator, so "A", "B" and "C" give "ABC".
        holder.name.setText(products.get(position).getBrandName() + products.get(position).getStyle() + products.get(position).getProductType());
        // The productlist_whd format receives width, height and length in that order.
        holder.format.setText(String.format(context.getString(R.string.productlist_whd), products.get(position).getSpecWidth(), products.get(position).getSpecHeight(), products.get(position).getSpecLength()));
        // Price text is the sale price title, then the sale price, then the rmb string, e.g. title
        // "T" and price 10 give "T10" followed by that string.
        holder.price.setText(products.get(position).getMallSalePriceTitle() + products.get(position).getMallSalePrice() + context.getString(R.string.rmb));

        holder.retailPrice.setText(String.format(context.getString(R.string.buy_product_retail_price), products.get(position).getProductPrice()));

        return convertView;
    }

    /**
     * Caches the row's child views so that binding a recycled row needs no findViewById calls.
     */
    static class BuyProductViewHolder {

        public ImageView picture;//图片
        public TextView name;//商品名
        public TextView price;//现价
        public TextView retailPrice;//零售价
        private TextView format;//规格
        public TextView num;//型号
        public ImageView actionIcon;
        TextView discount;
        LinearLayout discountLayout;
    }

}
