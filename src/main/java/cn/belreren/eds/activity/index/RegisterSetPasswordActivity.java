/*
 * Collects the name and password for a new account whose mobile number and invitation code arrive
 * in the launching Intent, registers it, and then logs in automatically. Submission flows from
 * onClick to submitRegister, which validates locally and calls the registration API. A 200 status
 * leads to loginAfterRegister, which authenticates, trades the returned code for an access token,
 * stores it in the ezg_info preferences and then navigates. Where the user ends up depends on the
 * static TinkerLaucherApplication.backActivity value and on whether a beforeActivity extra was
 * supplied, and that extra also changes what the toolbar and the back key do.
 */
package cn.belreren.eds.activity.index;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.design.DesignSaveActivity;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.login.LoginAuthRequest;
import cn.belreren.eds.models.login.LoginAuthResponse;
import cn.belreren.eds.models.login.LoginTokenRequest;
import cn.belreren.eds.models.login.LoginTokenResponse;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.net.rx.VisibilityFilter;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.HashUtil;
import cn.belreren.eds.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RegisterSetPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_reg_set_psd_account)
    TextView regSetPsdAccount;
    @BindView(R.id.tv_reg_set_psd_invitation)
    TextView regSetPsdInvitation;
    @BindView(R.id.edit_reg_set_psd_name)
    EditText regSetPsdName;
    @BindView(R.id.edit_reg_set_psd)
    EditText regSetPsd;
    @BindView(R.id.cb_reg_set_psd_visible)
    CheckBox regSetPsdVisible;
    @BindView(R.id.edit_reg_set_psd_again)
    EditText regSetPsdAgain;
    @BindView(R.id.cb_reg_set_psd_visible_copy)
    CheckBox regSetPsdVisibleCopy;
    @BindView(R.id.btn_reg_set_psd_submit)
    Button regSetPsdSubmit;

    @BindView(R.id.toolbar_reg_set_psd)
    Toolbar toolbar;

    /**
     * This is the same object as this, set in onCreate before initData, so the Toasts, subscribers
     * and Intents built later all have it.
     */
    private Context context;
    private GeneralApi registerApi;
    /**
     * Passed both to VisibilityFilter and to the registration subscriber for the same request.
     */
    private LoadingDialogAction requestContext;
    private String invitationCode;

    private UserApi loginApi;
    private String mobile;
    private String beforeActivity;  //返回时跳转的页面

    /**
     * One flag is shared by both visibility checkboxes, so a tap on either flips both password
     * fields together. It starts hidden.
     */
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_set_password);
        ButterKnife.bind(this);

        context = this;
        invitationCode = getIntent().getStringExtra("invitation");
        loginApi = new RetrofitClient().createService(UserApi.class);
        mobile = getIntent().getStringExtra("mobile");
        // beforeActivity is only tested for null, so any non-null value sends the user to
        // DesignSaveActivity on back and after login.
        beforeActivity = getIntent().getStringExtra("beforeActivity");
        // Must come after ButterKnife.bind and after mobile and invitationCode are read, because
        // it writes them into the bound text views.
        initData();

    }

    private void initData() {
        initToolbar();
        registerApi = new RetrofitClient().createService(GeneralApi.class);
        requestContext = new LoadingDialogAction(context);
        // Each label is a format resource whose placeholder receives mobile or invitationCode.
        regSetPsdAccount.setText(String.format(getString(R.string.register_set_psw_account),mobile));
        regSetPsdInvitation.setText(String.format(getString(R.string.register_set_psw_invitation),invitationCode));

    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without beforeActivity the arrow only finishes, which returns to whatever
                // activity is underneath.
                if(beforeActivity != null){
                    Intent intent = new Intent(context, DesignSaveActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With beforeActivity set, back opens DesignSaveActivity and finishes. The event still
        // reaches super in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && beforeActivity != null) {
            startActivity(new Intent(context, DesignSaveActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.btn_reg_set_psd_submit, R.id.cb_reg_set_psd_visible, R.id.cb_reg_set_psd_visible_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_reg_set_psd_visible:
                // HideReturnsTransformationMethod shows the typed text plainly, while
                // PasswordTransformationMethod masks it. Both fields always switch together.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    regSetPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    regSetPsdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    regSetPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    regSetPsdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            // Runs the same branch as the case above, so through the shared flag the two
            // checkboxes act as one toggle.
            case R.id.cb_reg_set_psd_visible_copy:
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    regSetPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    regSetPsdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    regSetPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    regSetPsdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_reg_set_psd_submit:
                submitRegister();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty password, then a mismatch with the
     * repeat field, then an empty name. For example, password abc with repeat abd shows the
     * mismatch toast even when the name is also empty. The request is sent only when all checks
     * pass.
     */
    private void submitRegister() {
        String password = regSetPsd.getText().toString();
        String name = regSetPsdName.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "请填写密码", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(regSetPsdAgain.getText().toString())) {
            Toast.makeText(context, "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "请填写姓名", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("mobilePhone", mobile);
            // The password goes through HashUtil.md5 under passWord. loginAfterRegister recomputes
            // the same hash from the field for authentication.
            params.put("passWord", HashUtil.md5(password));
            params.put("trueName", regSetPsdName.getText().toString());
            params.put("invitationCode", invitationCode);
            params.put("newPassword",password);

            // VisibilityFilter wraps the call with requestContext before subscribing. Errors go to
            // BaseSubscriber, and only onNext results are inspected here.
            new VisibilityFilter().whenVisibleThen(registerApi.registerUser(params), requestContext).subscribe(new BaseSubscriber(requestContext, context) {
                @Override
                public void onNext(Object o) {
                    handleResponse((ResponseMessage) o);
                }

                public void handleResponse(ResponseMessage responseMessage) {
                    // Status 200 is the only success path. Any other status shows the server's
                    // message and leaves the form as it is.
                    if (responseMessage.getStatus() == 200) {
                        loginAfterRegister();
                    } else {
                        Toast.makeText(context, responseMessage.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    private void loginAfterRegister() {
        // Wipes every ezg_info entry before authenticating, so if the login below fails, the
        // stored account data stays empty.
        clearUserInfo();

        String password = HashUtil.md5(regSetPsd.getText().toString());
        // Reads the password field again rather than reusing submitRegister's value, so it relies
        // on the field being unchanged since submit.
        LoginAuthRequest request = new LoginAuthRequest(mobile,password,true);
        // authenticate runs first and its code is exchanged for a token inside flatMap, so
        // getToken is never called without an auth response.
        loginApi.authenticate(request)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<LoginAuthResponse, Observable<LoginTokenResponse>>() {

                    @Override
                    public Observable<LoginTokenResponse> call(LoginAuthResponse loginAuthResponse) {
                        return requestToken(loginAuthResponse);
                    }

                    public Observable<LoginTokenResponse> requestToken(LoginAuthResponse loginAuthResponse) {
                        Observable<LoginTokenResponse> tokenObservable = null;
                        // A null response or an empty code becomes an error, which ends the chain
                        // and reaches the subscriber's onError instead of onNext.
                        if (loginAuthResponse == null || !TextUtil.isNotEmpty(loginAuthResponse.getCode())) {
                            tokenObservable = Observable.error(new NullPointerException());
                        } else {
                            // lognoType is kept in its own eds_lognoType file, which clearUserInfo
                            // does not touch.
                            SharedPreferences.Editor editor = getSharedPreferences("eds_lognoType", MODE_PRIVATE).edit();
                            editor.putInt("lognoType",loginAuthResponse.getLognoType());
                            // commit writes synchronously, so the value is stored before the token
                            // request is built.
                            editor.commit();
                            LoginTokenRequest request = new LoginTokenRequest(loginAuthResponse.getCode());
                            tokenObservable = loginApi.getToken(request);
                        }
                        return tokenObservable;
                    }
                })
                .subscribe(new BaseSubscriber(context){

                    @Override
                    public void onNext(Object o) {
                        handleTokenResponse((LoginTokenResponse) o);
                    }

                    public void handleTokenResponse(LoginTokenResponse loginTokenResponse) {
                        // Only a non-empty access token is saved and acted on. Otherwise the
                        // screen stays where it is.
                        if (null != loginTokenResponse && TextUtil.isNotEmpty(loginTokenResponse.getAccessToken())) {
                            saveAccessToken(loginTokenResponse.getAccessToken());
                            navigateAfterLogin();
                        }
                    }
                });
    }

    private void saveAccessToken(String accessToken) {
        SharedPreferences.Editor editor = getSharedPreferences("ezg_info", MODE_PRIVATE).edit();
        editor.putString("accessToken", accessToken);
        editor.commit();
    }

    private void clearUserInfo() {
        SharedPreferences.Editor editor = getSharedPreferences("ezg_info", MODE_PRIVATE).edit();
        editor.clear().commit();
    }


    private void navigateAfterLogin() {
        // When the shared backActivity value is 1000, it is reset to 0 so that it affects only one
        // login, and this screen simply finishes. Otherwise DesignSaveActivity opens if
        // beforeActivity was given, else HomeActivity.
        if(TinkerLaucherApplication.backActivity == 1000){
            TinkerLaucherApplication.backActivity = 0;
            finish();
        }else {
            if (null != beforeActivity) {
                Intent intent = new Intent(context, DesignSaveActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, HomeActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }
}
