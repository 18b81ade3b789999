/*
 * Lets the user share a saved scheme either as a web page or as an image, or go back to the editor
 * or to the home screen. The intent supplies the uploaded image address, the scheme id, the local
 * file and the design JSON, from which the invitation id is read. shareMode, switched by two tabs,
 * decides whether each share button calls ShareHelper with the scheme id and invitation id (mode
 * 0) or DesignShareHelper with the image address (mode 1). The activity is passed to every helper
 * and implements PlatformActionListener; a completed share asks the server to raise the scheme's
 * share count. ShareSDK is started in onCreate and stopped in onDestroy.
 */
package cn.belreren.eds.activity.design;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.api.SchemePlazaApi;
import cn.belreren.eds.models.DesignListModel;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.utils.ShareHelper;
import cn.belreren.eds.utils.DesignShareHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

public class DesignShareActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.toolbar_share)
    Toolbar toolbar;
    @BindView(R.id.btn_design_share_back)
    Button designShareBack;
    @BindView(R.id.btn_design_share_go_home)
    Button designShareGoHome;
    @BindView(R.id.tv_design_share_we_chat)
    TextView designShareWeChat;
    @BindView(R.id.tv_design_share_we_chat_friend)
    TextView designShareWeChatFriend;
    @BindView(R.id.tv_design_share_we_chat_collect)
    TextView designShareWeChatCollect;
    @BindView(R.id.tv_design_share_qq)
    TextView designShareQq;
    @BindView(R.id.tv_design_share_save_locate)
    TextView designShareSaveLocate;
    @BindView(R.id.tv_design_share_web)
    TextView designShareWeb;
    @BindView(R.id.tv_design_share_image)
    TextView designShareImage;
    @BindView(R.id.iv_line)
    ImageView line;

    private String sourceFile;
    //设计文件地址，用于方案的分享
    private String filePath;
    /**
     * Scheme id, used for web-page shares and for the share count request.
     */
    private String designId;
    private String designData;
    /**
     * Read from the design JSON in onCreate and passed only to web-page shares.
     */
    private String invitationId;

    private Context context;

    private int shareMode = 0; //0：表示分享网页；1：表示分享图片
    private SchemePlazaApi shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_share);
        ButterKnife.bind(this);
        context = this;
        ShareSDK.initSDK(this);
        filePath = getIntent().getStringExtra("file_path");
        designId = getIntent().getStringExtra("design_id");
        sourceFile = getIntent().getStringExtra("file");
        designData = getIntent().getStringExtra("design_data");
        // The design JSON is parsed only to pull out the invitation id.
        invitationId = new com.google.gson.Gson().fromJson(designData, DesignListModel.class).getCurrentInvitationId();

        initToolbar();
        shareApi = new RetrofitClient().createService(SchemePlazaApi.class);
        // The web tab starts highlighted to match the initial shareMode of 0.
        highlightTab(designShareWeb, R.drawable.design_share_web_select);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_design_share_back, R.id.btn_design_share_go_home, R.id.tv_design_share_we_chat,
            R.id.tv_design_share_we_chat_friend, R.id.tv_design_share_we_chat_collect, R.id.tv_design_share_qq,
            R.id.tv_design_share_save_locate, R.id.tv_design_share_web, R.id.tv_design_share_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_design_share_back:
                // Returns to the editor with the design JSON under "design_data" and closes this
                // screen.
                Intent intent = new Intent(context, DesignActivityV2.class);
                intent.putExtra("design_data", designData);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_design_share_go_home:
                intent = new Intent(context, HomeActivity.class);
                // Opens the home screen with home_type "random".
                intent.putExtra("home_type", "random");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_design_share_we_chat:
                // Mode 0 shares the scheme page using its id, image and invitation id; mode 1
                // shares the image address, passing the mode and a null final argument.
                if (shareMode == 0)
                    ShareHelper.shareSchemeToWechat(designId, this, filePath, invitationId);
                else
                    DesignShareHelper.shareDesignToWechat(filePath, this, shareMode, null);
                break;
            case R.id.tv_design_share_we_chat_friend:
                if (shareMode == 0)
                    ShareHelper.shareSchemeToWechatMoments(designId, this, filePath, invitationId);
                else
                    DesignShareHelper.shareDesignToWechatMoments(filePath, this, shareMode, null);
                break;
            case R.id.tv_design_share_we_chat_collect:
                if (shareMode == 0)
                    ShareHelper.shareSchemeToWechatFavorite(designId, this, filePath, invitationId);
                else
                    DesignShareHelper.shareDesignToWechatFavorite(filePath, this, shareMode, null);
                break;
            case R.id.tv_design_share_qq:
                if (shareMode == 0)
                    ShareHelper.shareSchemeToQQ(designId, this, filePath, invitationId);
                else
                    DesignShareHelper.shareDesignToQQ(filePath, this, shareMode, null);
                break;
            case R.id.tv_design_share_save_locate:
                // Only shows a message; no save request is made here.
                Toast.makeText(context, "已成功保存该方案", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_design_share_web:
                // Each tab updates the highlight, shareMode and the indicator line image together
                // so all three stay in step.
                highlightTab(designShareWeb, R.drawable.design_share_web_select);
                shareMode = 0;
                line.setImageResource(R.drawable.icon_select_line_1);
                break;
            case R.id.tv_design_share_image:
                highlightTab(designShareImage, R.drawable.design_share_image_select);
                shareMode = 1;
                line.setImageResource(R.drawable.icon_select_line_2);
                break;
        }
    }

    /**
     * Resets both tabs to their plain icon and dark text, then gives the chosen tab its selected
     * icon and red text. setBounds is required because setCompoundDrawables draws with each
     * drawable's own bounds; the selected icon takes the web icon's size so both states line up.
     */
    private void highlightTab(TextView selectedTab, int selectedDrawable) {
        Drawable web = ContextCompat.getDrawable(context, R.drawable.design_share_web);
        web.setBounds(0, 0, web.getIntrinsicWidth(), web.getIntrinsicHeight());
        designShareWeb.setTextColor(Color.parseColor("#222222"));
        designShareWeb.setCompoundDrawables(null, web, null, null);
        Drawable image = ContextCompat.getDrawable(context, R.drawable.design_share_image);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        designShareImage.setTextColor(Color.parseColor("#222222"));
        designShareImage.setCompoundDrawables(null, image, null, null);
        Drawable selected = ContextCompat.getDrawable(context, selectedDrawable);
        selected.setBounds(0, 0, web.getIntrinsicWidth(), web.getIntrinsicHeight());
        selectedTab.setCompoundDrawables(null, selected, null, null);
        selectedTab.setTextColor(Color.parseColor("#D23232"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with initSDK in onCreate.
        ShareSDK.stopSDK(this);
    }

    /**
     * Each completed share sends one addShareTimes request for designId; the result is observed on
     * the main thread so the toast can show, and it shows only when the message equals "成功".
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        //分享加一执行分享成功の方法
        shareApi.addShareTimes(designId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(context) {
                    @Override
                    public void onNext(ResponseMessage message) {
                        handleShareResult(message);
                    }

                    public void handleShareResult(ResponseMessage message) {
                        if ("成功".equals(message.getMessage()))
                            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Share errors are ignored and no count request is made.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A cancelled share is only logged.
        Log.i("aaa", "onCancel");
    }

}
