/*
 * A cart line item that views can bind to. It holds the cart row's own fields next to the
 * BuyProduct it refers to. Lombok's @Data generates the accessors that are not written out here.
 * Of the hand-written setters, only those for selection, quantity, remark, product detail and
 * installation site call notifyPropertyChanged. Bound views therefore refresh only for those five.
 * The other setters assign silently. CartModel reads and changes these objects in place after its
 * network calls succeed.
 */
package cn.belreren.eds.modelview;

import android.databinding.BaseObservable;

import cn.belreren.eds.models.buy.BuyProduct;
import lombok.Data;

/**
 * Lombok skips any getter or setter already declared, so the hand-written ones below win. It still
 * generates the rest, plus equals, hashCode and toString over all fields.
 */
@Data
public class BuyCartProductV2 extends BaseObservable {

    /**
     * 标记选中
     */
    private boolean isSelect;
    private String cartId;
    private String dealerId;
    private String brandCode;
    private String productId;
    private int productQty;
    private double productPrice;
    private double productDisc;
    private String productDesc;
    private int cartState;
    private long addDate;
    private String remark;
    private String installationSite;
    /**
     * CartModel reads stock and sale price from this object without a null check, so it must be
     * set before quantity changes, detail navigation or print assembly.
     */
    private BuyProduct productDetail;

    private Object belreRenStatus;

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCartState(int cartState) {
        this.cartState = cartState;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setBelreRenStatus(Object belreRenStatus) {
        this.belreRenStatus = belreRenStatus;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductDisc(double productDisc) {
        this.productDisc = productDisc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
        // The ids passed to notifyPropertyChanged come from data binding's generated field table.
        // Observers registered for this id are told the value changed, and views bound to other
        // ids are not touched.
        notifyPropertyChanged(17);
    }


    public int getProductQty() {
        return productQty;
    }

    public void setProductQty(int productQty) {
        this.productQty = productQty;
        notifyPropertyChanged(15);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
        notifyPropertyChanged(16);
    }


    public BuyProduct getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(BuyProduct productDetail) {
        this.productDetail = productDetail;
        notifyPropertyChanged(14);
    }

    public String getInstallationSite() {
        return installationSite;
    }

    public void setInstallationSite(String installationSite) {
        this.installationSite = installationSite;
        notifyPropertyChanged(7);
    }
}
