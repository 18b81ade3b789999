/*
 * Retrofit turns each method into a request relative to the configured base URL; the returned
 * Observable sends it only when subscribed and emits the parsed body or an error.
 */
package cn.belreren.eds.api;

import cn.belreren.eds.models.buy.BrandList;
import cn.belreren.eds.models.buy.BuyProduct;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * 品牌与商品列表：按条件（type, brand, style, input, order, begin, size…）查询商品
 */
public interface BrandApi {

    @POST("products/search")
    Observable<List<BuyProduct>> getProductList(@Body Map<String, Object> params);

    /** 品牌店：品牌信息和它的商品（BuyBrandShopActivity） */
    @GET("brands/{brandId}")
    Observable<BrandList> getBrandShop(@Path("brandId") String brandId);
}
