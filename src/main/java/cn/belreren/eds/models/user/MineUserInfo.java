/*
 * Wraps one BuySubData in a Lombok @Data bean with generated accessors.
 */
package cn.belreren.eds.models.user;

import cn.belreren.eds.models.buy.BuySubData;

import lombok.Data;

@Data
public class MineUserInfo {
    private BuySubData edsParam;
}
