/*
 * Order record with accessors from Lombok's @Data. The dates are boxed Long so they can be null,
 * and unboxing an absent one to long throws NullPointerException.
 */
package cn.belreren.eds.models.buy;

import java.util.List;

import lombok.Data;

/**
 * An order with its lines. status: 0 unpaid (paid but not shipped when settleStatus is 1), 1 paid,
 * 2 shipped, 3 completed, 4 closed; payType 0 online, 1 negotiated. Dates are milliseconds and
 * null until the step happened.
 */
@Data
public class BuyOrder {
    private String ordersId;
    private String ordersCode;
    private int status;
    private int settleStatus;
    private int payType;
    private int isPayType;
    private int isCheckState;
    private int fhtxStatus;//是否已提醒发货
    private int subtract;//满减金额
    private String receiver;
    private String mobilePhone;
    private String address;
    private String remark;
    private String bindId;
    private Long addDate;
    private Long onlinePayDate;
    private Long depostsitDate;
    private Long deliveryDate;
    private Long completionDate;
    private Long closeDate;
    private BuyOrderDealInfo ezgOrderOperator;
    /**
     * The order lines; nothing here sets a default, so readers should allow for null as well as an
     * empty list.
     */
    private List<BuyOrderProduct> edsOrderdetailArr;
}
