/*
 * Retrofit declarations for the classify tree and product counts; each path is declared twice
 * under two names, and both members of a pair send the same request.
 */
package cn.belreren.eds.api;

import cn.belreren.eds.models.filter.ClassifyNode;
import cn.belreren.eds.models.filter.Commodityquantity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 分类：分类树和按筛选条件统计商品数
 */
public interface ClassifyApi {

    @GET("classify/tree")
    Observable<List<ClassifyNode>> getClassifyTree();

    @GET("classify/tree")
    Observable<List<ClassifyNode>> getClassifyNodes();

    /**
     * The params map is sent as the request body.
     */
    @POST("products/count")
    Observable<Commodityquantity> getProductCount(@Body Map<String, Object> params);

    @POST("products/count")
    Observable<Commodityquantity> getCommodityCount(@Body Map<String, Object> params);
}
