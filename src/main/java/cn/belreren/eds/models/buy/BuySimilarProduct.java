/*
 * Lombok bean of one product's display fields; both prices are held as strings, not numbers.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

@Data
public class BuySimilarProduct {
    private String seqid;
    private String imgPath;
    private String brandName;
    private String productType;
    private String productNum;
    private String dealerPurchasePrice;
    private String productPrice;
}
