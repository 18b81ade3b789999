/*
 * Holds one product's data as a serializable bean. Nullable Double prices each get two views: a
 * numeric getter that returns 0 on null, and a string getter that returns two-decimal text or an
 * empty string on null. Cost, dealer purchase and total price are instead stored as strings, and
 * their double-taking setters format the value to two decimals. The class also fills a localized
 * spec template and offers a static helper that passes an image URL to the image loader. Nested
 * lists of similar products, pictures and types travel with the object when it is serialized.
 */
package cn.belreren.eds.models.buy;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.sys.AppGlobals;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the three lists too, so any non-null list element must itself be
 * Serializable or writing fails with NotSerializableException.
 */
public class BuyProduct implements Serializable {

    private String productId;
    private String style;//系列
    private String path;//图片
    private String productName;
    /**
     * Null means no price was given; the getters below turn null into 0 or an empty string instead
     * of throwing on unboxing.
     */
    private Double productPrice;
    private String brandName;
    private String brandCode;
    private Double dealerPurchasePrice;
    private String specLength;
    private String specWidth;
    private String specHeight;
    private String productNum;
    /**
     * virtualQty, productStock and stock are three separate counts; nothing in this class derives
     * one from another or keeps them consistent.
     */
    private int virtualQty;
    private int productStock;
    private int stock;
    private String illuminantNum;
    private String logoPath;
    private String productType;
    private String styleLabel;
    private String bodyColorLabel;
    private String applicableRegion;
    private Double mallSalePrice;//销售价
    private String madeLabel;//制作
    private String description;
    private String favoriteId;
    private String imgPath;
    private String productSeries;
    private String marketingLabel;
    private int temperature;
    private int belreRenStatus;
    private int brandProductCount;//当前展示的品牌商品数量
    private String brandFavoriteId;//品牌收藏id,null未收藏
    /**
     * Elements are the same type, so each similar product can carry its own similar list and
     * pictures when serialized.
     */
    private List<BuyProduct> similarProduct;//相似商品
    private List<BuyProductIntroduce> gintroduce;//图片集
    private List<BuyType> lgmDictContents;
    private String dealerCode;
    private String dealerQQForSales;//经销商qq
    private boolean isSelect;//是否选中
    private String remark;//备注
    private String installPosition;
    private int productQty;//数量
    /**
     * Kept apart from productTotalPrice; neither is computed here, so callers must update both if
     * both are shown.
     */
    private float sumPrice;
    /**
     * A string copy kept separately from the Double dealerPurchasePrice; setting one does not
     * change the other.
     */
    private String strdealerPurchasePrice;
    private int productIndex;
    private String productTotalPrice;
    private int activeType;
    private String activePath;
    private String productActiveTypeTitle;

    /**
     * 是否有狂欢节标签
     */
    private int isForActive;//是否有狂欢节标签
    private String mallSalePriceTitle;//狂欢节价格title
    /**
     * Stored already formatted, so it holds only what setCostPrice produced, or null if never set.
     */
    private String costPrice;

    public String getCostPrice() {
        return costPrice;
    }

    /**
     * Formats with two decimals in the default locale, e.g. 12.5 becomes "12.50" and 3.456 rounds
     * to "3.46".
     */
    public void setCostPrice(double costPrice) {
        this.costPrice = String.format("%.2f", costPrice);
    }

    private String cartTitle;//发车活动提示

    public String getCartTitle() {
        return cartTitle;
    }

    public void setCartTitle(String cartTitle) {
        this.cartTitle = cartTitle;
    }


    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public String getProductActiveTypeTitle() {
        return productActiveTypeTitle;
    }

    public void setProductActiveTypeTitle(String productActiveTypeTitle) {
        this.productActiveTypeTitle = productActiveTypeTitle;
    }

    /**
     * 是否显示活动折扣标签
     */
    private int showDiscount;
    private String discountNumber;//折扣

    /**
     * Maps both null and "" to "", so callers can concatenate it safely; getDiscountNumber returns
     * the raw value, which may be null.
     */
    public String getDiscount() {
        return TextUtils.isEmpty(discountNumber) ? "" : discountNumber;
    }

    public String getActivePath() {
        return activePath;
    }

    public void setActivePath(String activePath) {
        this.activePath = activePath;
    }

