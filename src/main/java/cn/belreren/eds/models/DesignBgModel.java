/*
 * Adds invitation, date, status and remark fields to BackgroundBean.
 */
package cn.belreren.eds.models;

import cn.belreren.eds.models.randomheart.BackgroundBean;

import lombok.Data;

/**
 * Lombok equals/hashCode here ignore inherited fields.
 */
@Data
public class DesignBgModel extends BackgroundBean {

    private String invitationId;
    private long addDate;
    private int status;
    private String remark;

}
