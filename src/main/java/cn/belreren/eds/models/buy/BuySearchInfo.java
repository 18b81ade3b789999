/*
 * Serializable Lombok bean holding search inputs: a text input, several string filters, a money
 * range, a label and a sort field, with accessors generated by @Data.
 */
package cn.belreren.eds.models.buy;

import java.io.Serializable;

import lombok.Data;

@Data
public class BuySearchInfo implements Serializable {
    private String input;
    private String type;
    private String style;
    private String space;
    private String texture;
    private String color;
    private String brandName;
    /**
     * minMoney and maxMoney are primitives, so an unset bound reads as 0 rather than null.
     */
    private double minMoney;
    private double maxMoney;
    private String label;
    private String pricesortp;
}
