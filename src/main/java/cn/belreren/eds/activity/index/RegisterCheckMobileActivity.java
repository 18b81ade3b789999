/*
 * Second registration step: asks the server to send a verification code to an 11-character phone
 * number. Once sending succeeds, it runs a countdown of about 60 seconds on the send button.
 * Submitting the phone and the code calls retrievePassword. Status 200 forwards the earlier
 * invitation, the phone and any beforeActivity to RegisterSetPasswordActivity. An HTTP 406 on
 * sending offers a jump to LoginActivity. countdownSeconds is shared state: each countdown tick
 * decrements it, and completion resets it to 60.
 */
package cn.belreren.eds.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.design.DesignSaveActivity;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.net.rx.VisibilityFilter;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.DeleteDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterCheckMobileActivity extends BaseActivity {

    @BindView(R.id.toolbar_reg_check_mobile)
    Toolbar toolbar;
    @BindView(R.id.edit_reg_check_mobile)
    EditText regCheckMobile;
    @BindView(R.id.btn_reg_check_mobile_get_auth_code)
    Button regCheckMobileGetAuthCode;
    @BindView(R.id.edit_reg_check_mobile_auth_code)
    EditText regCheckMobileAuthCode;
    @BindView(R.id.btn_reg_check_mobile_submit)
    Button regCheckMobileSubmit;

    private LoadingDialogAction requestTransformer;
    private GeneralApi invitationService;

    private Context context;
    /**
     * Each tick subtracts one before emitting. Starting at 60, the button shows 59 down to 1, then
     * its label returns and the value goes back to 60.
     */
    private int countdownSeconds = 60;
    /**
     * Received from the previous screen and only forwarded; neither request here sends it.
     */
    private String invitation;
    private String beforeActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_mobile);

        ButterKnife.bind(this);
        context = this;
        invitation = getIntent().getStringExtra("invitation");
        beforeActivity =getIntent().getStringExtra("beforeActivity");

        initServices();
    }

    /**
     * 初始化全局变量。
     */
    private void initServices() {
        initToolbar();
        invitationService = new RetrofitClient().createService(GeneralApi.class);
        // Uses the context assigned in onCreate before initServices() runs.
        requestTransformer = new LoadingDialogAction(context);
    }

    /**
     * 初始化顶部工具栏。
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beforeActivity != null) {
                    Intent intent = new Intent(context, DesignSaveActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && beforeActivity != null) {
            Intent intent = new Intent(context, DesignSaveActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 发送验证码
     */
    private void sendAuthCode() {
        String mobile = regCheckMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(context, R.string.register_check_mobile_none, Toast.LENGTH_SHORT).show();
        } else if (mobile.length() != 11) {
            Toast.makeText(context, R.string.register_check_mobile_error, Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("mobilePhone", mobile);
            parameters.put("templateCode", 4);
            parameters.put("flagStr", 1);
            // The sendCode observable and requestTransformer go through
            // VisibilityFilter.whenVisibleThen. Delivery is moved to the main thread because the
            // callbacks touch views.
            new VisibilityFilter<Object>()
                    .whenVisibleThen(invitationService.sendCode(parameters), requestTransformer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(requestTransformer, context) {
                        @Override
                        public void onNext(Object o) {
                            handleMessage((ResponseMessage) o);
                        }

                        public void handleMessage(ResponseMessage m) {
                            // The server message is shown for every response; the countdown starts
                            // only on status 200.
                            Toast.makeText(context, m.getMessage(), Toast.LENGTH_SHORT).show();
                            if (m.getStatus() == 200) {
                                startCountdown();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This override does not call super, so the loading dialog is
                            // dismissed here. Errors other than HTTP 406 end at this point without
                            // a message.
                            requestTransformer.dismissDialog();
                            if (e instanceof HttpException
                                    && ((HttpException) e).code() == HttpsURLConnection.HTTP_NOT_ACCEPTABLE) {
                                // Matched against this class's simple name as a string, so the
                                // dialog appears only while this screen is on top.
                                if (AppUtils.isTopActivity("RegisterCheckMobileActivity")) {
                                    final DeleteDialog dialog = new DeleteDialog(context);
                                    dialog.show();
                                    // The title uses the phone number as it is in the field now.
                                    dialog.setTitleText(regCheckMobile.getText().toString() + "是已注册用户，是否前往立即登录？");
                                    dialog.setListener(new DeleteDialog.DeleteDialogListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Choice 0 does nothing extra; choice 1 opens
                                            // LoginActivity and finishes this screen. Either way
                                            // the dismiss below runs if the dialog is still
                                            // showing.
                                            switch (which) {
                                                case 0:
                                                    break;
                                                case 1:
                                                    Intent intent = new Intent(context, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                    break;
                                            }
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 开始验证码倒计时
     */
    private void startCountdown() {
        // Each call makes a one-shot observable that performs a single tick. handleCount then
        // schedules the next call one second later, so the countdown is a chain of such
        // observables.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // The decrement runs on the computation scheduler, while onCompleted resets the
                // value on the main thread.
                countdownSeconds--;
                // From 60, the first call emits 59, the 59th call emits 1, and the 60th call
                // reaches 0 and completes without emitting.
                if (countdownSeconds == 0) {
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(countdownSeconds);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        handleCount(count);
                    }

                    @Override
                    public void onCompleted() {
                        // Restores the button label and enables it, then resets the counter so the
                        // next successful send starts again from 60.
                        regCheckMobileGetAuthCode.setText(R.string.register_check_mobile_get_auth_code);
                        regCheckMobileGetAuthCode.setEnabled(true);
                        countdownSeconds = 60;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void handleCount(Integer count) {
                        // The send button stays disabled for the whole countdown, so no second
                        // send can start another chain until completion.
                        regCheckMobileGetAuthCode.setEnabled(false);
                        regCheckMobileGetAuthCode.setText(String.valueOf(count));
                        // 一秒后继续下一次倒计时
                        Observable.timer(1L, TimeUnit.SECONDS)
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        onDelayFinished((Long) o);
                                    }

                                    public void onDelayFinished(Long interval) {
                                        startCountdown();
                                    }
                                });
                    }
                });
    }

    /**
     * 提交手机号及验证码
     */
    private void submitMobile() {
        String mobile = regCheckMobile.getText().toString();
        String authCode = regCheckMobileAuthCode.getText().toString();
        // Checks run in order: empty phone, wrong length, empty code. Only the first failing check
        // shows its toast.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(context, R.string.register_check_mobile_none, Toast.LENGTH_SHORT).show();
        } else if (mobile.length() != 11) {
            Toast.makeText(context, R.string.register_check_mobile_error, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(context, R.string.login_tv_error, Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("mobilePhone", mobile);
            parameters.put("code", authCode);
            // Here the flag is the string "1", while sendCode used the integer 1 under "flagStr".
            parameters.put("flag", "1");
            new VisibilityFilter<Object>()
                    .whenVisibleThen(invitationService.retrievePassword(parameters), requestTransformer)
                    .subscribe(new BaseSubscriber(requestTransformer, context) {
                        @Override
                        public void onNext(Object o) {
                            handleMessage((ResponseMessage) o);
                        }

                        public void handleMessage(ResponseMessage m) {
                            // Status 200 moves to password setup; any other status shows the
                            // server's message and stays on this screen.
                            if (m.getStatus() == 200) {
                                Intent intent = new Intent(context, RegisterSetPasswordActivity.class);
                                intent.putExtra("invitation", invitation);
                                // The phone is read from the field again when the response
                                // arrives.
                                intent.putExtra("mobile", regCheckMobile.getText().toString());
                                if (beforeActivity != null) {
                                    intent.putExtra("beforeActivity", beforeActivity);
                                }
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(context, m.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.btn_reg_check_mobile_get_auth_code, R.id.btn_reg_check_mobile_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reg_check_mobile_get_auth_code:
                sendAuthCode();
                break;
            case R.id.btn_reg_check_mobile_submit:
                submitMobile();
                break;
        }
    }
}
