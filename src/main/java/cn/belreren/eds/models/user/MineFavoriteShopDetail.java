/*
 * Holds one favorited shop's brand and contact details as a plain mutable record, with Lombok's
 * @Data generating accessors, equals, hashCode and toString from every field below.
 */
package cn.belreren.eds.models.user;

import lombok.Data;

@Data
public class MineFavoriteShopDetail {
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
     * This and the other Object-typed fields accept any value, so callers must check the runtime
     * type before casting.
     */
    private Object pinYin;

    private int forEDS;

    private String forETao;

    private Object favoriteId;

    private Object count;

    private int goodsCount;

    private Object edsMer;

    private Object productArr;
}