    public String getProductNum() {
        return productNum;
    }

    /**
     * An absent price and a price of zero both come back as 0, so a caller cannot tell them apart
     * from this value.
     */
    public double getDProductPrice() {
        return productPrice == null ? 0 : productPrice;
    }

    /**
     * Display form, e.g. 99.0 becomes "99.00"; null gives "" so concatenating it never prints the
     * text null.
     */
    public String getProductPrice() {
        return productPrice == null ? "" : String.format("%.2f", productPrice);
    }

    /**
     * Numeric form for arithmetic; null gives 0, matching getDDealerPurchasePrice's sibling
     * getters.
     */
    public double getDDealerPurchasePrice() {
        return dealerPurchasePrice == null ? 0 : dealerPurchasePrice;
    }

    /**
     * Numeric form of the sale price; null gives 0.
     */
    public double getMMallSalePrice() {
        return mallSalePrice == null ? 0 : mallSalePrice;
    }

    public String getDealerPurchasePrice() {
        return dealerPurchasePrice == null ? "" : String.format("%.2f", dealerPurchasePrice);
    }
    /**
     * Returns "" on null, so a row that concatenates title, price and currency then shows only the
     * title and currency.
     */
    public String getMallSalePrice() {
        return mallSalePrice == null ? "" : String.format("%.2f", mallSalePrice);
    }

    /**
     * This overload formats to two decimals; the String overload further down stores its argument
     * verbatim, so the stored form depends on which one is called.
     */
    public void setStrdealerPurchasePrice(double strdealerPurchasePrice) {
        this.strdealerPurchasePrice = String.format("%.2f", strdealerPurchasePrice);
    }

    /**
     * Same pair as the purchase price: this overload formats to two decimals, the String overload
     * stores the text as given.
     */
    public void setProductTotalPrice(double productTotalPrice) {
        this.productTotalPrice = String.format("%.2f", productTotalPrice);
    }

