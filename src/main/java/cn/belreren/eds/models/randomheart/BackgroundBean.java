/*
 * A plain data holder; Lombok generates its getters, setters, equals, hashCode and toString.
 */
package cn.belreren.eds.models.randomheart;

import lombok.Data;

/**
 * A background picture a design can be placed on, and whether it is chosen.
 */
@Data
public class BackgroundBean {
    private String sceneId;
    private String path;
    private boolean isSelect;
}
