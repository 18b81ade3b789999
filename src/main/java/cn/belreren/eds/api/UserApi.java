/*
 * Retrofit declarations for accounts: sign-in, tokens, SMS codes, registration, passwords,
 * profile, addresses, logistics, footprints and app version. Requests go out when the returned
 * Observable is subscribed. Several sign-in and registration paths also appear in GeneralApi with
 * Map<String, Object> bodies instead of string maps.
 */
package cn.belreren.eds.api;

import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.login.InvitationRequest;
import cn.belreren.eds.models.login.LoginAuthRequest;
import cn.belreren.eds.models.login.LoginAuthResponse;
import cn.belreren.eds.models.login.LoginTokenRequest;
import cn.belreren.eds.models.login.LoginTokenResponse;
import cn.belreren.eds.models.user.AppVersion;
import cn.belreren.eds.models.user.MineAddress;
import cn.belreren.eds.models.user.MineLogistics;
import cn.belreren.eds.models.user.MyJournyeData;
import cn.belreren.eds.models.user.UserInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 用户：登录授权和令牌、短信验证码、注册、找回和修改密码、个人信息、收货地址、物流、足迹、版本
 * 授权：account + password(md5)，或 loginCode / invitationCode（邀请码；也可 account + 短信码），或 mobile + code
 */
public interface UserApi {

    /**
     * authenticate, authenticateMobile and authenticateInvitation all post to auth/authorize; only
     * the body type and the fields the caller fills differ, and all replies parse as
     * LoginAuthResponse.
     */
    @POST("auth/authorize")
    Observable<LoginAuthResponse> authenticate(@Body LoginAuthRequest request);

    @POST("auth/authorize")
    Observable<LoginAuthResponse> authenticateMobile(@Body LoginAuthRequest request);

    @POST("auth/authorize")
    Observable<LoginAuthResponse> authenticateInvitation(@Body InvitationRequest request);

    /**
     * The token call is a separate endpoint with its own request and response types.
     */
    @POST("auth/token")
    Observable<LoginTokenResponse> getToken(@Body LoginTokenRequest request);

    /**
     * Posts to sms, unlike GeneralApi.sendCode, which posts to sms/register.
     */
    @POST("sms")
    Observable<ResponseMessage> sendVerifyCode(@Body Map<String, String> params);

    @POST("sms/verify")
    Observable<ResponseMessage> retrievePasswordV2(@Body Map<String, String> params);

    @POST("users")
    Observable<ResponseMessage> registerUserV2(@Body Map<String, String> params);

    @POST("user/verify")
    Observable<ResponseMessage> verifyUser(@Body Map<String, String> params);

    /** 改密码：mobilePhone + code(短信) + newPassword(md5)，登录时还要 passWord(md5 旧密码) */
    @PUT("user/password")
    Observable<ResponseMessage> modifyUser(@Body Map<String, String> params);

    @GET("user")
    Observable<UserInfo> getUserInfo();

    @PUT("user")
    Observable<ResponseMessage> modifyUserInfo(@Body Map<String, Object> params);

    /**
     * The reply is kept as a raw map rather than a model class.
     */
    @POST("user/devices")
    Observable<Map<String, Object>> pushDevice(@Body Map<String, Object> params);

    @GET("addresses")
    Observable<List<MineAddress>> getAddressList();

    @GET("addresses/default")
    Observable<MineAddress> getDefaultAddress();

    /**
     * addAddress and modifyAddress send the same string map, told apart only by POST versus PUT.
     */
    @POST("addresses")
    Observable<ResponseMessage> addAddress(@Body Map<String, String> params);

    @PUT("addresses")
    Observable<ResponseMessage> modifyAddress(@Body Map<String, String> params);

    /**
     * A PUT with only the path id sends an empty body.
     */
    @PUT("addresses/{addressId}/default")
    Observable<ResponseMessage> setDefaultAddress(@Path("addressId") String addressId);

    @DELETE("addresses/{addressId}")
    Observable<ResponseMessage> deleteAddress(@Path("addressId") String addressId);

    @GET("logistics")
    Observable<List<MineLogistics>> getLogisticsList();

    /**
     * Unlike addresses, logistics entries are sent as a MineLogistics object.
     */
    @POST("logistics")
    Observable<ResponseMessage> addLogistics(@Body MineLogistics logistics);

    @PUT("logistics")
    Observable<ResponseMessage> modifyLogistics(@Body MineLogistics logistics);

    /**
     * Paging and filter values come from the map, one query parameter per entry.
     */
    @GET("footprints")
    Observable<List<MyJournyeData>> getJourneyRecords(@QueryMap Map<String, Object> params);

    @HTTP(method = "DELETE", path = "footprints", hasBody = true)
    Observable<ResponseMessage> deleteJourneyRecords(@Body Map<String, List<String>> params);

    @GET("app/version")
    Observable<AppVersion> getAppVersion();
}
