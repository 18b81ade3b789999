/*
 * Dictionary entry bean with a name, ids, a sort order, a parent id, three extension strings and
 * nested params.
 */
package cn.belreren.eds.models;

import lombok.Data;

@Data
public class HomeFindBean {

    private String extend3;
    private String extend2;
    private String name;
    private String dictid;
    private String extend1;
    private int sort;
    private ParamsEntity params;
    private String lgmDictContentId;
    private String parentid;

    /**
     * Has no Lombok annotation, so type gets no generated getter or setter.
     */
    public static class ParamsEntity {

        private String type;
    }
}
