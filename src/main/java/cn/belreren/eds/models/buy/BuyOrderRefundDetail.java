/*
 * Holds a message, a status code and one refund record; Lombok @Data generates the accessors.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

@Data
public class BuyOrderRefundDetail {

    private String message;

    private int status;

    private BuyOrderRefund edsRefund;

}
