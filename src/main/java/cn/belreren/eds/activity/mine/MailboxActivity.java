/*
 * Lets the user set an email address. The trimmed input is checked with
 * PasswordValidator.isValidEmail: an invalid address only gets a toast, and a valid one is sent as
 * the "email" field of modifyUserInfo. Any reply closes the screen after a success or failure
 * toast, where success means status 200.
 */
package cn.belreren.eds.activity.mine;

import android.content.Context;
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
import cn.belreren.eds.utils.PasswordValidator;
import cn.belreren.eds.widget.ToastUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 个人：邮箱
 */
public class MailboxActivity extends BaseActivity {
    /**
     * Bound by the id toolbar_mine_introduction, which the activity_mail layout must contain for
     * ButterKnife.bind to find it.
     */
    @BindView(R.id.toolbar_mine_introduction)
    Toolbar mToolbarMineIntroduction;

    @BindView(R.id.mine_mail_et)
    EditText mMineMailEt;

    @BindView(R.id.mine_mail_complete)
    Button mMineMailComplete;

    private LoadingDialogAction lifecycleProvider;
    private UserApi apiService;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail);
        ButterKnife.bind(this);

        apiService = new RetrofitClient().createService(UserApi.class);
        lifecycleProvider = new LoadingDialogAction(this);
        context = this;

        // The toolbar is set up inside initListeners, after the service and context fields are
        // ready.
        initListeners();
    }

    private void initListeners() {
        initToolbar();
        mMineMailComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that leading or trailing spaces neither fail validation nor get sent.
                String email = mMineMailEt.getText().toString().trim();
                // No request is made for an invalid address, and the typed text stays in the field
                // for correction.
                if (!PasswordValidator.isValidEmail(email)) {
                    showToast("请输入正确邮箱地址");
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("email", email);
                    // The map holds only the email field; the stream and the subscriber share the
                    // same LoadingDialogAction, and both run on the main thread.
                    apiService.modifyUserInfo(params)
                            .compose(lifecycleProvider)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber(lifecycleProvider, context) {
                                @Override
                                public void onNext(Object o) {
                                    handleResponse((ResponseMessage) o);
                                }

                                public void handleResponse(ResponseMessage msg) {
                                    // Only a non-null message with status 200 succeeds. Both
                                    // branches finish, so a failed update also closes the screen.
                                    if (msg != null && msg.getStatus() == 200) {
                                        ToastUtils.show(context, "提交成功", 2000);
                                        finish();
                                    } else {
                                        ToastUtils.show(context, "提交失败", 2000);
                                        finish();
                                    }

                                }
                            });
                }

            }
        });
    }


    private void initToolbar() {
        setSupportActionBar(mToolbarMineIntroduction);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbarMineIntroduction.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
