/*
 * Retrofit declarations for the design feature: condition lists, background images and their
 * counts, picture uploads, and saving, reading and reacting to schemes. Requests go out only when
 * the returned Observable is subscribed. Several paths are declared more than once under different
 * names with identical requests.
 */
package cn.belreren.eds.api;

import cn.belreren.eds.models.DesignBgModel;
import cn.belreren.eds.models.DesignListModel;
import cn.belreren.eds.models.DesignMessage;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.BuySubData;
import cn.belreren.eds.models.design.PlazaListMode;
import cn.belreren.eds.models.randomheart.ConditionSelectionBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 设计：条件字典、场景背景、方案的上传保存、点赞、评论和分享
 */
public interface DesignApi {

    /**
     * Both values are appended as the dictCode and flag query parameters; a null argument leaves
     * that parameter out.
     */
    @GET("conditions")
    Observable<List<ConditionSelectionBean>> getSceneTab(@Query("dictCode") String dictCode, @Query("flag") String flag);

    @GET("conditions")
    Observable<List<ConditionSelectionBean>> getConditions(@Query("dictCode") String dictCode, @Query("flag") String flag);

    @GET("design/default")
    Observable<BuySubData> getDefaultSetting();

    /**
     * Each map entry becomes one query parameter; Retrofit rejects a null key or value in the map
     * with an exception.
     */
    @GET("backgrounds")
    Observable<List<DesignBgModel>> getSceneList(@QueryMap Map<String, Object> params);

    @GET("backgrounds")
    Observable<List<DesignBgModel>> getSceneListV2(@QueryMap Map<String, Object> params);

    @GET("backgrounds")
    Observable<List<DesignBgModel>> getBackgrounds(@QueryMap Map<String, Object> params);

    @GET("backgrounds/mine")
    Observable<List<DesignBgModel>> getMineBackgrounds(@QueryMap Map<String, Object> params);

    /**
     * The reply body is read as a bare number, not wrapped in an object.
     */
    @GET("backgrounds/count")
    Observable<Integer> getBackgroundCount(@QueryMap Map<String, Object> params);

    @GET("backgrounds/total")
    Observable<Integer> getBackgroundTotal();

    @Multipart
    @POST("uploads/scenes")
    Observable<DesignMessage> uploadSceneV2(@Part MultipartBody.Part picture);

    @Multipart
    @POST("uploads/schemes")
    Observable<DesignMessage> uploadScheme(@Part MultipartBody.Part picture);

    /**
     * addScheme posts and modifyScheme puts the same DesignListModel type; the verb is what
     * separates a new scheme from an edit.
     */
    @POST("schemes")
    Observable<ResponseMessage> addScheme(@Body DesignListModel scheme);

    @PUT("schemes")
    Observable<ResponseMessage> modifyScheme(@Body DesignListModel scheme);

    @GET("schemes")
    Observable<List<DesignListModel>> getSchemeList(@QueryMap Map<String, Object> params);

    @GET("schemes/{schemeId}")
    Observable<PlazaListMode> getSchemeAndRemark(@Path("schemeId") String schemeId);

    @DELETE("schemes/{schemeId}")
    Observable<ResponseMessage> deleteScheme(@Path("schemeId") String schemeId);

    /**
     * POSTs that carry only a path id, such as this like, go out with an empty body.
     */
    @POST("schemes/{schemeId}/like")
    Observable<ResponseMessage> addSchemeLike(@Path("schemeId") String schemeId);

    @POST("schemes/{schemeId}/shares")
    Observable<ResponseMessage> addShareTimes(@Path("schemeId") String schemeId);

    @POST("schemes/topics")
    Observable<ResponseMessage> sendTopic(@Body Map<String, Object> params);

    @DELETE("schemes/topics/{topicId}")
    Observable<ResponseMessage> deleteSchemeTopic(@Path("topicId") String topicId);

    @POST("schemes/remarks")
    Observable<ResponseMessage> sendRemark(@Body Map<String, Object> params);
}
