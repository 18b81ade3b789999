/*
 * Lombok data holder wrapping a BuyProduct with its own ids, add date, status and hot flag.
 */
package cn.belreren.eds.models.buy;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class BuyBlastProduct  {

    private String eGoodsId;
    private String goodsId;
    private long eGoodsAddDate;
    private Object eGoodsUpdateDate;
    private int eGoodsStatus;
    private int eGoodsIsHot;
    private BuyProduct productDetail;

}
