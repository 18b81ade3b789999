/*
 * Data holder for one favorited product with its embedded BuyProduct detail; Lombok supplies
 * accessors, toString and equality over all fields.
 */
package cn.belreren.eds.models.user;

import cn.belreren.eds.models.buy.BuyProduct;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
@Setter
public class MineFavoriteProduct {

    /**
     * Lombok names these accessors isCheck() and setCheck(), dropping the is prefix in the setter.
     */
    private boolean isCheck;
    private boolean isVisible;
    private String favoriteId;
    private String favoritesId;
    private String productId;
    private String brandCode;
    private int productPrice;
    private String dealerId;
    private int favoriteState;
    private long addDate;
    private BuyProduct productDetail;

}
