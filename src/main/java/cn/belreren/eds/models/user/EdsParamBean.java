/*
 * Lombok @Data bean pairing scene and picUri strings with an untyped Object params.
 */
package cn.belreren.eds.models.user;

import lombok.Data;

@Data
public class EdsParamBean {
    private String scene;
    private String picUri;
    private Object params;
}
