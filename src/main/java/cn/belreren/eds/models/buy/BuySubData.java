/*
 * Lombok bean pairing a scene and picture URI with a brand name and a string-to-string parameter
 * map.
 */
package cn.belreren.eds.models.buy;

import java.util.Map;

import lombok.Data;

@Data
public class BuySubData {

    private String scene;
    private String picUri;
    private Map<String, String> params;
    private String brandName;
}
