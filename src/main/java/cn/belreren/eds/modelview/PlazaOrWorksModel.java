/*
 * Each method fires one Retrofit request through the services built in the constructor and
 * observes the reply on the main thread, inside a BaseSubscriber that holds the context. List and
 * count replies go to a ResultCallback, and the banner reply goes there only when it is usable.
 * The public ids travel with each reply, so one callback can tell the requests apart. Apart from
 * the list request, failures reach only BaseSubscriber, and the callback is not called.
 */
package cn.belreren.eds.modelview;

import android.content.Context;

import cn.belreren.eds.adapter.design.DesignPlazaListAdapter;
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.api.SchemePlazaApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.design.DesignHeadRequest;
import cn.belreren.eds.models.design.DesignRequestBody;
import cn.belreren.eds.models.design.PlazaListMode;
import cn.belreren.eds.models.design.PlazaMode;
import cn.belreren.eds.models.filter.Commodityquantity;
import cn.belreren.eds.net.ResultCallback;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The design tab's requests: the public plaza and my works lists (with filter and match count),
 * the banner, and the actions on one design (like, public/private, delete, share). List results
 * go back through ResultCallback, action results through the row's ResponseCallback with the
 * codes DesignPlazaListAdapter expects.
 */
public class PlazaOrWorksModel {

    /**
     * 每页方案数
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The list request uses the caller's own dataType instead of one of these ids.
     */
    public static final int TITLE_IMAGE_ID = 3;
    public static final int COUNT_FILTER_ID = 0;
    public static final int LIKE_ID = 4;
    public static final int UPDATE_SHARE_ID = 5;
    public static final int DELETE_ID = 6;
    public static final int SHARE_ID = 7;

    /**
     * 方案广场服务
     */
    private SchemePlazaApi plazaService;

    /**
     * 设计服务
     */
    private DesignApi designService;

    /**
     * Handed to every subscriber and held for as long as this model lives.
     */
    private Context context;

    public PlazaOrWorksModel(Context context) {
        plazaService = new RetrofitClient().createService(SchemePlazaApi.class);
        designService = new RetrofitClient().createService(DesignApi.class);
        this.context = context;
    }

    /**
     * One page (from 1) of designs matching the request body: isShareToGround 1 for the public
     * plaza, 0 for my works. dataType comes back with the list; a failed request gives an empty
     * list, so the list stops loading.
     */
    public void getDesignData(int page, DesignRequestBody requestBody, final ResultCallback callback, final int dataType) {
        // page and PAGE_SIZE go with the body. Replies are observed on the main thread, so both
        // handlers may update views directly.
        plazaService.getPlazaSchemes(page, PAGE_SIZE, requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PlazaMode>(context) {
                    @Override
                    public void onNext(PlazaMode plazaMode) {
                        // A null reply and a null list both become an empty list, so the callback
                        // never receives null.
                        List<PlazaListMode> list = plazaMode == null ? null : plazaMode.getEdsSchemeList();
                        callback.handleResult(list == null ? new ArrayList<PlazaListMode>() : list, dataType);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Calls super first, so BaseSubscriber still handles the error before the
                        // list is told it got nothing.
                        super.onError(throwable);
                        callback.handleResult(new ArrayList<PlazaListMode>(), dataType);
                    }
                });
    }

    /**
     * How many designs match the filter, as a String.
     */
    public void getCountFilter(DesignRequestBody requestBody, final ResultCallback callback) {
        // There is no onError here: if the request fails, the callback is not called and the shown
        // count stays as it was.
        plazaService.getPlazaCount(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Commodityquantity>(context) {
                    @Override
                    public void onNext(Commodityquantity quantity) {
                        // A null reply shows as "0"; a count of 27 becomes "27", sent with
                        // COUNT_FILTER_ID.
                        callback.handleResult(quantity == null ? "0" : String.valueOf(quantity.getCount()), COUNT_FILTER_ID);
                    }
                });
    }

    /**
     * 标题横幅
     */
    public void getTitleImage(final ResultCallback callback) {
        plazaService.getPlazaBanner()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DesignHeadRequest>(context) {
                    @Override
                    public void onNext(DesignHeadRequest headRequest) {
                        // A banner without its EdsParam is dropped, so the callback only ever
                        // receives a usable header.
                        if (headRequest != null && headRequest.getEdsParam() != null) {
                            callback.handleResult(headRequest, TITLE_IMAGE_ID);
                        }
                    }
                });
    }

    /**
     * 点赞
     */
    public void addLike(String schemeId, final DesignPlazaListAdapter.ResponseCallback callback) {
        designService.addSchemeLike(schemeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(context) {
                    @Override
                    public void onNext(ResponseMessage responseMessage) {
                        // The reply is passed on unchanged, so the row decides what its code
                        // means.
                        callback.onResponse(responseMessage, LIKE_ID);
                    }
                });
    }

    /**
     * 公开 / 不公开
     */
    public void updateShare(String schemeId, final DesignPlazaListAdapter.ResponseCallback callback) {
        // The request carries only the id; the new state is decided on the server.
        plazaService.updateShare(schemeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(context) {
                    @Override
                    public void onNext(ResponseMessage responseMessage) {
                        callback.onResponse(responseMessage, UPDATE_SHARE_ID);
                    }
                });
    }

    /**
     * 删除我的作品
     */
    public void deleteMyWork(String schemeId, final DesignPlazaListAdapter.ResponseCallback callback) {
        designService.deleteScheme(schemeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(context) {
                    @Override
                    public void onNext(ResponseMessage responseMessage) {
                        // Called only on a successful reply; on failure the row is not told.
                        callback.onResponse(responseMessage, DELETE_ID);
                    }
                });
    }

    /**
     * 分享次数加一
     */
    public void addShare(String schemeId, final DesignPlazaListAdapter.ResponseCallback callback) {
        plazaService.addShareTimes(schemeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(context) {
                    @Override
                    public void onNext(ResponseMessage responseMessage) {
                        // callback may be null when the caller only wants the share count raised.
                        if (callback != null) {
                            callback.onResponse(responseMessage, SHARE_ID);
                        }
                    }
                });
    }
}
