/*
 * Lets a signed-in user change their password. On creation it fetches the user's profile to learn
 * the mobile number. The code button then asks the server to text a verification code to that
 * number, and the submit button checks the form and sends the hashed old and new passwords with
 * the code. All three requests go through one UserApi service and one LoadingDialogAction, and
 * their callbacks run on the main thread so they can show toasts and start activities. The
 * mobilePhone field, set by the profile request, is read by both later requests, so they depend on
 * that fetch having finished first.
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
import cn.belreren.eds.models.user.UserInfo;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.HashUtil;
import cn.belreren.eds.utils.IdentifyCodeTimer;
import cn.belreren.eds.utils.PasswordValidator;
import cn.belreren.eds.widget.ToastUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the activity itself in onCreate; it is passed to every toast and every
     * BaseSubscriber.
     */
    private Context context;

    @BindView(R.id.toolbar_mine_modifypassword)
    Toolbar toolbarMineModifypassword;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    @BindView(R.id.getcode_tv)
    TextView getcodeTv;
    @BindView(R.id.phonenum_et)
    EditText phonenumEt;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.activity_new_product_btn)
    Button activityNewProductBtn;

    /**
     * Retrofit client for all three user endpoints, built once in onCreate before any request.
     */
    private UserApi userService;
    /**
     * The same instance serves each request both as its doOnSubscribe hook and as the
     * BaseSubscriber argument, so all requests share it.
     */
    private LoadingDialogAction requestLifecycle;
    /**
     * Null until the getUserInfo callback stores the profile's number; both the code request and
     * the submit send whatever it holds at the moment of the tap.
     */
    private String mobilePhone;

    /**
     * Countdown bound to the code button, created in initViews and started only after a code
     * request returns status 200.
     */
    private IdentifyCodeTimer countDownHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_modifypassword);
        ButterKnife.bind(this);

        userService = new RetrofitClient().createService(UserApi.class);
        requestLifecycle = new LoadingDialogAction(this);
        // Assigned before initViews because initViews starts loadUserInfo, whose BaseSubscriber
        // and toasts take this context.
        context = this;
        initViews();
    }

    private void initViews() {
        initToolbar();

        getcodeTv.setOnClickListener(this);
        activityNewProductBtn.setOnClickListener(this);

        // Runs for 60 * 1000 = 60000 ms with a tick every 1000 ms, which gives 60 ticks on
        // getcodeTv.
        countDownHelper = new IdentifyCodeTimer(getcodeTv, 60 * 1000, 1000);
        // Fired right at creation so mobilePhone is normally filled before the user can request a
        // code.
        loadUserInfo();
    }

    private void initToolbar() {
        setSupportActionBar(toolbarMineModifypassword);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow only closes this screen.
        toolbarMineModifypassword.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener; the view id decides which request is sent, and any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.getcode_tv:
                requestVerificationCode();
                break;
            case R.id.activity_new_product_btn:
                submitNewPassword();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: all four fields
     * non-empty, new equal to confirm, then PasswordValidator. For example, a new value of
     * "abc123" with a confirm value of "abc124" passes the empty check but fails equality, so no
     * request is sent.
     */
    private void submitNewPassword() {

        // The current password is read from phonenumEt; every input is trimmed, so an entry of
        // only spaces counts as empty.
        String oldPassword = phonenumEt.getText().toString().trim();
        String newPassword = newPasswordEt.getText().toString().trim();
        String confirmPassword = confirmPasswordEt.getText().toString().trim();
        String verifyCode = verificationCodeEt.getText().toString().trim();
        if (oldPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()
                || verifyCode.isEmpty()) {
            ToastUtils.show(context, "以上信息必须全部填写",2000);
        } else {
            if (newPassword.equals(confirmPassword)) {
                if (PasswordValidator.isValid(newPassword)) {
                    HashMap<String, String> params = new HashMap<>();
                    // Both passwords are sent as HashUtil.md5 digests under passWord and
                    // newPassword, while the code is sent as typed, after trimming.
                    params.put("passWord", HashUtil.md5(oldPassword));
                    params.put("newPassword", HashUtil.md5(newPassword));
                    params.put("code", verifyCode);
                    // Null if the profile fetch has not delivered yet.
                    params.put("mobilePhone", mobilePhone);
                    // Subscribing and observing on the main thread lets the callbacks touch views
                    // and start activities directly.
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
                                    // Only a non-null message with status 200 counts as success.
                                    if (message != null && message.getStatus() == 200) {
                                        ToastUtils.show(context, "修改成功",2000);
                                        Intent intent = new Intent(ModifyPasswordActivity.this,LoginActivity.class);
                                        // On success the login screen is started before this one
                                        // closes.
                                        startActivity(intent);
                                    } else {
                                        ToastUtils.show(context, "您的密码或验证码输入有误", 2000);
                                    }
                                    // Runs on both branches, so a rejected change also closes this
                                    // screen and the user has to reopen it to try again.
                                    finish();
                                }
                            });
                } else {
                    ToastUtils.show(context, "密码不符合规则，请重新输入", 2000);
                }
            } else {
                ToastUtils.show(context, "两次密码输入不一致，请重新输入", 2000);
            }
        }
    }

    /**
     * Its only effect is to set mobilePhone; a null profile leaves the field unchanged.
     */
    private void loadUserInfo() {
        userService.getUserInfo()
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object user) {
                        handleUserInfo((UserInfo) user);
                    }

                    public void handleUserInfo(UserInfo userInfo) {
                        if (userInfo != null) {
                            mobilePhone = userInfo.getMobilePhone();
                        }
                    }
                });
    }

    /**
     * Sends the stored mobile number with templateCode fixed at "3". The countdown starts only on
     * a status-200 reply, so a failed request never starts it.
     */
    private void requestVerificationCode() {

        HashMap<String, String> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        params.put("templateCode", "3");
        userService.sendVerifyCode(params)
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object responseMessage) {
                        handleResponse((ResponseMessage) responseMessage);
                    }

                    public void handleResponse(ResponseMessage message) {
                        if (message != null && message.getStatus() == 200) {
                            ToastUtils.show(context, "请求成功，请注意你手机收到的信息", 2000);
                            countDownHelper.start();
                        } else {
                            ToastUtils.show(context, "请求失败", 2000);
                        }
                    }
                });
    }
}
