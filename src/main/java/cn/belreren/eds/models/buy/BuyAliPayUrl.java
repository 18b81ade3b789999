/*
 * Lombok data holder pairing a message and status with a payment URL.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class BuyAliPayUrl {

    private String message;
    private int status;
    private String payUrl;

}
