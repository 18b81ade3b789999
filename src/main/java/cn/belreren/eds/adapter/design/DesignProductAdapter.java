/*
 * Binds a design's products into RecyclerView rows. Each row's picture is loaded through
 * ImageLoader, and four text fields are filled from the product. A tap on a row reports only the
 * adapter position to the optional OnItemClickListener2, so the receiver has to map that position
 * onto the same list. Each holder finds its views once, with ButterKnife, when it is created.
 */
package cn.belreren.eds.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProduct;

import java.util.List;

/**
 * Horizontal strip of the products used in a design: picture, number, brand, series and size. A
 * tap reports the row's position.
 */
public class DesignProductAdapter extends RecyclerView.Adapter<DesignProductAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, and getItemCount reads it without a null check, so it must be a list,
     * which may be empty.
     */
    private List<BuyProduct> products;
    /**
     * Optional; a tap while none is set is ignored.
     */
    private OnItemClickListener2 itemClickListener;

    public DesignProductAdapter(Context context, List<BuyProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_design_product, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BuyProduct product = products.get(position);
        ImageLoader.displayDefault(product.getPath(), holder.designListProductImage);
        holder.designListProductNum.setText(product.getProductNum());
        holder.designListProductBrand.setText(product.getBrandName());
        holder.designListProductStyle.setText(product.getStyle());
        holder.designListProductParams.setText(product.getProductParamString());
        // Every bind replaces the row's click listener, so one recycled row never carries two
        // listeners.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, so it matches the list at that moment.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_design_list_product_image)
        ImageView designListProductImage;
        @BindView(R.id.tv_design_list_product_num)
        TextView designListProductNum;
        @BindView(R.id.tv_design_list_product_brand)
        TextView designListProductBrand;
        @BindView(R.id.tv_design_list_product_style)
        TextView designListProductStyle;
        @BindView(R.id.tv_design_list_product_params)
        TextView designListProductParams;

        ViewHolder(View itemView) {
            super(itemView);
            // The fields are bound once here, when the holder is created; onBindViewHolder only
            // refills them.
            ButterKnife.bind(this, itemView);
        }
    }
}
