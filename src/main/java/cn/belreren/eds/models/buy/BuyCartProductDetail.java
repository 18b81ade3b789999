/*
 * Carries a product's catalog and stock details as a Lombok @Data bean, with most fields kept as
 * strings rather than numbers.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

@Data
public class BuyCartProductDetail {
    private String seqid;
    private String style;
    private String productName;
    /**
     * The price is text here, unlike the int dealer purchase price below, so callers must parse it
     * before doing any arithmetic.
     */
    private String productPrice;
    private String brandCode;
    private int dealerPurchasePrice;
    private String specLength;
    private String specWidth;
    private String specHeight;
    private String productNum;
    private int productStock;
    private String productSeries;
    private int virtualQty;
    private int stock;
    private String path;
    private String brandName;
    private String styleLabel;
    private String illuminantNum;
    private String productType;
    private String bodyColorLabel;
    private String applicableRegion;
    private String madeLabel;
    private String similarProduct;
    private String gintroduce;
}
