/*
 * Shows the user's browsing-history records for today in a ListView and lets them select and
 * delete records. onResume resets pageNumber to 1 and calls loadJourneys. Its handler filters the
 * page, stores it in journeys, and then either builds an adapter directly or, for a full page of
 * type-0 items, goes through showJourneyList and loadNextPage. pageNumber is state shared by all
 * three methods, and -1 marks the end of paging. Taps on edit, select-all, delete and cancel drive
 * the adapter's selectionMode and the bottom selection bar; a delete sends deleteParams and then
 * reloads from page 1.
 */
package cn.belreren.eds.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.adapter.mine.MyJourneyAdapter;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.user.MyJournyeData;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.widget.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class MyJournyeActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener {
    @BindView(R.id.my_journey_rv)
    ListView myJourneyRv;
    @BindView(R.id.my_journey_toolbar)
    Toolbar toolbar;
    @BindView(R.id.my_journey_clean)
    TextView clean;
    @BindView(R.id.rl_journey_main)
    RelativeLayout mainRelativeLayout;
    // 适配器结点
    private MyJourneyAdapter journeyAdapter;
    // 搜索的足迹数据
    private List<MyJournyeData> journeys;

    /**
     * Page to request, starting at 1. onResume resets it to 1, and -1 means no further pages,
     * which stops showJourneyList from calling loadNextPage.
     */
    private int pageNumber = 1;
    private UserApi userApi;
    private CartApi commonApi;
    private LoadingDialogAction rxProvider;
    /**
     * The activity itself, set in initData and passed to every subscriber and toast.
     */
    private Context context;
    /**
     * Today's two-digit month and day with Chinese unit characters, sent as the day filter on
     * every records request; it is computed once in initData, so it keeps that value while the
     * activity lives.
     */
    private String dayText;
    @BindView(R.id.tv_selectall)
    TextView mTvSelectall;
    @BindView(R.id.checkbox_all)
    ImageView mCheckboxAll;
    @BindView(R.id.ll_selet)
    LinearLayout mLlSelet;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.ll_selection_gon)
    LinearLayout mLlSelectionGon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_journey);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Request body for deletion, holding only the key recordIds; it is filled by the first
     * adapter's selection callback or by select-all, and tv_delete treats an empty map as nothing
     * selected.
     */
    private Map<String, List<String>> deleteParams;
    /**
     * Ids gathered by select-all; each select-all tap appends to it and nothing here clears it.
     */
    private List<String> selectedIds;

    /**
     * 初始化数据
     */
    private void initData() {
        userApi = new RetrofitClient().createService(UserApi.class);
        commonApi = new RetrofitClient().createService(CartApi.class);
        rxProvider = new LoadingDialogAction(this);
        deleteParams = new HashMap<>();
        selectedIds = new ArrayList<>();
        context = this;
        dayText = new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis()));
        clean.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvSelectall.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mLlSelet.setOnClickListener(this);
        initToolbar();
    }
    /**
     * Reloading here restarts from page 1 whenever the screen returns to the foreground, including
     * the first start after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNumber = 1;
        loadJourneys();
    }
    /**
     * 搜索所有的足迹
     */
    private void loadJourneys() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("rowsPerPage", 10);
        params.put("day", dayText);
        // rxProvider runs when the request is subscribed and is also handed to BaseSubscriber;
        // subscription and delivery both happen on the main thread, so the handler can touch
        // views.
        userApi.getJourneyRecords(params)
                .doOnSubscribe(rxProvider)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(rxProvider, context) {
                    @Override
                    public void onNext(Object t) {
                        handleJourneys((List<MyJournyeData>) t);
                    }

                    public void handleJourneys(final List<MyJournyeData> records) {
                        // Drops null records and records without a product detail before anything
                        // is shown; records is changed in place, so journeys below holds the same
                        // filtered list.
                        Iterator<MyJournyeData> iterator = records.iterator();
                        while (iterator.hasNext()) {
                            MyJournyeData data = iterator.next();
                            if (data == null || data.getProductDetail() == null) {
                                iterator.remove();
                            }
                        }
                        journeys = records;
                        // The branch is chosen per item: with fewer than 10 records, or on an item
                        // whose type is not 0, the else branch runs, so a short page of 7 records
                        // sets pageNumber to -1 and builds and sets a new adapter 7 times, keeping
                        // the last. An empty list skips the loop and leaves any earlier adapter in
                        // place.
                        for (int i = 0; i < records.size(); i++) {
                            if (records != null && records.size() >= 10 && records.get(i).getItemType() == 0) {
                                // Once the last record of a full page is reached, the page is
                                // advanced and showJourneyList sets the adapter.
                                if (i == records.size() - 1) {
                                    // With page 1 full, pageNumber becomes 2 here, and
                                    // showJourneyList raises it to 3 before calling loadNextPage.
                                    pageNumber++;
                                    showJourneyList();
                                }
                            } else {
                                pageNumber = -1; // 分页结束
                                // 将数据在listview中显示
                                journeyAdapter = new MyJourneyAdapter(MyJournyeActivity.this, journeys) {
                                    @Override
                                    public void onSelectionChanged(List<String> ids) {
                                        // Stores the ids only when the filtered page was
                                        // non-empty; the adapter's list replaces any ids that
                                        // select-all put under the same key.
                                        if (records.size() != 0) {
                                            deleteParams.put("recordIds", ids);
                                        }
                                    }
                                };
                                myJourneyRv.setAdapter(journeyAdapter);

                            }
                        }
                    }
                });
    }

    /**
     * Sets an adapter whose selection callback does nothing, so selections in this adapter do not
     * reach deleteParams. Then, unless paging has ended, it adds 1 to pageNumber and asks
     * loadNextPage for that page.
     */
    private void showJourneyList() {
        journeyAdapter = new MyJourneyAdapter(MyJournyeActivity.this, journeys) {
            @Override
            public void onSelectionChanged(List<String> ids) {
            }
        };
        myJourneyRv.setAdapter(journeyAdapter);
        if (pageNumber != -1) {
            pageNumber++;
            loadNextPage();
        }

    }

    /**
     * Requests the page in pageNumber with the same size and day filter but without rxProvider.
     * Its handler changes only pageNumber, setting -1 on a null or empty result and adding 1
     * otherwise; the records it receives are not added to journeys or the adapter.
     */
    private void loadNextPage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("rowsPerPage", 10);
        params.put("day", dayText);
        userApi.getJourneyRecords(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object t) {
                        handleNextPage((List<MyJournyeData>) t);
                    }

                    public void handleNextPage(List<MyJournyeData> records) {
                        if (records == null || records.isEmpty() == true) {
                            pageNumber = -1;
                        } else {
                            pageNumber++;
                        }
                    }
                });
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The toolbar's back arrow simply closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_journey_clean:
                // Does nothing if no adapter has been created yet, for example after an empty
                // first load.
                if (journeyAdapter == null) {
                    break;
                }
                // Toggles selection mode; the button text and the bottom selection bar follow the
                // new mode, and notifyDataSetChanged redraws the rows for the adapter's changed
                // state.
                journeyAdapter.selectionMode = !journeyAdapter.selectionMode;
                if (journeyAdapter.selectionMode) {
                    clean.setText(R.string.complete);
                    mLlSelectionGon.setVisibility(View.VISIBLE);
                } else {
                    clean.setText(R.string.mine_addr_edit);
                    mLlSelectionGon.setVisibility(View.GONE);
                }
                journeyAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_selet:
                // The all-selected icon is set even outside selection mode, but rows are marked
                // only in selection mode. Each tap appends every record id to selectedIds, so two
                // taps on 5 records leave 10 entries.
                mCheckboxAll.setSelected(true);
                if (journeyAdapter != null && journeyAdapter.selectionMode) {
                    for (int position = 0; position < journeys.size(); position++) {
                        journeys.get(position).isCheck = true;
                        selectedIds.add(journeys.get(position).getRecordId());
                    }
                    deleteParams.put("recordIds", selectedIds);
                    journeyAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.tv_delete:

                // The map stays empty only until a selection or select-all puts recordIds; an
                // empty id list under that key still counts as non-empty here.
                if (deleteParams.isEmpty()) {
                    ToastUtils.show(context, "请选择要删除的足迹", 2000);
                } else {
                    deleteRecords(deleteParams);
                }

                break;

            case R.id.tv_cancel:
                if (journeyAdapter == null) {
                    break;
                }
                // Leaves selection mode; this branch does not reset isCheck flags, deleteParams or
                // the select-all icon.
                journeyAdapter.selectionMode = false;
                mLlSelectionGon.setVisibility(View.GONE);
                clean.setText(R.string.mine_addr_edit);
                journeyAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 删除足迹记录
     *
     * @param params
     */
    private void deleteRecords(final Map<String, List<String>> params) {
        // Sends the selected ids to the server with rxProvider attached, handling the result on
        // the main thread.
        userApi.deleteJourneyRecords(params)
                .doOnSubscribe(rxProvider)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(rxProvider, context) {
                    @Override
                    public void onNext(Object t) {
                        handleDeleteResult((ResponseMessage) t);
                    }

                    public void handleDeleteResult(ResponseMessage result) {
                        // Status 200 counts as success: the server's message is shown and the list
                        // reloads from page 1.
                        if (result != null && result.getStatus() == 200) {
                            ToastUtils.show(context, result.getMessage(), 2000);
                            // 开启搜索 处理adapter显示逻辑
                            pageNumber = 1;
                            loadJourneys();
                        } else {
                            ToastUtils.show(context, "操作失败，请稍后尝试", 2000);
                        }
                        // Runs on both outcomes, right after loadJourneys has only started its
                        // request, so it redraws the adapter that is current at that moment.
                        journeyAdapter.notifyDataSetChanged();
                    }
                });
    }

    // 滚动条滚动时调用方法
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // 滚动条滚动时调用方法
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the edit button text, the selection bar and the select-all icon when the screen
        // leaves; the adapter's selectionMode is left as it was.
        mLlSelectionGon.setVisibility(View.GONE);
        clean.setText(R.string.mine_addr_edit);
        mCheckboxAll.setSelected(false);
    }
}
