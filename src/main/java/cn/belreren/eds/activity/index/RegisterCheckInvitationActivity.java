/*
 * First registration step: sends the entered invitation code to the server for checking. When the
 * status is 200, it opens RegisterCheckMobileActivity with the code as "invitation" and closes
 * itself. The optional "beforeActivity" extra read at creation is passed forward. When it is
 * present, the toolbar back and the Back key open DesignSaveActivity before leaving. A failed
 * request shows a retry dialog only while this screen is on top, and the contact link opens
 * OrderRefundServiceActivity.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.buy.OrderRefundServiceActivity;
import cn.belreren.eds.activity.design.DesignSaveActivity;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.DeleteDialog;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class RegisterCheckInvitationActivity extends BaseActivity {

    @BindView(R.id.toolbar_reg_check_invitation)
    Toolbar toolbar;
    @BindView(R.id.edit_reg_check_invitation)
    EditText regCheckInvitation;
    @BindView(R.id.btn_reg_check_invitation_submit)
    Button regCheckInvitationSubmit;
    @BindView(R.id.tv_reg_check_invitation_contact)
    TextView regCheckInvitationContact;

    private LoadingDialogAction requestTransformer;
    private GeneralApi invitationService;

    private Context context;
    /**
     * Only whether this is null matters here; its value is forwarded unchanged to the next screen.
     */
    private String beforeActivity;
    /**
     * Kept in a field so the dialog listener can dismiss the same instance.
     */
    private DeleteDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_invitation);

        ButterKnife.bind(this);
        context = this;
        beforeActivity = getIntent().getStringExtra("beforeActivity");

        initServices();

    }

    /**
     * 初始化全局变量。
     */
    private void initServices() {
        // requestTransformer is built from context, so onCreate must set context before calling
        // initServices().
        initToolbar();
        invitationService = new RetrofitClient().createService(GeneralApi.class);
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

    /**
     * 提交邀请码验证
     */
    private void submitInvitation() {
        String invitationCode = regCheckInvitation.getText().toString();
        // An empty code only shows a toast; no request is sent.
        if (TextUtils.isEmpty(invitationCode)) {
            Toast.makeText(context, R.string.register_none_invitation, Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("invitationCode", invitationCode);

            invitationService.verifyCode(parameters)
                    .doOnSubscribe(requestTransformer)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(requestTransformer, context) {
                        @Override
                        public void onNext(Object o) {
                            handleMessage((ResponseMessage) o);
                        }

                        public void handleMessage(final ResponseMessage o) {
                            // Only status 200 moves on; any other status leaves the screen as it
                            // is, with no message.
                            if (o.getStatus() == 200) {
                                Intent intent = new Intent(context, RegisterCheckMobileActivity.class);
                                // The code is read from the field again when the response arrives,
                                // not from the value that was sent.
                                intent.putExtra("invitation", regCheckInvitation.getText().toString());
                                if (beforeActivity != null) {
                                    intent.putExtra("beforeActivity", beforeActivity);
                                }
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This override replaces BaseSubscriber's onError without calling
                            // super, so the loading dialog is dismissed here before the retry
                            // dialog appears.
                            requestTransformer.dismissDialog();
                            showRetryDialog();
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With beforeActivity set, Back opens DesignSaveActivity and finishes; super.onKeyDown
        // still runs afterwards in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && beforeActivity != null) {
            Intent intent = new Intent(context, DesignSaveActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示错误提示对话框
     */
    private void showRetryDialog() {
        // The check matches this class's simple name as a string, so renaming the class also
        // requires changing this literal.
        if (AppUtils.isTopActivity("RegisterCheckInvitationActivity")) {
            dialog = new DeleteDialog(context);
            dialog.show();
            dialog.setTitleText(getString(R.string.register_checkinvitation_dialog));
            dialog.setListener(new DeleteDialog.DeleteDialogListener() {
                @Override
                public void onClick(int which) {
                    // Choice 0 only dismisses; choice 1 also empties the code field. Other values
                    // leave the dialog open.
                    switch (which) {
                        case 0:
                            dialog.dismiss();
                            break;
                        case 1:
                            regCheckInvitation.getText().clear();
                            dialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    @OnClick({R.id.btn_reg_check_invitation_submit, R.id.tv_reg_check_invitation_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reg_check_invitation_submit:
                submitInvitation();
                break;
            case R.id.tv_reg_check_invitation_contact:
                Intent intent = new Intent(context, OrderRefundServiceActivity.class);
                startActivity(intent);
                break;
        }
    }
}
