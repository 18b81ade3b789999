/*
 * Shows a brand shop's products as RecyclerView rows, each bound through data binding to a
 * ProductArrEntity. Tapping a row's detail area reports the row's current position to
 * OnItemClickListener. Tapping its cart icon reports the product itself to OnProductClickListener.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belreren.eds.R;
import cn.belreren.eds.databinding.ItemBrandProductBinding;
import cn.belreren.eds.models.buy.ProductArrEntity;

import java.util.List;

/**
 * 品牌店的商品格子：点商品打开详情，点购物车图标加入购物车
 */
public class BuyBrandShopAdapter extends RecyclerView.Adapter<BuyBrandShopAdapter.ProductHolder> {

    private Context context;
    private List<ProductArrEntity> products;
    private OnItemClickListener itemClickListener;
    private OnProductClickListener productClickListener;

    public BuyBrandShopAdapter(Context context, List<ProductArrEntity> products) {
        this.context = context;
        // The list is kept as given and may be null; getItemCount then returns 0, but getItem
        // would throw.
        this.products = products;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnProductClickListener(OnProductClickListener productClickListener) {
        this.productClickListener = productClickListener;
    }

    /**
     * This indexes straight into the list, with no bounds or null check.
     */
    public ProductArrEntity getItem(int position) {
        return products.get(position);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use one layout, so viewType is not used.
        ItemBrandProductBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_brand_product_binding, parent, false);
        return new ProductHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ProductHolder holder, int position) {
        final ProductArrEntity product = products.get(position);
        holder.binding.setProductEntity(product);
        // Brand shop products carry no activity or discount marks.
        holder.binding.actionIcon.setVisibility(View.GONE);
        holder.binding.discountLayout.setVisibility(View.GONE);
        // This runs the pending binding now instead of on the next frame, so a recycled row
        // doesn't show the previous product while it is laid out.
        holder.binding.executePendingBindings();
        holder.binding.goDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, so it stays right after rows move
                    // without a rebind; it is NO_POSITION (-1) while the row is being removed.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.binding.addCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productClickListener != null) {
                    // The product captured at this bind is passed as Object, so the listener has
                    // to cast it back to ProductArrEntity.
                    productClickListener.onProductClick(v, product);
                }
            }
        });
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ItemBrandProductBinding binding;

        ProductHolder(ItemBrandProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 商品被点击（打开详情），position 是它在列表中的位置
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 商品的购物车图标被点击，product 是该行的 ProductArrEntity
     */
    public interface OnProductClickListener {
        void onProductClick(View view, Object product);
    }
}
