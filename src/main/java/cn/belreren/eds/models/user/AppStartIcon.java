/*
 * Lombok @Data bean wrapping a single BuySubData under edsParam.
 */
package cn.belreren.eds.models.user;

import cn.belreren.eds.models.buy.BuySubData;

import lombok.Data;

@Data
public class AppStartIcon {
    private BuySubData edsParam;
}
