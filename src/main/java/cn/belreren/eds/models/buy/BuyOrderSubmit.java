/*
 * Holds a message, a status code and the submitted order ids; Lombok @Data generates the
 * accessors.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

import java.util.List;

/*
    购买订单
 */
@Data
public class BuyOrderSubmit {

    private String message;

    private int status;
    // 提交订单成功后的 订单Id集合
    private List<String> orderIds;
    // 提交单笔订单的 orderId
    private String orderId;

}
