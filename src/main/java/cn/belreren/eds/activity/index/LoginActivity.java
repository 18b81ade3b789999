/*
 * Login screen with two modes, account plus password or invitation code, chosen through
 * inviteCodeLogin. Both modes first wipe ezg_info, then call an authentication API. A non-empty
 * code in the reply saves the login type, and in password mode also the account. That code then
 * goes to loginWithToken, which stores the access token and hands off to navigateAfterLogin. State
 * is shared through preference files: ezg_info holds the account and token, ezg_users holds a JSON
 * list of recent accounts, and eds_lognoType holds the login type.
 */
package cn.belreren.eds.activity.index;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.design.DesignSaveActivity;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.login.InvitationRequest;
import cn.belreren.eds.models.login.LoginAuthRequest;
import cn.belreren.eds.models.login.LoginAuthResponse;
import cn.belreren.eds.models.login.LoginTokenRequest;
import cn.belreren.eds.models.login.LoginTokenResponse;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.HashUtil;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 登录：账号密码登录，或VIP（邀请码）登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_login_type_vip)
    TextView loginTypeVip;
    @BindView(R.id.tv_login_type_account)
    TextView loginTypeAccountTv;
    @BindView(R.id.edt_login_request)
    EditText loginRequest;
    @BindView(R.id.edt_login_account)
    EditText loginAccount;
    @BindView(R.id.edt_login_psw)
    EditText loginPsw;
    @BindView(R.id.cb_login_psw_visible)
    CheckBox loginHasPswVisible;
    @BindView(R.id.btn_login)
    Button login;
    @BindView(R.id.tv_login_phone)
    TextView loginToPhone;
    @BindView(R.id.tv_login_register)
    TextView loginRegister;
    @BindView(R.id.tv_login_findpwd)
    TextView loginFindpwd;
    @BindView(R.id.ll_login_Type_account)
    LinearLayout loginTypeAccount;
    @BindView(R.id.iv_login_more_account)
    ImageView loginMoreAccount;
    @BindView(R.id.ll_login_account)
    LinearLayout loginAccountLinearLayout;

    /**
     * The same object as this; kept so anonymous listeners and subscribers can pass the activity
     * as a Context.
     */
    private Context context;
    private UserApi loginApi;
    /**
     * One instance is passed to doOnSubscribe and to each BaseSubscriber, for the authentication
     * and token requests alike.
     */
    private LoadingDialogAction requestContext;
    /**
     * Reads and writes the recent-account list, which is stored as a JSON string array under users
     * in ezg_users.
     */
    private Gson gson;
    /**
     * true：VIP（邀请码）登录，false：账号密码登录
     */
    private boolean inviteCodeLogin;
    /**
     * Only whether it is null matters here: any non-null value sends a successful login to
     * DesignSaveActivity, and the value is forwarded to registration.
     */
    private String beforeActivity;  //登录后跳转的页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        context = this;
        loginApi = new RetrofitClient().createService(UserApi.class);
        requestContext = new LoadingDialogAction(this);
        gson = new Gson();
        // Null when the caller passed no such extra; navigateAfterLogin then goes to HomeActivity.
        beforeActivity = getIntent().getStringExtra("beforeActivity");
        // login_type为inviteCode时先显示VIP（邀请码）登录
        selectLoginType("inviteCode".equals(getIntent().getStringExtra("login_type")));

        //上次登录的账号
        loginAccount.setText(getSharedPreferences("ezg_info", MODE_PRIVATE).getString("account", ""));
        // Swaps the password field between plain and masked text, then puts the cursor back at the
        // end of the current text.
        loginHasPswVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    loginPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    loginPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                loginPsw.setSelection(loginPsw.getText().length());
            }
        });
    }

    /**
     * One handler for all bound views. The login button picks its path from inviteCodeLogin, which
     * selectLoginType keeps in step with the visible input.
     */
    @OnClick({R.id.tv_login_type_vip, R.id.tv_login_type_account, R.id.btn_login, R.id.tv_login_phone,
            R.id.tv_login_register, R.id.tv_login_findpwd, R.id.iv_login_more_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_type_vip:
                selectLoginType(true);
                break;
            case R.id.tv_login_type_account:
                selectLoginType(false);
                break;
            case R.id.btn_login:
                if (inviteCodeLogin) {
                    loginWithInvitation();
                } else {
                    loginWithPassword();
                }
                break;
            case R.id.tv_login_phone:
                startActivity(new Intent(context, PhoneVCodeLoginActivity.class));
                break;
            case R.id.tv_login_register:
                // beforeActivity is copied only when set, so registration receives the same
                // post-login target this screen was given.
                Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                if (beforeActivity != null) {
                    intent.putExtra("beforeActivity", beforeActivity);
                }
                startActivity(intent);
                break;
            case R.id.tv_login_findpwd:
                startActivity(new Intent(context, FindPasswordActivity.class));
                break;
            case R.id.iv_login_more_account:
                toggleAccountList();
                break;
        }
    }

    /**
     * 切换登录方式
     */
    private void selectLoginType(boolean inviteCode) {
        // The single source for which login path the button takes; the view selection and
        // visibility below mirror it.
        inviteCodeLogin = inviteCode;
        loginTypeVip.setSelected(inviteCode);
        loginTypeAccountTv.setSelected(!inviteCode);
        loginRequest.setVisibility(inviteCode ? View.VISIBLE : View.GONE);
        loginTypeAccount.setVisibility(inviteCode ? View.GONE : View.VISIBLE);
        // The recent-account dropdown is closed on every switch; toggleAccountList rebuilds it on
        // the next open.
        loginAccountLinearLayout.setVisibility(View.GONE);
    }

    /**
     * 显示或隐藏最近登录的账号（ezg_users）
     */
    private void toggleAccountList() {
        // Acts as a toggle: a tap while the list is open only hides it, without reading
        // preferences again.
        if (loginAccountLinearLayout.getVisibility() == View.VISIBLE) {
            loginAccountLinearLayout.setVisibility(View.GONE);
            return;
        }
        // Rows are rebuilt each time, so the list follows the latest order written by saveAccount.
        loginAccountLinearLayout.removeAllViews();
        String usStr = getSharedPreferences("ezg_users", MODE_PRIVATE).getString("users", "");
        // With nothing saved the stored string is empty; Gson returns null for empty input, and
        // the check below handles that case.
        List<String> userList = gson.fromJson(usStr, new TypeToken<List<String>>() {
        }.getType());
        if (userList == null || userList.isEmpty()) {
            ToastUtils.show(context, "没有已保存的账号", 1300);
            return;
        }
        // user is final so each row's click listener captures its own account string.
        for (final String user : userList) {
            TextView accountView = (TextView) getLayoutInflater().inflate(R.layout.item_login_account, loginAccountLinearLayout, false);
            accountView.setText(user);
            accountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginAccount.setText(user);
                    loginAccount.setSelection(user.length());
                    loginAccountLinearLayout.setVisibility(View.GONE);
                }
            });
            loginAccountLinearLayout.addView(accountView);
        }
        loginAccountLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 账号密码登录
     */
    private void loginWithPassword() {
        // The account is trimmed but the password is not, so leading or trailing spaces count as
        // part of the password.
        final String account = loginAccount.getText().toString().trim();
        String password = loginPsw.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(context, "请输入账号", 2000);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, "请填写密码", 2000);
            return;
        }
        // ezg_info is cleared before the request, so the saved account and any old access token
        // are gone even if this login attempt fails.
        clearUserInfo();
        // The request carries HashUtil.md5 of the password, not the typed text.
        LoginAuthRequest authRequest = new LoginAuthRequest(account, HashUtil.md5(password), true);
        // requestContext runs when the call is subscribed; observeOn the main thread lets onNext
        // update the UI and start activities.
        loginApi.authenticate(authRequest)
                .doOnSubscribe(requestContext)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestContext, context) {
                    @Override
                    public void onNext(Object o) {
                        handleAuthResponse((LoginAuthResponse) o);
                    }

                    // A null response or an empty code is dropped without a message: nothing is
                    // saved and no token request follows.
                    public void handleAuthResponse(LoginAuthResponse response) {
                        if (response != null && TextUtil.isNotEmpty(response.getCode())) {
                            saveLoginType(response.getLognoType());
                            // Only this password path calls saveAccount, so invitation logins
                            // never enter the recent-account list.
                            saveAccount(account);
                            loginWithToken(response.getCode());
                        }
                    }
                });
    }

    /**
     * VIP（邀请码）登录
     */
    private void loginWithInvitation() {
        // Trimmed before the empty check, so a code made only of spaces is rejected.
        String invitationCode = loginRequest.getText().toString().trim();
        if (TextUtils.isEmpty(invitationCode)) {
            ToastUtils.show(context, "请输入邀请码", 2000);
            return;
        }
        clearUserInfo();
        loginApi.authenticateInvitation(new InvitationRequest(invitationCode))
                .doOnSubscribe(requestContext)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestContext, context) {
                    @Override
                    public void onNext(Object o) {
                        handleAuthResponse((LoginAuthResponse) o);
                    }

                    // Same rule as the password flow: proceed only on a non-empty code, but the
                    // account is not saved.
                    public void handleAuthResponse(LoginAuthResponse response) {
                        if (response != null && TextUtil.isNotEmpty(response.getCode())) {
                            saveLoginType(response.getLognoType());
                            loginWithToken(response.getCode());
                        }
                    }
                });
    }

    /**
     * 根据code获得token
     */
    private void loginWithToken(String code) {
        // Second step shared by both login modes: the code from authentication is exchanged for an
        // access token.
        LoginTokenRequest tokenRequest = new LoginTokenRequest(code);
        loginApi.getToken(tokenRequest)
                .doOnSubscribe(requestContext)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestContext, context) {
                    @Override
                    public void onNext(Object o) {
                        handleTokenResponse((LoginTokenResponse) o);
                    }

                    public void handleTokenResponse(LoginTokenResponse loginTokenResponse) {
                        // Navigation happens only after a non-empty token has been saved;
                        // otherwise the user stays on this screen with no message.
                        if (null != loginTokenResponse && TextUtil.isNotEmpty(loginTokenResponse.getAccessToken())) {
                            saveAccessToken(loginTokenResponse.getAccessToken());
                            navigateAfterLogin();
                        }
                    }
                });
    }

    /**
     * Kept in its own preference file, so clearUserInfo does not remove it.
     */
    private void saveLoginType(int lognoType) {
        SharedPreferences.Editor editor = getSharedPreferences("eds_lognoType", MODE_PRIVATE).edit();
        editor.putInt("lognoType", lognoType);
        // commit writes synchronously, so the value is stored before the token request starts.
        editor.commit();
    }

    private void saveAccount(String account) {
        SharedPreferences.Editor editor = getSharedPreferences("ezg_info", MODE_PRIVATE).edit();
        editor.putString("account", account);
        editor.commit();

        //用户列表逻辑
        SharedPreferences users = getSharedPreferences("ezg_users", MODE_PRIVATE);
        // Absent or empty, this gives a null list from Gson, and the new list then holds only the
        // current account.
        String usStr = users.getString("users", "");
        List<String> userList = gson.fromJson(usStr, new TypeToken<List<String>>() {
        }.getType());
        // Puts the current account first, then earlier accounts with any copy of it removed, so
        // re-login moves an account to the top.
        List<String> nextList = new ArrayList<>();
        nextList.add(account);
        if (userList != null) {
            for (String user : userList) {
                // The size check runs before each add, so the list tops out at 7: the current
                // account plus six earlier ones, after which the loop breaks.
                if (nextList.size() > 6) break;
                if (!user.equals(account)) {
                    nextList.add(user);
                }
            }
        }
        SharedPreferences.Editor editor0 = users.edit();
        // Written back as a JSON string array, the same form toggleAccountList parses.
        editor0.putString("users", gson.toJson(nextList));
        editor0.commit();
    }

    private void saveAccessToken(String accessToken) {
        SharedPreferences.Editor editor = getSharedPreferences("ezg_info", MODE_PRIVATE).edit();
        editor.putString("accessToken", accessToken);
        editor.commit();
    }

    /**
     * Removes every key in ezg_info, including account and accessToken; ezg_users and
     * eds_lognoType are left untouched.
     */
    private void clearUserInfo() {
        SharedPreferences.Editor editor = getSharedPreferences("ezg_info", MODE_PRIVATE).edit();
        editor.clear().commit();
    }

    private void navigateAfterLogin() {
        // The shared static backActivity is compared with 1000. On a match it is reset to 0 so the
        // check fires once, and the login screen only closes without starting a new screen.
        if (TinkerLaucherApplication.backActivity == 1000) {
            TinkerLaucherApplication.backActivity = 0;
            finish();
        } else {
            // A non-null beforeActivity always leads to DesignSaveActivity, whatever string it
            // holds.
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
