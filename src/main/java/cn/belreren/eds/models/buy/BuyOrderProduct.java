/*
 * Holds one product line of an order as a plain data object; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString for every field below.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

@Data
public class BuyOrderProduct {

    private String orderdetailId;
    private String orderDetailCode;
    private String orderID;//订单号
    private String ordersId;
    private String brandCode;
    private int count;
    private double productPrice;
    private double productDisc;
    private String remark;
    private int orderDetailType;
    private int orderDetailNode;

    private long addDate;//添加日期
    private double costPrice;//成本价
    private double oldPrice;//原价
    private int discount;//折扣
    /**
     * The generated equals, hashCode and toString include these nested objects, so comparing or
     * printing a line also walks its product and refund.
     */
    private BuyProduct productDetail;//商品信息
    private BuyOrderRefund edsRefund;//退款信息
    private int orderDetailState;

    private String installPosition;//位置
    private String installationSite;//站点

}
