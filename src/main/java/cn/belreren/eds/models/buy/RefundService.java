/*
 * Wraps a list of customer BuySubData entries, with the field left package-private.
 */
package cn.belreren.eds.models.buy;

import java.util.List;

import lombok.Data;

@Data
public class RefundService {
    List<BuySubData> customer;
}
