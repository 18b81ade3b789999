/*
 * Lets the user submit a real name: the completion button sends the trimmed text as "trueName"
 * through UserApi.modifyUserInfo and closes the screen once a response arrives. onCreate binds the
 * views, then builds the Retrofit service and the loading-dialog helper that the click handler
 * uses, so both exist before any tap can reach the handler.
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
import cn.belreren.eds.widget.ToastUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

public class RealNameActivity extends BaseActivity {


    @BindView(R.id.mine_real_et)
    EditText mMineRealEt;
    @BindView(R.id.mine_real_complete)
    Button mMineRealComplete;
    @BindView(R.id.toolbar_mine_introduction)
    Toolbar mToolbarMineIntroduction;


    private UserApi userService;
    private LoadingDialogAction requestHelper;
    private Context context;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname);
        ButterKnife.bind(this);
        userService = new RetrofitClient().createService(UserApi.class);
        requestHelper = new LoadingDialogAction(this);
        context = this;
        // Views must be bound before this call, since it configures the toolbar and attaches the
        // listener to the bound button.
        initSubmitListener();
    }

    private void initSubmitListener() {
        initToolbar();
        mMineRealComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                // The input is trimmed, so text made only of spaces is sent as an empty name.
                params.put("trueName", mMineRealEt.getText().toString().trim());
                // requestHelper is passed to doOnSubscribe, so it runs as the request starts;
                // results are observed on the main thread, where the toast and finish must run.
                userService
                        .modifyUserInfo(params)
                        .doOnSubscribe(requestHelper)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber(requestHelper, context) {
                            @Override
                            public void onNext(Object _result) {
                                // The cast expects the service to emit ResponseMessage; any other
                                // type throws ClassCastException here.
                                ResponseMessage result = (ResponseMessage) _result;
                                handleResponse(result);
                            }

                            public void handleResponse(ResponseMessage result) {
                                // Only a non-null message with status 200 takes the first branch;
                                // either branch shows a toast and closes the screen.
                                if (result != null && result.getStatus() == 200) {
                                    ToastUtils.show(context, "", 2000);
                                    finish();
                                } else {
                                    ToastUtils.show(context, "", 2000);
                                    finish();
                                }
                            }
                        });
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(mToolbarMineIntroduction);
        // Shows the up arrow; the listener set below finishes the activity when it is tapped.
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
