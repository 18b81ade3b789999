/*
 * Holds one brand record as plain fields, including a nested list of product entries, with no
 * logic of its own.
 */
package cn.belreren.eds.models.buy;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, toString, equals and hashCode over all fields, so equality
 * also compares the productArr list contents.
 */
@Data
public class BrandList {

    private String favoriteId;
    private String belong;
    /**
     * No initializer, so this stays null until set.
     */
    private List<ProductArrEntity> productArr;
    private String pinYin;
    private long modifyTime;
    private String brandUrl;
    private String edsMer;
    private String brandFaxForSales;
    private int isOperManage;
    private String brandCompany;
    private String brandTelForSales;
    private String brandName;
    private String addInDate;
    private String logoPath;
    private String brandTel;
    private int count;
    private String brandFax;
    private String forETao;
    private String brandQQForSales;
    private String goodsCount;
    private int forEDS;
    private String brandId;
    private String brandAddress;
    private String merId;
    private int status;
}
