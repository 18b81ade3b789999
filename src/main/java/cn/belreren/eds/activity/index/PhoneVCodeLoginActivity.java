/*
 * First step of SMS-code login. It checks that the phone field is not blank, then opens
 * VCodeLoginActivity with the number. No network request is made here. The toolbar back arrow only
 * closes the screen.
 */
package cn.belreren.eds.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.widget.ToastUtils;

/**
 * 短信验证码登录：输入手机号
 */
public class PhoneVCodeLoginActivity extends BaseActivity {

    @BindView(R.id.toolbar_login_vc)
    Toolbar toolbarLoginVc;
    @BindView(R.id.login_vc_phonenum)
    EditText loginVcPhonenum;
    @BindView(R.id.activity_login_cv_btn)
    Button activityLoginCvBtn;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_vcode_login);
        ButterKnife.bind(this);
        context = this;
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(toolbarLoginVc);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarLoginVc.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.activity_login_cv_btn})
    public void onClick(View view) {
        // Only emptiness after trimming is checked; any non-blank text, in any format, is passed
        // on.
        String phone = loginVcPhonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, "请输入手机号", 2000);
            return;
        }
        //前往输入验证码页面
        Intent intent = new Intent(context, VCodeLoginActivity.class);
        // The extra key is lower-case phonenum, and the receiving screen has to read that exact
        // key.
        intent.putExtra("phonenum", phone);
        // This screen is not finished, so back from the code screen returns here.
        startActivity(intent);
    }
}
