/*
 * Three int order counts; as primitives they read 0, never null, when unset.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

@Data
public class BuyOrderCount {
    private int stayPayment;
    private int staydeliverGoods;
    private int stayTakeDelivery;
}
