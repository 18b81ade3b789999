/*
 * Collects a new password for a phone number and code passed in through the launching Intent. The
 * two entries must be non-empty, equal and accepted by PasswordValidator before anything is sent.
 * The request sends the phone, the code and the MD5 of the password to modifyUser. Only a status
 * of 200 counts as success, and it returns the user to a new LoginActivity.
 */
package cn.belreren.eds.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import cn.belreren.eds.utils.PasswordValidator;
import cn.belreren.eds.widget.ToastUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 找回密码第二步：为FindPasswordActivity验证过的手机号设置新密码
 */
public class MPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar_mine_setting)
    Toolbar toolbarMineSetting;
    @BindView(R.id.login_new_pw)
    EditText loginNewPw;
    @BindView(R.id.login_determine_pw)
    EditText loginDeterminePw;
    @BindView(R.id.login_mps_btn)
    Button loginMpsBtn;

    private Context context;
    private UserApi userService;
    private LoadingDialogAction requestLifecycle;
    /**
     * Read from the phoneNum extra; if it is missing, null goes into the request map, since
     * HashMap accepts null values.
     */
    private String mobilePhone;
    /**
     * Read from the code extra and sent unchanged with the new password.
     */
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mpassword);
        ButterKnife.bind(this);
        context = this;
        userService = new RetrofitClient().createService(UserApi.class);
        requestLifecycle = new LoadingDialogAction(this);
        mobilePhone = getIntent().getStringExtra("phoneNum");
        verifyCode = getIntent().getStringExtra("code");
        initToolbar();
        loginMpsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNewPassword();
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbarMineSetting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar back arrow only finishes this screen; nothing is sent.
        toolbarMineSetting.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void submitNewPassword() {
        // Both entries are trimmed, so surrounding spaces are dropped before comparing, validating
        // and hashing.
        String newPassword = loginNewPw.getText().toString().trim();
        String confirmPassword = loginDeterminePw.getText().toString().trim();
        // Checks run in a fixed order: empty, then mismatch, then the password rule. Only the
        // first failure is shown, and no request is made.
        if (newPassword.isEmpty() || confirmPassword.isEmpty()) {
            ToastUtils.show(context, "以上信息必须全部填写", 2000);
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtils.show(context, "两次密码输入不一致，请重新输入", 2000);
        } else if (!PasswordValidator.isValid(newPassword)) {
            ToastUtils.show(context, "密码不符合规则，请重新输入", 2000);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobilePhone", mobilePhone);
            params.put("code", verifyCode);
            // Only the MD5 hash of the new password goes into the request.
            params.put("newPassword", HashUtil.md5(newPassword));
            userService.modifyUser(params)
                    .doOnSubscribe(requestLifecycle)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(requestLifecycle, context) {
                        @Override
                        public void onNext(Object responseMessage) {
                            handleResponse((ResponseMessage) responseMessage);
                        }

                        public void handleResponse(ResponseMessage message) {
                            // A null message or any status other than 200 shows the failure toast,
                            // and the user stays here to try again.
                            if (message != null && message.getStatus() == 200) {
                                ToastUtils.show(context, "修改成功", 2000);
                                // A fresh LoginActivity is started and this screen finishes, so
                                // back does not return to the reset form.
                                Intent intent = new Intent(MPasswordActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtils.show(context, "修改失败", 2000);
                            }
                        }
                    });
        }
    }
}
