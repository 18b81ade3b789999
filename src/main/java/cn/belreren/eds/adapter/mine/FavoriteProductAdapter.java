/*
 * Shows a list of favorite products as rows, reusing recycled rows through a ViewHolder stored in
 * each row's tag. For each row, getView loads that entry's product detail into the shared
 * currentProduct field. It then shows or hides the promotion icon, the discount strip and the
 * selection checkbox, and fills the image, name, number, prices and dimensions. User actions go
 * back to the owner through hooks. A checkbox change writes the entry's check flag and calls the
 * abstract onSelectionChanged. The add-to-cart button calls onAddToCart and a row tap calls
 * onItemClick; both do nothing unless a subclass overrides them.
 */
package cn.belreren.eds.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.user.MineFavoriteProduct;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

public abstract class FavoriteProductAdapter extends BaseAdapter {

    /**
     * The constructor stores this reference without copying it. The checkbox listener writes check
     * flags back into these entries, so the owner can read the current selection from the same
     * list.
     */
    private List<MineFavoriteProduct> favoriteProducts;
    private Context context;
    /**
     * Overwritten on every getView call with the detail of the row being drawn, so it only
     * reflects the most recent row. The click listeners read from favoriteProducts by position
     * rather than from this field.
     */
    private BuyProduct currentProduct;
    /**
     * Built once from the context and 0.3f. Its getScaledWidth supplies both the width and the
     * height of every product image.
     */
    private AppUtils imageSizer;

    public FavoriteProductAdapter(List<MineFavoriteProduct> favoriteProducts, Context context) {
        this.favoriteProducts = favoriteProducts;
        this.context = context;
        imageSizer = new AppUtils(context, 0.3f);
    }

    @Override
    public int getCount() {
        return favoriteProducts.size();
    }

    @Override
    public Object getItem(int i) {
        return favoriteProducts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an entry's id changes whenever entries before it
        // are added or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        currentProduct = favoriteProducts.get(position).getProductDetail();
        ViewHolder viewHolder;
        // A null view means there is no recycled row. The layout is inflated without attaching it
        // to the parent, and the holder is stored in the tag so later reuses skip the view
        // lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_favorite_product, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The promotion icon shows only when a detail exists and its active flag is exactly 1. Any
        // other case hides the icon with GONE, so it takes up no space.
        if (currentProduct != null && currentProduct.getIsForActive() == 1) {
            ImageLoader.displayDefault(currentProduct.getActivePath(), viewHolder.productActionIcon);
            viewHolder.productActionIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.productActionIcon.setVisibility(View.GONE);
        }

        // The discount strip follows the same rule: flag 1 shows it with the discount text, and
        // anything else collapses it.
        if (currentProduct != null && currentProduct.getShowDiscount() == 1) {
            viewHolder.llProductDiscount.setVisibility(View.VISIBLE);
            viewHolder.tvProductDiscount.setText(currentProduct.getDiscount());
        } else {
            viewHolder.llProductDiscount.setVisibility(View.GONE);
        }

        // Checkbox visibility follows the entry's own visible flag, whether or not a detail
        // exists. It is set on every bind because a recycled row may still carry the previous
        // row's state.
        if (favoriteProducts.get(position).isVisible()) {
            viewHolder.favoriteSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.favoriteSelect.setVisibility(View.GONE);
        }

        // Everything below reads the detail, so it runs only when the detail is non-null.
        if(currentProduct != null) {
            ViewGroup.LayoutParams layoutParams = viewHolder.favoriteProductImage.getLayoutParams();
            // Width and height both come from getScaledWidth, which makes the image square. The
            // params object is changed and then set back so the view requests a new layout.
            layoutParams.width = imageSizer.getScaledWidth();
            layoutParams.height = imageSizer.getScaledWidth();
            viewHolder.favoriteProductImage.setLayoutParams(layoutParams);
            ImageLoader.displayDefault(currentProduct.getPath(), viewHolder.favoriteProductImage);
            // Brand, style and type are joined with no separator. For example, brand "A", style
            // "B" and type "C" give "ABC".
            String brandName = favoriteProducts.get(position).getProductDetail().getBrandName()
                    + favoriteProducts.get(position).getProductDetail().getStyle()
                    + favoriteProducts.get(position).getProductDetail().getProductType();
            viewHolder.favoriteProductBrandName.setText(brandName);
            viewHolder.favoriteProductNum.setText(favoriteProducts.get(position).getProductDetail().getProductNum());
            viewHolder.favoriteProductDetailPrice.setText(String.format(context.getString(R.string.buy_product_retail_price1), favoriteProducts.get(position).getProductDetail().getProductPrice()));
            // Title, sale price and the rmb string are concatenated directly. For example, title
            // "T", price "9" and suffix "S" produce "T9S".
            viewHolder.favoriteProductPrice.setText(favoriteProducts.get(position).getProductDetail().getMallSalePriceTitle() + favoriteProducts.get(position).getProductDetail().getMallSalePrice() + context.getString(R.string.rmb));
            // The format resource receives width, height and length in that order, so its
            // placeholders must follow the same order.
            viewHolder.whd.setText(String.format(context.getString(R.string.buy_order_product_params), favoriteProducts.get(position).getProductDetail().getSpecWidth(), favoriteProducts.get(position).getProductDetail().getSpecHeight(), favoriteProducts.get(position).getProductDetail().getSpecLength()));
            // The listener is detached before setChecked. On a recycled row, the previous row's
            // listener would otherwise fire, write the new state into the old entry and call
            // onSelectionChanged for a change the user never made.
            viewHolder.favoriteSelect.setOnCheckedChangeListener(null);
            viewHolder.favoriteSelect.setChecked(favoriteProducts.get(position).isCheck());
            viewHolder.favoriteSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Uses the captured final position, so the flag lands on the entry the user
                    // touched even after other rows have been drawn.
                    favoriteProducts.get(position).setCheck(b);
                    onSelectionChanged();
                }
            });
            viewHolder.favoriteAddCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the entry's own product id, not a value from the detail.
                    onAddToCart(favoriteProducts.get(position).getProductId());
                }
            });

            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position);
                }
            });
        }
        return view;
    }

    /**
     * 选中状态改变时回调
     */
    public abstract void onSelectionChanged();

    /**
     * 加入购物车回调
     *
     * @param productId
     */
    public void onAddToCart(String productId) {

    }

    /**
     * 点击商品时回调
     *
     * @param position
     */
    public void onItemClick(int position) {

    }

    /**
     * Holds one row's views. ButterKnife.bind in the constructor fills every annotated field and
     * fails if any bound id is missing from the inflated layout.
     */
    static class ViewHolder {
        @BindView(R.id.cb_favorite_select)
        CheckBox favoriteSelect;
        @BindView(R.id.iv_favorite_product_image)
        ImageView favoriteProductImage;
        @BindView(R.id.btn_favorite_add_cart)
        Button favoriteAddCart;
        @BindView(R.id.tv_favorite_product_brand_name)
        TextView favoriteProductBrandName;
        @BindView(R.id.tv_favorite_product_num)
        TextView favoriteProductNum;
        @BindView(R.id.tv_favorite_product_detail_price)
        TextView favoriteProductDetailPrice;
        @BindView(R.id.tv_favorite_product_price)
        TextView favoriteProductPrice;
        @BindView(R.id.tv_favorite_product_whd)
        TextView whd;
        @BindView(R.id.root_view)
        LinearLayout linearLayout;
        @BindView(R.id.iv_buy_product_action_icon)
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
