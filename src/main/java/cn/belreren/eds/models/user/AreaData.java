/*
 * Recursive Lombok @Data bean: each area has a name, codes and nested AreaData children.
 */
package cn.belreren.eds.models.user;

import java.util.List;

import lombok.Data;

@Data
public class AreaData {
    private String name;
    private int code;
    private int parentId;
    List<AreaData> edsAddrList;

}
