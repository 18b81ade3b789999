/*
 * Holds only that product list; Lombok's @Data generates its accessors, equals, hashCode and
 * toString.
 */
package cn.belreren.eds.models.buy;

import java.util.List;

import lombok.Data;

/**
 * The brand's package offer (优惠套餐) a product belongs to: the products sold together.
 */
@Data
public class BrandGroup {
    private List<BuyProduct> productArr;
}
