/*
 * Shows selectable products as list rows in an AdapterView. getView inflates
 * item_design_filter_list_product or reuses a recycled row, with views cached in a
 * ButterKnife-bound ViewHolder. The row is filled from the BuyProduct at that position: an
 * optional activity icon and discount badge, an image whose width comes from an AppUtils built
 * with 0.3f, retail and sale prices, a brand line, and the product number in its own view. Each
 * product's isSelect flag decides whether the selection border and overlay are shown.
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

public class DesignFilterProductListAdapter extends BaseAdapter {

    private Context context;
    private List<BuyProduct> products;
    private AppUtils sizer;

    public DesignFilterProductListAdapter(Context context, List<BuyProduct> products) {
        this.context = context;
        this.products = products;
        // Built once with factor 0.3f; only image widths use its value.
        sizer = new AppUtils(context, 0.3f);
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
            // Attached later by the AdapterView; the parent here only supplies layout params.
            view = LayoutInflater.from(context).inflate(R.layout.item_design_filter_list_product, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the value 1 shows and loads the activity icon; any other value hides it, resetting
        // recycled rows.
        if (products.get(i).getIsForActive() == 1) {
            ImageLoader.displayDefault(products.get(i).getActivePath(), holder.productActionIcon);
            holder.productActionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.productActionIcon.setVisibility(View.GONE);
        }

        // Only the value 1 shows the discount layout with getDiscount's text; otherwise the whole
        // layout is hidden.
        if (products.get(i).getShowDiscount() == 1) {
            holder.llProductDiscount.setVisibility(View.VISIBLE);
            holder.tvProductDiscount.setText(products.get(i).getDiscount());
        } else {
            holder.llProductDiscount.setVisibility(View.GONE);
        }

        // Only the width is changed, in place on the current params; the height stays as the
        // layout defines it.
        holder.designFilterListProductImage.getLayoutParams().width = sizer.getScaledWidth();
        ImageLoader.displayDefault(products.get(i).getPath(), holder.designFilterListProductImage);

        // Uses the buy_product_retail_price1 format, filled with the product price.
        holder.designFilterListProductRetailPrice.setText(String.format(context.getString(R.string.buy_product_retail_price1), products.get(i).getProductPrice()));
        // Sale price text is the title, then the price, then the rmb string.
        holder.designFilterListProductPrice.setText(products.get(i).getMallSalePriceTitle() + products.get(i).getMallSalePrice() + context.getString(R.string.rmb));

        // Unlike the card adapter, the brand line leaves out the product number, which goes to its
        // own view below; "A", "B" and "C" give "ABC".
        String brand = products.get(i).getBrandName() + products.get(i).getStyle() + products.get(i).getProductType();
        holder.designFilterListProductBrand.setText(brand);
        holder.designFilterListProductNum.setText(products.get(i).getProductNum());

        // Selection sets the border drawable and shows the overlay. The else branch clears the
        // background with 0 and hides the overlay, so recycled rows lose old selection state.
        if (products.get(i).isSelect()) {
            holder.designFilterListProductImage.setBackgroundResource(R.drawable.design_border_product_select);
            holder.designFilterProductSelect.setVisibility(View.VISIBLE);
        } else {
            holder.designFilterProductSelect.setVisibility(View.GONE);
            holder.designFilterListProductImage.setBackgroundResource(0);
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_design_filter_list_product_image)
        ImageView designFilterListProductImage;
        @BindView(R.id.iv_design_filter_product_select)
        ImageView designFilterProductSelect;
        @BindView(R.id.tv_design_filter_list_product_retail_price)
        TextView designFilterListProductRetailPrice;
        @BindView(R.id.tv_design_filter_list_product_price)
        TextView designFilterListProductPrice;
        @BindView(R.id.tv_design_filter_list_product_brand)
        TextView designFilterListProductBrand;
        @BindView(R.id.tv_design_filter_list_product_num)
        TextView designFilterListProductNum;
        /**
         * The action icon is bound from iv_design_filter_product_action_icon in this layout.
         */
        @BindView(R.id.iv_design_filter_product_action_icon)
        ImageView productActionIcon;
        @BindView(R.id.tv_product_discount)
        TextView tvProductDiscount;
        @BindView(R.id.ll_product_discount)
        LinearLayout llProductDiscount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
