/*
 * Holds a favorited-shops payload as nested mutable beans: an EdsParamBean header with scene,
 * picture URI and untyped params, and a list of DataBean entries, each wrapping one LampBrandBean
 * brand record that in turn carries a list of BuyProduct items. There is no logic beyond plain
 * field access, and no equals, hashCode or toString overrides, so instances compare by identity.
 * Setters store references as given and getters hand back the same references, so lists are
 * shared, not copied.
 */
package cn.belreren.eds.models.user;

import cn.belreren.eds.models.buy.BuyProduct;

import java.util.List;

public class MineFavoriteShop {

    /**
     * Null until setEdsParam is called; nothing here creates a default header.
     */
    private EdsParamBean edsParam;

    /**
     * One entry per favorited shop; null, not empty, when never set, so callers iterating it must
     * check for null first.
     */
    private List<DataBean> data;

    public EdsParamBean getEdsParam() {
        return edsParam;
    }

    public void setEdsParam(EdsParamBean edsParam) {
        this.edsParam = edsParam;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this
     * object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Header block describing the context of the list; each field is independent and unvalidated.
     */
    public static class EdsParamBean {
        private String scene;
        private String picUri;
        /**
         * Typed as Object, so any value can be stored and readers must cast to what they expect.
         */
        private Object params;

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public String getPicUri() {
            return picUri;
        }

        public void setPicUri(String picUri) {
            this.picUri = picUri;
        }

        public Object getParams() {
            return params;
        }

        public void setParams(Object params) {
            this.params = params;
        }
    }

    /**
     * A single favorite record pairing favorite metadata with the brand it points at.
     */
    public static class DataBean {
        private String favoriteId;
        private String brandCode;
        private String invitationId;
        /**
         * Primitive, so an unset state reads as 0 rather than null; the same holds for addDate.
         */
        private int favoriteState;
        private long addDate;
        /**
         * Nested brand details; null unless setLampBrand was called.
         */
        private LampBrandBean lampBrand;

        public String getFavoriteId() {
            return favoriteId;
        }

        public void setFavoriteId(String favoriteId) {
            this.favoriteId = favoriteId;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getInvitationId() {
            return invitationId;
        }

        public void setInvitationId(String invitationId) {
            this.invitationId = invitationId;
        }

        public int getFavoriteState() {
            return favoriteState;
        }

        public void setFavoriteState(int favoriteState) {
            this.favoriteState = favoriteState;
        }

        public long getAddDate() {
            return addDate;
        }

        public void setAddDate(long addDate) {
            this.addDate = addDate;
        }

        public LampBrandBean getLampBrand() {
            return lampBrand;
        }

        public void setLampBrand(LampBrandBean lampBrand) {
            this.lampBrand = lampBrand;
        }

        /**
         * Brand profile attached to a favorite, including contact numbers, status flags and the
         * brand's products.
         */
        public static class LampBrandBean {

            private String brandId;
            private String brandName;
            private String brandCompany;
            private String brandAddress;
            private String brandFax;
            private String brandTel;
            private String brandTelForSales;
            private String brandFaxForSales;
            private String brandQQForSales;
            /**
             * Kept as a String, unlike modifyTime which is a long, so the two times need different
             * handling when compared.
             */
            private String addInDate;
            private String belong;
            /**
             * Primitive int, so 0 is indistinguishable from a status that was never set.
             */
            private int status;
            private long modifyTime;
            private String brandUrl;
            private String logoPath;
            private int isOperManage;
            private String merId;
            /**
             * Object-typed like edsMer, so whatever was set is returned unchanged and must be cast
             * by the reader.
             */
            private Object pinYin;
            /**
             * forEDS is an int while forETao is a String, so the two flags cannot be read the same
             * way.
             */
            private int forEDS;
            private String forETao;
            private String favoriteId;
            /**
             * count and goodsCount default to 0 when never set, since both are primitive ints.
             */
            private int count;
            private int goodsCount;
            private Object edsMer;
            /**
             * Products of this brand; may be null, and is shared with whoever set or read it.
             */
            private List<BuyProduct> productArr;

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getBrandCompany() {
                return brandCompany;
            }

            public void setBrandCompany(String brandCompany) {
                this.brandCompany = brandCompany;
            }

            public String getBrandAddress() {
                return brandAddress;
            }

            public void setBrandAddress(String brandAddress) {
                this.brandAddress = brandAddress;
            }

            public String getBrandFax() {
                return brandFax;
            }

            public void setBrandFax(String brandFax) {
                this.brandFax = brandFax;
            }

            public String getBrandTel() {
                return brandTel;
            }

            public void setBrandTel(String brandTel) {
                this.brandTel = brandTel;
            }

            public String getBrandTelForSales() {
                return brandTelForSales;
            }

            public void setBrandTelForSales(String brandTelForSales) {
                this.brandTelForSales = brandTelForSales;
            }

            public String getBrandFaxForSales() {
                return brandFaxForSales;
            }

            public void setBrandFaxForSales(String brandFaxForSales) {
                this.brandFaxForSales = brandFaxForSales;
            }

            public String getBrandQQForSales() {
                return brandQQForSales;
            }

            public void setBrandQQForSales(String brandQQForSales) {
                this.brandQQForSales = brandQQForSales;
            }

            public String getAddInDate() {
                return addInDate;
            }

            public void setAddInDate(String addInDate) {
                this.addInDate = addInDate;
            }

            public String getBelong() {
                return belong;
            }

            public void setBelong(String belong) {
                this.belong = belong;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(long modifyTime) {
                this.modifyTime = modifyTime;
            }

            public String getBrandUrl() {
                return brandUrl;
            }

            public void setBrandUrl(String brandUrl) {
                this.brandUrl = brandUrl;
            }

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public int getIsOperManage() {
                return isOperManage;
            }

            public void setIsOperManage(int isOperManage) {
                this.isOperManage = isOperManage;
            }

            public String getMerId() {
                return merId;
            }

            public void setMerId(String merId) {
                this.merId = merId;
            }

            public Object getPinYin() {
                return pinYin;
            }

            public void setPinYin(Object pinYin) {
                this.pinYin = pinYin;
            }

            public int getForEDS() {
                return forEDS;
            }

            public void setForEDS(int forEDS) {
                this.forEDS = forEDS;
            }

            public String getForETao() {
                return forETao;
            }

            public void setForETao(String forETao) {
                this.forETao = forETao;
            }

            /**
             * Return type is Object although the field and setter use String, so callers must cast
             * the result back to String.
             */
            public Object getFavoriteId() {
                return favoriteId;
            }

            public void setFavoriteId(String favoriteId) {
                this.favoriteId = favoriteId;
            }

            /**
             * Returns Object, so the int is autoboxed on each call: a count of 3 comes back as
             * Integer 3 and must be cast before arithmetic.
             */
            public Object getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * Same boxing as getCount: the result is an Integer typed as Object, never null, with
             * 0 when unset.
             */
            public Object getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(int goodsCount) {
                this.goodsCount = goodsCount;
            }

            public Object getEdsMer() {
                return edsMer;
            }

            public void setEdsMer(Object edsMer) {
                this.edsMer = edsMer;
            }

            /**
             * Returns the same list instance that was set, so edits through it change this brand.
             */
            public List<BuyProduct> getProductArr() {
                return productArr;
            }

            public void setProductArr(List<BuyProduct> productArr) {
                this.productArr = productArr;
            }

        }
    }
}
