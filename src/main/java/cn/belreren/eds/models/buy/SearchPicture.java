/*
 * Nests the matching products under result.productPics, with Lombok's @Data giving each level its
 * accessors.
 */
package cn.belreren.eds.models.buy;

import java.util.List;

import lombok.Data;

/**
 * The answer of a search by picture: the products whose pictures match.
 */
@Data
public class SearchPicture {
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<ProductPicsBean> productPics;

        @Data
        public static class ProductPicsBean {
            private String productId;
            private String brandName;
            private String productName;
            private String productNum;
            private String width;
            private String height;
            private String length;
            /**
             * These boxed Double prices may be null, so check them before unboxing.
             */
            private Double productPrice;
            private Double mallSalePrice;
            private String path;
        }
    }
}