    /**
     * 商品规格参数文本(宽、高、长)
     */
    public String getProductParamString() {
        // Arguments go in width, height, length order and fill the resource template's
        // placeholders by position, so a reordered template changes which value appears where.
        // Needs AppGlobals.appContext to be set before the first call.
        return String.format(AppGlobals.appContext.getString(R.string.design_detail_num),
                specWidth, specHeight, specLength);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Accepts null, which the price getters then report as 0 or "".
     */
    public void setProductPrice(Double productPrice) {
        this.productPrice = productPrice;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    /**
     * Accepts null; does not touch strdealerPurchasePrice.
     */
    public void setDealerPurchasePrice(Double dealerPurchasePrice) {
        this.dealerPurchasePrice = dealerPurchasePrice;
    }

    public String getSpecLength() {
        return specLength;
    }

    public void setSpecLength(String specLength) {
        this.specLength = specLength;
    }

    public String getSpecWidth() {
        return specWidth;
    }

    public void setSpecWidth(String specWidth) {
        this.specWidth = specWidth;
    }

    public String getSpecHeight() {
        return specHeight;
    }

    public void setSpecHeight(String specHeight) {
        this.specHeight = specHeight;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public int getProductStock() {
        return productStock;
    }

    public void setProductStock(int productStock) {
        this.productStock = productStock;
    }

    public String getProductSeries() {
        return productSeries;
    }

    public void setProductSeries(String productSeries) {
        this.productSeries = productSeries;
    }

    public int getVirtualQty() {
        return virtualQty;
    }

    public void setVirtualQty(int virtualQty) {
        this.virtualQty = virtualQty;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getPath() {
        return path;
    }

    /**
     * Static and uses no instance state; it only passes the URL and view to
     * ImageLoader.displayDefault.
     */
    public static void setProductImage(final ImageView imageView, String imageUrl) {
        ImageLoader.displayDefault(imageUrl,imageView);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getStyleLabel() {
        return styleLabel;
    }

    public void setStyleLabel(String styleLabel) {
        this.styleLabel = styleLabel;
    }

    public String getIlluminantNum() {
        return illuminantNum;
    }

    public void setIlluminantNum(String illuminantNum) {
        this.illuminantNum = illuminantNum;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getBodyColorLabel() {
        return bodyColorLabel;
    }

    public void setBodyColorLabel(String bodyColorLabel) {
        this.bodyColorLabel = bodyColorLabel;
    }

    public String getApplicableRegion() {
        return applicableRegion;
    }

    public void setApplicableRegion(String applicableRegion) {
        this.applicableRegion = applicableRegion;
    }

    /**
     * Accepts null, which getMallSalePrice turns into "" and getMMallSalePrice into 0.
     */
    public void setMallSalePrice(Double mallSalePrice) {
        this.mallSalePrice = mallSalePrice;
    }

    public String getMadeLabel() {
        return madeLabel;
    }

    public void setMadeLabel(String madeLabel) {
        this.madeLabel = madeLabel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMarketingLabel() {
        return marketingLabel;
    }

    public void setMarketingLabel(String marketingLabel) {
        this.marketingLabel = marketingLabel;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getBelreRenStatus() {
        return belreRenStatus;
    }

    public void setBelreRenStatus(int belreRenStatus) {
        this.belreRenStatus = belreRenStatus;
    }

    public int getBrandProductCount() {
        return brandProductCount;
    }

    public void setBrandProductCount(int brandProductCount) {
        this.brandProductCount = brandProductCount;
    }

    public String getBrandFavoriteId() {
        return brandFavoriteId;
    }

    public void setBrandFavoriteId(String brandFavoriteId) {
        this.brandFavoriteId = brandFavoriteId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this object.
     */
    public List<BuyProduct> getSimilarProduct() {
        return similarProduct;
    }

    public void setSimilarProduct(List<BuyProduct> similarProduct) {
        this.similarProduct = similarProduct;
    }

    public List<BuyProductIntroduce> getGintroduce() {
        return gintroduce;
    }

    public void setGintroduce(List<BuyProductIntroduce> gintroduce) {
        this.gintroduce = gintroduce;
    }

    public List<BuyType> getLgmDictContents() {
        return lgmDictContents;
    }

    public void setLgmDictContents(List<BuyType> lgmDictContents) {
        this.lgmDictContents = lgmDictContents;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerQQForSales() {
        return dealerQQForSales;
    }

    public void setDealerQQForSales(String dealerQQForSales) {
        this.dealerQQForSales = dealerQQForSales;
    }

    /**
     * Getter for the isSelect flag; its JavaBean property name is select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInstallPosition() {
        return installPosition;
    }

    public void setInstallPosition(String installPosition) {
        this.installPosition = installPosition;
    }

    public int getProductQty() {
        return productQty;
    }

    public void setProductQty(int productQty) {
        this.productQty = productQty;
    }

    public float getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(float sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getStrdealerPurchasePrice() {
        return strdealerPurchasePrice;
    }

    /**
     * Stores the text unchanged, with no two-decimal formatting applied.
     */
    public void setStrdealerPurchasePrice(String strdealerPurchasePrice) {
        this.strdealerPurchasePrice = strdealerPurchasePrice;
    }

    public int getProductIndex() {
        return productIndex;
    }

    public void setProductIndex(int productIndex) {
        this.productIndex = productIndex;
    }

    public String getProductTotalPrice() {
        return productTotalPrice;
    }

    /**
     * Stores the text unchanged; the double overload is the one that formats.
     */
    public void setProductTotalPrice(String productTotalPrice) {
        this.productTotalPrice = productTotalPrice;
    }

    public int getIsForActive() {
        return isForActive;
    }

    /**
     * An int flag rather than a boolean; the class gives its values no meaning beyond storing
     * them.
     */
    public void setIsForActive(int isForActive) {
        this.isForActive = isForActive;
    }

    public String getMallSalePriceTitle() {
        return mallSalePriceTitle;
    }

    public void setMallSalePriceTitle(String mallSalePriceTitle) {
        this.mallSalePriceTitle = mallSalePriceTitle;
    }

    public int getShowDiscount() {
        return showDiscount;
    }

    /**
     * Independent of discountNumber: setting this flag does not fill the discount text, and
     * getDiscount ignores it.
     */
    public void setShowDiscount(int showDiscount) {
        this.showDiscount = showDiscount;
    }

    public String getDiscountNumber() {
        return discountNumber;
    }

    public void setDiscountNumber(String discountNumber) {
        this.discountNumber = discountNumber;
    }
}
