/*
 * Lets the user pick a logistics entry for an order. Each onResume fetches the list from UserApi,
 * marks the entry whose id matches the logisticsId extra as selected, and rebuilds the list
 * adapter. Tapping an entry serializes it with Gson and passes it to OrderSubmitActivity, tagged
 * with this activity's name, then finishes. Back, from the toolbar or the hardware key, reopens
 * OrderSubmitActivity only when an activityName extra was supplied. The add and select buttons
 * open the edit and management screens. On returning, onResume reloads the list.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.mine.MineEditLogisticsActivity;
import cn.belreren.eds.activity.mine.MineLogisticsActivity;
import cn.belreren.eds.adapter.buy.BuySelectLogisticsAdapter;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.user.MineLogistics;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.widget.NRollListView;

import com.google.gson.Gson;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class OrderSelectLogisticsActivity extends BaseActivity {

    @BindView(R.id.toolbar_select_logistics)
    Toolbar toolbar;
    @BindView(R.id.lv_select_logistics)
    NRollListView selectLogistics;
    @BindView(R.id.tv_select_logistics_add)
    TextView selectLogisticsAdd;
    @BindView(R.id.btn_select_logistics_select)
    Button selectLogisticsSelect;
    private Context context;
    /**
     * Both are null when the intent lacks the extra. A non-null activityName makes back navigation
     * return to OrderSubmitActivity.
     */
    private String activityName = null;
    private String logisticsId = null;
    private LoadingDialogAction requestLifecycle;
    private UserApi logisticsService;
    /**
     * Replaced on each non-null response and read later by the item click listener, so taps always
     * use the most recently loaded list.
     */
    private List<MineLogistics> logisticsList;

    private BuySelectLogisticsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_logistics);
        ButterKnife.bind(this);
        context = this;
        logisticsService = new RetrofitClient().createService(UserApi.class);
        requestLifecycle = new LoadingDialogAction(context);
        activityName = getIntent().getStringExtra("activityName");
        logisticsId = getIntent().getStringExtra("logisticsId");
        init();
    }

    /**
     * Loading here, not in init, refetches whenever the screen comes back. That covers the first
     * show after onCreate and returns from the add or manage screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadLogistics();
    }

    private void init() {
        initToolbar();


    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Unlike the hardware back key, this listener is the only path for the toolbar arrow and
        // applies the same rule.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityName != null) {
                    Intent order = new Intent(context, OrderSubmitActivity.class);
                    order.putExtra("activityName", "OrderSelectLogisticsActivity");
                    startActivity(order);
                }
                finish();
            }
        });
    }

    /**
     * The back key mirrors the toolbar arrow. It reopens OrderSubmitActivity when activityName was
     * supplied and then finishes. The method returns false for every key without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activityName != null) {
                Intent order = new Intent(context, OrderSubmitActivity.class);
                order.putExtra("activityName", "OrderSelectLogisticsActivity");
                startActivity(order);
            }
            finish();
        }
        return false;
    }

    private void loadLogistics() {
        logisticsService.getLogisticsList()
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object jsonElement) {
                        // Unchecked cast that assumes the service emits a List of MineLogistics.
                        handleLogistics((List<MineLogistics>) jsonElement);
                    }

                    public void handleLogistics(List<MineLogistics> list) {
                        // A null response keeps the previous list and adapter as they were.
                        if (list != null) {
                            logisticsList = list;
                            // Without a logisticsId the select flags stay as received. With
                            // logisticsId "7" and entries "3" and "7", the first is cleared and
                            // the second set.
                            if (logisticsId != null) {
                                for (MineLogistics m : logisticsList) {
                                    if (logisticsId.equals(m.getLogisticsId())) {
                                        m.setSelect(true);
                                    } else {
                                        m.setSelect(false);
                                    }
                                }
                            }
                            // A fresh adapter is built on each successful load, so the list view
                            // always shows the latest data.
                            initList();
                        }
                    }
                });
    }

    private void initList() {
        adapter = new BuySelectLogisticsAdapter(context, logisticsList);
        selectLogistics.setAdapter(adapter);
        selectLogistics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This loop yields logisticsList.get(position) when position is in range. For
                // position 2 of three entries it picks index 2. If position is outside the list, l
                // stays a new empty MineLogistics and that empty object is serialized.
                MineLogistics l = new MineLogistics();
                for (int i = 0; i < logisticsList.size(); i++) {
                    if (i == position) {
                        l = logisticsList.get(i);
                        break;
                    }
                }
                Intent beforeIntent = new Intent(context, OrderSubmitActivity.class);
                Gson gson = new Gson();
                // The entry travels as a JSON string extra, and the activityName tag tells
                // OrderSubmitActivity which screen sent it.
                String logisticsStr = gson.toJson(l);
                beforeIntent.putExtra("logistics", logisticsStr);
                beforeIntent.putExtra("activityName", "OrderSelectLogisticsActivity");
                startActivity(beforeIntent);
                // Finishing removes this screen so it does not remain under the order screen that
                // was just started.
                finish();
            }
        });
    }

    @OnClick({R.id.tv_select_logistics_add, R.id.btn_select_logistics_select})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_select_logistics_add:

                // Opens the screen for adding an entry. The new entry appears after return because
                // onResume reloads the list.
                intent = new Intent(context, MineEditLogisticsActivity.class);
                intent.putExtra("", "");
                startActivity(intent);
                break;
            case R.id.btn_select_logistics_select:
                // The activityName marker tells MineLogisticsActivity it was opened from this
                // selection screen.
                intent = new Intent(context, MineLogisticsActivity.class);
                intent.putExtra("activityName", "OrderSelectLogisticsActivity");
                startActivity(intent);
                break;
        }
    }


}
