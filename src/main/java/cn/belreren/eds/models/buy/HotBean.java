/*
 * Holds one entry with a name, a sort key, ids, three extension strings and nested params.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

@Data
public class HotBean {
    private String extend3;
    private String extend2;
    private String name;
    private String dictid;
    private String extend1;
    private int sort;
    private ParamsEntity params;
    private String lgmDictContentId;
    private String parentid;

    public static class ParamsEntity {
        private String type;
    }
}
