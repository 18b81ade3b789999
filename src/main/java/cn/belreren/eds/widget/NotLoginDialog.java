/*
 * Login prompt dialog with login, register and close controls. onCreate inflates and binds the
 * layout, stops a touch outside from cancelling it, and sizes the window. A tap on login or
 * register first sends a request through the GeneralApi service built in the constructor and then
 * reports a type code to LoginActionListener. Close only dismisses.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.utils.AppUtils;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 设计中心未登录提醒登录窗
 *
 */

public class NotLoginDialog extends AlertDialog {
    private Context context;
    private AppUtils screenHelper;
    private GeneralApi loginApi;
    /**
     * This is required before a login or register tap, since onClick dereferences it unchecked.
     */
    private LoginActionListener listener;

    @BindView(R.id.tv_design_login)
    TextView tvDesignLogin;
    @BindView(R.id.tv_design_reg)
    TextView designReg;
    @BindView(R.id.iv_login_close)
    ImageView designCancel;

    public NotLoginDialog(Context context) {
        super(context);
        this.context = context;
        this.screenHelper = new AppUtils(this.context, 1.0f);
        this.loginApi = new RetrofitClient().createService(GeneralApi.class);
    }

    public void setLoginActionListener(LoginActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_not_login);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Dividing before multiplying keeps the width an int at six eighths of screen width: a
        // 1080 px screen gives 1080 / 8 * 6 = 810, and 1087 px also gives 810 because the
        // remainder is dropped.
        getWindow().setLayout(screenHelper.getScreenWidth() / 8 * 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.tv_design_login, R.id.iv_login_close, R.id.tv_design_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            // Register reports type 1 and login reports type 0, each after requestLogin has
            // started its request.
            case R.id.tv_design_reg:
                //注册
                requestLogin();
                listener.onLoginAction(1);
                break;
            case R.id.tv_design_login:
                //去登录
                requestLogin();
                listener.onLoginAction(0);
                break;
            case R.id.iv_login_close:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    private void requestLogin() {
        // Results are delivered on the Android main thread, and onNext casts each item to
        // ResponseMessage before passing it to handleResponse.
        loginApi.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        handleResponse((ResponseMessage) data);
                    }

                    public void handleResponse(ResponseMessage data) {
                    }
                });
    }

    public interface LoginActionListener {
        void onLoginAction(int type);
    }
}
