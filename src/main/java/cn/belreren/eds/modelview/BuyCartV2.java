/*
 * One brand's group of cart items, as delivered in the list from CartApi.getCartItemsV2. It does
 * not extend BaseObservable, so changing these fields sends no binding notifications.
 */
package cn.belreren.eds.modelview;

import java.util.List;

import lombok.Data;

@Data
public class BuyCartV2 {

    /**
     * 是否选中
     */
    private boolean isSelect;
    private String brandName;
    private String brandId;
    /**
     * The per-item objects here are the ones CartModel edits in place.
     */
    private List<BuyCartProductV2> products;
    private int full;
    private int subtract;

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setFull(int full) {
        this.full = full;
    }

    public void setProducts(List<BuyCartProductV2> products) {
        this.products = products;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSubtract(int subtract) {
        this.subtract = subtract;
    }
}
