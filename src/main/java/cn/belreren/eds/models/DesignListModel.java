/*
 * Lombok data holder for one design scheme: identifiers, text fields, image path, an int status,
 * an add time as a long, and a BuyProduct detail list, with no logic of its own.
 */
package cn.belreren.eds.models;

import cn.belreren.eds.models.buy.BuyProduct;

import java.util.List;

import lombok.Data;

/**
 * 表示一个设计方案的数据模型
 */
@Data
public class DesignListModel {

    private String schemeId;
    private String invitationId;
    private String title;
    private String remark;
    private String imgPath;
    private String style;
    private String space;
    private String productId;
    private String settingId;
    private String dataDetail;
    private int status;
    private long addDate;
    private List<BuyProduct> productDetails;
    private String designFile;
    private int isShareToGround;
    private String currentInvitationId;

    public DesignListModel(){

    }

    /**
     * Sets only dataDetail, so every other field keeps its default and productDetails stays null.
     */
    public DesignListModel(String dataDetail) {
        this.dataDetail = dataDetail;
    }
}
