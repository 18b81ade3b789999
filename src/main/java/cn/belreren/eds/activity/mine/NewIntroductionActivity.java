/*
 * Lets the user change the bound mobile phone number. The code button requests an SMS verification
 * code for the number typed in mineNewintroduction. After a confirm dialog, the complete button
 * submits that number with the code from mineNewintroductionEt. Both requests use the UserApi
 * created in onCreate. A successful submit closes this screen and opens LoginActivity with
 * login_type inviteCode, while a failed code request opens MyInfoActivity.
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
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.IdentifyCodeTimer;
import cn.belreren.eds.widget.EditModifiedphoneDialog;
import cn.belreren.eds.widget.ToastUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

public class NewIntroductionActivity extends BaseActivity {

    @BindView(R.id.toolbar_mine_newintroduction)
    Toolbar toolbarMineNewintroduction;
    @BindView(R.id.mine_newcode)
    TextView mineNewcode;
    @BindView(R.id.mine_newintroduction)
    EditText mineNewintroduction;
    @BindView(R.id.mine_newintroduction_complete)
    Button mineNewintroductionComplete;
    @BindView(R.id.mine_newintroduction_et)
    EditText mineNewintroductionEt;
    private UserApi userApi;
    private LoadingDialogAction rxProvider;
    private Context context;
    private IdentifyCodeTimer verifyCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_newintroduction);
        ButterKnife.bind(this);
        userApi = new RetrofitClient().createService(UserApi.class);
        rxProvider = new LoadingDialogAction(this);
        context = this;
        // Countdown shown on the code button: 60000 ms in 1000 ms steps, giving 60 one-second
        // ticks; it starts only after a successful send.
        verifyCodeTimer = new IdentifyCodeTimer(mineNewcode, 60000L, 1000L);
        initListeners();

    }

    private void initListeners() {
        initToolbar();
        mineNewcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取手机号
                String mobilePhone = mineNewintroduction.getText().toString().trim();
                HashMap<String, String> params = new HashMap<>();
                params.put("mobilePhone", mobilePhone);
                // templateCode and flagStr are fixed values sent with every request; the phone
                // number is sent trimmed, with no format check here.
                params.put("templateCode", "1");
                params.put("flagStr", "1");
                // No loading action is attached to this request, unlike the submit below.
                userApi.sendVerifyCode(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber(context) {
                            @Override
                            public void onNext(Object t) {
                                handleVerifyCodeResult((ResponseMessage) t);
                            }

                            public void handleVerifyCodeResult(ResponseMessage result) {
                                //根据code判断返回结果的处理
                                if (result != null && result.getStatus() == 200) {
                                    ToastUtils.show(context, "请求成功，请注意你手机收到的信息", 2000);
                                    verifyCodeTimer.start();
                                } else {
                                    ToastUtils.show(context, "请求失败", 2000);
                                    // On failure the user is sent to MyInfoActivity, and this
                                    // screen stays open behind it.
                                    Intent intent = new Intent(context, MyInfoActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });

            }
        });
        mineNewintroductionComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only from onConfirm, so dismissing the dialog sends nothing.
                new EditModifiedphoneDialog(context) {
                    @Override
                    public void onConfirm() {
                        HashMap<String, Object> params = new HashMap<>(); //获取电话号码
                        String mobilePhone = mineNewintroduction.getText().toString().trim();
                        // Unlike the phone number, the code is not trimmed, so surrounding spaces
                        // are sent as typed.
                        String inviteCode = mineNewintroductionEt.getText().toString();
                        params.put("mobilePhone", mobilePhone);
                        params.put("code", inviteCode);
                        userApi.modifyUserInfo(params)
                                .doOnSubscribe(rxProvider)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber(rxProvider, context) {
                                    @Override
                                    public void onNext(Object t) {
                                        handleSubmitResult((ResponseMessage) t);
                                    }

                                    public void handleSubmitResult(ResponseMessage result) {
                                        if (result != null && result.getStatus() == 200) {
                                            ToastUtils.show(context, "提交成功", 2000);
                                            // finish() only schedules closing, so the
                                            // LoginActivity start below still runs.
                                            finish();
                                            Intent intent = new Intent(NewIntroductionActivity.this, LoginActivity.class);
                                            intent.putExtra("login_type", "inviteCode");
                                            startActivity(intent);

                                        } else {
                                            ToastUtils.show(context, "提交失败", 2000);
                                            // A failed submit also closes the screen, discarding
                                            // the entered values.
                                            finish();
                                        }
                                    }
                                });
                    }
                }.show();
            }
        });

    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        setSupportActionBar(toolbarMineNewintroduction);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarMineNewintroduction.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
