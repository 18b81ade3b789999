/*
 * Retrofit declarations for product browsing, detail, favorites and search by picture; several
 * pairs share a path and send identical requests under different names.
 */
package cn.belreren.eds.api;

import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.BuyAction;
import cn.belreren.eds.models.buy.BuyData;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.buy.NewProduct;
import cn.belreren.eds.models.buy.ProductDetail;
import cn.belreren.eds.models.buy.SearchPicture;
import cn.belreren.eds.models.user.MineFavoriteProduct;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 商品：首页、秒杀、爆款、新品、排行、详情、筛选、收藏、拍照搜索
 */
public interface ProductApi {

    @GET("home/skeleton")
    Observable<BuyData> getSkeleton();

    @GET("products/flash-sales")
    Observable<BuyAction> getLampSeckillActs();

    /**
     * Arguments are pageSize then pageIndex, the reverse of OrderApi.getOrdersByStatus, so swapped
     * ints still compile.
     */
    @GET("products/hot")
    Observable<List<BuyProduct>> getBlastProducts(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    @GET("products/new")
    Observable<NewProduct> getNewProducts();

    @POST("products/ranking")
    Observable<List<BuyProduct>> getRankedProducts(@Body Map<String, Object> params);

    /** 设计选品的商品列表：order 1 默认，3 价格升序，2 价格降序 */
    @POST("products/search/v2")
    Observable<List<BuyProduct>> getProductListV2(@Body Map<String, Object> params);

    @GET("products/{productId}")
    Observable<ProductDetail> getProductDetail(@Path("productId") String productId);

    /**
     * addFavoriteGoods and addFavorite send the same request; the product id fills the path.
     */
    @POST("favorites/products/{productId}")
    Observable<ResponseMessage> addFavoriteGoods(@Path("productId") String productId);

    @POST("favorites/products/{productId}")
    Observable<ResponseMessage> addFavorite(@Path("productId") String productId);

    /**
     * addFavorites and addGoodsToCart both post a map of id lists to favorites/products.
     */
    @POST("favorites/products")
    Observable<ResponseMessage> addFavorites(@Body Map<String, List<String>> productIds);

    @POST("favorites/products")
    Observable<ResponseMessage> addGoodsToCart(@Body Map<String, List<String>> productIds);

    /**
     * Removal takes the favorite record's id, not the product id used when adding.
     */
    @DELETE("favorites/products/{favoriteId}")
    Observable<ResponseMessage> removeFavoriteGoods(@Path("favoriteId") String favoriteId);

    /** 我收藏的商品（MineFavoriteActivityV2） */
    @GET("favorites/products")
    Observable<List<MineFavoriteProduct>> getFavoriteGoods(@QueryMap Map<String, Object> params);

    /**
     * Both searchByPicture methods post to the same path; the part name and content come from the
     * MultipartBody.Part the caller builds, regardless of the parameter name.
     */
    @Multipart
    @POST("search/pictures")
    Observable<SearchPicture> searchByPicture(@Part MultipartBody.Part image);

    @Multipart
    @POST("search/pictures")
    Observable<SearchPicture> searchByPicture2(@Part MultipartBody.Part imgUrl);
}
