/*
 * Runs a password-recovery step in which the user enters a phone number, requests an SMS code,
 * then submits that code. onCreate sets the layout, binds the views, then builds the toolbar, the
 * UserApi service, the loading action and the countdown timer that the click handlers use.
 * requestCode posts the phone number and starts the timer on a 200 response. verifyCode posts
 * phone and code and, on 200, opens MPasswordActivity with both as extras. A null or non-200
 * response shows a toast and starts LoginActivity without finishing this screen.
 */
package cn.belreren.eds.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.IdentifyCodeTimer;
import cn.belreren.eds.widget.ToastUtils;

import java.util.HashMap;

public class FindPasswordActivity extends BaseActivity{

    private Context context;
    private LoadingDialogAction lifecycleProvider;

    @BindView(R.id.toolbar_mine_setting)
    Toolbar toolbarMineSetting;

    @BindView(R.id.activity_new_product_btn)
    Button activityNewProductBtn;

    @BindView(R.id.login_phonenum)
    EditText loginPhonenum;
    @BindView(R.id.login_core)
    EditText loginCore;
    @BindView(R.id.login_getcore_tv)
    TextView loginGetcoreTv;

    private IdentifyCodeTimer countDownTimer;
    private UserApi accountService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_findpassword);
        // Must follow setContentView, since binding looks up views in the inflated layout;
        // initData comes after because initToolbar and the timer use bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        initToolbar();
        accountService = new RetrofitClient().createService(UserApi.class);
        lifecycleProvider = new LoadingDialogAction(this);
        // The subscribers and intents below read context at click time, after onCreate has set it
        // to this activity.
        context = this;
        // init count down timer;
        countDownTimer = new IdentifyCodeTimer(loginGetcoreTv, 60000L, 1000L);
    }

    private void initToolbar() {
        setSupportActionBar(toolbarMineSetting);
        // setSupportActionBar just above makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarMineSetting.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @OnClick({R.id.login_getcore_tv,R.id.activity_new_product_btn})
    public void onClick(View view) {
        // Only the two ids in @OnClick reach here; any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.login_getcore_tv:
                requestCode();
                break;
            case R.id.activity_new_product_btn:
                verifyCode();
                break;
        }
    }

    private void verifyCode() {
        String phone = loginPhonenum.getText().toString().trim();
        String code = loginCore.getText().toString().trim();
        // An empty trimmed code shows a toast and returns before any request is made.
        if (code.isEmpty()){
            Toast.makeText(this,"验证码不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        //验证code
        HashMap<String, String> map = new HashMap<>();
        map.put("mobilePhone", phone);
        map.put("code", code);
        // doOnSubscribe runs lifecycleProvider when the request is subscribed, and BaseSubscriber
        // gets the same object. subscribeOn puts that subscription on the main thread, and
        // observeOn delivers onNext there, where toasts and activity starts happen.
        accountService.retrievePasswordV2(map)
                .doOnSubscribe(lifecycleProvider)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(lifecycleProvider,context) {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the call emits a ResponseMessage; any other type throws
                        // ClassCastException here.
                        handleResponse((ResponseMessage) o);
                    }
                    public void handleResponse(ResponseMessage responseMessage) {
                        if (responseMessage != null && responseMessage.getStatus()==200){
                            //验证成功跳转
                            Intent intent = new Intent(FindPasswordActivity.this.context, MPasswordActivity.class);
                            // phone and code are the locals captured at click time, so the values
                            // forwarded are exactly the ones the server checked.
                            intent.putExtra("phoneNum",phone);
                            intent.putExtra("code", code);
                            startActivity(intent);
                            // On success this screen leaves the back stack; the failure branch
                            // keeps it under LoginActivity.
                            finish();
                        }else {
                            // 失败返回登录
                            Toast.makeText(FindPasswordActivity.this,"验证失败",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(FindPasswordActivity.this.context, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });

    }

    private void requestCode() {
        String phone = loginPhonenum.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobilePhone",phone);
        map.put("templateCode","2");
        // Unlike verifyCode, this chain has no doOnSubscribe and BaseSubscriber gets only the
        // context, so lifecycleProvider plays no part.
        accountService.sendVerifyCode(map)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseMessage) o);
                    }
                    public void handleResponse(ResponseMessage responseMessage) {
                        if (responseMessage != null && responseMessage.getStatus()==200){
                                //启动定时器
                            ToastUtils.show(FindPasswordActivity.this.context, "请求成功，请注意你手机收到的信息", 2000);
                                // The timer starts only after the server accepts the send; a
                                // failed request leaves it idle.
                                countDownTimer.start();
                        }else {
                            // 失败返回登录
                            ToastUtils.show(FindPasswordActivity.this.context, "请求失败", 2000);
                            Intent intent = new Intent(FindPasswordActivity.this.context, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

}
