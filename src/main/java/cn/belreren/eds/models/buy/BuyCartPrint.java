/*
 * Lombok data holder for a print order with contact details, page counts and prices, products and
 * two price strings; Gson builds it from JSON and the double setters store prices as two-decimal
 * text.
 */
package cn.belreren.eds.models.buy;

import com.google.gson.Gson;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class BuyCartPrint {

    private String serverName;
    private String serverTel;
    private String serverAddr;
    private int cOrderPageCount;
    private int orderPageCount;
    private float cOrderPagePrice;
    private float orderPagePrice;
    private String inviteCode;
    private int pageCount;
    private int pageIndex;

    private List<BuyProduct> products;
    /**
     * 全部商品总价(不包括分页总价)
     */
    private String htmlPrice;
    /**
     * 分页总价
     */
    private String pagePrice;

    public static BuyCartPrint objectFromData(String str) {

        return new Gson().fromJson(str, BuyCartPrint.class);
    }

    /**
     * String.format rounds, so 3.456 becomes "3.46"; the separator follows the default locale.
     */
    public void setHtmlPrice(double price) {
        htmlPrice = String.format("%.2f",price);
    }

    public void setPagePrice(double price) {
        pagePrice = String.format("%.2f",price);
    }

}
