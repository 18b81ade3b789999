/*
 * Data binding for the list-form product row. The constructor finds the row's eleven views, keeps
 * them in public fields and schedules a first bind. A new BuyProduct arrives through setProduct or
 * setVariable(13, ...), which sets a dirty bit and asks for a rebind. executeBindings later takes
 * the bits under the object's lock, writes the five formatted texts and starts the picture load.
 * The remaining views are exposed for the caller and never touched here.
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
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProduct;

/**
 * Binds a product row of the filter results (list form) to a BuyProduct: number, title, size,
 * prices and picture. The activity icon and discount are set by the adapter, which also sizes the
 * picture and listens to taps on the whole row.
 */
public class ProductItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;
    /**
     * Gives each view id its slot in the array from mapBindings; slot numbers must match the casts
     * below, so slot 2 is the ImageView productPic.
     */
    private static final SparseIntArray viewsWithIds;
    public final LinearLayout productLayout;
    public final RelativeLayout productPicLayout;
    public final ImageView productPic;
    public final ImageView actionIcon;
    public final LinearLayout discountLayout;
    public final TextView discountText;
    public final TextView numText;
    public final TextView nameText;
    public final TextView sizeText;
    public final TextView retailPriceText;
    public final TextView priceText;
    private BuyProduct product;
    /**
     * -1 sets every bit, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rl_product_image, 1);
        viewsWithIds.put(R.id.activity_buy_productfilter_rvtwoiv, 2);
        viewsWithIds.put(R.id.iv_buy_product_action_icon, 3);
        viewsWithIds.put(R.id.ll_product_discount, 4);
        viewsWithIds.put(R.id.tv_product_discount, 5);
        viewsWithIds.put(R.id.activity_buy_productfilter_num, 6);
        viewsWithIds.put(R.id.activity_buy_productfilter_rvtwotvname, 7);
        viewsWithIds.put(R.id.activity_buy_productfilter_rvtwotvid, 8);
        viewsWithIds.put(R.id.activity_buy_productfilter_rvtwotvrprice, 9);
        viewsWithIds.put(R.id.activity_buy_productfilter_rvtwotvwprice, 10);
    }

    public ProductItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, found by its layout tag; the other views are found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, bindingIncludes, viewsWithIds);
        this.productLayout = (LinearLayout) bindings[0];
        // Clearing the layout tag after mapping means bind() on this same view would now fail its
        // tag check.
        this.productLayout.setTag(null);
        this.productPicLayout = (RelativeLayout) bindings[1];
        this.productPic = (ImageView) bindings[2];
        this.actionIcon = (ImageView) bindings[3];
        this.discountLayout = (LinearLayout) bindings[4];
        this.discountText = (TextView) bindings[5];
        this.numText = (TextView) bindings[6];
        this.nameText = (TextView) bindings[7];
        this.sizeText = (TextView) bindings[8];
        this.retailPriceText = (TextView) bindings[9];
        this.priceText = (TextView) bindings[10];
        setRootTag(root);
        this.invalidateAll();
    }

    public static ProductItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Checks the layout tag first, since every cast in the constructor depends on the view
        // coming from the expected layout.
        if (!"layout/activity_buy_productfilter_rvone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is a full rebind; bit 1 is a new product. Both lie in mask 3.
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

    /**
     * The product is not observed, so a change inside it shows only after setProduct is called
     * again.
     */
    public void setProduct(BuyProduct product) {
        this.product = product;
        synchronized (this) {
            // OR keeps a full rebind that invalidateAll may already have requested.
            this.dirtyFlags |= 1;
        }
        // 13 is the same id that setVariable accepts for the product.
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a wrong type for id 13 throws ClassCastException.
        switch (variableId) {
            case 13:
                setProduct((BuyProduct) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields given to the super constructor, no field change can reach this.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setProduct during this pass sets
            // them again and requests another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // One read of the field, so every view in this pass comes from the same product.
        final BuyProduct product = this.product;
        // A null product clears the texts.
        if ((3 & dirtyFlags) != 0) {
            String numString = null;
            String nameString = null;
            String sizeString = null;
            String retailPriceString = null;
            String priceString = null;
            if (product != null) {
                numString = product.getProductNum();
                // A placeholder in the resource format with no matching argument makes
                // String.format throw; extra arguments are ignored.
                nameString = String.format(this.nameText.getResources().getString(R.string.brand_product_title),
                        product.getBrandName(), product.getStyle(), product.getProductType());
                sizeString = String.format(this.sizeText.getResources().getString(R.string.productlist_whd),
                        product.getSpecWidth(), product.getSpecHeight(), product.getSpecLength());
                retailPriceString = String.format(this.retailPriceText.getResources().getString(R.string.buy_product_retail_price),
                        product.getProductPrice());
                // Title, amount and currency string are joined with no separators.
                priceString = product.getMallSalePriceTitle() + product.getMallSalePrice() + this.priceText.getResources().getString(R.string.rmb);
            }
            TextViewBindingAdapter.setText(this.numText, numString);
            TextViewBindingAdapter.setText(this.nameText, nameString);
            TextViewBindingAdapter.setText(this.sizeText, sizeString);
            TextViewBindingAdapter.setText(this.retailPriceText, retailPriceString);
            TextViewBindingAdapter.setText(this.priceText, priceString);
            // Receives null when there is no product; what the picture shows then is decided by
            // ImageLoader.displayDefault.
            ImageLoader.displayDefault(product == null ? null : product.getPath(), this.productPic);
        }
    }
}
