/*
 * Lists the products similar to the one shown in the design product dialog. Each row shows a
 * picture, a joined name, the number, the size text, the sale price and the retail price. A tap on
 * a row passes the product at the holder's current position to the ProductActionListener with
 * action code 7, and nothing happens while no listener is set. The list may be null, which shows
 * no rows.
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
import cn.belreren.eds.widget.design.DesignProductDetailView;

import java.util.List;

/**
 * Similar products in the design product dialog. A tap hands the product on with action 7, which
 * puts it on the canvas.
 */
public class DesignProductLikeAdapter extends RecyclerView.Adapter<DesignProductLikeAdapter.ViewHolder> {
    private Context context;
    private List<BuyProduct> products;
    /**
     * Optional; replacing it affects later taps, because the click handler reads the field when
     * the tap happens.
     */
    private DesignProductDetailView.ProductActionListener listener;

    public DesignProductLikeAdapter(Context context, List<BuyProduct> products) {
        this.context = context;
        this.products = products;
    }

    public void setListener(DesignProductDetailView.ProductActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_buy_product, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BuyProduct product = products.get(position);
        ImageLoader.displayDefault(product.getPath(), holder.productPic);
        // Brand, style and type are joined with no separator between them.
        holder.productName.setText(product.getBrandName() + product.getStyle() + product.getProductType());
        holder.productNum.setText(product.getProductNum());
        holder.productFormat.setText(product.getProductParamString());
        // The rmb string resource follows the sale price directly, while the retail price goes
        // through a format string that takes the price as its only argument.
        holder.productPrice.setText(product.getMallSalePrice() + context.getString(R.string.rmb));
        holder.productPriceRetail.setText(String.format(context.getString(R.string.buy_product_retail_price), product.getProductPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The product is looked up at tap time from the holder's position, so it
                    // matches the list as it is then, not as it was when the row was bound.
                    listener.onItemAction(7, products.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    /**
     * A product without similar products gives an empty list.
     */
    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_buy_productitem_pic)
        ImageView productPic;
        @BindView(R.id.tv_buy_productitem_name)
        TextView productName;
        @BindView(R.id.tv_buy_productitem_num)
        TextView productNum;
        @BindView(R.id.tv_buy_productitem_format)
        TextView productFormat;
        @BindView(R.id.tv_buy_productitem_price_retail)
        TextView productPriceRetail;
        @BindView(R.id.tv_buy_productitem_price)
        TextView productPrice;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are bound once, when the holder is created, and every later bind reuses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
