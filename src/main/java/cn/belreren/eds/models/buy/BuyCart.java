/*
 * Lombok data holder grouping cart products under one brand, with a selection flag and two integer
 * amounts.
 */
package cn.belreren.eds.models.buy;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class BuyCart {

    private boolean isSelect;
    private String brandName;
    private String brandId;
    private List<BuyCartProduct> products;

    private int full;
    private int subtract;

}
