/*
 * Shows and edits the signed-in user's profile: avatar, account name, gender and email. Each
 * onStart fetches the profile through UserApi, writes it into the "eds_info" SharedPreferences and
 * then redraws every row from that cache, so the screen always shows what is stored there. One
 * onClick switch handles both the row clicks and the taps inside the two popups built on demand;
 * those taps either start other activities, send a gender change, or open GalleryFinal. A chosen
 * photo comes back through photoCallback and is uploaded as multipart form data; the returned URL
 * is shown and posted to EventBus.
 */
package cn.belreren.eds.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.user.UserInfo;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.FileUtils;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.ToastUtils;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 我的信息
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    private static int maxWidth = 480;
    private static int maxHeight = 480;

    @BindView(R.id.rl_minfo_head)
    RelativeLayout mRlMinfoHead;                //头像:
    @BindView(R.id.rl_minfo_account)
    RelativeLayout rlMinfoAccount;              //账户认证:
    @BindView(R.id.rl_minfo_gender)
    RelativeLayout rlMinfoGender;               //性别:
    @BindView(R.id.rl_minfo_mailbox)
    RelativeLayout rlMinfoMailbox;               //邮箱:
    @BindView(R.id.rl_minfo_resume)
    RelativeLayout rlMinfoResume;               //个人简历:
    @BindView(R.id.rl_minfo_receiveaddress)
    RelativeLayout rlMinfoReceiveaddress;           //收货地址:

    @BindView(R.id.toolbar_mine_gender)
    Toolbar toolbarMineInfo;                        //toolbar
    @BindView(R.id.imv_minfo_head)
    CircleImageView mImvMinfoHead;                  //头像的圆形图片
    @BindView(R.id.tv_minfo_head)
    TextView mTvMinfoHead;                          //头像:
    @BindView(R.id.tv_minfo_account_title)
    TextView tvMinfoAccountTitle;                   //账户:
    @BindView(R.id.tv_minfo_account)
    TextView tvMinfoAccount;
    @BindView(R.id.tv_minfo_gender_title)
    TextView tvMinfoGenderTitle;                    //性别:
    @BindView(R.id.tv_minfo_gender)
    TextView tvMinfoGender;                         //男/女
    @BindView(R.id.tv_minfo_mailbox_title)
    TextView mTvMinfoMailboxTitle;                  //电子邮箱
    @BindView(R.id.tv_minfo_mailbox)
    TextView mTvMinfoMailbox;                       //邮箱账号
    @BindView(R.id.tv_minfo_resume_title)
    TextView tvMinfoResumeTitle;                    //个人简历:
    @BindView(R.id.tv_minfo_resume)
    TextView tvMinfoResume;
    @BindView(R.id.tv_minfo_receiveaddress_title)
    TextView tvMinfoReceiveaddressTitle;            //收货地址
    @BindView(R.id.tv_minfo_receiveaddress)
    TextView tvMinfoReceiveaddress;                 //个人地址

    @BindView(R.id.imv_mine_head_go)
    ImageView mImvMineHeadGo;
    @BindView(R.id.imv_mine_gender_go)
    ImageView imvMineGenderGo;
    @BindView(R.id.imv_mine_mailbox_go)
    ImageView mImvMineMailboxGo;
    @BindView(R.id.imv_mine_resume_go)
    ImageView imvMineResumeGo;
    @BindView(R.id.imv_mine_receiveaddress_go)
    ImageView imvMineReceiveaddressGo;

    /**
     * Replaced by a new window on each avatar or gender row click, so dismiss calls in onClick
     * always close the popup opened most recently.
     */
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Local cache of the profile; saveUserInfo writes it and showCachedUserInfo reads it with the
     * same key strings, so a key renamed in one place must be renamed in the other.
     */
    private SharedPreferences preferences;

    private LayoutInflater inflater;

    private UserApi userService;
    private GeneralApi fileService;
    /**
     * Passed to doOnSubscribe and to BaseSubscriber for the profile fetch and the gender update,
     * tying each request to this activity's loading handling.
     */
    private LoadingDialogAction requestLifecycle;
    private Context context;

    // 女
    private boolean female;


    //属性弹窗的属性：
    //1:拍摄
    private TextView takePhotoTv;
    //2:打开相册
    private TextView pickPhotoTv;
    //3:取消
    private TextView cancelPhotoTv;

    //性别弹窗的属性：
    //1:女
    private TextView womenTv;
    //2:男
    private TextView menTv;
    //3:隐藏
    private TextView closeSexTv;
    //4:改变 性别
    private TextView changeSexTv;


    /**
     * Services, the request helper and the inflater must all exist before initViews and any click,
     * because onClick and the requests use them without null checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        ButterKnife.bind(this);
        context = this;
        userService = new RetrofitClient().createService(UserApi.class);
        fileService = new RetrofitClient().createService(GeneralApi.class);
        requestLifecycle = new LoadingDialogAction(this);
        context = this;

        preferences = getSharedPreferences("eds_info", MODE_PRIVATE);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        initViews();
    }

    /**
     * Fetching in onStart rather than onCreate makes the profile reload every time the screen
     * becomes visible again, including on return from the activities it starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadUserInfo();
    }

    private void initViews() {
        initToolbar();
        // Default GalleryFinal options, shared by the camera and single-gallery calls; it must be
        // set before either popup item can be tapped.
        galleryConfig = new FunctionConfig.Builder()
                .build();
        mImvMinfoHead.setOnClickListener(this);
    }

    private void initToolbar() {
        setSupportActionBar(toolbarMineInfo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarMineInfo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The subscriber's onNext gets the emitted value as Object and casts it to UserInfo, so this
     * relies on getUserInfo emitting that type.
     */
    private void loadUserInfo() {

        userService.getUserInfo()
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object userInfo) {
                        handleUserInfo((UserInfo) userInfo);
                    }

                    public void handleUserInfo(UserInfo userInfo) {
                        // A null profile skips the write, but the rows are still redrawn from
                        // whatever the cache already holds.
                        if (userInfo != null) {
                            saveUserInfo(userInfo);
                        }
                        showCachedUserInfo();
                    }
                });
    }

    /**
     * Missing keys fall back to defaults: the phone and email rows then show the literal text
     * "mobilePhone" and "email", and a missing gender reads as 0.
     */
    private void showCachedUserInfo() {
        String imageUri = preferences.getString("userImageUri", "");
        String trueName = preferences.getString("trueName", "");
        int gender = preferences.getInt("userGender", 0);
        String phoneNum = preferences.getString("mobilePhone", "mobilePhone");
        String email = preferences.getString("email", "email");
        tvMinfoAccount.setText(phoneNum);
        mTvMinfoMailbox.setText(email);
        // Runs after the phone number is set on the same view, so the account row ends up showing
        // trueName.
        tvMinfoAccount.setText(trueName);
        // An empty image URI leaves the current avatar unchanged instead of loading nothing into
        // it.
        if (TextUtil.isNotEmpty(imageUri)) {
            ImageLoader.displayImage(imageUri, mImvMinfoHead);
        }
        // Gender code 0 shows 女 and any other value shows 男; updateGender sends codes in the same
        // form (0 for 女, 1 for 男).
        if (gender == 0) {
            tvMinfoGender.setText("女");
        } else {
            tvMinfoGender.setText("男");
        }
    }

    /**
     * Copies the server profile into preferences and drops any stored "password" entry in the same
     * edit.
     */
    private void saveUserInfo(UserInfo user) {
        if (user == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("trueName", user.getTrueName());
        editor.putString("userImageUri", user.getHeadImage());
        editor.putInt("userGender", user.getGender());
        editor.putString("mobilePhone", user.getMobilePhone());
        editor.remove("password");

        editor.putString("email", user.getEmail());
        editor.putInt("edsStatus", user.getStatus());

        // commit writes synchronously before returning, so the showCachedUserInfo call that
        // follows in handleUserInfo reads the new values.
        editor.commit();
        Log.d("MineInfoActivity", "=====>save_success!!!!");

    }

    //事件
    @Override
    @OnClick({R.id.rl_minfo_account, R.id.rl_minfo_gender, R.id.rl_minfo_resume, R.id.rl_minfo_receiveaddress, R.id.rl_minfo_head, R.id.rl_minfo_mailbox})
    public void onClick(View v) {
        // The six profile rows reach this method through ButterKnife's @OnClick, and the popup
        // items reach it because onClick registers this activity as their listener, so one switch
        // serves both.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_minfo_mailbox:
                intent.setClass(this, MailboxActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_minfo_account:
                intent.setClass(this, RealNameActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_minfo_head:
                // 实例化popupWindow视图
                popupView = inflater.inflate(R.layout.mine_info_shade, null);
                // -1 for width and height is MATCH_PARENT, so the popup covers the whole screen;
                // focusable true lets it take touches and the back key.
                popupWindow = new PopupWindow(popupView, -1, -1, true);
                // ARGB with alpha 0xB0 gives a semi-transparent black veil behind the choice
                // panel.
                ColorDrawable mDrawable = new ColorDrawable(0xB0000000);
                popupWindow.setBackgroundDrawable(mDrawable);
                popupWindow.setAnimationStyle(R.style.popupAnimation);
                // 拍摄
                takePhotoTv = (TextView) popupView.findViewById(R.id.tv_info_1);
                takePhotoTv.setOnClickListener(this);
                // 打开相册
                pickPhotoTv = (TextView) popupView.findViewById(R.id.tv_info_2);
                pickPhotoTv.setOnClickListener(this);
                // 取消
                cancelPhotoTv = (TextView) popupView.findViewById(R.id.tv_info_3);
                cancelPhotoTv.setOnClickListener(this);
                // takePhotoTv serves only as the anchor whose window token is used; the popup is
                // placed by gravity at the bottom centre.
                popupWindow.showAtLocation(takePhotoTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_minfo_gender:
                popupView = inflater.inflate(R.layout.mine_info_sex, null);
                popupWindow = new PopupWindow(popupView, -1, -1, true);
                ColorDrawable sDrawable = new ColorDrawable(0xB0000000);
                popupWindow.setBackgroundDrawable(sDrawable);
                //女
                womenTv = (TextView) popupView.findViewById(R.id.womentext);
                //男
                menTv = (TextView) popupView.findViewById(R.id.mentext);
                //隐藏
                closeSexTv = (TextView) popupView.findViewById(R.id.closesex);
                //改变
                changeSexTv = (TextView) popupView.findViewById(R.id.changesex);
                popupWindow.setAnimationStyle(R.style.popupAnimation);
                // The listeners are attached after showing, which still works because the taps
                // arrive only after this handler returns.
                popupWindow.showAtLocation(womenTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                womenTv.setOnClickListener(this);
                menTv.setOnClickListener(this);
                closeSexTv.setOnClickListener(this);
                changeSexTv.setOnClickListener(this);
                break;
            case R.id.rl_minfo_resume:
                intent.setClass(this, IntroductionActivity.class);
                // Passes cached values to the next screen; as in showCachedUserInfo, an absent key
                // sends its default text.
                intent.putExtra("mobilePhone", preferences.getString("mobilePhone", "mobilePhone"));
                intent.putExtra("password", preferences.getString("password", "password"));
                context.startActivity(intent);
                break;
            case R.id.rl_minfo_receiveaddress:
                intent.setClass(this, ModifyPasswordActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_info_1:
                // requestCodeCamera travels to GalleryFinal and back into photoCallback, which
                // ignores it; the popup closes at once, before any photo is returned.
                GalleryFinal.openCamera(requestCodeCamera, galleryConfig, photoCallback);
                popupWindow.dismiss();
                break;
            case R.id.tv_info_2:
                GalleryFinal.openGallerySingle(requestCodeGallery, galleryConfig, photoCallback);
                popupWindow.dismiss();
                break;
            case R.id.tv_info_3:
                popupWindow.dismiss();
                break;
            case R.id.closesex:
                popupWindow.dismiss();
                break;
            // Choosing 男 or 女 only recolours the two options (black for the chosen one, grey for
            // the other) and sets female; nothing is sent until changesex.
            case R.id.mentext:
                menTv.setTextColor(0xFF000000);
                womenTv.setTextColor(0xFFCCCCCC);
                female = false;
                break;
            case R.id.womentext:
                womenTv.setTextColor(0xFF000000);
                menTv.setTextColor(0xFFCCCCCC);
                female = true;
                break;
            // female starts false and is never reset, so confirming without picking sends 1 (男),
            // and a later popup keeps the previous pick. Example: tap 女 then confirm, and the row
            // shows 女 while updateGender(0) is sent.
            case R.id.changesex:
                if (!female) {
                    this.tvMinfoGender.setText("男");
                    popupWindow.dismiss();
                    // The row text is changed before the server answers and is not rolled back on
                    // failure; the next onStart reload redraws it from the cache.
                    updateGender(1);
                } else {
                    this.tvMinfoGender.setText("女");
                    popupWindow.dismiss();
                    updateGender(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends only the "gender" key to modifyUserInfo, so other profile fields are left as they are;
     * the outcome is only reported by a toast.
     */
    private void updateGender(int gender) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("gender", gender);
        userService.modifyUserInfo(params)
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object responseMessage) {
                        handleResponse((ResponseMessage) responseMessage);
                    }

                    public void handleResponse(ResponseMessage message) {
                        // Only a non-null reply with status 200 counts as success; a null reply or
                        // any other status shows the failure toast.
                        if (message != null && message.getStatus() == 200) {
                            ToastUtils.show(context, "提交成功",2000);
                        } else {
                            ToastUtils.show(context, "提交失败",2000);
                        }
                    }
                });

    }

    //相册拍照功能的使用：
    private FunctionConfig galleryConfig;
    private final int requestCodeCamera = 1000;
    private final int requestCodeGallery = 1001;
    private final int requestCodeCrop = 1002;
    private final int requestCodeSpare = 1003;
    private String imagePath = null;
    /**
     * GalleryFinal reports the picked or captured photo here; only the first entry of the result
     * list is used.
     */
    private GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                String imagePath = null;
                if (resultList.get(0) != null) {
                    imagePath = resultList.get(0).getPhotoPath();
                }
                // The path is checked on disk before uploading, so a missing file gives the
                // "图片不存在" toast instead of a request.
                if (imagePath != null && new File(imagePath).exists()) {
                    uploadHeadImage(imagePath);
                } else {
                    ToastUtils.show(MyInfoActivity.this, "图片不存在",2000);

                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };


    /**
     * Builds a form body with a single part named "picture" holding the file bytes and labelled
     * image/jpg, whatever the file's real format.
     */
    private void uploadHeadImage(String imagePath) {
        File file = FileUtils.toFile(imagePath);
        MediaType mediaType = MediaType.parse("image/jpg");
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("picture",file.getName(), RequestBody.create(mediaType, file))
                .build();
        // Unlike the other two requests, this chain neither hooks requestLifecycle into
        // doOnSubscribe nor sets subscribeOn, and its BaseSubscriber gets only the context.
        fileService.uploadFile(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object responseMessage) {
                        handleResponse((ResponseMessage) responseMessage);
                    }

                    public void handleResponse(ResponseMessage message) {
                        if (message != null) {
                            // The new avatar is shown from the returned URL, but the preferences
                            // cache is not updated here; the next onStart fetch refreshes it from
                            // the server.
                            ImageLoader.displayDefault(message.getUrl(), mImvMinfoHead);
                            // Posted as a sticky event, so a subscriber for String events that
                            // registers later still receives the latest avatar URL.
                            EventBus.getDefault().postSticky(message.getUrl());
                        }
                    }
                });
    }
}
