/*
 * Collects phone, password, real name and invitation code from the form and sends them to the
 * registration endpoint. On success it chains straight into login: it authenticates with the MD5
 * of the password to get a code, exchanges that code for an access token, and stores account and
 * token in private preferences before opening the next screen. Each request starts only from the
 * success callback of the one before, so the order register, authenticate, token, jump is fixed.
 * The mobilePhone and password fields are filled by register() and reused by loginAfterRegister().
 */
package cn.belreren.eds.activity.index;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.design.DesignSaveActivity;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.login.LoginAuthRequest;
import cn.belreren.eds.models.login.LoginAuthResponse;
import cn.belreren.eds.models.login.LoginTokenRequest;
import cn.belreren.eds.models.login.LoginTokenResponse;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.sys.AppGlobals;
import cn.belreren.eds.utils.ActivityUtils;
import cn.belreren.eds.utils.HashUtil;
import cn.belreren.eds.utils.PasswordValidator;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.toolbar_mine_setting)
    Toolbar mToolbarMineSetting;
    @BindView(R.id.bt_name_register_login)
    Button mBtNameRegisterLogin;
    @BindView(R.id.tv_account_number)
    TextView mTvAccountNumber;
    @BindView(R.id.login_account_number)
    TextView mLoginAccountNumber;
    @BindView(R.id.name_account)
    EditText mNameAccount;
    @BindView(R.id.name_password)
    EditText mNamePassword;
    @BindView(R.id.name_login)
    EditText mNameLogin;
    @BindView(R.id.verification_code_login)
    EditText mVerificationCodeLogin;
    private UserApi accountService;
    private LoadingDialogAction requestTransformer;
    private Context context;
    private Gson gson;
    private String mobilePhone;
    private String password;
    private String trueName;
    private String invitationCode;
    /**
     * Read only by jumpAfterLogin(): non-null leads to DesignSaveActivity, null leads to
     * HomeActivity and the activity-stack clear.
     */
    private String designSaveFrom = null;

    /**
     * Set to the "eds_lognoType" file in the registration success callback, and later written by
     * the authenticate callback. It must therefore be assigned before loginAfterRegister() gets
     * its response.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        ButterKnife.bind(this);
        // context is assigned again in initServices(); both assignments hold this activity, so
        // subscribers and toasts use the same value.
        context = this;

        initServices();
    }

    /**
     * 初始化全局变量。
     */
    private void initServices() {
        // Replaced by a fresh instance on every register click in onClick().
        accountService = new RetrofitClient().createService(UserApi.class);
        // One shared instance goes to doOnSubscribe and to every BaseSubscriber, so all three
        // chained requests use the same object.
        requestTransformer = new LoadingDialogAction(this);
        context = this;
        // Used only by saveAccount() to read and write the JSON list of recent users.
        gson = new Gson();

        initToolbar();
    }

    /**
     * 初始化顶部工具栏。
     */
    private void initToolbar() {
        setSupportActionBar(mToolbarMineSetting);
        // The home button is disabled, and the toolbar navigation click just finishes this screen.
        getSupportActionBar().setHomeButtonEnabled(false);
        mToolbarMineSetting.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.bt_name_register_login, R.id.tv_account_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_name_register_login:
                // A new service is built for each registration attempt, replacing the one from
                // initServices(); the later login calls use this instance.
                accountService = new RetrofitClient().createService(UserApi.class);
                register();
                break;
            case R.id.tv_account_number:
                //前往登录页面
                ActivityUtils.start(this, LoginActivity.class, true);
                break;
        }
    }

    //注册
    private void register() {
        mobilePhone = mNameAccount.getText().toString();
        password = mNamePassword.getText().toString();
        trueName = mNameLogin.getText().toString();
        invitationCode = mVerificationCodeLogin.getText().toString();
        // The password rule is checked before the blank-field check. Any password the validator
        // rejects shows the rule toast, even when other fields are also blank.
        if (!PasswordValidator.isValid(password)) {
            ToastUtils.show(context, "密码不符合规则，请重新输入", 2000);
        } else if (TextUtils.isEmpty(mobilePhone) || TextUtils.isEmpty(password)||TextUtils.isEmpty(trueName)||TextUtils.isEmpty(invitationCode)) {
            showToast("请填写完整的信息..");
        }else {
            //进行注册操作
            HashMap<String, String> map = new HashMap<>();
            map.put("mobilePhone", mobilePhone);
            // passWord carries the MD5 hash from HashUtil, while newPassword carries the plain
            // text; both go in the same request map.
            map.put("passWord", HashUtil.md5(password));
            map.put("trueName", trueName);
            map.put("invitationCode", invitationCode);
            map.put("newPassword", password);

            // doOnSubscribe runs requestTransformer when the request is subscribed. Both
            // subscription and delivery are on the main thread, and the untyped result is cast to
            // ResponseMessage in onNext.
            accountService.registerUserV2(map)
                    .doOnSubscribe(requestTransformer)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(requestTransformer, context) {
                        @Override
                        public void onNext(Object o) {
                            handleMessage((ResponseMessage) o);
                        }

                        public void handleMessage(ResponseMessage o) {
                            // Only a non-null response with status exactly 200 counts as success;
                            // anything else shows the failure toast and stops the chain.
                            if (o != null && o.getStatus() == 200) {
                                showToast("注册成功");
                                // The whole "eds_lognoType" file is cleared before login, so the
                                // authenticate callback writes lognoType into an empty file.
                                sharedPreferences = getSharedPreferences("eds_lognoType", MODE_PRIVATE);
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.clear();
                                edit.commit();
                                loginAfterRegister();
                            } else {
                                showToast("注册失败");
                            }
                        }
                    });
        }
    }

    private void loginAfterRegister() {
        // Empties "ezg_info" before authenticating, so if the chain stops partway no old account
        // or token is left there.
        clearLoginInfo();

        // Copied into a final local so the anonymous subscriber can pass it to saveAccount().
        final String mobilePhone = this.mobilePhone;
        // The same MD5 hash that registration sent as passWord.
        String password = HashUtil.md5(this.password);

        final LoginAuthRequest authRequest = new LoginAuthRequest(mobilePhone, password, true);
        accountService.authenticate(authRequest)
                .doOnSubscribe(requestTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestTransformer, context) {
                    @Override
                    public void onNext(Object o) {
                        handleAuthResponse((LoginAuthResponse) o);
                    }

                    public void handleAuthResponse(LoginAuthResponse response) {
                        // Proceeds only when a non-empty code comes back; otherwise the chain ends
                        // silently, with no toast.
                        if (response != null && TextUtil.isNotEmpty(response.getCode())) {
                            //保存登录状态（用户名为：手机号）
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putInt("lognoType", response.getLognoType());
                            edit.commit();
                            saveAccount(mobilePhone);

                            //登录
                            loginWithToken(response.getCode());
                        }
                    }
                });
    }

    /**
     * 通过code登录
     */
    private void loginWithToken(final String code) {
        // The code from authenticate is the only input to the token request.
        final LoginTokenRequest tokenRequest = new LoginTokenRequest(code);
        accountService.getToken(tokenRequest)
                .doOnSubscribe(requestTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestTransformer, context) {
                    @Override
                    public void onNext(Object o) {
                        handleTokenResponse((LoginTokenResponse) o);
                    }

                    public void handleTokenResponse(LoginTokenResponse response) {
                        // The token is saved and navigation happens only for a non-empty access
                        // token; otherwise nothing further happens.
                        if (response != null && TextUtil.isNotEmpty(response.getAccessToken())) {
                            saveAccessToken(response.getAccessToken());
                            jumpAfterLogin();
                        }
                    }
                });
    }

    /**
     * 保存登录状态（用户名为：手机号或用户编号）
     */
    private void saveAccount(String normalizedAccount) {
        // Saves the account to "ezg_info" first, then moves it to the front of the recent-users
        // list in "ezg_users".
        SharedPreferences infoPref = getSharedPreferences("ezg_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor infoEditor = infoPref.edit();
        infoEditor.putString("account", normalizedAccount);
        infoEditor.commit();

        //缓存登录用户名（保存最近使用的5个用户名）
        SharedPreferences usersPref = getSharedPreferences("ezg_users", Context.MODE_PRIVATE);
        // With the default empty string Gson's fromJson returns null, which the null check below
        // covers.
        String usersData = usersPref.getString("users", "");
        List<String> storedUsers = gson.fromJson(usersData, new TypeToken<List<String>>() {
        }.getType());
        // The new account always comes first, followed by at most four earlier distinct entries,
        // so the list holds at most five. Stored [B,C,D,E,F] with new A gives [A,B,C,D,E]. Stored
        // [B,A,C] with new A gives [A,B,C].
        List<String> users = new ArrayList<>();
        users.add(normalizedAccount);
        if (storedUsers != null) {
            for (String user : storedUsers) {
                // Stops once five names are collected; the check runs before adding, so the fifth
                // name is still added.
                if (users.size() > 4) {
                    break;
                }
                // Drops the earlier copy of the new account so it appears only once.
                if (!user.equals(normalizedAccount)) {
                    users.add(user);
                }
            }
        }
        SharedPreferences.Editor usersEditor = usersPref.edit();
        usersEditor.putString("users", gson.toJson(users));
        usersEditor.commit();
    }

    /**
     * 保存会话凭证
     */
    private void saveAccessToken(String accessToken) {
        // Adds the token to the same "ezg_info" file as the account, without clearing the account.
        SharedPreferences infoPref = getSharedPreferences("ezg_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor infoEditor = infoPref.edit();
        infoEditor.putString("accessToken", accessToken);
        infoEditor.commit();
    }

    /**
     * 清除登录信息
     */
    private void clearLoginInfo() {
        SharedPreferences infoPref = getSharedPreferences("ezg_info", Context.MODE_PRIVATE);
        // Removes every key in "ezg_info", including account and accessToken.
        infoPref.edit().clear().commit();
    }

    /**
     * 登录后跳转
     */
    private void jumpAfterLogin() {
        // Only the home branch calls finishAllActivity(); the design-save branch leaves this
        // activity and earlier ones open.
        if (designSaveFrom != null) {
            Intent intent = new Intent(context, DesignSaveActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            AppGlobals.ActivityStack.finishAllActivity();
        }
    }
}
