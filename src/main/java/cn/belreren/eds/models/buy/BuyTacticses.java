/*
 * Lombok bean holding a name, a picture URI and a description.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;

@Data
public class BuyTacticses {
    private String name;
    private String picUri;
    private String desc;
}
