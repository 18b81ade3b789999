/*
 * Plain data holder for one address record; Lombok generates getters, setters, toString, and
 * field-wise equals and hashCode, so every field below takes part in equality.
 */
package cn.belreren.eds.models.user;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
@Setter
public class MineAddress {
    private String address;
    private String receiver;
    private String remark;
    private String invitationId;
    private long addDate;
    private String areaTown;
    private String telePhone;
    private String areaProvince;
    private String areaCity;
    /**
     * Boxed, so it may hold null, unlike the primitive addDate.
     */
    private Integer isDefault;
    private String mobilePhone;
    private String areaName;
    private String alias;
    private String deladdrId;
    private String email;
    private String areaCounty;
}
