package cn.belreren.eds.models.user;

import lombok.Data;

@Data
public class ProductArrBean {

    private String productId;
    private String style;
    private String productName;
    private int productPrice;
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
    private String logoPath;
    private String styleLabel;
    /**
     * Fields typed Object accept any value, including null; callers must cast or check the type
     * themselves.
     */
    private Object illuminantNum;
    private String productType;
    private String bodyColorLabel;
    private String applicableRegion;
    private String madeLabel;
    private Object description;
    private Object marketingLabel;
    private Object favoriteId;
    private Object temperature;
    private int mallSalePrice;
    private Object lgmDictContents;
    private Object similarProduct;
    private Object gintroduce;

}
