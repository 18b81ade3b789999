/*
 * Logs a user in with an SMS verification code sent to the phone number passed in the phonenum
 * extra. Tapping the code view requests a code and starts a 60-second countdown. The enter button
 * sends the phone and code to authenticateMobile, and the code it returns is exchanged through
 * getToken for an access token. Along the way the ezg_info preferences are cleared and then filled
 * with the account and token, the phone is pushed onto a recent-users list in ezg_users, and the
 * application is asked to finish all activities before HomeActivity starts. Failures in the code
 * request send the user to LoginActivity in invite-code mode.
 */
package cn.belreren.eds.activity.index;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import cn.belreren.eds.utils.IdentifyCodeTimer;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class VCodeLoginActivity extends BaseActivity {

    @BindView(R.id.VCode_text)
    TextView VCodeText;
    @BindView(R.id.VCode_et)
    EditText VCodeEt;
    @BindView(R.id.VCode_code)
    TextView VCodeCode;
    @BindView(R.id.toolbar_login_vc_1)
    Toolbar toolbarLoginVc1;
    @BindView(R.id.VCode_enter)
    Button VCodeEnter;


    /**
     * 上下文
     */
    private Context context;

    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * 发送验证码计时器
     */
    private IdentifyCodeTimer sendCodeTimer;

    /**
     * 用户API（登录）
     */
    private UserApi loginApi;

    /**
     * Reads and writes the recent-users list, which is stored as a JSON array of strings.
     */
    private Gson gson;

    /**
     * Given to doOnSubscribe and to the subscribers of both the auth and token requests, so both
     * steps share it.
     */
    private LoadingDialogAction requestContext;

    /**
     * A new dialog is created each time sending a code errors. The field lets the button listener
     * dismiss that current instance.
     */
    private DeleteDialog hintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vcode_login1);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        loginApi = new RetrofitClient().createService(UserApi.class);
        requestContext = new LoadingDialogAction(this);
        // Assigned after requestContext but before any listener or request can use it.
        context = this;
        gson = new Gson();
        phoneNumber = getIntent().getStringExtra("phonenum");     //获得手机号
        VCodeText.setText("请输入" + phoneNumber + "收到的短信验证码"); //提示
        // Drives VCodeCode for 60000 ms in 1000 ms steps, and it is started only after a
        // successful code request.
        sendCodeTimer = new IdentifyCodeTimer(VCodeCode, 60000L, 1000L);  //计时器1分钟

        //初始化工具条
        initToolbar();

        //登录
        VCodeEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithVCode();
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbarLoginVc1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarLoginVc1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LoginActivity without finishing this screen, so this screen stays on the
                // back stack.
                Intent intent0 = new Intent(VCodeLoginActivity.this, LoginActivity.class);
                startActivity(intent0);
            }
        });
    }

    @OnClick({R.id.VCode_code})
    public void onClick(View view) {
        // VCode_code is the only id bound here, so view is always that text view.
        requestVCode();
    }

    /**
     * 验证码登录
     */
    private void loginWithVCode() {
        // The code is sent as typed with no empty check, so an empty field still reaches the
        // server.
        String code = VCodeEt.getText().toString();
        final String phone = phoneNumber;
        // Stored account data is cleared before authenticating, so a failed attempt leaves
        // ezg_info empty.
        clearUserInfo();
        LoginAuthRequest authRequest = new LoginAuthRequest(phone, code);
        // requestContext runs as the subscription starts. Subscription and results both stay on
        // the main thread.
        loginApi.authenticateMobile(authRequest)
                .doOnSubscribe(requestContext)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestContext, context) {
                    @Override
                    public void onNext(Object o) {
                        handleAuthResponse((LoginAuthResponse) o);
                    }

                    public void handleAuthResponse(LoginAuthResponse response) {
                        // Only a non-empty code continues: the phone is recorded first, and then
                        // the code is exchanged for a token. Otherwise onNext does nothing
                        // further.
                        if (response != null && TextUtil.isNotEmpty(response.getCode())) {
                            saveAccount(phone);
                            loginWithToken(response.getCode());
                        }
                    }
                });
    }

    /**
     * 请求验证码
     */
    private void requestVCode() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobilePhone", phoneNumber);
        params.put("templateCode", "1");

        // No loading action is attached here, unlike the login calls. Only the result is moved to
        // the main thread.
        loginApi.sendVerifyCode(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleMessage((ResponseMessage) o);
                    }

                    public void handleMessage(ResponseMessage response) {
                        // Success needs both a non-null message and status 200. Anything else
                        // shows a failure toast and opens LoginActivity in invite-code mode
                        // without finishing this screen.
                        if (response.getMessage() != null && response.getStatus() == 200) {
                            ToastUtils.show(context, "请求成功，请注意你手机收到的信息", 2000);
                            //倒数1分钟计时器
                            sendCodeTimer.start();
                        } else {
                            ToastUtils.show(context, "请求失败", 2000);
                            Intent actIntent = new Intent(context, LoginActivity.class);
                            actIntent.putExtra("login_type", "inviteCode");
                            startActivity(actIntent);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike a failed status, an error asks the user first: button type 0 only
                        // dismisses, type 1 goes to LoginActivity in invite-code mode, and any
                        // other value does nothing.
                        hintDialog = new DeleteDialog(context);
                        hintDialog.show();
                        hintDialog.setTitleText(getString(R.string.VCodeLogin_Dialog_hint));
                        hintDialog.setListener(new DeleteDialog.DeleteDialogListener() {
                            @Override
                            public void onClick(int buttonType) {
                                switch (buttonType) {
                                    case 0:
                                        hintDialog.dismiss();
                                        break;
                                    case 1:
                                        Intent intent0 = new Intent(context, LoginActivity.class);
                                        intent0.putExtra("login_type", "inviteCode");
                                        startActivity(intent0);
                                        hintDialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
                    }
                });
    }

    /**
     * 根据code获得token
     */
    private void loginWithToken(String code) {
        LoginTokenRequest tokenRequest = new LoginTokenRequest(code);
        // Uses the same threading and loading setup as loginWithVCode, which calls it from that
        // request's onNext.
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
                        // Without a non-empty access token nothing is saved and the user stays on
                        // this screen.
                        if (null != loginTokenResponse && TextUtil.isNotEmpty(loginTokenResponse.getAccessToken())) {
                            saveAccessToken(loginTokenResponse.getAccessToken());
                            navigateHome();
                        }
                    }
                });
    }

    /**
     * Writes the account into ezg_info, then rebuilds the ezg_users list with this phone first.
     */
    private void saveAccount(String phone) {
        SharedPreferences.Editor editor = getSharedPreferences("ezg_info", MODE_PRIVATE).edit();
        editor.putString("account", phone);
        editor.commit();

        //用户列表逻辑
        SharedPreferences users = getSharedPreferences("ezg_users", MODE_PRIVATE);
        String usStr = users.getString("users", "");
        // With nothing stored, the empty default string parses to null, and the check below treats
        // that as an empty list.
        List<String> userList = gson.fromJson(usStr, new TypeToken<List<String>>() {
        }.getType());
        List<String> nextList = new ArrayList<>();
        nextList.add(phone);
        if (userList != null) {
            for (String user : userList) {
                // The size check runs before each add, so the list stops at seven entries: for
                // stored a to h and a new phone x, the result is x, a, b, c, d, e, f. A stored
                // copy of phone is skipped, so a returning user moves to the front instead of
                // appearing twice.
                if (nextList.size() > 6) break;
                if (!user.equals(phone)) {
                    nextList.add(user);
                }
            }
        }
        SharedPreferences.Editor editor0 = users.edit();
        editor0.putString("users", gson.toJson(nextList));
        editor0.commit();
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

    private void navigateHome() {
        // Asks the application to finish all activities first, then starts HomeActivity.
        AppGlobals.tinkerApplication.finishAllActivity();
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
    }
}
