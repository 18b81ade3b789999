/*
 * Retrofit declarations for browsing brands and following or unfollowing them.
 */
package cn.belreren.eds.api;

import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.HotAllBrand;
import cn.belreren.eds.models.user.MineFavoriteShop;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 品牌：全部品牌分页和关注品牌
 */
public interface FavoriteBrandApi {

    /**
     * Paging and filter values come from the map, one query parameter per entry.
     */
    @GET("brands")
    Observable<HotAllBrand> getNewBrands(@QueryMap Map<String, Object> params);

    /**
     * Following takes the brand id, but unfollowing takes the favorite record's id, so the two are
     * not interchangeable.
     */
    @POST("favorites/brands/{brandId}")
    Observable<ResponseMessage> addFavoriteBrand(@Path("brandId") String brandId);

    @DELETE("favorites/brands/{favoriteId}")
    Observable<ResponseMessage> deleteFavoriteBrand(@Path("favoriteId") String favoriteId);

    /** 我关注的品牌（MineFavoriteActivityV2） */
    @GET("favorites/brands")
    Observable<MineFavoriteShop> getFavoriteBrands(@QueryMap Map<String, Object> params);
}
