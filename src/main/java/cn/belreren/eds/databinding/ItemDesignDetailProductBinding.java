/*
 * Binds a product row of the design detail screen to a BuyProduct. setProduct, or setVariable with
 * id 13, stores the product, sets dirty bit 1 and requests a rebind. The product is not registered
 * as observed, so changes inside it show only after setProduct or invalidateAll is called again.
 * executeBindings reads sizes, prices and name parts and formats four texts from string resources.
 * The picture and add-cart views are only exposed for the caller to handle.
 */
package cn.belreren.eds.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.buy.BuyProduct;

public class ItemDesignDetailProductBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;
    private static final SparseIntArray viewsWithIds;
    public final ImageView addCartIcon;
    public final TextView productNameText;
    public final TextView numText;
    public final ImageView productPicture;
    public final TextView moneyText;
    public final TextView retailPriceText;
    private final LinearLayout rootLayout;
    private BuyProduct product;
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_design_detail_product_pic, 5);
        viewsWithIds.put(R.id.iv_design_detail_add_cart, 6);
    }

    public ItemDesignDetailProductBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed objects, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // There are seven slots: the root at 0, four bound text views at 1 to 4 found by tag, and
        // the picture and add-cart icon at 5 and 6 found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, bindingIncludes, viewsWithIds);
        this.addCartIcon = (ImageView) bindings[6];
        this.productPicture = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productNameText = (TextView) bindings[1];
        this.productNameText.setTag(null);
        this.numText = (TextView) bindings[2];
        this.numText.setTag(null);
        this.moneyText = (TextView) bindings[4];
        this.moneyText.setTag(null);
        this.retailPriceText = (TextView) bindings[3];
        this.retailPriceText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public static ItemDesignDetailProductBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_design_detail_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDesignDetailProductBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means rebuild everything. executeBindings tests it together with bit 1 through
            // mask 3.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void setProduct(BuyProduct product) {
        this.product = product;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 13 matches the id that setVariable accepts for the product.
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 13:
                setProduct((BuyProduct) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The bits are taken and cleared under the lock, so a setProduct call during the pass
            // sets new bits and schedules another pass.
            this.dirtyFlags = 0;
        }
        String retailPriceString = null;
        String moneyString = null;
        double dProductPrice = 0.0;
        String numText = null;
        double mMallSalePrice = 0.0;
        String productNum = null;
        String brandName = null;
        String region = null;
        String productNameString = null;
        String specLength = null;
        String specHeight = null;
        String specWidth = null;
        final BuyProduct product = this.product;
        if ((3 & dirtyFlags) != 0) {
            // A null product leaves every string null and both prices at 0.0, but the four texts
            // are still formatted and set.
            if (product != null) {
                specLength = product.getSpecLength();
                specHeight = product.getSpecHeight();
                dProductPrice = product.getDProductPrice();
                specWidth = product.getSpecWidth();
                mMallSalePrice = product.getMMallSalePrice();
                productNum = product.getProductNum();
                brandName = product.getBrandName();
                region = product.getApplicableRegion();
            }
            final double retailPrice = dProductPrice;
            // The argument order width, height, length must match the placeholders of the
            // design_detail_num string.
            numText = String.format(this.numText.getResources().getString(R.string.design_detail_num), specWidth, specHeight, specLength);
            // getString with format arguments formats directly, so mMallSalePrice goes in as a
            // double, for example 0.0 when the product is null.
            moneyString = this.moneyText.getResources().getString(R.string.buy_product_money, mMallSalePrice);
            // The three parts are joined by plain concatenation before formatting, so a null part
            // appears as the text "null". For example, brandName "A", region null and productNum
            // "7" give "Anull7".
            productNameString = String.format(this.productNameText.getResources().getString(R.string.design_product_name), brandName + region + productNum);
            // The retail price is passed to the format as a double, not as text.
            retailPriceString = String.format(this.retailPriceText.getResources().getString(R.string.buy_product_retail_price), retailPrice);
        }
        // The views are written under the same mask that built the strings, so no view gets a
        // string that was not computed in this pass.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.productNameText, productNameString);
            TextViewBindingAdapter.setText(this.numText, numText);
            TextViewBindingAdapter.setText(this.moneyText, moneyString);
            TextViewBindingAdapter.setText(this.retailPriceText, retailPriceString);
        }
    }
}
