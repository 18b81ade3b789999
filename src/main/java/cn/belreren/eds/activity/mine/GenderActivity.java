package cn.belreren.eds.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.widget.ToastUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Lets the user pick male or female and sends the choice to the server. Tapping a row records the
 * pick in selectedGender and shows only that row's check icon. Submit sends nothing while no
 * choice is made; otherwise it maps the pick to the server value and posts it with modifyUserInfo.
 * Any reply closes the screen after a toast saying whether it worked.
 */
public class GenderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mine_gender_m)
    LinearLayout mineGenderM;

    @BindView(R.id.mine_gender_w)
    LinearLayout mineGenderW;

    @BindView(R.id.mine_gender_m_iv)
    ImageView mineGenderMIv;

    @BindView(R.id.mine_gender_w_iv)
    ImageView mineGenderWIv;

    @BindView(R.id.toolbar_mine_gender)
    Toolbar toolbarMineGender;

    @BindView(R.id.submit_tv)
    TextView submitTv;

    private Context context;
    /**
     * 0, the int default, means nothing picked yet; 1 is male and 2 is female. Only onClick
     * changes it.
     */
    private int selectedGender;

    private LoadingDialogAction lifecycleProvider;
    private UserApi apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_mine_gender);
        ButterKnife.bind(this);
        // Created after bind; the service and the loading action are used only by submitGender.
        apiService = new RetrofitClient().createService(UserApi.class);
        lifecycleProvider = new LoadingDialogAction(this);
        context = this;
        initData();
    }

    private void initData() {
        initToolbar();
        // Both rows and the submit button share this activity's onClick, which tells them apart by
        // view id.
        mineGenderM.setOnClickListener(this);
        mineGenderW.setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    private void initToolbar() {
        setSupportActionBar(toolbarMineGender);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarMineGender.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                // While selectedGender is still 0, only a reminder toast appears and no request is
                // made.
                if (selectedGender == 0) {
                    ToastUtils.show(context, "请选择您的性别", 2000);
                } else {
                    // Screen values map to server values shifted down by one: 1 (male) is sent as
                    // "0", and 2 (female) is sent as "1".
                    if (selectedGender == 1) {//选择为男
                        submitGender("0");
                    }
                    if (selectedGender == 2) {//选择为女
                        submitGender("1");
                    }
                }
                break;
            case R.id.mine_gender_m:
                // Tapping the row already picked does nothing. Switching hides the other row's
                // icon, so at most one check shows.
                if (selectedGender != 1) {
                    selectedGender = 1;
                    mineGenderWIv.setVisibility(View.INVISIBLE);
                    mineGenderMIv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mine_gender_w:
                if (selectedGender != 2) {
                    selectedGender = 2;
                    mineGenderMIv.setVisibility(View.INVISIBLE);
                    mineGenderWIv.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    private void submitGender(String gender) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gender", gender);
        // The same LoadingDialogAction is composed into the stream and handed to the subscriber.
        // Subscription and callbacks both run on the main thread.
        apiService.modifyUserInfo(params)
                .compose(lifecycleProvider)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(lifecycleProvider,context) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseMessage) o);
                    }

                    public void handleResponse(ResponseMessage msg) {
                        // Only a non-null message with status 200 counts as success. Both branches
                        // finish, so a retry means reopening the screen.
                        if (msg != null && msg.getStatus() == 200) {
                            ToastUtils.show(context, "提交成功", 2000);
                            finish();
                        } else {
                            ToastUtils.show(context, "提交失败", 2000);
                            finish();
                        }

                    }
                });
    }
}
