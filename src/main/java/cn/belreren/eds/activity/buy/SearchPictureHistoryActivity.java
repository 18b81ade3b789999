/*
 * Shows the user's past picture searches. On creation it fetches the history list from GeneralApi
 * and puts it in a RecyclerView adapter, switching to the empty-record view when the list is null
 * or empty or the request fails. Tapping a history picture sends its stored path to
 * ProductApi.searchByPicture2 and, when the reply carries product pictures, opens
 * SerachPictureResultActivity with the reply as JSON. The delete icon asks for confirmation,
 * clears the history on the server and then shows the empty view. historyApi and loadingDialog are
 * created during onCreate and reused by clearHistory, so clearing relies on that setup having run.
 */
package cn.belreren.eds.activity.buy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.adapter.buy.SearchPictureHistoryAdapter;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.SearchPicture;
import cn.belreren.eds.models.buy.SearchPictureHistoryBean;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.MultipartBody;

import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>
 * description： 最近搜索页面
 * </p>
 */

public class SearchPictureHistoryActivity extends BaseActivity {
    /**
     * Created in loadHistory and reused by clearHistory, so it is only set once onCreate has run
     * loadHistory.
     */
    private GeneralApi historyApi;
    private Context context;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced on every showHistory call; the picture click listener is attached to whichever
     * instance is current when handleHistory runs.
     */
    private SearchPictureHistoryAdapter historyAdapter;
    /**
     * Built in setupRecyclerView and shown while the clear request is subscribed.
     */
    private LoadingDialogAction loadingDialog;
    //返回
    @BindView(R.id.iv_serach_back)
    ImageView ivSerachBack;
    //没有记录
    @BindView(R.id.rl_no_record)
    RelativeLayout rlNoRecord;
    //有记录
    @BindView(R.id.rv_history_search)
    RecyclerView rvHistorySearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the annotated views up in
        // the inflated layout.
        setContentView(R.layout.activity_history_picture_search);
        ButterKnife.bind(this);
        // context is set before setupRecyclerView and loadHistory because both pass it into the
        // dialog, layout manager and subscriber they create.
        context=this;
        setupRecyclerView();
        loadHistory();
    }
    /**
     * 请求拍图搜索历史
     */
    private void loadHistory() {
        historyApi = new RetrofitClient().createService(GeneralApi.class);
        // Both subscription and delivery run on the main thread, so onNext and onError can change
        // view visibility directly.
        historyApi.getSearchHistory()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<SearchPictureHistoryBean>>(context) {
                    @Override
                    public void onNext(List<SearchPictureHistoryBean> o) {
                        handleHistory(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Besides the base error handling, a failed fetch shows the empty-record
                        // view in place of the list.
                        super.onError(e);
                        rvHistorySearch.setVisibility(View.GONE);
                        rlNoRecord.setVisibility(View.VISIBLE);
                    }

                    public void handleHistory(List<SearchPictureHistoryBean> pictureHistoryBeanList) {
                        // The adapter is built before the empty check, so the RecyclerView gets an
                        // adapter even for a null or empty list; a non-empty list leaves the
                        // visibility as it is.
                        showHistory(pictureHistoryBeanList);
                        //处理结果
                        if (pictureHistoryBeanList == null || pictureHistoryBeanList.size() == 0) {
                            rvHistorySearch.setVisibility(View.GONE);
                            rlNoRecord.setVisibility(View.VISIBLE);
                        }
                        // The listener must be set after showHistory, because that call replaces
                        // historyAdapter; setting it earlier would attach it to the old adapter.
                        historyAdapter.pictureListener=new SearchPictureHistoryAdapter.PictureClickListener() {
                            @Override
                            public void onPictureSelected(final String path) {
                                //点击拍图记录的图片，请求服务的，根据图片
                                final Intent intent = new Intent(context, SerachPictureResultActivity.class);
                                // Each tap gets its own loading dialog, started by doOnSubscribe
                                // and handed to the subscriber; the stored path is sent as the
                                // imgUrl form field rather than as uploaded file data.
                                final LoadingDialogAction dialog = new LoadingDialogAction(context);
                                //根据url地址直接从服务器获取图片数据
                                MultipartBody.Part picture = MultipartBody.Part.createFormData("imgUrl", path);
                                //调用接口传递参数
                                new RetrofitClient().createService(ProductApi.class)
                                        .searchByPicture2(picture)
                                        .doOnSubscribe(dialog)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<SearchPicture>(dialog, context) {
                                            @Override
                                            public void onNext(SearchPicture o) {
                                                openResult(o);

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // onError is overridden without calling super, so a
                                                // failed picture search is reported only by this
                                                // toast with the exception text.
                                                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                                            }

                                            // The empty override means the BaseSubscriber
                                            // completion handling does not run for this request.
                                            @Override
                                            public void onCompleted() {

                                            }

                                            public void openResult(SearchPicture searchPicture) {
                                                // The result screen opens only when both getResult()
                                                // and its product picture list are non-null;
                                                // otherwise the tap ends after the reply with
                                                // nothing shown.
                                                if (searchPicture.getResult()!=null && searchPicture.getResult().getProductPics() != null) {
                                                    // The whole reply is passed on as a JSON string
                                                    // under search_Picture, together with the tapped
                                                    // path, for SerachPictureResultActivity to read.
                                                    String json = new Gson().toJson(searchPicture);
                                                    intent.putExtra("search_Picture", json);
                                                    intent.putExtra("path", path);
                                                    context.startActivity(intent);
                                                }

                                            }
                                        });
                            }
                        };
                    }
                });
    }

    /**
     * 初始化recyclerview
     */
    private void setupRecyclerView() {
        // loadingDialog is created here during onCreate and used later only by clearHistory.
        loadingDialog = new LoadingDialogAction(context);
        layoutManager = new LinearLayoutManager(context);
        rvHistorySearch.setLayoutManager(layoutManager);
    }

    @OnClick({R.id.iv_serach_delete, R.id.iv_serach_back})
    public void onViewClicked(View view) {
        // Delete asks for confirmation first; back simply closes the screen.
        switch (view.getId()) {
            case R.id.iv_serach_delete:
                showClearDialog();
                break;
            //返回
            case R.id.iv_serach_back:
                finish();
                break;
        }
    }

    /**
     * 显示清除
     */
    private void showClearDialog() {
        // The cancel button has an empty handler and only closes the dialog; only OK leads to
        // clearHistory.
        new AlertDialog.Builder(this)
                .setTitle("是否确认清空所有历史记录")
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearHistory();
                    }
                }).create().show();
    }

    /**
     * 清空历史
     */
    private void clearHistory() {
        // Uses the historyApi created in loadHistory; loadingDialog is shown on subscribe and
        // handed to the subscriber.
        historyApi.clearSearchImages()
                .doOnSubscribe(loadingDialog)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(loadingDialog,context) {
                    @Override
                    public void onNext(ResponseMessage responseMessage) {
                        handleClearResult(responseMessage);

                    }
                    // Any successful reply switches to the empty-record view; the ResponseMessage
                    // content is not examined.
                    public void handleClearResult(ResponseMessage responseMessage) {
                            rvHistorySearch.setVisibility(View.GONE);
                            rlNoRecord.setVisibility(View.VISIBLE);
                            ToastUtils.showToast(context,"");
                        }
                });
    }
    /**
     * 展示历史记录
     */
    private void showHistory(List<SearchPictureHistoryBean> historyData) {
        //设置adapter
        historyAdapter = new SearchPictureHistoryAdapter(historyData);
        // Replaces any previous adapter, so each call redraws the list from historyData.
        rvHistorySearch.setAdapter(historyAdapter);
    }


}
