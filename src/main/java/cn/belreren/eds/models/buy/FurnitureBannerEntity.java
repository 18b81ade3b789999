/*
 * Holds one banner's picture URI, free-form params, scene code and brand name.
 */
package cn.belreren.eds.models.buy;

import java.util.Map;

import lombok.Data;

@Data
public class FurnitureBannerEntity {
    private String picUri;
    private Map<String, Object> params;
    private String scene;
    private String brandName;
}
