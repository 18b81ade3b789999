/*
 * Collects a title, remark, space and style for a design, uploads every local image the design
 * refers to, then creates or updates the scheme on the server and opens the share screen. The
 * design arrives as JSON in the intent, or, if that is absent, from a preferences cache written
 * just before the user is sent off to log in or register. Saving runs as a chain: validateAndFill
 * copies form input into designList, uploadSubImages uploads each local sub-image, uploadScene
 * uploads the scene picture once no local path remains, and submitDesign uploads the design file
 * and then calls add or modify. Leaving by back or the toolbar clears the cache and hands the
 * current designList JSON back to DesignActivityV2.
 */
package cn.belreren.eds.activity.design;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.adapter.design.DesignOptionAdapter;
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.models.DesignData;
import cn.belreren.eds.models.DesignListModel;
import cn.belreren.eds.models.DesignMessage;
import cn.belreren.eds.models.DesignSubData;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.randomheart.ConditionSelectionBean;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.ErrorHandlingSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.net.rx.VisibilityFilter;
import cn.belreren.eds.utils.FileUtils;
import cn.belreren.eds.widget.NRollGridView;
import cn.belreren.eds.widget.NotLoginDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DesignSaveActivity extends BaseActivity {
    //上传后的方案图片地址，用于分享
    private String shareImageUrl;
    /**
     * Option categories loaded at start, one request each; showOptions sends "011" to the space
     * grid and any other code, here "010", to the style grid.
     */
    private static final List<String> typeCodes;

    //011：空间选项，010：风格选项
    static {
        typeCodes = new ArrayList<>();
        typeCodes.add("011");
        typeCodes.add("010");
    }

    @BindView(R.id.toolbar_design_save)
    Toolbar toolbar;
    @BindView(R.id.ngv_design_style)
    NRollGridView designStyleGrid;
    @BindView(R.id.ngv_design_space)
    NRollGridView designSpaceGrid;
    @BindView(R.id.tv_design_save)
    TextView designSave;
    @BindView(R.id.edit_design_title)
    EditText designTitle;
    @BindView(R.id.edit_design_remark)
    EditText designRemark;
    @BindView(R.id.chk_cart_all)
    CheckBox chkCartAll;

    /**
     * Client without a cache directory, used by submitDesign for the scheme upload and the add or
     * modify call; the image uploads build their own client each time.
     */
    private DesignApi api;
    private Context context;
    private DesignOptionAdapter styleAdapter;
    private DesignOptionAdapter spaceAdapter;

    /**
     * Design file path from the intent; when non-empty it replaces the stored design file in
     * onCreate, is preferred by submitDesign and is passed on to the share screen as "file".
     */
    private String filePath;
    /**
     * Hold the option names (getName) chosen in the grids, not ids; null means nothing chosen,
     * which validateAndFill rejects before any upload starts.
     */
    private String styleId;
    private String spaceId;

    /**
     * Built with the cache directory and used only for the option lists in loadOptions.
     */
    private DesignApi cachedApi;
    private LoadingDialogAction lifecycle;
    private com.google.gson.Gson gson;

    /**
     * Model sent to addScheme or modifyScheme; designData is parsed from its dataDetail JSON, so
     * every change to designData must be serialized back into dataDetail, as the upload callbacks
     * do.
     */
    private DesignListModel designList;
    private NotLoginDialog loginDialog;

    private SharedPreferences prefs;
    private DesignData designData;

    private String cachedDesignInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_save);
        ButterKnife.bind(this);
        context = this;
        gson = new com.google.gson.Gson();

        //同时获取上一界面传递的设计文件地址和设计信息
        filePath = getIntent().getStringExtra("file_path");
        // The design JSON is parsed in two steps: first the outer list model, then the detail JSON
        // string it carries.
        String designInfo = getIntent().getStringExtra("design_data");
        if (designInfo != null) {
            designList = gson.fromJson(designInfo, DesignListModel.class);
            designData = gson.fromJson(designList.getDataDetail(), DesignData.class);
        }

        // Mode 0 is private mode; this file holds the design JSON saved by the login dialog, and
        // it is cleared as soon as it is read so a later visit does not restore an old design.
        prefs = getSharedPreferences("shop_design_complete_data", 0);
        cachedDesignInfo = prefs.getString("shop_design_complete_data_info", "");
        //优先取用传递过来的数据，缓存的数据在没有的情况下才取
        if (designList == null && !TextUtils.isEmpty(cachedDesignInfo)) {
            designList = gson.fromJson(cachedDesignInfo, DesignListModel.class);
            designData = gson.fromJson(designList.getDataDetail(), DesignData.class);
            prefs.edit().clear().apply();
        }

        // The path handed in by the previous screen overrides the design file saved in the model.
        if (!TextUtils.isEmpty(filePath)) designList.setDesignFile(filePath);

        // fillDesignFields sets styleId and spaceId, which showOptions reads to preselect grid
        // items when the option lists arrive.
        initialize();
    }

    private void initialize() {
        setupToolbar();
        lifecycle = new LoadingDialogAction(context);
        cachedApi = new RetrofitClient(context.getCacheDir()).createService(DesignApi.class);
        api = new RetrofitClient().createService(DesignApi.class);
        loadOptions();
        fillDesignFields();
        // A user who is not logged in is prompted straight away, and again when tapping save.
        if (!isLoggedIn()) showLoginDialog();
    }

    private void fillDesignFields() {
        //如果已经保存过，则进行界面填充
        if (!TextUtils.isEmpty(designList.getSchemeId())) {
            designTitle.setText(designList.getTitle());
            designRemark.setText(designList.getRemark());
            styleId = designList.getStyle();
            spaceId = designList.getSpace();
        }
    }

    //返回即恢复以前状态，
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the cache so it is not restored later, then reopens the editor with the
                // current model under "design_complete_data".
                prefs.edit().clear().apply();
                Intent intent = new Intent(context, DesignActivityV2.class);
                intent.putExtra("design_complete_data", gson.toJson(designList));
                startActivity(intent);
                finish();
            }
        });
    }

    //返回即恢复以前状态，
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same hand-back as the toolbar button; super.onKeyDown still runs after finish for
            // the back key.
            prefs.edit().clear().apply();
            Intent intent = new Intent(context, DesignActivityV2.class);
            intent.putExtra("design_complete_data", gson.toJson(designList));
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadOptions() {
        // typeCode is final so each subscriber knows which grid its list belongs to.
        for (final String typeCode : typeCodes) {
            new VisibilityFilter<List<ConditionSelectionBean>>()
                    .whenVisible(cachedApi.getSceneTab(typeCode, "1"))
                    .subscribe(new ErrorHandlingSubscriber<List<ConditionSelectionBean>>(context) {
                        @Override
                        public void onNext(List<ConditionSelectionBean> beans) {
                            handleOptions(beans);
                        }

                        public void handleOptions(List<ConditionSelectionBean> list) {
                            // A null list is ignored and that grid stays empty.
                            if (list != null) showOptions(typeCode, list);
                        }
                    });
        }
    }

    private void showOptions(String typeCode, List<ConditionSelectionBean> options) {
        if (typeCode.equals("011")) {
            //使用适配器填充设计空间的选项，之前未选择的，则保持默认,为空。
            spaceAdapter = new DesignOptionAdapter(context, options);
            //如果是从已保存的方案转入，显示之前保存的数据
            spaceAdapter.selectByName(spaceId);
            designSpaceGrid.setAdapter(spaceAdapter);
            designSpaceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Single choice: every option is cleared, the tapped one is marked, and its
                    // name becomes spaceId.
                    clearSelection(spaceAdapter.getOptions());
                    spaceId = spaceAdapter.getOptions().get(i).getName();
                    spaceAdapter.getOptions().get(i).setSelect(true);
                    spaceAdapter.notifyDataSetChanged();
                }
            });
        } else {
            styleAdapter = new DesignOptionAdapter(context, options);
            styleAdapter.selectByName(styleId);
            designStyleGrid.setAdapter(styleAdapter);
            designStyleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Same single-choice handling as the space grid, storing the name in styleId.
                    clearSelection(styleAdapter.getOptions());
                    styleId = styleAdapter.getOptions().get(i).getName();
                    styleAdapter.getOptions().get(i).setSelect(true);
                    styleAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Unmarks every option in the list so at most one stays selected after the tap handler marks
     * its item.
     */
    private void clearSelection(List<ConditionSelectionBean> options) {
        for (ConditionSelectionBean option : options) {
            option.setSelect(false);
        }
    }


    @OnClick({R.id.tv_design_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_design_save:
                //判定是否已经登录，如未登录，则跳转登录并记录跳转来源
                if (!isLoggedIn()) {
                    showLoginDialog();
                } else if (validateAndFill()) {
                    // The checkbox maps to the share flag: 1 when checked, 0 when not.
                    designList.setIsShareToGround(chkCartAll.isChecked() ? 1 : 0);
                    uploadSubImages();
                }
                break;
        }
    }

    private void showLoginDialog() {
        loginDialog = new NotLoginDialog(context);
        loginDialog.show();
        loginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
            @Override
            public void onLoginAction(int whichAction) {
                if (loginDialog.isShowing()) loginDialog.dismiss();
                // The model is stored under the key onCreate reads, so returning from login or
                // registration restores the unsaved design.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("shop_design_complete_data_info", gson.toJson(designList));
                editor.apply();
                editor.commit();

                // Action 0 opens login, any other value opens registration; both record this
                // screen as the source and this screen then finishes.
                if (whichAction == 0) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("beforeActivity", "DesignSaveActivity");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                    intent.putExtra("beforeActivity", "DesignSaveActivity");
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    private boolean isLoggedIn() {
        // Login state lives in a separate preferences file; a missing key reads as 0, so only a
        // stored value of 1 counts as logged out.
        SharedPreferences prefs = getSharedPreferences("eds_lognoType", MODE_PRIVATE);
        int lognoType = prefs.getInt("lognoType", 0);
        return lognoType != 1;
    }


    private boolean validateAndFill() {
        boolean validated;
        // Space is checked before style, so with both missing only the space message shows.
        if (spaceId == null) {
            Toast.makeText(context, R.string.design_save_no_space, Toast.LENGTH_SHORT).show();
            validated = false;
        } else if (styleId == null) {
            Toast.makeText(context, R.string.design_save_no_style, Toast.LENGTH_SHORT).show();
            validated = false;
        } else {
            //填充designList信息
            designList.setTitle(designTitle.getText().toString());
            designList.setRemark(designRemark.getText().toString());
            designList.setStyle(styleId);
            designList.setSpace(spaceId);
            // Collects the product id of each model entry whose type is "product", joined by
            // commas; for two product entries with ids 5 and 8 the loop builds "5,8," and the trim
            // stores "5,8". With no product entries the id is left unchanged.
            DesignData detail = gson.fromJson(designList.getDataDetail(), DesignData.class);
            String productId = "";
            for (DesignSubData design : detail.getDesignModel()) {
                productId = design.getType().equals("product") ? productId + design.getProductId() + "," : productId;
            }
            if (productId.length() > 0)
                designList.setProductId(productId.substring(0, productId.length() - 1));
            validated = true;
        }
        return validated;
    }


    private void uploadScene() {
        // A scene that already holds a remote address skips the upload and goes straight to
        // submitDesign.
        if (designData.getScene().contains("http")) {
            submitDesign();
        } else {
            File file = FileUtils.getFile(designData.getScene());
            // The file is sent as the multipart field "picture", the same field every upload here
            // uses.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
            new RetrofitClient()
                    .createService(DesignApi.class)
                    .uploadSceneV2(body)
                    .doOnSubscribe(lifecycle)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<DesignMessage>(lifecycle, context) {
                        @Override
                        public void onNext(DesignMessage message) {
                            onUploaded(message);
                        }

                        public void onUploaded(DesignMessage message) {
                            if (message.getStatus() == 200) {
                                // On success the scene becomes the fixed remote prefix plus the
                                // returned image path, and the detail JSON is rewritten so the
                                // submitted scheme carries it.
                                designData.setScene("http://oss.design-assets.example/" + message.getImgPath());
                                designList.setDataDetail(gson.toJson(designData));
                                submitDesign();
                            } else {
                                Toast.makeText(context, message.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    //先上传本地的子图片，全部上传完成后再上传场景图
    private void uploadSubImages() {
        // Stays true only when no sub-image has a local path; otherwise the scene upload waits for
        // the callback that finds no local path left.
        boolean needUploadScene = true;
        List<DesignSubData> subDataList = designData.getDesignModel();
        for (final DesignSubData subData : subDataList) {
            // A path counts as local when it is non-empty and does not contain "http".
            if (!TextUtils.isEmpty(subData.getPath()) && !subData.getPath().contains("http")) {
                needUploadScene = false;
                File file = FileUtils.getFile(subData.getPath());
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
                new RetrofitClient()
                        .createService(DesignApi.class)
                        .uploadSceneV2(body)
                        .doOnSubscribe(lifecycle)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<DesignMessage>(lifecycle, context) {
                            @Override
                            public void onNext(DesignMessage message) {
                                onUploaded(message);
                            }

                            public void onUploaded(DesignMessage message) {
                                // A failed upload shows the server message and leaves the path
                                // local, so the scene is not uploaded.
                                if (message.getStatus() != 200) {
                                    Toast.makeText(context, message.getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                subData.setPath("http://oss.design-assets.example/" + message.getImgPath());
                                designList.setDataDetail(gson.toJson(designData));
                                // The whole list is rescanned after each success, so the uploads
                                // may finish in any order: with three local images the first two
                                // callbacks still find a local path and stop, and the third finds
                                // none and starts uploadScene.
                                boolean allUploaded = true;
                                for (DesignSubData data : designData.getDesignModel()) {
                                    if (!TextUtils.isEmpty(data.getPath()) && !data.getPath().contains("http")) {
                                        allUploaded = false;
                                        break;
                                    }
                                }
                                if (allUploaded) uploadScene();
                            }
                        });
            }
        }
        if (needUploadScene) uploadScene();
    }

    private void submitDesign() {
        File file;
        // The intent path is preferred; otherwise the design file stored in the model is uploaded.
        if (!TextUtils.isEmpty(filePath))
            file = new File(filePath);
        else
            file = new File(designList.getDesignFile());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
        // Without a scheme id the design is added as new; with one it is modified in place.
        if (TextUtils.isEmpty(designList.getSchemeId())) {
            api
                    .uploadScheme(body)
                    .doOnSubscribe(lifecycle)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<DesignMessage, Observable<ResponseMessage>>() {
                        @Override
                        public Observable<ResponseMessage> call(DesignMessage message) {
                            return convertMessage(message);
                        }

                        public Observable<ResponseMessage> convertMessage(DesignMessage message) {
                            // The share address is set before the status check but is read only on
                            // the success path.
                            shareImageUrl = "http://oss.design-assets.example/" + message.getImgPath();
                            Observable<ResponseMessage> response;
                            if (message.getStatus() == 200) {
                                //如果上传成功，则保存方案
                                designList.setImgPath(message.getImgPath());
                                response = api.addScheme(designList);
                            } else {
                                // A failed upload becomes an error, so the subscriber's onNext
                                // never runs and the screen stays open.
                                response = Observable.error(new NullPointerException(message.getMessage()));
                            }
                            return response;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseMessage>(lifecycle, context) {
                        @Override
                        public void onNext(ResponseMessage message) {
                            handleResult(message);
                        }

                        public void handleResult(ResponseMessage message) {
                            //如果方案保存成功，则跳转保存成功界面。
                            Toast.makeText(context, message.getMessage(), Toast.LENGTH_SHORT).show();
                            // The server message is always shown; only status 200 opens the share
                            // screen, clears the cache and closes this screen.
                            if (message.getStatus() == 200) {
                                Intent intent = new Intent(context, DesignShareActivity.class);
                                intent.putExtra("file_path", shareImageUrl);
                                intent.putExtra("file", filePath);
                                //存储返回的邀请信息ID到动态界面
                                designList.setCurrentInvitationId(message.getCurrentInvitationId());
                                intent.putExtra("design_data", gson.toJson(designList));
                                // A new scheme takes its id from the add response.
                                intent.putExtra("design_id", message.getSchemeId());
                                startActivity(intent);
                                prefs.edit().clear().apply();
                                finish();
                            }
                        }
                    });
        } else {
            api
                    .uploadScheme(body)
                    .doOnSubscribe(lifecycle)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<DesignMessage, Observable<ResponseMessage>>() {
                        @Override
                        public Observable<ResponseMessage> call(DesignMessage message) {
                            return convertMessage(message);
                        }


                        public Observable<ResponseMessage> convertMessage(DesignMessage message) {
                            shareImageUrl = "http://oss.design-assets.example/" + message.getImgPath();
                            Observable<ResponseMessage> response;
                            if (message.getStatus() == 200) {
                                //如果上传成功，则保存方案
                                designList.setImgPath(message.getImgPath());
                                response = api.modifyScheme(designList);
                            } else {
                                Toast.makeText(context, message.getMessage(), Toast.LENGTH_SHORT).show();
                                // Empty completes without onNext, so a failed upload leaves this
                                // screen open.
                                response = Observable.empty();
                            }
                            return response;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseMessage>(lifecycle, context) {
                        @Override
                        public void onNext(ResponseMessage message) {
                            handleResult(message);
                        }

                        public void handleResult(ResponseMessage message) {
                            //如果方案保存成功，则跳转保存成功界面。
                            Toast.makeText(context, message.getMessage(), Toast.LENGTH_SHORT).show();
                            if (message.getStatus() == 200) {
                                Intent intent = new Intent(context, DesignShareActivity.class);
                                intent.putExtra("file_path", shareImageUrl);
                                intent.putExtra("file", filePath);
                                //存储返回的邀请信息ID到动态界面
                                designList.setCurrentInvitationId(message.getCurrentInvitationId());
                                // A modified scheme keeps the id already in the model.
                                intent.putExtra("design_id", designList.getSchemeId());
                                intent.putExtra("design_data", gson.toJson(designList));
                                startActivity(intent);
                                prefs.edit().clear().apply();
                                finish();
                            }
                        }
                    });
        }
    }

}
