/*
 * Lists a package deal for one product. Row 0 is a summary built from all products of a
 * BrandGroup, and each following row is one product of that group. The summary price is the sum of
 * the products' getMMallSalePrice values, and its name, logo and count come from the list. Tapping
 * a product row reports that product's id to OnProductSelectedListener.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belreren.eds.R;
import cn.belreren.eds.databinding.ItemBrandActionProductBinding;
import cn.belreren.eds.databinding.ItemHeaderBrandGroupBinding;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BrandGroup;
import cn.belreren.eds.models.buy.BuyProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情的优惠套餐：第一行是套餐汇总（名称、套餐价、件数），其后每行一件套餐内的商品；点商品打开它的详情
 */
public class BrandGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PRODUCT = 1;

    private Context context;
    private List<BuyProduct> products;
    private OnProductSelectedListener productClickListener;

    /**
     * The adapter keeps the group's own product list; a null group or null list gives an empty
     * list, so only the header row is shown.
     */
    public BrandGroupAdapter(Context context, BrandGroup group) {
        this.context = context;
        this.products = group == null || group.getProductArr() == null ? new ArrayList<BuyProduct>() : group.getProductArr();
    }

    public void setOnProductClickListener(OnProductSelectedListener productClickListener) {
        this.productClickListener = productClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_PRODUCT;
    }

    @Override
    public int getItemCount() {
        // The count is one more than the products because of the header, so an empty group still
        // has the header.
        return products.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(ItemHeaderBrandGroupBinding.inflate(inflater, parent, false));
        }
        return new ProductHolder(ItemBrandActionProductBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type, chosen in onCreateViewHolder from getItemViewType, decides which kind
        // of row is being bound.
        if (holder instanceof HeaderHolder) {
            ItemHeaderBrandGroupBinding binding = ((HeaderHolder) holder).binding;
            // Each product is counted once, whatever its quantity; for example, prices 99.5 and
            // 200 make a total of 299.5.
            double groupPrice = 0;
            for (BuyProduct product : products) {
                groupPrice += product.getMMallSalePrice();
            }
            // The group's brand name, and the logo below, are taken from the first product only.
            String brandName = products.isEmpty() ? "" : products.get(0).getBrandName();
            binding.groupNameText.setText(String.format(context.getString(R.string.buy_brand_group_name), brandName));
            binding.priceText.setText(context.getString(R.string.buy_brand_group_price));
            // The total is shown with two decimals, so 299.5 becomes 299.50, followed by the rmb
            // string.
            binding.groupPriceText.setText(String.format("%.2f", groupPrice) + context.getString(R.string.rmb));
            binding.actionPriceText.setText(String.format(context.getString(R.string.buy_brand_group_count), products.size()));
            // With no products no logo is loaded, and the image keeps whatever it showed before.
            if (!products.isEmpty()) {
                ImageLoader.displayDefault(products.get(0).getLogoPath(), binding.productImage);
            }
            return;
        }
        // Product rows are shifted by the header: position 1 shows product 0, and position n shows
        // product n-1.
        final BuyProduct product = products.get(position - 1);
        ItemBrandActionProductBinding binding = ((ProductHolder) holder).binding;
        ImageLoader.displayDefault(product.getPath(), binding.productImage);
        binding.productNameText.setText(product.getBrandName() + product.getStyle() + product.getProductType());
        binding.productNumText.setText(product.getProductNum());
        // Unlike the header, this price is joined as it is, without two-decimal formatting.
        binding.productPriceText.setText(product.getMallSalePriceTitle() + product.getMallSalePrice() + context.getString(R.string.rmb));
        binding.productRetailPriceText.setText(String.format(context.getString(R.string.buy_product_retail_price), product.getProductPrice()));
        // This draws the retail price struck through, as the old price.
        binding.productRetailPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productClickListener != null) {
                    // The product is the one captured at this bind, and its id is reported rather
                    // than the row position.
                    productClickListener.onItemSelected(product.getProductId());
                }
            }
        });
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final ItemHeaderBrandGroupBinding binding;

        HeaderHolder(ItemHeaderBrandGroupBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ItemBrandActionProductBinding binding;

        ProductHolder(ItemBrandActionProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 套餐里的一件商品被点击，参数是它的商品id
     */
    public interface OnProductSelectedListener {
        void onItemSelected(String productId);
    }
}
