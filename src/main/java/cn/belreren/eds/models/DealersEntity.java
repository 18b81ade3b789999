/*
 * Holds one dealer's store name, address, contacts and Baidu coordinates as a Lombok bean.
 */
package cn.belreren.eds.models;

import lombok.Data;

/**
 * 异乡经销商
 */


@Data
public class DealersEntity {

    private String address;
    private double baiduLatitude;
    private double baiduLongitude;
    private String storeName;
    private String tel;
    private String dealerQQForSales;
}
