/*
 * Retrofit declarations for the scheme plaza; the list and count calls take the same
 * DesignRequestBody, so one filter object gives a page and its matching total.
 */
package cn.belreren.eds.api;

import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.design.DesignHeadRequest;
import cn.belreren.eds.models.design.DesignRequestBody;
import cn.belreren.eds.models.design.PlazaMode;
import cn.belreren.eds.models.filter.Commodityquantity;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 方案广场：公开方案（isShareToGround 1）和我的作品（0）的列表、统计、横幅、公开切换和分享次数
 */
public interface SchemePlazaApi {

    /**
     * Same request as DesignApi.addShareTimes.
     */
    @POST("schemes/{schemeId}/shares")
    Observable<ResponseMessage> addShareTimes(@Path("schemeId") String schemeId);

    /**
     * Paging goes in the query string while the filters go in the body, in one POST.
     */
    @POST("plaza")
    Observable<PlazaMode> getPlazaSchemes(@Query("pageNumber") int pageNumber, @Query("rowsPerPage") int rowsPerPage, @Body DesignRequestBody body);

    @POST("plaza/count")
    Observable<Commodityquantity> getPlazaCount(@Body DesignRequestBody body);

    @GET("plaza/banner")
    Observable<DesignHeadRequest> getPlazaBanner();

    /** 公开 / 不公开 切换 */
    @POST("schemes/{schemeId}/public")
    Observable<ResponseMessage> updateShare(@Path("schemeId") String schemeId);
}
