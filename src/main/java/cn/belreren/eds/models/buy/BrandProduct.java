/*
 * Holds a brand record with its merchant and that merchant's customer service contacts, as three
 * nested plain data classes whose fields are reached only through Lombok-generated accessors.
 */
package cn.belreren.eds.models.buy;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates accessors plus equals, hashCode and toString over every field here, so edsMer
 * and productArr take part in comparison and printing.
 */
@Data
public class BrandProduct {

    private String seqId;
    private String brandName;
    private String brandCompany;
    private String brandAddress;
    private String brandFax;
    private String brandTel;
    private String brandTelForSales;
    private String brandFaxForSales;
    private String brandQQForSales;
    private String addInDate;
    private String belong;
    private int status;
    private long modifyTime;
    private String brandUrl;
    private String logoPath;
    private int isOperManage;
    private String merId;
    /**
     * Typed as Object, so any value can be stored and callers must cast before use.
     */
    private Object pinYin;
    private int forEDS;
    private String forETao;
    private Object favoriteId;
    private int count;
    /**
     * EdsMerBean gets only getters and setters, so comparing two BrandProduct objects compares
     * this field by reference identity.
     */
    private EdsMerBean edsMer;
    private List<BuyProduct> productArr;


    /**
     * Has no equals, hashCode or toString overrides, unlike the outer class.
     */
    @Getter
    @Setter
    public static class EdsMerBean {

        private String merId;
        private String merCode;
        private String merUserPwd;
        private int merType;
        private Object merParentId;
        private Object merTrueName;
        private String merEmail;
        private String merCompany;
        private Object merHeadImg;
        private long merAddDate;
        private long merUpdateDate;
        private String merAddBy;
        private String merUrl;
        private String merAddress;
        private String merMobile1;
        private Object merMobile2;
        private String merTel1;
        private Object merTel2;
        private String merFax1;
        private Object merFax2;
        private String merQQ;
        private int merStatus;
        private String merRemark;
        private int count;
        /**
         * No initializer, so this list stays null until a setter assigns it.
         */
        private List<EzgCserversBean> ezgCservers;

        @Getter
        @Setter
        public static class EzgCserversBean {

            private String cserversId;
            private String merId;
            private String cserversCode;
            private String cserversName;
            private String cserversHeadPic;
            private String cserversMPhone;
            private String cserversTel;
            private String cserversWeiXin;
            private String cserversWeiXinQRCode;
            private String cserversICQ;
            private String cserversEmail;
            /**
             * Status is a String here, while the outer classes keep status as int.
             */
            private String cserversStatus;
            private Object cserversRemark;
        }
    }
}
