/*
 * Pairs a color string with a BuyProduct; Lombok @Data generates the accessors.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

@Data
public class BuyHotProduct {
    private String color;
    private BuyProduct product;
}
