/*
 * Records one operation on an order as strings plus addDate; addDate is a boxed Long, so it can be
 * null when unset.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

@Data
public class BuyOrderDealInfo {
    private String operatorId;
    private String orderId;
    private String goodId;
    private String operatorAction;
    private String operatorNum;
    private String operatorName;
    private String remarks;
    private String sendIP;
    private String operatorState;
    private Long addDate;
}
