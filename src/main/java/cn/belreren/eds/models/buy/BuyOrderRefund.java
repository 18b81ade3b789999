package cn.belreren.eds.models.buy;

import lombok.Data;

/**
 * 订单退款表
 */
@Data
public class BuyOrderRefund {

    /**
     * 主键
     */
    private String refundId;

    /**
     * 退款类型
     */
    private int refundType;

    /**
     * 退款原因
     */
    private String refundReason;

    /**
     * 退款金额
     */
    private double refundMoney;

    /**
     * 退款说明
     */
    private String refundRemark;

    /**
     * 退款编码
     */
    private String refundCode;

    /**
     * 修改时间
     */
    private long modifyDate;

    /**
     * 申请时间
     */
    private Long applyDate;

    /**
     * 订单编码
     */
    private String orderId;

    /**
     * 订单明细编码
     */
    private String orderDetailId;

    /**
     * 管理员退款时间
     */
    private Long refundDate;

    /**
     * 收货状态（0:未收货  1:已收货）
     */
    private int receivingState;

    /**
     * 客户编码
     */
    private String userId;

    /**
     * 客户上传图片1
     */
    private String img1;

    /**
     * 客户上传图片2
     */
    private String img2;

    /**
     * 客户上传图片3
     */
    private String img3;

    /**
     * 商品编码
     */
    private String productId;

    private String payIntAliPayCode;


    /**
     * Primitive int, so an unset quantity reads as 0, not null.
     */
    private int productQty;

    /**
     * closeDate is a boxed Long and stays null until set, while refuseDate below is a primitive
     * long that reads 0 when unset, so test them differently.
     */
    private Long closeDate;

    private long refuseDate;

    private String closeReason;

    /**
     * 退款状态 申请待审核1 待退货2 仲裁中3 同意退货4  待退款 5 最终 6 拒绝7 撤销8 待发货9
     */
    private int status;

    /**
     * 是否客服介入 0未介入1已介入
     */
    private int interveneStatus;

    /**
     * 退货天数
     */
    private int dayNum;
    private String brandName;

}
