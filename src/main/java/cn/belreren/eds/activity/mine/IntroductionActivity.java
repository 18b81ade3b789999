/*
 * Verifies the user's password before opening the introduction editor. onCreate binds the views,
 * builds the UserApi service and shows the phone number taken from the launching intent. The
 * complete button calls submit, which sends the phone and an MD5 hash of the typed text to
 * verifyUser. A response with status 200 opens NewIntroductionActivity, and anything else shows a
 * failure toast.
 */
package cn.belreren.eds.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import cn.belreren.eds.utils.HashUtil;
import cn.belreren.eds.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 个人：输入密码跳入自我介绍界面
 */
public class IntroductionActivity extends BaseActivity {

    @BindView(R.id.toolbar_mine_introduction)
    Toolbar toolbarMineIntroduction;

    @BindView(R.id.mine_introduction_et)
    EditText mineIntroductionEt;

    @BindView(R.id.mine_introduction_complete)
    Button mineIntroductionComplete;

    @BindView(R.id.mine_introduction)
    TextView mineIntroduction;


    /**
     * The same object is applied to the request through compose and handed to the subscriber, so
     * both use it on every submit.
     */
    private LoadingDialogAction lifecycleProvider;
    private UserApi apiService;
    private Context context;
    private String mobilePhone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_introduction);
        ButterKnife.bind(this);
        getIntent();

        apiService = new RetrofitClient().createService(UserApi.class);
        lifecycleProvider = new LoadingDialogAction(this);
        context = this;

        // The TextView shows nothing if the launching intent carried no mobilePhone extra.
        mobilePhone = getIntent().getStringExtra("mobilePhone");
        password = getIntent().getStringExtra("password");
        mineIntroduction.setText(mobilePhone);
        initListeners();
    }

    private void initListeners() {
        initToolbar();
        mineIntroductionComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }


    public void submit() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobilePhone", mobilePhone);
        // There is no check for empty input, so whatever text is present is hashed and sent under
        // the key passWord.
        param.put("passWord", HashUtil.md5(mineIntroductionEt.getText().toString()));
        // observeOn places onNext, and so the startActivity call or the toast, on the UI thread.
        apiService.verifyUser(param)
                .compose(lifecycleProvider)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(lifecycleProvider,context){
                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to ResponseMessage, so an item of any other
                        // type throws ClassCastException here.
                        handleResponse((ResponseMessage) o);
                    }
                    public void handleResponse(ResponseMessage msg) {
                        // Success needs a non-null message whose status is exactly 200; a null
                        // message or any other status, such as 401, goes to the toast.
                        if (msg != null && msg.getStatus() == 200) {
                            Intent intent = new Intent(IntroductionActivity.this, NewIntroductionActivity.class);
                            // This activity is not finished, so pressing back in the editor
                            // returns here.
                            startActivity(intent);
                        } else {
                            ToastUtils.show(context, "验证失败", 2000);
                        }
                    }
                });
    }


    private void initToolbar() {
        setSupportActionBar(toolbarMineIntroduction);
        // setSupportActionBar has just installed the toolbar, so these calls show the up arrow on
        // it and hide the title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarMineIntroduction.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
