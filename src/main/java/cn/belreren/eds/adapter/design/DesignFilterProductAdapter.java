/*
 * Shows selectable product cards in an AdapterView. getView inflates item_design_filter_product or
 * reuses a recycled row, with views cached in a ButterKnife-bound ViewHolder. The card is filled
 * from the BuyProduct at that position: an optional activity icon and discount badge, a square
 * image sized through an AppUtils built with 0.35f, retail and sale prices, dimensions, and a
 * brand line. Each product's isSelect flag decides whether the image gets the selection border and
 * overlay. The adapter reads that flag but never sets it.
 */
package cn.belreren.eds.adapter.design;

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

public class DesignFilterProductAdapter extends BaseAdapter{

    private Context context;
    private List<BuyProduct> products;
    private AppUtils sizer;

    public DesignFilterProductAdapter(Context context, List<BuyProduct> products) {
        this.context = context;
        this.products = products;
        // Built once with factor 0.35f; its scaled width sizes every card's image.
        sizer = new AppUtils(context, 0.35f);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflates the row with the parent for layout params but without attaching it, then
            // caches the bound views in the tag.
            view = LayoutInflater.from(context).inflate(R.layout.item_design_filter_product, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The activity icon is shown and loaded only when getIsForActive equals 1. Otherwise it is
        // hidden, so recycled cards drop a stale icon.
        if (products.get(i).getIsForActive() == 1) {
            ImageLoader.displayDefault(products.get(i).getActivePath(), holder.productActionIcon);
            holder.productActionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.productActionIcon.setVisibility(View.GONE);
        }

        // The discount badge appears only when getShowDiscount equals 1; its text comes from
        // getDiscount.
        if (products.get(i).getShowDiscount() == 1) {
            holder.llProductDiscount.setVisibility(View.VISIBLE);
            holder.tvProductDiscount.setText(products.get(i).getDiscount());
        } else {
            holder.llProductDiscount.setVisibility(View.GONE);
        }

        // The existing params are changed in place, with width and height set to the same scaled
        // width, so the image is square.
        ViewGroup.LayoutParams params = holder.designFilterProductImage.getLayoutParams();
        params.width = sizer.getScaledWidth();
        params.height = sizer.getScaledWidth();

        // Only path is used here, with no fallback to another image field.
        ImageLoader.displayDefault(products.get(i).getPath(), holder.designFilterProductImage);

        // Uses the buy_product_retail_price1 format, filled with the product price.
        holder.designFilterProductRetailPrice.setText(String.format(context.getString(R.string.buy_product_retail_price1), products.get(i).getProductPrice()));
        // Sale price text is the title, then the price, then the rmb string.
        holder.designFilterProductPrice.setText(products.get(i).getMallSalePriceTitle() + products.get(i).getMallSalePrice() + context.getString(R.string.rmb));
        // The productlist_whd format receives width, height and length in that order.
        holder.designFilterProductFormat.setText(String.format(context.getString(R.string.productlist_whd), products.get(i).getSpecWidth(), products.get(i).getSpecHeight(), products.get(i).getSpecLength()));

        // Brand, style, type and product number are joined with no separator, e.g. "A", "B", "C"
        // and "1" give "ABC1".
        String brand = products.get(i).getBrandName() + products.get(i).getStyle() + products.get(i).getProductType() + products.get(i).getProductNum();
        holder.designFilterProductBrand.setText(brand);

        // A selected product gets the border drawable and the visible overlay. Otherwise the
        // background is cleared and the overlay hidden, undoing any state left on a recycled row.
        if (products.get(i).isSelect()) {
            holder.designFilterProductImage.setBackgroundResource(R.drawable.design_border_product_select);
            holder.designFilterProductSelect.setVisibility(View.VISIBLE);
        } else {
            // A resource id of 0 removes the background drawable.
            holder.designFilterProductImage.setBackgroundResource(0);
            holder.designFilterProductSelect.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Fields are filled by ButterKnife from the ids in their annotations when the constructor
     * runs.
     */
    static class ViewHolder {
        @BindView(R.id.iv_buy_product_action_icon)
        ImageView productActionIcon;
        @BindView(R.id.tv_product_discount)
        TextView tvProductDiscount;
        @BindView(R.id.ll_product_discount)
        LinearLayout llProductDiscount;
        @BindView(R.id.iv_design_filter_product_image)
        ImageView designFilterProductImage;
        @BindView(R.id.iv_design_filter_product_select)
        ImageView designFilterProductSelect;
        @BindView(R.id.tv_design_filter_product_retail_price)
        TextView designFilterProductRetailPrice;
        @BindView(R.id.tv_design_filter_product_price)
        TextView designFilterProductPrice;
        @BindView(R.id.tv_design_filter_product_format)
        TextView designFilterProductFormat;
        @BindView(R.id.tv_design_filter_product_brand)
        TextView designFilterProductBrand;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
