/*
 * Binds one brand product row to a ProductArrEntity. The constructor looks up the row's views
 * through mapBindings and the id table, then marks everything dirty and asks for a rebind.
 * setProductEntity, or setVariable with id 13, stores the entity, registers it as observed slot 0
 * and sets dirty bit 1. A later change to the entity's field 0 also sets bit 1 through
 * onFieldChange. executeBindings takes and clears the dirty bits under the lock, builds title,
 * params and price texts from string resources, and pushes them and the image path into the views.
 */
package cn.belreren.eds.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.buy.ProductArrEntity;

public class ItemBrandProductBinding extends ViewDataBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null for this argument.
     */
    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression. The bound views are found through binding tags, which the constructor clears
     * with setTag(null) once they are found.
     */
    private static final SparseIntArray viewsWithIds;
    public final ImageView addCartIcon;
    public final ImageView actionIcon;
    public final LinearLayout discountLayout;
    public final RelativeLayout goDetailLayout;
    public final TextView productNumText;
    public final TextView productPriceText;
    public final ImageView productImage;
    public final TextView retailPriceText;
    public final TextView paramsText;
    public final TextView titleText;
    public final TextView discountText;
    private final LinearLayout rootLayout;
    /**
     * Holds the last value given to setProductEntity and may be null; executeBindings is the only
     * method that reads it.
     */
    private ProductArrEntity productEntity;
    /**
     * Starts with every bit set so no state counts as clean before the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_buy_product_action_icon, 6);
        viewsWithIds.put(R.id.ll_product_discount, 7);
        viewsWithIds.put(R.id.tv_product_discount, 8);
        viewsWithIds.put(R.id.rl_brand_go_detail, 9);
        viewsWithIds.put(R.id.tv_brand_product_price, 10);
        viewsWithIds.put(R.id.iv_brand_add_cart, 11);
    }

    public ItemBrandProductBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 tells the base class that this binding observes one object, the entity that
        // setProductEntity registers in slot 0.
        super(bindingComponent, root, 1);
        // 12 is the size of the bindings array: slot 0 is the root, slots 1 to 5 are the bound
        // views, and slots 6 to 11 are the id-only views from the static table.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, bindingIncludes, viewsWithIds);
        this.addCartIcon = (ImageView) bindings[11];
        this.productImage = (ImageView) bindings[1];
        this.productImage.setTag(null);
        this.actionIcon = (ImageView) bindings[6];
        this.discountLayout = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.goDetailLayout = (RelativeLayout) bindings[9];
        this.productNumText = (TextView) bindings[3];
        this.productNumText.setTag(null);
        this.productPriceText = (TextView) bindings[10];
        this.retailPriceText = (TextView) bindings[5];
        this.retailPriceText.setTag(null);
        this.paramsText = (TextView) bindings[4];
        this.paramsText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.discountText = (TextView) bindings[8];
        // Stores this binding on the root view so it can be fetched again from that view later.
        setRootTag(root);
        // This runs last, after every view field has been assigned, so the first executeBindings
        // pass finds all its target views set.
        this.invalidateAll();
    }

    public static ItemBrandProductBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check rejects a view inflated from another layout before any cast in the
        // constructor can fail. A view with no tag also fails, and the message then shows "null".
        if (!"layout/item_brand_product_binding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBrandProductBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 stands for rebuild everything. Plain assignment drops any earlier bit 1, but
            // executeBindings tests mask 3, so either bit leads to the same full rebuild.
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

    public void setProductEntity(ProductArrEntity productEntity) {
        // Registering first means that change notices from the new entity reach onFieldChange as
        // local field 0. It replaces whatever object was registered in slot 0 before.
        this.updateRegistration(0, productEntity);
        this.productEntity = productEntity;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 13 is the same id under which setVariable accepts this entity.
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 13:
                setProductEntity((ProductArrEntity) variable);
                return true;
        }
        // Any other variable id is not handled here, and false reports that to the caller.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onProductEntityChanged((ProductArrEntity) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onProductEntityChanged(ProductArrEntity productEntity, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks a change of the whole entity, so all derived text is rebuilt. Other
            // field ids are ignored and return false.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing the bits under the lock means a setter that runs during the
            // rest of this pass sets fresh bits and triggers another pass, so its change is not
            // lost.
            this.dirtyFlags = 0;
        }
        String productType = null;
        String specLength = null;
        String specHeight = null;
        String specWidth = null;
        String productNum = null;
        String retailPriceString = null;
        int productPrice = 0;
        String brandName = null;
        String style = null;
        String paramsString = null;
        String titleString = null;
        String path = null;
        final ProductArrEntity productEntity = this.productEntity;
        // Mask 3 covers bit 1, a new or changed entity, and bit 2, set by invalidateAll.
        if ((3 & dirtyFlags) != 0) {
            // With a null entity every string stays null and productPrice stays 0. The formatted
            // texts are still built, for example the retail price from "0".
            if (productEntity != null) {
                productType = productEntity.getProductType();
                productPrice = productEntity.getProductPrice();
                specLength = productEntity.getSpecLength();
                path = productEntity.getPath();
                specHeight = productEntity.getSpecHeight();
                specWidth = productEntity.getSpecWidth();
                productNum = productEntity.getProductNum();
                brandName = productEntity.getBrandName();
                style = productEntity.getStyle();
            }
            // The int price becomes text before formatting. For example, 1299 gives "1299", which
            // is then passed to the format as a String argument.
            final String retailPriceStr = String.valueOf(productPrice);
            // Each format string is read from the resources of the view it will fill. The argument
            // order width, height, length must match the placeholders of the params string.
            paramsString = String.format(this.paramsText.getResources().getString(R.string.buy_order_product_params), specWidth, specHeight, specLength);
            titleString = String.format(this.titleText.getResources().getString(R.string.brand_product_title), brandName, style, productType);
            retailPriceString = String.format(this.retailPriceText.getResources().getString(R.string.buy_product_retail_price), retailPriceStr);
        }
        if ((3 & dirtyFlags) != 0) {
            // The image is handed to the static helper on the entity class, and path may be null
            // here.
            ProductArrEntity.setProductImage(this.productImage, path);
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            TextViewBindingAdapter.setText(this.productNumText, productNum);
            TextViewBindingAdapter.setText(this.retailPriceText, retailPriceString);
            TextViewBindingAdapter.setText(this.paramsText, paramsString);
            TextViewBindingAdapter.setText(this.titleText, titleString);
        }
    }
}
