/*
 * Groups four lists of BuyType; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package cn.belreren.eds.models.buy;

import java.util.List;

import lombok.Data;

@Data
public class BuyDict {
    private List<BuyType> types;
    private List<BuyType> spaces;
    private List<BuyType> styles;
    private List<BuyType> hot;
}
