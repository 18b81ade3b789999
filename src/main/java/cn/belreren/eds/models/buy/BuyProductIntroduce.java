/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these serializable
 * picture-entry fields.
 */
package cn.belreren.eds.models.buy;

import java.io.Serializable;

import lombok.Data;

@Data
public class BuyProductIntroduce implements Serializable {
    private String gIntroduceId;
    private String path;
    private String goodsId;
    private String sort;
    private String updateDate;
    private Object bcode;
}
