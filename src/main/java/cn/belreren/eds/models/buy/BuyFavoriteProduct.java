/*
 * Extends ResponseMessage with favoriteId and brandId; Lombok's generated equals ignores inherited
 * fields.
 */
package cn.belreren.eds.models.buy;

import cn.belreren.eds.models.ResponseMessage;

import lombok.Data;

@Data
public class BuyFavoriteProduct extends ResponseMessage{
    private String favoriteId;
    private String brandId;
}
