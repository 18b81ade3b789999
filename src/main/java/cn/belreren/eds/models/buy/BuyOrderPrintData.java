/*
 * Holds the data for printing one purchase order page: customer and service-point details, page
 * counts and prices, products and remarks. Instances come from JSON through objectFromData or are
 * filled field by field, and both prices are kept as text with two decimals.
 */
package cn.belreren.eds.models.buy;

import com.google.gson.Gson;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates the accessors, equals, hashCode and toString from the fields below.
 */
@Data
public class BuyOrderPrintData {
    /**
     * 订单编码
     */
    private String orderCode;
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 下单时间
     */
    private String orderDate;
    /**
     * 收货人手机号
     */
    private String deliverPhone;
    /**
     * 收货人电话
     */
    private String deliverTel;
    /**
     * 收货人姓名
     */
    private String deliverName;
    /**
     * 收货人地址
     */
    private String deliverInfo;
    /**
     * 备注
     */
    private String remark;
    /**
     * 服务点名字
     */
    private String serverName;
    /**
     * 服务点电话
     */
    private String serverTel;
    /**
     * 服务点地址
     */
    private String serverAddr;
    private int cOrderPageCount;
    private int orderPageCount;
    private double cOrderPagePrice;
    private double orderPagePrice;
    /**
     * 邀请码
     */
    private String inviteCode;
    /**
     * 总页数
     */
    private int pageCount;
    /**
     * 当前第几页
     */
    private int pageIndex;
    /**
     * 商品列表
     */
    private List<BuyProduct> products;
    /**
     * HTML费用，保留两位小数
     */
    private String htmlPrice;
    /**
     * 页面价格，保留两位小数
     */
    private String pagePrice;
    /**
     * 订单备注
     */
    private String orderRemark;

    /**
     * Gson fills the fields directly from JSON keys with matching names, so price strings in the
     * JSON are kept as given and not reformatted by the setters below.
     */
    public static BuyOrderPrintData objectFromData(String str) {
        return new Gson().fromJson(str, BuyOrderPrintData.class);
    }

    public void setHtmlPrice(double htmlPrice) {
        // Formats to two decimals with rounding, so 2.5 becomes "2.50" and 3.14159 becomes "3.14".
        this.htmlPrice = String.format("%.2f", htmlPrice);
    }

    public void setPagePrice(double pagePrice) {
        this.pagePrice = String.format("%.2f", pagePrice);
    }
}
