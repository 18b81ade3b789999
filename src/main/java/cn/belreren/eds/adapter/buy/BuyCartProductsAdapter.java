/*
 * Fills each row of one cart section's product ListView from a BuyCartProduct and the BuyProduct
 * inside it: image, title, size, prices, quantity, stock, remark and install position. Rows reuse
 * inflated views through a ViewHolder kept in the view tag. Every button in a row calls back into
 * the owning BuyCartLayout with this adapter's section index and the row position.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyCartProduct;
import cn.belreren.eds.models.buy.BuyProduct;

import java.util.List;

/**
 * 购物车里一个品牌的商品行；选中、数量、删除、收藏、备注和安装位置都交给所属的 BuyCartLayout
 */
public class BuyCartProductsAdapter extends BaseAdapter {

    private Context context;
    private int sectionIndex;
    private List<BuyCartProduct> products;
    private BuyCartLayout cartLayout;

    /**
     * sectionIndex is the index of this section's cart in BuyCartLayout, and it is passed back
     * with every row action.
     */
    public BuyCartProductsAdapter(Context context, int sectionIndex, List<BuyCartProduct> products, BuyCartLayout cartLayout) {
        this.context = context;
        this.sectionIndex = sectionIndex;
        // The list is kept by reference, so changes made to it show after notifyDataSetChanged.
        this.products = products;
        this.cartLayout = cartLayout;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new view is inflated, and its holder stored in the tag, only on first use; a recycled
        // view gives its holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_cart_products, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BuyCartProduct cartProduct = products.get(position);
        BuyProduct product = cartProduct.getProductDetail();
        // The check box always takes its state from the model, so a recycled row doesn't keep the
        // previous row's check.
        holder.checkBox.setChecked(cartProduct.isSelect());
        ImageLoader.displayDefault(product.getPath(), holder.productImage);
        holder.brandName.setText(String.format(context.getString(R.string.brand_product_title),
                product.getBrandName(), product.getStyle(), product.getProductType()));
        holder.cartProductNum.setText(product.getProductNum());
        holder.productParam.setText(String.format(context.getString(R.string.buy_order_product_params),
                product.getSpecWidth(), product.getSpecHeight(), product.getSpecLength()));
        holder.productRetail.setText(context.getString(R.string.product_retail_price) + product.getProductPrice() + context.getString(R.string.rmb));
        holder.productPrice.setText(product.getMallSalePriceTitle() + product.getMallSalePrice() + context.getString(R.string.rmb));
        // The quantity comes from the cart entry, not the product, and is shown as a plain number.
        holder.countProduct.setText(String.valueOf(cartProduct.getProductQty()));
        holder.productStock.setText(context.getString(R.string.buy_cart_product_stock) + product.getStock());
        // Out of stock or delisted products are covered by the mask.
        boolean unavailable = product.getStock() == 0 || product.getBelreRenStatus() == 0;
        // Only stock 0 or status 0 shows the two mask views; any other value hides them again,
        // which a recycled row needs.
        holder.ivBuyMask.setVisibility(unavailable ? View.VISIBLE : View.GONE);
        holder.masktest.setVisibility(unavailable ? View.VISIBLE : View.GONE);
        // An empty or null remark shows the default remark text instead.
        holder.productText.setText(TextUtils.isEmpty(cartProduct.getProductDesc())
                ? context.getString(R.string.buy_order_remark) : cartProduct.getProductDesc());
        holder.cartProductInstallPosition.setText(cartProduct.getInstallationSite());

        // Listeners are set again on every call, replacing those of the view's previous row, and
        // each one captures this call's position and product.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked is read after the toggle, so the layout gets the new state, along with
                // this adapter so it can redraw the section.
                cartLayout.onProductCheckChanged(sectionIndex, position, holder.checkBox.isChecked(), BuyCartProductsAdapter.this);
            }
        });
        holder.minusOneByOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons share one callback: false means minus and true means plus, and the
                // quantity field is passed so the layout can update it.
                cartLayout.onQuantityFocusChanged(sectionIndex, position, holder.countProduct, false);
            }
        });
        holder.addOneByOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartLayout.onQuantityFocusChanged(sectionIndex, position, holder.countProduct, true);
            }
        });
        // The quantity is typed in a dialog, not in the row.
        holder.countProduct.setFocusable(false);
        holder.countProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the unfocusable field hands the field to the layout, along with the
                // row's section and position.
                cartLayout.onQuantityChanged(sectionIndex, position, holder.countProduct);
            }
        });
        holder.delImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the section index and position are reported, not the cart id.
                cartLayout.onDeleteProduct(sectionIndex, position);
            }
        });
        holder.tvBuyCartProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartLayout.onCollectProduct(sectionIndex, position);
            }
        });
        holder.productRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set before the callback, so the layout's productsAdapter names the
                // section this row belongs to.
                cartLayout.productsAdapter = BuyCartProductsAdapter.this;
                // 0 marks the remark; the cart id and the text view that should show the result
                // are passed along.
                cartLayout.onSelectionChanged(cartProduct.getCartId(), holder.productText, 0);
            }
        });
        holder.selectInstallPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartLayout.productsAdapter = BuyCartProductsAdapter.this;
                // 2 marks the install position.
                cartLayout.onSelectionChanged(cartProduct.getCartId(), holder.cartProductInstallPosition, 2);
            }
        });
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind from the row view, using the id in each annotation.
     */
    static class ViewHolder {
        @BindView(R.id.checkbox_product)
        CheckBox checkBox;
        @BindView(R.id.iv_buy_cart_product_image)
        ImageView productImage;
        @BindView(R.id.iv_buy_mask)
        TextView ivBuyMask;
        @BindView(R.id.tv_buy_cart_product_brand)
        TextView brandName;
        @BindView(R.id.tv_buy_cart_product_param)
        TextView productParam;
        @BindView(R.id.tv_buy_cart_product_retail_price)
        TextView productRetail;
        @BindView(R.id.tv_buy_cart_product_price)
        TextView productPrice;
        @BindView(R.id.ll_buy_cart_param)
        LinearLayout productParams;
        @BindView(R.id.tv_buy_cart_minus_one_by_one)
        TextView minusOneByOne;
        @BindView(R.id.edit_buy_cart_edit)
        EditText countProduct;
        @BindView(R.id.tv_buy_cart_add_one_by_one)
        TextView addOneByOne;
        @BindView(R.id.tv_buy_cart_product_stock)
        TextView productStock;
        @BindView(R.id.iv_buy_cart_del)
        ImageView delImageView;
        @BindView(R.id.tv_buy_cart_product)
        TextView tvBuyCartProduct;
        @BindView(R.id.tv_buy_cart_product_text)
        TextView productText;
        @BindView(R.id.tv_buy_cart_product_remark)
        ImageView productRemark;
        @BindView(R.id.iv_buy_mask_test)
        TextView masktest;
        @BindView(R.id.tv_buy_cart_product_install_position)
        TextView cartProductInstallPosition;
        @BindView(R.id.iv_buy_cart_product_install_position)
        ImageView selectInstallPosition;
        @BindView(R.id.tv_buy_cart_product_num)
        TextView cartProductNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
