/*
 * Shows the cart products being submitted as an order, one recycled item_order_detail row per
 * BuyCartProduct. Unlike the order-detail list, these rows show each product's installation site
 * and remark and have no click handling. The list given to the constructor is stored as it is, and
 * each element is read as a BuyCartProduct when its row is drawn. Prices and quantities come from
 * the product detail and the cart entry as they are now.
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
import cn.belreren.eds.models.buy.BuyCartProduct;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.TextUtil;

import java.util.List;

public abstract class BuySubmitOrderProductAdapter extends BaseAdapter {

    private Context context;
    private List<BuyCartProduct> products;
    private AppUtils widthCalculator;

    public BuySubmitOrderProductAdapter(Context context, List products) {
        this.context = context;
        this.products = products;
        // The image width comes from the helper built with a fifth fraction; 1 / 5f is float
        // division and gives 0.2.
        widthCalculator = new AppUtils(context, 1 / 5f);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // As in the order list, icon and discount visibility are set on every bind because rows
        // are reused.
        if(products.get(position).getProductDetail().getIsForActive() == 1){
            ImageLoader.displayDefault(products.get(position).getProductDetail().getActivePath(), holder.productActionIcon);
            holder.productActionIcon.setVisibility(View.VISIBLE);
        }else{
            holder.productActionIcon.setVisibility(View.GONE);
        }
        if(products.get(position).getProductDetail().getShowDiscount() == 1){
            holder.llProductDiscount.setVisibility(View.VISIBLE);
            holder.tvProductDiscount.setText(products.get(position).getProductDetail().getDiscount());
        }else{
            holder.llProductDiscount.setVisibility(View.GONE);
        }
        // When TextUtil.isNotEmpty is false, an empty string is written rather than leaving the
        // text alone, so a reused row never shows the previous product's install site or remark.
        if (TextUtil.isNotEmpty(products.get(position).getInstallationSite())) {
            holder.buyProductInstallPosition.setText(products.get(position).getInstallationSite());
        } else {
            holder.buyProductInstallPosition.setText("");
        }
        if (TextUtil.isNotEmpty(products.get(position).getRemark())) {
            holder.buyOrderProductRemark.setText(products.get(position).getRemark());
        } else {
            holder.buyOrderProductRemark.setText("");
        }
        holder.buyOrderProductImage.getLayoutParams().width = widthCalculator.getScaledWidth();
        ImageLoader.displayDefault(products.get(position).getProductDetail().getPath(), holder.buyOrderProductImage);
        // The title joins brand, product number and product type with no separator.
        String temp = products.get(position).getProductDetail().getBrandName() + products.get(position).getProductDetail().getProductNum() + products.get(position).getProductDetail().getProductType();
        holder.buyOrderProductBrand.setText(temp);
        String producttype = products.get(position).getProductDetail().getProductType();
        // Products of type "物料" hide the dimension line. The other branch makes it visible
        // again.
        if (producttype != null && producttype.equals("物料")) {
            holder.buyOrderProductParams.setVisibility(View.GONE);
        } else {
            // Making the line visible here undoes the GONE set above when this row last held a 物料
            // product.
            holder.buyOrderProductParams.setVisibility(View.VISIBLE);
            // Width, height and length fill the buy_order_product_params format in that order.
            String params = String.format(context.getString(R.string.buy_order_product_params), products.get(position).getProductDetail().getSpecWidth(), products.get(position).getProductDetail().getSpecHeight(), products.get(position).getProductDetail().getSpecLength());
            holder.buyOrderProductParams.setText(params);
        }
        String retailPrice = String.format(context.getString(R.string.buy_product_retail_price), String.valueOf(products.get(position).getProductDetail().getProductPrice()));
        holder.buyOrderProductRetailPrice.setText(retailPrice);
        // The purchase price is the sale-price title, then the product's current mall sale price,
        // then the rmb string.
        String purchasePrice = products.get(position).getProductDetail().getMallSalePriceTitle() + products.get(position).getProductDetail().getMallSalePrice() + context.getString(R.string.rmb);
        holder.buyOrderProductPrice.setText(purchasePrice);
        // Quantity comes from the cart entry, so a quantity of 2 is shown as x2.
        String qty = "x" + products.get(position).getProductQty();
        holder.buyOrderProductQty.setText(qty);

        return convertView;
    }

    /**
     * Binds the same view ids as the order list's holder, plus the install-site and remark text
     * fields.
     */
    static class ViewHolder {
        @BindView(R.id.iv_buy_order_product_image)
        ImageView buyOrderProductImage;
        @BindView(R.id.tv_buy_order_product_brand)
        TextView buyOrderProductBrand;
        @BindView(R.id.tv_buy_order_product_retail_price)
        TextView buyOrderProductRetailPrice;
        @BindView(R.id.tv_buy_order_product_params)
        TextView buyOrderProductParams;
        @BindView(R.id.tv_buy_order_product_price)
        TextView buyOrderProductPrice;
        @BindView(R.id.tv_buy_order_product_qty)
        TextView buyOrderProductQty;
        @BindView(R.id.edit_buy_order_product_install_position)
        TextView buyProductInstallPosition;
        @BindView(R.id.edit_buy_order_product_remark)
        TextView buyOrderProductRemark;
        @BindView(R.id.ll_buy_order_product_install_position)
        LinearLayout llInstallPosition;
        @BindView(R.id.ll_buy_order_product_remark)
        LinearLayout llProductRemark;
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
