/*
 * Carries a hot-brand response: one BuySubData entry plus a list of brand records, each with
 * contact details, status flags and its products.
 */
package cn.belreren.eds.models.buy;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Data
public class HotAllBrand implements Serializable {
    private BuySubData edsParam;
    private List<DataEntity> data;

    @Getter
    @Setter
    public static class DataEntity {
        private String favoriteId;
        private String brandName;
        private String belong;

        private List<BuyProduct> productArr;

        private String pinYin;
        private long modifyTime;
        private String brandUrl;
        private String edsMer;
        private String brandFaxForSales;
        /**
         * These int flags default to 0 when never set.
         */
        private int isOperManage;
        private String brandCompany;
        private String brandTelForSales;
        private String addInDate;
        private String logoPath;
        private String brandTel;
        private String count;
        private String brandFax;
        private String forETao;
        private String brandQQForSales;
        private String goodsCount;
        private int forEDS;
        private String brandId;
        private String brandAddress;
        private String merId;
        private int status;
    }
}
