/*
 * Builds a cart screen from a list of BuyCart entries, one inflated section per cart. Each section
 * holds a brand check box, the brand name, and a NRollListView of that cart's products backed by a
 * BuyCartProductsAdapter. Product-row actions reach the abstract methods through that adapter,
 * carrying the section index and row position. Subclasses do the work and then call
 * refreshAdapters or removeCartSection to redraw.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.buy.BuyCart;
import cn.belreren.eds.widget.NRollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版购物车：每个品牌一段（品牌全选 + 商品列表），加进给定的容器；商品行的操作交给子类处理。
 * 段的下标与 carts 的下标一致，删空的段只从界面上移除。
 */
public abstract class BuyCartLayout {

    /**
     * The adapter of the section whose row was last edited (remark, install position).
     */
    public BuyCartProductsAdapter productsAdapter;

    private Context context;
    private List<BuyCart> carts;
    private LinearLayout container;
    /**
     * These three lists are filled together in addSection, so index i in each one belongs to
     * carts.get(i).
     */
    private List<View> sectionViews = new ArrayList<>();
    private List<CheckBox> brandChecks = new ArrayList<>();
    private List<BuyCartProductsAdapter> adapters = new ArrayList<>();

    public BuyCartLayout(Context context, List<BuyCart> carts, LinearLayout container) {
        this.context = context;
        this.carts = carts;
        this.container = container;
        // The container is cleared first, so building a new layout on it doesn't stack new
        // sections on old ones.
        container.removeAllViews();
        for (int i = 0; i < carts.size(); i++) {
            addSection(i);
        }
    }

    private void addSection(final int sectionIndex) {
        final BuyCart cart = carts.get(sectionIndex);
        View sectionView = LayoutInflater.from(context).inflate(R.layout.item_buy_cart_section, container, false);
        final CheckBox brandCheck = (CheckBox) sectionView.findViewById(R.id.chk_buy_cart_section);
        TextView brandName = (TextView) sectionView.findViewById(R.id.tv_buy_cart_section_brand);
        NRollListView productList = (NRollListView) sectionView.findViewById(R.id.lv_buy_cart_section);
        final BuyCartProductsAdapter adapter = new BuyCartProductsAdapter(context, sectionIndex, cart.getProducts(), this);
        brandName.setText(cart.getBrandName());
        brandCheck.setChecked(cart.isSelect());
        // Checking the brand selects each of its products through the product callback, so the
        // totals follow.
        brandCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is read inside the click, after the box has toggled, so it is the new
                // state.
                boolean checked = brandCheck.isChecked();
                // The loop runs over the cart's list as it is at click time, and the section is
                // then redrawn once rather than once per product.
                for (int i = 0; i < cart.getProducts().size(); i++) {
                    onProductCheckChanged(sectionIndex, i, checked, adapter);
                }
                adapter.notifyDataSetChanged();
            }
        });
        productList.setAdapter(adapter);
        // Each new section overwrites this, so after construction it points to the last section's
        // adapter.
        productsAdapter = adapter;
        sectionViews.add(sectionView);
        brandChecks.add(brandCheck);
        adapters.add(adapter);
        container.addView(sectionView);
    }

    /**
     * Redraws the section of source (all sections when source is null) with its brand check set
     * to checked.
     */
    public void refreshAdapters(boolean checked, BuyCartProductsAdapter source) {
        for (int i = 0; i < adapters.size(); i++) {
            // Adapters are compared by reference, not with equals.
            if (source == null || adapters.get(i) == source) {
                brandChecks.get(i).setChecked(checked);
                adapters.get(i).notifyDataSetChanged();
            }
        }
    }

    /**
     * After a product of the section was removed: drops the section's view when it is empty,
     * else redraws its rows.
     */
    public void removeCartSection(int sectionIndex, boolean removeSection) {
        if (removeSection) {
            // The view is removed but its entries stay in the three lists, so the indexes of later
            // sections stay aligned with carts.
            container.removeView(sectionViews.get(sectionIndex));
        } else {
            adapters.get(sectionIndex).notifyDataSetChanged();
        }
    }

    /**
     * isIncrease is true from the plus button and false from the minus button; quantityView is the
     * row's quantity field.
     */
    public abstract void onQuantityFocusChanged(int sectionIndex, int position, EditText quantityView, boolean isIncrease);

    public abstract void onQuantityChanged(int sectionIndex, int position, EditText quantityView);

    /**
     * isCheck is the new state, and parentAdapter is the section's adapter, to pass on to
     * refreshAdapters.
     */
    public abstract void onProductCheckChanged(int sectionIndex, int position, boolean isCheck, BuyCartProductsAdapter parentAdapter);

    public abstract void onCollectProduct(int sectionIndex, int position);

    public abstract void onDeleteProduct(int sectionIndex, int position);

    /**
     * productFrom 0: the remark, 2: the install position; the text view shows the new value.
     */
    public abstract void onSelectionChanged(String cartId, TextView textView, int productFrom);
}
