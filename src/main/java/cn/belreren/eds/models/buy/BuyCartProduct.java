/*
 * Holds one shopping-cart line as a plain data object; Lombok's @Data generates its accessors,
 * equals, hashCode and toString.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

@Data
public class BuyCartProduct {
    /**
     * Lombok drops the "is" prefix for this boolean, so the accessors are isSelect() and
     * setSelect().
     */
    private boolean isSelect;  //是否选中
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
    private BuyProduct productDetail;
    private Object belreRenStatus;
}
