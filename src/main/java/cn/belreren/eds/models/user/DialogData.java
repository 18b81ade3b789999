/*
 * Lombok @Data bean exposing one BuySubData list through generated getAD10 and setAD10.
 */
package cn.belreren.eds.models.user;

import cn.belreren.eds.models.buy.BuySubData;

import java.util.List;

import lombok.Data;

@Data
public class DialogData {
    List<BuySubData> AD10;
}
