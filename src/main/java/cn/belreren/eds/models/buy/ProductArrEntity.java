/*
 * Product record whose accessors Lombok's @Data generates. It extends BaseObservable, yet none of
 * those setters call notifyPropertyChanged, so bound views do not refresh when a field changes.
 */
package cn.belreren.eds.models.buy;

import android.databinding.BaseObservable;
import android.widget.ImageView;

import cn.belreren.eds.glide.ImageLoader;

import lombok.Data;

@Data
public class ProductArrEntity extends BaseObservable {

    private String productId;
    private String style;
    private String productName;
    /**
     * Prices and stock counts are int, so an unset one reads as 0 rather than null.
     */
    private int productPrice;
    private String brandCode;
    private int dealerPurchasePrice;
    /**
     * Dimensions are kept as strings, not numbers.
     */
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

    /**
     * Binding adapter of the brand product item: hands the URL and view to ImageLoader.displayDefault.
     */
    public static void setProductImage(ImageView imageView, String imageUrl) {
        // Static, so a binding expression or adapter can call it without an instance; it uses no
        // field of this class.
        ImageLoader.displayDefault(imageUrl, imageView);
    }
}
