/*
 * Extends BuyProduct with a brand package flag, its path and H5 link, and a lamp goods group.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

@Data
public class ProductDetail extends BuyProduct {
    private int isBrandPackage;
    private String brandPackagePath;
    private String brandPackageH5;
    private BrandGroup lampGoodsGroup;
}
