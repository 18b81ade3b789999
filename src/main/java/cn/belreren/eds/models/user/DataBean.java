/*
 * Lombok @Data bean linking a favorite record's ids, state and addDate to a LampBrandBean.
 */
package cn.belreren.eds.models.user;

import lombok.Data;

@Data
public class DataBean {
    private String favoriteId;
    private String brandCode;
    private String invitationId;
    private int favoriteState;
    private long addDate;
    private LampBrandBean lampBrand;
}
