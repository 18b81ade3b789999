/*
 * Describes one record that can carry a product reference, a selection flag and a nested list of
 * further records of the same type; ProductDetailEntity is a separate flat set of product
 * attributes. Both classes are hand-written beans with the implicit no-argument constructor,
 * setters that store what they are given and getters that return it, with no validation, equals or
 * hashCode of their own. Callers fill an instance field by field and read it back.
 */
package cn.belreren.eds.models.user;

import cn.belreren.eds.models.buy.BuyProduct;

import java.util.List;

public class MyJournyeData {
    private String recordId;
    /**
     * Kept as a long, while lastDate is kept as a String; nothing here converts between the two or
     * checks that they agree.
     */
    private long addDate;
    /**
     * Plain int with no allowed range enforced; it reads 0 until setItemType is called.
     */
    private int itemType;
    private String label;
    private String lastDate;
    private String invitationId;
    private String brandCode;
    private String productID;
    private String submitIp;
    /**
     * Holds a reference to a BuyProduct object; getProductDetail hands back that same object, so
     * changes made through it show up in this record.
     */
    private BuyProduct productDetail;
    /**
     * Children of this same type, which lets records nest to any depth; it stays null until
     * setDatas is called, so code walking the tree must handle null as well as an empty list.
     */
    private List<MyJournyeData> mDatas;
    /**
     * Public and also wrapped by isCheck/setCheck, so it can be changed directly or through the
     * methods; both paths write the same field.
     */
    public boolean isCheck;

    /**
     * Under JavaBeans naming this getter and setCheck form a property called check, whereas
     * anything reading fields directly sees the name isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Exposed as the property datas although the field is mDatas; returns the stored list itself,
     * or null if none was set.
     */
    public List<MyJournyeData> getDatas() {
        return mDatas;
    }

    /**
     * Keeps the caller's list reference without copying it, so later adds or removes on that list
     * change this record's children too.
     */
    public void setDatas(List<MyJournyeData> datas) {
        mDatas = datas;
    }

