/*
 * Declares the cart endpoints as Retrofit calls whose Observables fire on subscription; several
 * pairs share a path and differ only in name or in the model the reply is parsed into.
 */
package cn.belreren.eds.api;

import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.BuyCart;
import cn.belreren.eds.models.buy.ShopCartnum;
import cn.belreren.eds.modelview.BuyCartV2;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 购物车：加入（productId，count 为新的数量）、删除、列表、数量、满减活动
 */
public interface CartApi {

    @POST("cart/items")
    Observable<ResponseMessage> addToCart(@Body Map<String, Object> params);

    @HTTP(method = "DELETE", path = "cart/items", hasBody = true)
    Observable<ResponseMessage> deleteCartItems(@Body Map<String, List<String>> cartIds);

    @GET("cart/count")
    Observable<ShopCartnum> getCartCount();

    @GET("cart/count")
    Observable<ShopCartnum> getCartNum();

    @GET("cart/items")
    Observable<List<BuyCart>> getCartItems();

    @GET("cart/items")
    Observable<List<BuyCartV2>> getCartItemsV2();

    @GET("cart/promotion")
    Observable<ResponseMessage> queryActive();
}
