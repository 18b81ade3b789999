/*
 * Plain data record of strings, two int fields, a long and a boolean; Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package cn.belreren.eds.models.user;

import lombok.Data;

@Data
public class MineLogistics {
    private String logisticsId;
    private String logisticsName;
    private String logisticsPhone;
    private String logisticsProvince;
    private String logisticsCity;
    private String logisticsArea;
    private String logisticsStreet;
    private String logisticsPCAS;
    private String logisticsAddress;
    private String logisticsDesc;
    private String dealerId;
    private int logisticsState;
    private int isDefault;
    private long addDate;
    /**
     * Lombok names this boolean's accessors isSelect() and setSelect().
     */
    private boolean isSelect;
}
