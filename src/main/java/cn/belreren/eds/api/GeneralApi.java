/*
 * Retrofit declarations for registration steps, home page content, operator info, areas,
 * picture-search history, and file upload and download; each request is sent when its Observable
 * is subscribed.
 */
package cn.belreren.eds.api;

import cn.belreren.eds.models.OperatorService;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.HomeIcons;
import cn.belreren.eds.models.buy.RefundService;
import cn.belreren.eds.models.buy.SearchPictureHistoryBean;
import cn.belreren.eds.models.user.AreaData;
import cn.belreren.eds.models.user.DialogData;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 通用：注册（邀请码、短信验证码）、首页图标和弹窗、运营商、地区、拍照搜索记录、上传和下载
 */
public interface GeneralApi {

    @POST("invitations/verify")
    Observable<ResponseMessage> verifyCode(@Body Map<String, Object> params);

    @POST("sms/register")
    Observable<ResponseMessage> sendCode(@Body Map<String, Object> params);

    @POST("sms/verify")
    Observable<ResponseMessage> retrievePassword(@Body Map<String, Object> params);

    @POST("users")
    Observable<ResponseMessage> registerUser(@Body Map<String, Object> params);

    @POST("auth/logout")
    Observable<ResponseMessage> logout();

    @GET("home/icons")
    Observable<HomeIcons> getHomeIcons();

    @GET("home/dialog")
    Observable<DialogData> getHomeDialog();

    /**
     * getCarrierOperator and getOperatorService send the same request to operator.
     */
    @GET("operator")
    Observable<OperatorService> getCarrierOperator();

    @GET("operator")
    Observable<OperatorService> getOperatorService();

    /**
     * Returns the AreaData list type that MineAreaAdapter displays.
     */
    @GET("areas")
    Observable<List<AreaData>> getReturnAddresses();

    @GET("refund/service")
    Observable<RefundService> getRefundServiceImages();

    @GET("search/pictures")
    Observable<List<SearchPictureHistoryBean>> getSearchHistory();

    @DELETE("search/pictures")
    Observable<ResponseMessage> clearSearchImages();

    @POST("uploads/head")
    Observable<ResponseMessage> uploadFile(@Body MultipartBody body);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
