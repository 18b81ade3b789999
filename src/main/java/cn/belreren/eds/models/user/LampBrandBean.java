/*
 * Holds one brand record, with its contact details, status fields and list of products; Lombok
 * generates the empty constructor, accessors, equals, hashCode and toString.
 */
package cn.belreren.eds.models.user;

import cn.belreren.eds.models.buy.ProductArrEntity;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class LampBrandBean {
    private String brandId;
    private String brandName;
    private String brandCompany;
    private String brandAddress;
    private String brandFax;
    private String brandTel;
    private String brandTelForSales;
    private String brandFaxForSales;
    private String brandQQForSales;
    private String addInDate;
    private String belong;
    private int status;
    private long modifyTime;
    private String brandUrl;
    private String logoPath;
    private int isOperManage;
    private String merId;
    /**
     * These Object-typed fields accept a value of any type, so readers must check or cast it
     * before use.
     */
    private Object pinYin;
    private int forEDS;
    private String forETao;
    private Object favoriteId;
    private Object count;
    private Object goodsCount;
    private Object edsMer;
    /**
     * Null until set, because the no-argument constructor assigns nothing.
     */
    private List<ProductArrEntity> productArr;
}