    /**
     * Like every setter here, it stores the argument as given, including null, with no check or
     * trimming.
     */
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSubmitIp(String submitIp) {
        this.submitIp = submitIp;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductDetail(BuyProduct productDetail) {
        this.productDetail = productDetail;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    /**
     * Getters return the current field values directly; unset String fields come back as null and
     * unset numbers as 0.
     */
    public String getRecordId() {
        return recordId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getSubmitIp() {
        return submitIp;
    }

    public String getProductID() {
        return productID;
    }

    public BuyProduct getProductDetail() {
        return productDetail;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public String getLabel() {
        return label;
    }

    public long getAddDate() {
        return addDate;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getLastDate() {
        return lastDate;
    }

    /**
     * Static, so it holds no link to an enclosing MyJournyeData and can be created on its own as
     * new MyJournyeData.ProductDetailEntity().
     */
    public static class ProductDetailEntity {
        private String applicableRegion;
        private String brandCode;
        private String brandName;
        private String illuminantNum;
        private String productId;
        private String productName;
        private String productNum;
        /**
         * productStock and stock are separate ints set by separate setters; neither is derived
         * from or kept in step with the other.
         */
        private int productStock;
        private int stock;
        private String productType;
        private String style;
        private String styleLabel;
        private String productSeries;
        private String gintroduce;
        private String activePath;
        private String marketingLabel;
        /**
         * Prices here are doubles, which hold most decimal amounts only approximately; for example
         * 0.1 + 0.2 evaluates to 0.30000000000000004, so sums need rounding before display or
         * comparison.
         */
        private double mallSalePrice;
        private int virtualQty;
        /**
         * An int rather than a boolean, so any value is accepted; the class gives no meaning to
         * particular values.
         */
        private int isForActive;
        private double dealerPurchasePrice;
        private String description;
        private String similarProduct;
        private String specWidth;
        private String madeLabel;
        private String specLength;
        private String path;
        private String bodyColorLabel;
        private String temperature;
        private String specHeight;
        private String lgmDictContents;
        private String logoPath;
        private String favoriteId;
        /**
         * Unlike mallSalePrice and dealerPurchasePrice this price is an int, so it holds whole
         * numbers only.
         */
        private int productPrice;

        /**
         * Accessors follow the usual get/set pattern with no side effects; getIsForActive keeps
         * the field name as written rather than an is-prefixed boolean form.
         */
        public String getActivePath() {
            return activePath;
        }

        public void setActivePath(String activePath) {
            this.activePath = activePath;
        }

        public int getIsForActive() {
            return isForActive;
        }

        public void setIsForActive(int isForActive) {
            this.isForActive = isForActive;
        }

        public void setSpecLength(String specLength) {
            this.specLength = specLength;
        }

        public void setFavoriteId(String favoriteId) {
            this.favoriteId = favoriteId;
        }

        public void setSimilarProduct(String similarProduct) {
            this.similarProduct = similarProduct;
        }

        public void setBodyColorLabel(String bodyColorLabel) {
            this.bodyColorLabel = bodyColorLabel;
        }

        public void setMadeLabel(String madeLabel) {
            this.madeLabel = madeLabel;
        }

        public void setMarketingLabel(String marketingLabel) {
            this.marketingLabel = marketingLabel;
        }

        public void setStyleLabel(String styleLabel) {
            this.styleLabel = styleLabel;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSpecWidth(String specWidth) {
            this.specWidth = specWidth;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setDealerPurchasePrice(double dealerPurchasePrice) {
            this.dealerPurchasePrice = dealerPurchasePrice;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public void setProductSeries(String productSeries) {
            this.productSeries = productSeries;
        }

        public void setApplicableRegion(String applicableRegion) {
            this.applicableRegion = applicableRegion;
        }

        /**
         * Overwrites stock only; productStock keeps its own value.
         */
        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setGintroduce(String gintroduce) {
            this.gintroduce = gintroduce;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public void setVirtualQty(int virtualQty) {
            this.virtualQty = virtualQty;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setLgmDictContents(String lgmDictContents) {
            this.lgmDictContents = lgmDictContents;
        }

        public void setLogoPath(String logoPath) {
            this.logoPath = logoPath;
        }

        public void setMallSalePrice(double mallSalePrice) {
            this.mallSalePrice = mallSalePrice;
        }

        public void setProductStock(int productStock) {
            this.productStock = productStock;
        }

        public void setSpecHeight(String specHeight) {
            this.specHeight = specHeight;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public void setIlluminantNum(String illuminantNum) {
            this.illuminantNum = illuminantNum;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        /**
         * Takes an int, so a fractional amount must be converted by the caller first; for example
         * (int) 19.9 gives 19, dropping the fraction.
         */
        public void setProductPrice(int productPrice) {
            this.productPrice = productPrice;
        }

        /**
         * From here on each getter returns its field unchanged, mirroring the setters above;
         * nothing is computed or formatted on the way out.
         */
        public String getSpecLength() {
            return specLength;
        }

        public String getFavoriteId() {
            return favoriteId;
        }

        public String getSimilarProduct() {
            return similarProduct;
        }

        public String getBodyColorLabel() {
            return bodyColorLabel;
        }

        public String getMadeLabel() {
            return madeLabel;
        }

        public String getMarketingLabel() {
            return marketingLabel;
        }

        public String getStyleLabel() {
            return styleLabel;
        }

        public String getDescription() {
            return description;
        }

        public String getSpecWidth() {
            return specWidth;
        }

        public String getProductName() {
            return productName;
        }

        public String getPath() {
            return path;
        }

        public double getDealerPurchasePrice() {
            return dealerPurchasePrice;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getProductSeries() {
            return productSeries;
        }

        public String getApplicableRegion() {
            return applicableRegion;
        }

        public int getStock() {
            return stock;
        }

        public String getProductType() {
            return productType;
        }

        public String getGintroduce() {
            return gintroduce;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public int getVirtualQty() {
            return virtualQty;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getProductId() {
            return productId;
        }

        public String getLgmDictContents() {
            return lgmDictContents;
        }

        public String getLogoPath() {
            return logoPath;
        }

        /**
         * Returns the raw double, so any formatting to a fixed number of decimal places is left to
         * the caller.
         */
        public double getMallSalePrice() {
            return mallSalePrice;
        }

        public int getProductStock() {
            return productStock;
        }

        public String getSpecHeight() {
            return specHeight;
        }

        public String getProductNum() {
            return productNum;
        }

        public String getIlluminantNum() {
            return illuminantNum;
        }

        public String getStyle() {
            return style;
        }

        public int getProductPrice() {
            return productPrice;
        }
    }
}
