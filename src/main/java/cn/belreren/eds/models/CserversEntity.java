/*
 * Holds one customer-service person's contact, status and location fields as a Lombok bean with no
 * logic.
 */
package cn.belreren.eds.models;

import lombok.Data;

/**
 * 客服人员
 */
@Data
public class CserversEntity {

    /**
     * Lombok capitalises the first letter, so this accessor becomes getCServersRemark.
     */
    private String cServersRemark;
    private String cServersWeiXinQRCode;
    private String dealersId;
    private String cServersHeadPic;
    private String cServersICQ;
    private int cServersStatus;
    private String cServersCode;
    private String cServersName;
    private String cServersTel;
    private String cServersEmail;
    private String cServersMPhone;
    private String cServersId;
    /**
     * The coordinates are kept as strings, not numbers.
     */
    private String cServersPointY;
    private String cServersPointX;
    private String cServersWeiXin;
}
