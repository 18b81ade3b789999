/*
 * Carries a new-product response: an edsParam block with a picture URI, scene code and free-form
 * params, plus a list of brands, each with its products. Every accessor is written by hand, and no
 * equals, hashCode or toString is defined.
 */
package cn.belreren.eds.models.buy;

import java.util.List;
import java.util.Map;

public class NewProduct {

    private EdsParamEntity edsParam;
    /**
     * Null until setData is called, and getData then returns that same list reference.
     */
    private List<DataEntity> data;

    public void setEdsParam(EdsParamEntity edsParam) {
        this.edsParam = edsParam;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public EdsParamEntity getEdsParam() {
        return edsParam;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Has the same fields as FurnitureBannerEntity except brandName, but without equals, so two
     * blocks with equal fields still compare unequal.
     */
    public static class EdsParamEntity {

        private String picUri;
        /**
         * Values are untyped Objects, so callers must cast each entry or call toString on it.
         */
        private Map<String, Object> params;
        private String scene;

        /**
         * Returns the stored map itself, so edits through it change this block.
         */
        public Map<String, Object> getParams() {
            return params;
        }

        public void setParams(Map<String, Object> params) {
            this.params = params;
        }

        public void setPicUri(String picUri) {
            this.picUri = picUri;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public String getPicUri() {
            return picUri;
        }

        public String getScene() {
            return scene;
        }

        /**
         * Describes a params payload that has a single input string.
         */
        public static class ParamsEntity {

            private String input;

            public void setInput(String input) {
                this.input = input;
            }

            public String getInput() {
                return input;
            }
        }
    }

    /**
     * Keeps only the brand name, ids, logo path and product list, and none of the other brand
     * fields in HotAllBrand.DataEntity.
     */
    public static class DataEntity {

        private String brandName;
        private String favoriteId;
        private String brandId;
        private String logoPath;
        private List<BuyProduct> productArr;

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setFavoriteId(String favoriteId) {
            this.favoriteId = favoriteId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setLogoPath(String logoPath) {
            this.logoPath = logoPath;
        }

        public void setProductArr(List<BuyProduct> productArr) {
            this.productArr = productArr;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getFavoriteId() {
            return favoriteId;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getLogoPath() {
            return logoPath;
        }

        /**
         * Returns the stored list itself, so changes through it affect this brand.
         */
        public List<BuyProduct> getProductArr() {
            return productArr;
        }
    }
}
