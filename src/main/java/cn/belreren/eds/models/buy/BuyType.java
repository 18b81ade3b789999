/*
 * Serializable Lombok bean of string identifiers, a name, an int sort value, three extension
 * strings, an object-valued parameter map and a filter type.
 */
package cn.belreren.eds.models.buy;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class BuyType implements Serializable {
    private String dictid;
    private String lgmDictContentId;
    private String seqId;
    private String parentid;
    private String name;
    /**
     * sort is a primitive int, so an unset value reads as 0.
     */
    private int sort;
    private String extend1;
    private String extend2;
    private String extend3;
    private Map<String, Object> params;
    private String filterType;
}
