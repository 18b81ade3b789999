/*
 * Runs a screen where the user lays product images, text and drawn lines or rulers over a
 * background scene inside the designMain canvas. Every element added to the canvas gets a
 * DesignSubData record in designData, with offsets stored as fractions of screen size so the
 * design can be rebuilt on another screen. Pending choices from other screens travel in a
 * DesignModel draft (product path and id, background path and id, product and scene lists).
 * saveDraft writes that draft to SharedPreferences as JSON, and onResume reads it back to add the
 * pending product or background. Selection rests on view tags: clearSelection blanks them, and the
 * delete, copy, mirror and detail actions act on children whose tag is non-empty. Saving renders
 * the canvas to a JPEG and passes its path and the serialized design to the next screen.
 */
package cn.belreren.eds.activity.design;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.adapter.design.DesignSelectAdapter;
import cn.belreren.eds.adapter.design.DesignToolsAdapter;
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.collageviews.CollageTouchListener;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.DesignData;
import cn.belreren.eds.models.DesignListModel;
import cn.belreren.eds.models.DesignModel;
import cn.belreren.eds.models.DesignSubData;
import cn.belreren.eds.models.DesignToolModel;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.buy.BuySubData;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.net.rx.VisibilityFilter;
import cn.belreren.eds.sys.AppGlobals;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.DesignPalette;
import cn.belreren.eds.utils.FileUtils;
import cn.belreren.eds.utils.MediaScanNotifier;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.EmptyDialog;
import cn.belreren.eds.widget.ToastUtils;
import cn.belreren.eds.widget.design.DesignLineView;
import cn.belreren.eds.widget.design.DesignPickPictureDialog;
import cn.belreren.eds.widget.design.DesignProductDetailDialog;
import cn.belreren.eds.widget.design.DesignProductDetailView;
import cn.belreren.eds.widget.design.DesignProductParamsView;
import cn.belreren.eds.widget.design.DesignProductViewV2;
import cn.belreren.eds.widget.design.DesignSelectCameraOrProductDialog;
import cn.belreren.eds.widget.design.DesignSizeDialog;
import cn.belreren.eds.widget.design.DesignTextDialog;
import cn.belreren.eds.widget.design.DesignToolSelectDialog;
import cn.belreren.eds.widget.design.DesignTutorialDialog;
import cn.belreren.eds.widget.design.SubDataImageView;
import cn.belreren.eds.widget.design.SubDataTextView;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 设计页面
 * 对于元素的操作使用按钮的方式，当选择工具时，在画布上触摸将绘制线段
 */

public class DesignActivityV2 extends BaseActivity implements View.OnClickListener {
    /**
     * Canvas that holds every design element. Child 0 is bgImageView, placed there in initViews
     * and again in resetDesign, so elements draw above the scene; exportDesignImage renders this
     * layout.
     */
    @BindView(R.id.ll_design_main)
    FrameLayout designMain;
    @BindView(R.id.iv_design_back)
    ImageView designBack;
    @BindView(R.id.iv_design_save)
    ImageView designSave;
    @BindView(R.id.iv_design_reset)
    ImageView designReset;
    @BindView(R.id.iv_design_tutorial)
    ImageView designTutorial;
    @BindView(R.id.iv_design_full_screen)
    ImageView designFullScreen;
    @BindView(R.id.ll_design_add_action_tab)
    LinearLayout designAddActionTab;
    @BindView(R.id.ll_design_add_action)
    LinearLayout designAddAction;
    @BindView(R.id.tv_design_product_detail)
    TextView designProductDetail;
    @BindView(R.id.ll_design_take_bg)
    LinearLayout designTakeBg;
    @BindView(R.id.ll_all_element)
    LinearLayout allElementLayout;
    @BindView(R.id.iv_design_gone)
    ImageView designGone;
    @BindView(R.id.iv_design_visible)
    ImageView designVisible;
    @BindView(R.id.tv_design_tab_product)
    TextView designTabProduct;
    @BindView(R.id.tv_design_tab_scene)
    TextView designTabScene;
    @BindView(R.id.tv_design_tab_tool)
    TextView designTabTool;
    @BindView(R.id.tv_design_element_del)
    TextView designElementDel;
    @BindView(R.id.iv_design_element_add)
    ImageView designElementAdd;
    @BindView(R.id.rv_design_element)
    RecyclerView designElement;
    @BindView(R.id.ll_design_product_action)
    LinearLayout designProductAction;
    @BindView(R.id.tv_design_mirror)
    TextView designMirror;
    @BindView(R.id.tv_design_copy)
    TextView designCopy;
    @BindView(R.id.tv_design_del)
    TextView designDel;
    /**
     * Second background image that applyBackground loads with the same picture; it lives in
     * designMainCopy, which exportCopyImage renders to give local scenes a file of their own.
     */
    @BindView(R.id.iv_design_bg_copy)
    ImageView designBgCopy;
    @BindView(R.id.ll_design_main_copy)
    FrameLayout designMainCopy;

    /**
     * Passed to both doOnSubscribe and BaseSubscriber in showProductDetail, so the loading
     * feedback and the result handling share one helper.
     */
    private LoadingDialogAction apiHelper;
    /**
     * ProductApi client built with the cache directory; it serves product detail lookups, while
     * designApi serves the default scene.
     */
    private ProductApi designService;
    /**
     * Screen width and height source used to turn stored fractions into pixels and back; the same
     * conversion must be used on save and on restore or elements shift.
     */
    private AppUtils screenSize;
    private Context context;
    private Gson gson;
    /**
     * Active bottom tab: 1 product list, 2 scene list, 3 single-colour palette, 4 custom tool
     * list. onTouchEvent draws strokes only while this is 3 or 4.
     */
    private int currentTab = 1;
    /**
     * Draft of pending choices; onResume replaces it from SharedPreferences on every resume, so
     * in-memory changes that are not passed to saveDraft are lost at the next resume.
     */
    private DesignModel designModel;
    private DesignToolsAdapter toolsAdapter;
    /**
     * Line style for the next stroke, passed to DesignLineView and stored as the record's
     * viewType; set by the tool list and also overwritten by addLineElement when a saved line is
     * rebuilt.
     */
    private int drawType = 0;
    /**
     * Hex colour string given to Color.parseColor for text and to line views; a tool entry with
     * flag 1 replaces it.
     */
    private String paintColor = "#bdff00";
    private boolean toolPicked;//自定义颜色是否有选择过
    private int toolResId;//自定义的颜色按钮背景
    /**
     * Line being drawn by the current gesture; a new view is created and added on every
     * ACTION_DOWN in tab 3 or 4.
     */
    private DesignLineView drawView;
    /**
     * Layout params shared by the stroke view; height is fixed at 35dp and width is reset to the
     * stroke length on every move.
     */
    private FrameLayout.LayoutParams drawLayoutParams;
    private DesignToolSelectDialog toolSelectDialog;
    /**
     * Copies of the previous gesture's up and down events, kept so the next ACTION_DOWN can tell
     * whether it forms a quick second tap.
     */
    private MotionEvent upMotion;
    private MotionEvent downMotion;
    /**
     * Pixel coordinates of the current stroke's start and end points, relative to the activity's
     * touch surface.
     */
    private float downX, downY, upX, upY;
    /**
     * Records for every element on the canvas plus the scene path and id; this object is what gets
     * serialized when the design is saved.
     */
    private DesignData designData;
    private DesignPickPictureDialog pickPictureDialog;
    private DesignSelectCameraOrProductDialog cameraDialog;
    private DesignSizeDialog sizeDialog;
    private DesignTextDialog textDialog;
    private ImageView bgImageView;
    private DesignSelectAdapter productAdapter;
    private DesignSelectAdapter sceneAdapter;

    /**
     * Tells the first onResume, which reads the intent extras, apart from later resumes, which
     * rebuild from the draft or the current design.
     */
    private boolean firstResume = true;
    private GestureDetector longPressDetector;
    private DesignProductDetailDialog productDetailDialog;
    private DeleteDialog confirmDialog;
    /**
     * Name of the launching screen from the "before_activity" extra; the value
     * "BuyProductDetailActivity" makes onResume load the default scene, and onSceneLoaded clears
     * it so that path runs once.
     */
    private String beforeActivity = "";
    private DesignTutorialDialog tutorialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws when
        // the content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_design_v2);
        // Binding has to follow setContentView so the @BindView fields find their views.
        ButterKnife.bind(this);
        context = this;
        designApi = new RetrofitClient().createService(DesignApi.class);
        designService = new RetrofitClient(context.getCacheDir()).createService(ProductApi.class);
        apiHelper = new LoadingDialogAction(context);
        productDetailDialog = new DesignProductDetailDialog(context);
        // Any of these three extras may be null; later checks use TextUtils.isEmpty or null tests
        // before relying on them.
        beforeActivity = getIntent().getStringExtra("before_activity");
        designDataJson = getIntent().getStringExtra("design_data");
        designCompleteDataJson = getIntent().getStringExtra("design_complete_data");
        // initViews creates gson, designData and the gesture detectors, all of which onResume
        // needs on the first resume.
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only tabs 1 and 2 are restyled here; the active tab's view is passed first and the other
        // two after it, so tabs 3 and 4 keep whatever styling onClick last applied.
        if (currentTab == 1) {
            DesignPalette.applyBackgrounds(context, designTabProduct, designTabScene, designTabTool);
        } else if (currentTab == 2) {
            DesignPalette.applyBackgrounds(context, designTabScene, designTabProduct, designTabTool);
        }
        // The draft JSON is null when nothing was saved or the draft was cleared, and Gson then
        // yields a null designModel, which selects the no-draft branch below.
        String jsonModel = getSharedPreferences("shop_design_data", Context.MODE_PRIVATE).getString("shop_design_data_info", null);
        designModel = gson.fromJson(jsonModel, DesignModel.class);
        if (designModel == null) {//没有草稿数据
            // A later resume without a draft rebuilds designModel from the current designData, so
            // the adapters still have a model to show.
            if (!firstResume) {
                loadDraftData(designData);
            } else {
                // When editing an existing design, the extra wraps a DesignListModel whose
                // dataDetail is itself DesignData JSON. loadDraftData builds the model, and
                // loadDesignData then recreates every element view.
                if (designDataJson != null) {//传入了设计数据
                    designListModel = gson.fromJson(designDataJson, DesignListModel.class);
                    designData = gson.fromJson(designListModel.getDataDetail(), DesignData.class);
                    loadDraftData(designData);
                    loadDesignData();
                    refreshAdapters();
                    showElementList();
                } else if (designCompleteDataJson != null) {//传入了完整的设计数据
                    designListModel = gson.fromJson(designCompleteDataJson, DesignListModel.class);
                    designData = gson.fromJson(designListModel.getDataDetail(), DesignData.class);
                    loadDraftData(designData);
                    loadDesignData();
                    refreshAdapters();
                    showElementList();
                } else {//正常模式下初次进入页面
                    // Plain first entry: nothing to restore, so the default scene is fetched from
                    // the server. firstResume is set before the early return so later resumes skip
                    // this branch.
                    loadBuyScene();
                    firstResume = false;
                    return;
                }
            }
        } else {//存在草稿数据
            // A draft plus arrival from the buy detail screen reloads the default scene;
            // onSceneLoaded then places the single product from the draft's list.
            if (!TextUtils.isEmpty(beforeActivity) && beforeActivity.equals("BuyProductDetailActivity")) {
                loadBuyScene();
                firstResume = false;
                return;
            } else {
                refreshAdapters();
                showElementList();
                // Only a product with a path but no id is added here, which is the state pickPhoto
                // leaves for a gallery image. addProductByPath and applyBackground both blank the
                // pending fields, so the saveDraft call below stores the consumed state and the
                // next resume does not add them again.
                if (!TextUtils.isEmpty(designModel.getProductPath()) && TextUtils.isEmpty(designModel.getProductId())) {
                    addProductByPath(7, designModel.getProductPath());
                }
                if (!TextUtils.isEmpty(designModel.getBgPath())) {
                    applyBackground();
                }
                saveDraft();
            }
        }
        firstResume = false;
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call (fontScale back to 1.0, among other
        // fields), so text sizes here ignore the system font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here stops a draft from outliving this screen; flows that leave for another
        // screen call saveDraft before startActivity.
        clearDraft();
    }

    private void loadBuyScene() {
        // The result is observed on the main thread because onSceneLoaded changes views.
        new VisibilityFilter<>()
                .whenVisible(designApi.getDefaultSetting())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        onSceneLoaded((BuySubData) o);
                    }

                    public void onSceneLoaded(BuySubData data) {
                        if (data != null) {
                            // Arriving with no draft leaves designModel null, so a fresh one is
                            // created to hold the default scene.
                            if (designModel == null)
                                designModel = new DesignModel();
                            designModel.setBgPath(data.getPicUri());
                            // Only when the draft lists exactly one product and the caller is the
                            // buy detail screen does that product become the pending one; clearing
                            // beforeActivity keeps this from running again on a later load.
                            if (designModel.getProductList() != null
                                    && designModel.getProductList().size() == 1
                                    && !TextUtils.isEmpty(beforeActivity)
                                    && beforeActivity.equals("BuyProductDetailActivity")) {
                                beforeActivity = "";
                                designModel.setProductPath(designModel.getProductList().get(0).getPath());
                                designModel.setProductId(designModel.getProductList().get(0).getId());
                            }
                            // applyBackground consumes bgPath and addProductView consumes the
                            // pending product (if any) before the lists are refreshed and shown.
                            applyBackground();
                            addProductView();
                            refreshAdapters();
                            showElementList();
                        }
                    }
                });
    }

    private void showProductDetail(String productId) {

        designService.getProductDetail(productId)
                .doOnSubscribe(apiHelper)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(apiHelper, context) {
                    @Override
                    public void onNext(Object o) {
                        showProduct((BuyProduct) o);
                    }

                    public void showProduct(BuyProduct product) {
                        // The detail dialog opens only for a product with non-zero status and
                        // stock above 0; anything else, including a null result, shows the
                        // empty-content dialog.
                        if (product != null && product.getBelreRenStatus() != 0 && product.getStock() > 0) {
                            productDetailDialog.show();
                            productDetailDialog.bindProduct(product);
                            productDetailDialog.setDetailListener(new DesignProductDetailView.ProductActionListener() {
                                @Override
                                public void onItemAction(int actionType, BuyProduct product) {
                                    // Action 7 appends the product to the product list and places
                                    // it on the canvas through the pending fields, then clears
                                    // those fields. Any other item action adds a parameter card
                                    // for the product with that action type.
                                    if (actionType == 7) {//放在主界面做切换产品
                                        DesignModel.Model model = new DesignModel().new Model(product.getPath(), product.getProductId());
                                        designModel.getProductList().add(model);
                                        if (productAdapter != null) productAdapter.refresh();
                                        designModel.setProductId(model.getId());
                                        designModel.setProductPath(model.getPath());
                                        addProductView();
                                        designModel.setProductId("");
                                        designModel.setProductPath("");
                                    } else {
                                        addProductParamsView(actionType, product);
                                    }
                                    productDetailDialog.dismiss();
                                }

                                @Override
                                public void onTextAction(int actionType, String title) {
                                    // Text action 6 adds the title as text at spToPx(6) in the
                                    // current colour with 4px line spacing; any other text action
                                    // treats the title as an image path.
                                    if (actionType == 6) {
                                        addTextView(AppUtils.spToPx(context, 6.0F), paintColor, title, 4);
                                    } else {
                                        addProductByPath(actionType, title);
                                    }
                                    productDetailDialog.dismiss();
                                }
                            });
                        } else {
                            EmptyDialog emptyDialog = new EmptyDialog(context);
                            emptyDialog.show();
                            emptyDialog.setMessage(getString(R.string.tips_content_empty));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base handler runs first; an HTTP 406 response is additionally shown
                        // as the empty-content dialog.
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            if (code == 406) {
                                EmptyDialog emptyDialog = new EmptyDialog(context);
                                emptyDialog.show();
                                emptyDialog.setMessage(getString(R.string.tips_content_empty));
                            }
                        }
                    }
                });

    }

    private void initViews() {
        tutorialDialog = new DesignTutorialDialog(context);
        confirmDialog = new DeleteDialog(context, 0.4f);
        currentTab = 1;
        // The element list scrolls horizontally and its adapter is swapped by showElementList as
        // tabs change.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        designElement.setLayoutManager(manager);
        pickPictureDialog = new DesignPickPictureDialog(context);
        pickPictureDialog.setWidthRatio(0.45f);
        cameraDialog = new DesignSelectCameraOrProductDialog(context);
        cameraDialog.setWidthRatio(1f);
        // bgImageView is inserted at index 0 of designMain below, so it stays beneath every
        // element added later.
        bgImageView = new ImageView(context);
        gson = new Gson();
        screenSize = new AppUtils(context, 1);
        toolSelectDialog = new DesignToolSelectDialog(context);
        designData = new DesignData();
        sizeDialog = new DesignSizeDialog(context);
        textDialog = new DesignTextDialog(context);
        // Both detectors use the same listener type; the boolean only turns on logging.
        // tapDetector is fed by onTouchEvent, and longPressDetector by the element touch
        // listeners.
        tapDetector = new GestureDetector(this, new GestureListener(false));
        longPressDetector = new GestureDetector(this, new GestureListener(true));
        designMain.addView(bgImageView, 0);
        toolsAdapter = new DesignToolsAdapter(context, 2);
        toolsAdapter.setListener(new DesignToolsAdapter.OnToolClickListener() {
            @Override
            public void onToolClick(int position, DesignToolModel model) {
                // Flag 1 marks a colour entry: it becomes the paint colour, its icon is remembered
                // for the add button, and the tab moves to 3. Other entries carry an Integer type,
                // where 6 opens the text dialog and any other value becomes the next stroke's
                // drawType.
                if (model.getFlag() == 1) {
                    paintColor = model.getColorOrType().toString();
                    currentTab = 3;//将当前Tab切换为工具
                    toolResId = model.getResId();
                    toolPicked = true;
                } else {
                    switch ((Integer) model.getColorOrType()) {
                        case 6:
                            showTextEditDialog(null);
                            break;
                        default:
                            drawType = (Integer) model.getColorOrType();
                            break;
                    }
                }
            }
        });
        //第一次进入时候显示教程
        SharedPreferences tutSP = getSharedPreferences("design_tutorial", Context.MODE_PRIVATE);
        SharedPreferences.Editor tutEditor = tutSP.edit();
        // A stored 0 means the tutorial was never shown; 1 is written before showing it, so it
        // appears once per install.
        int isFirstEnter = tutSP.getInt("design_tutorial_info", 0);
        if (isFirstEnter == 0) {
            tutEditor.putInt("design_tutorial_info", 1);
            tutEditor.apply();
            tutEditor.commit();
            tutorialDialog.show();
        }
    }

    private void refreshAdapters() {
        if (designModel != null) {
            // Adapters are created once and afterwards handed the new lists, because onResume
            // replaces designModel and the old lists would be stale.
            if (productAdapter == null) {
                productAdapter = new DesignSelectAdapter(context, designModel.getProductList(), 0.15f, 1);
            } else {
                productAdapter.setModels(designModel.getProductList());
                productAdapter.refresh();
            }
            if (sceneAdapter == null) {
                sceneAdapter = new DesignSelectAdapter(context, designModel.getSceneList(), 0.2f, 2);
            } else {
                sceneAdapter.setModels(designModel.getSceneList());
                sceneAdapter.refresh();
            }
            // One listener serves both lists; the adapter's type argument (1 products, 2 scenes)
            // decides which list a position refers to. Selecting copies the item into the pending
            // fields and applies it right away.
            DesignSelectAdapter.OnSelectListener selectListener = new DesignSelectAdapter.OnSelectListener() {
                @Override
                public void onSelect(int position, int type, boolean delete) {
                    if (delete) {//需要删除元素
                        if (type == 2) {//场景元素的删除
                            designModel.getSceneList().remove(position);
                            sceneAdapter.refresh();
                        } else {//产品元素的删除
                            designModel.getProductList().remove(position);
                            productAdapter.refresh();
                        }
                    } else {//选择某种模型
                        if (type == 2) {//选择场景
                            DesignModel.Model model = designModel.getSceneList().get(position);
                            designModel.setBgPath(model.getPath());
                            designModel.setBgId(model.getId());
                            applyBackground();
                        } else {//选择产品
                            DesignModel.Model model = designModel.getProductList().get(position);
                            designModel.setProductPath(model.getPath());
                            designModel.setProductId(model.getId());
                            addProductView();
                        }
                    }
                }
            };
            productAdapter.setListener(selectListener);
            sceneAdapter.setListener(selectListener);
        }

    }

    private void showElementList() {
        // Tabs 3 and 4 share toolsAdapter and switch it with setMode (2 for the palette, 1 for the
        // tool list); any other tab value leaves the current adapter in place.
        switch (currentTab) {
            case 1://显示产品列表.
                designElement.setAdapter(productAdapter);
                break;
            case 2://场景列表
                designElement.setAdapter(sceneAdapter);
                break;
            case 3://单色面板
                designElement.setAdapter(toolsAdapter);
                toolsAdapter.setMode(2);
                break;
            case 4://自定义列表
                designElement.setAdapter(toolsAdapter);
                toolsAdapter.setMode(1);
                break;
        }
    }

    private void applyBackground() {
        // Runs only when a pending background path exists. The scene is written into designData
        // first so the save flow exports the current scene.
        if (!TextUtils.isEmpty(designModel.getBgPath())) {
            designData.setScene(designModel.getBgPath());
            designData.setSceneId(designModel.getBgId());
            // When an existing design is being edited, its wrapper JSON is refreshed too, so it
            // carries the new scene.
            if (designListModel != null) {
                designListModel.setDataDetail(gson.toJson(designData));
                designDataJson = gson.toJson(designListModel);
            }
            FrameLayout.LayoutParams l;
            // A path without "http" is taken as a local file: it fills the screen height and keeps
            // its aspect ratio through adjustViewBounds. A remote image is stretched to screen
            // width by parent height with FIT_XY.
            if (!designModel.getBgPath().contains("http")) {//本地的场景图片
                l = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        screenSize.getScreenHeight());
                designBgCopy.setLayoutParams(l);
                bgImageView.setAdjustViewBounds(true);
            } else {//网络的场景图片
                l = new FrameLayout.LayoutParams(
                        screenSize.getScreenWidth(),
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                bgImageView.setAdjustViewBounds(false);
                bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            l.gravity = Gravity.CENTER;
            bgImageView.setLayoutParams(l);
            String imgUrl = designModel.getBgPath();
            // Remote URLs get a processing query string appended before loading; local paths are
            // loaded as they are.
            if (imgUrl.contains("http")) {
                imgUrl += "?x-oss-process=image/format,webp";
            }
            // The same image goes into both the copy view and the canvas background, so
            // exportCopyImage can render the scene without the elements.
            com.bumptech.glide.Glide.with(getApplicationContext())
                    .load(imgUrl)
                    .placeholder(R.drawable.icon_default_lamp)
                    .error(R.drawable.icon_load_failure)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(designBgCopy);
            com.bumptech.glide.Glide.with(getApplicationContext())
                    .load(imgUrl)
                    .placeholder(R.drawable.icon_default_lamp)
                    .error(R.drawable.icon_load_failure)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(bgImageView);
            // Blanking the pending fields makes later calls no-ops until a new background is
            // chosen; designData keeps the scene.
            designModel.setBgId("");
            designModel.setBgPath("");
        }
    }

    private void addProductView() {
        // Consumes the pending product path. The view is added before applyViewTransform runs, and
        // a freshly created view has no translation yet, so the record starts at offset 0,0
        // (canvas centre given the CENTER gravity).
        if (!TextUtils.isEmpty(designModel.getProductPath())) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            DesignProductViewV2 productView = new DesignProductViewV2(context);
            params.gravity = Gravity.CENTER;
            productView.setLayoutParams(params);
            productView.setImage(designModel.getProductPath(), -1);
            designMain.addView(productView);
            DesignSubData data = applyViewTransform(productView, new DesignSubData());
            data.setProductId(designModel.getProductId());
            data.setPath(designModel.getProductPath());
            data.setViewType(7);
            productView.setSubData(data);
            designData.getDesignModel().add(productView.getSubData());
            // Tapping the view's delete control removes the selected elements; any other click
            // opens the element action bar.
            productView.setOnViewClickListener(new DesignProductViewV2.OnViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (view.getId() == R.id.iv_design_transform_del) {
                        deleteSelected();
                    } else {
                        showProductActions();
                    }
                }
            });
            designModel.setProductId("");
            designModel.setProductPath("");
        }
    }

    private void initDrawView() {
        // A fresh line per stroke, hidden until the first move gives it a length; the 5dp width is
        // replaced in updateLine.
        drawView = new DesignLineView(context, drawType);
        drawView.setPaintColor(paintColor);
        drawView.initPaints();
        drawView.setVisibility(View.GONE);
        drawLayoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 35));
        designMain.addView(drawView);
    }

    /**
     * 添加文字
     */
    private void addTextView(int textSize, String color, String text, int spacing) {
        DesignSubData data = new DesignSubData();
        // Text wraps at a third of the screen width here, while rebuilt text in addTextElement
        // wraps at half.
        int maxWidth = screenSize.getScreenWidth() / 3;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        SubDataTextView textView = new SubDataTextView(context);
        textView.setTextSize(textSize);
        textView.setMaxWidth(maxWidth);
        // Extra line spacing is applied only for non-zero values: 4 from the product detail path,
        // 0 from the text dialog.
        if (spacing != 0) {
            textView.setLineSpacing(spacing, 1f);
        }
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        textView.setLayoutParams(params);
        data.setTextSize(textSize);
        data.setText(text);
        data.setColor(color);
        // These values are read before the view is added or laid out, so X, Y and height are still
        // 0; start is 0,0 and endX comes out as maxWidth.
        data.setScale(textView.getScaleX());
        data.setStartX(textView.getX());
        data.setStartY(textView.getY());
        data.setEndX(textView.getX() + maxWidth);
        data.setEndY(textView.getX() + textView.getHeight());
        data.setViewType(6);
        textView.setSubData(data);
        // The record is appended before the view is added, so designData already holds the text
        // when the touch listener is attached.
        designData.getDesignModel().add(data);
        designMain.addView(textView);
        // A touch that the detector reports as handled opens the action bar; any other touch goes
        // to CollageTouchListener's own handling.
        textView.setOnTouchListener(new CollageTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (longPressDetector.onTouchEvent(event)) {
                    showProductActions();
                    return true;
                } else {
                    return super.onTouch(view, event);
                }
            }
        });
    }

    /**
     * 绘制线段
     */
    private void updateLine(double width, float angle, boolean save) {
        if (drawView != null) {
            drawView.setVisibility(View.VISIBLE);
            // Params are first applied with zero margins while pivot and rotation are set. The
            // pivot sits at the left edge, half the height down, so the line turns around its
            // start point. The margins then move it to the down point.
            drawLayoutParams.width = (int) width;
            drawLayoutParams.leftMargin = 0;
            drawLayoutParams.topMargin = 0;
            drawView.setLayoutParams(drawLayoutParams);
            drawView.setPivotX(0);
            drawView.setPivotY(drawView.getHeight() / 2);//中心轴
            drawView.setRotation(angle);
            drawLayoutParams.leftMargin = (int) downX;
            drawLayoutParams.topMargin = (int) downY;
            drawView.setLayoutParams(drawLayoutParams);
            drawView.invalidate();
            if (save) {
                // On release, strokes shorter than 20dp are dropped, which turns plain taps into
                // no-ops. Longer strokes get a record whose points are screen fractions; for
                // example downX 540 on a 1080px-wide screen is stored as 0.5.
                if (width < AppUtils.dpToPx(context, 20)) {
                    designMain.removeView(drawView);
                } else {
                    DesignSubData data = new DesignSubData();
                    data.setStartX(downX / screenSize.getScreenWidth());
                    data.setStartY(downY / screenSize.getScreenHeight());
                    data.setEndX(upX / screenSize.getScreenWidth());
                    data.setEndY(upY / screenSize.getScreenHeight());
                    data.setRation(drawView.getRotation());
                    data.setViewType(drawType);
                    data.setColor(paintColor);
                    drawView.setSubData(data);
                    designData.getDesignModel().add(data);
                    //绘制结束时候，弹出文字编辑框
                    if (drawType == 5 || drawType == 1
                            || drawType == 4 || drawType == 3) {
                        showDrawTextDialog(drawView);
                    }
                    drawView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // A touch reported as handled opens the action bar; anything else
                            // falls back to the view's own onTouchEvent.
                            if (longPressDetector.onTouchEvent(motionEvent)) {
                                showProductActions();
                                return true;
                            }else{
                                return view.onTouchEvent(motionEvent);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Same placement as addProductView, but with a caller-given type passed to the view
     * constructor and recorded as viewType, and no product id. It is used for gallery images (type
     * 7) and for paths from the detail dialog.
     */
    private void addProductByPath(int type, String path) {
        if (!TextUtils.isEmpty(path)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            DesignProductViewV2 productView = new DesignProductViewV2(context, type);
            params.gravity = Gravity.CENTER;
            productView.setLayoutParams(params);
            productView.setImage(path, -1);
            designMain.addView(productView);
            DesignSubData data = applyViewTransform(productView, new DesignSubData());
            data.setPath(path);
            data.setViewType(type);
            productView.setSubData(data);
            designData.getDesignModel().add(productView.getSubData());
            productView.setOnViewClickListener(new DesignProductViewV2.OnViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (view.getId() == R.id.iv_design_transform_del) {
                        deleteSelected();
                    } else {
                        showProductActions();
                    }
                }
            });
            designModel.setProductId("");
            designModel.setProductPath("");
        }
    }

    private void addProductParamsView(int type, BuyProduct product) {
        // The parameter card is half the screen tall. Its record takes the pending product path,
        // which is empty unless a product is pending at the time.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                screenSize.getScreenHeight() / 2
        );
        DesignProductParamsView productParamsView = new DesignProductParamsView(context);
        params.gravity = Gravity.CENTER;
        productParamsView.setLayoutParams(params);
        productParamsView.setProductData(product);
        designMain.addView(productParamsView);
        DesignSubData data = applyViewTransform(productParamsView, new DesignSubData());
        data.setPath(designModel.getProductPath());
        data.setViewType(type);
        productParamsView.setSubData(data);
        designData.getDesignModel().add(productParamsView.getSubData());
        productParamsView.setOnTouchListener(new CollageTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (longPressDetector.onTouchEvent(event)) {
                    showProductActions();
                    return true;
                } else {
                    return super.onTouch(view, event);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the screen never closes straight away: the dialog decides, and
        // option 1 discards the draft and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final DeleteDialog dialog = new DeleteDialog(context, 0.4f);
            dialog.show();
            dialog.setTitleText("你设计的方案还没保存，是否放弃保存");
            dialog.setListener(new DeleteDialog.DeleteDialogListener() {
                @Override
                public void onClick(int which) {
                    if (which == 1) {
                        clearDraft();
                        finish();
                    }
                    dialog.dismiss();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The activity receives only touches that no child view consumed. Each one hides the action
     * bar and clears every selection before drawing is considered.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eventFlag = true;
        tapDetector.onTouchEvent(event);//记录单击，双击事件
        designProductAction.setVisibility(View.GONE);
        clearSelection();//这里改变背景颜色会重绘页面
        if (isElementMode()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new down within 200ms and 100px of the previous up counts as a second tap
                    // and toggles full screen before the new stroke starts.
                    if (upMotion != null && downMotion != null && isTapGesture(downMotion, upMotion, event)) {
                        toggleFullScreen(fullScreen);
                    }
                    // MotionEvent objects are recycled by the system after dispatch, so a copy is
                    // obtained to keep it for the next gesture.
                    downMotion = MotionEvent.obtain(event);//记录down事件
                    downX = event.getX();
                    downY = event.getY();
                    initDrawView();
                    break;
                case MotionEvent.ACTION_MOVE:
                    upX = event.getX();
                    upY = event.getY();
                    double moveLineLength = Math.sqrt((downX - upX) * (downX - upX) + (downY - upY) * (downY - upY));
                    // Example: down at 100,100 and move to 200,200 gives length sqrt(20000) ≈
                    // 141px and angle atan2(100,100) = 45 degrees, truncated to whole degrees by
                    // the int cast.
                    updateLine(moveLineLength, (int) (Math.atan2(upY - downY, upX - downX) * 180 / Math.PI), false);
                    break;
                case MotionEvent.ACTION_UP:
                    upMotion = MotionEvent.obtain(event);//记录up事件
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    //得到最终的线条长度
                    double lineLength = Math.sqrt((downX - upX) * (downX - upX) + (downY - upY) * (downY - upY));
                    updateLine(lineLength, (int) (Math.atan2(upY - downY, upX - downX) * 180 / Math.PI), true);
                    break;
            }
            // Returns false while drawing and true in tabs 1 and 2.
            eventFlag = false;
        }
        return eventFlag;
    }

    private boolean isElementMode() {
        return currentTab == 3 || currentTab == 4;
    }


    private boolean isTapGesture(MotionEvent down, MotionEvent up, MotionEvent event) {
        // Timing is measured from the previous up to this down. Example: previous up at 1000ms at
        // 300,400 and a down at 1150ms at 350,450 gives 50² + 50² = 5000, which is under 10000, so
        // it counts as a tap.
        if (event.getEventTime() - up.getEventTime() <= doubleTapTimeout) {
            int downUpX = (int) up.getX() - (int) event.getX();
            int downUpY = (int) up.getY() - (int) event.getY();
            if (downUpX * downUpX + downUpY * downUpY < 10000) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @OnClick({R.id.iv_design_save, R.id.iv_design_back, R.id.tv_design_product_detail, R.id.tv_design_mirror, R.id.tv_design_copy, R.id.tv_design_del, R.id.iv_design_gone, R.id.iv_design_visible, R.id.tv_design_tab_product, R.id.tv_design_tab_scene, R.id.tv_design_tab_tool, R.id.ll_design_add_action_tab, R.id.iv_design_reset, R.id.iv_design_tutorial, R.id.iv_design_full_screen, R.id.iv_design_take_photo})
    @Override
    public void onClick(View view) {
        // Both drawables are loaded on every click; the tab and add-button cases below pick from
        // them.
        Drawable greenBg = ContextCompat.getDrawable(context, R.drawable.design_color_green);
        Drawable addNormalBg = ContextCompat.getDrawable(context, R.drawable.design_add_normal);
        switch (view.getId()) {
            case R.id.iv_design_take_photo:
                cameraDialog.show();
                // Type 6 configures the dialog for the photo button. Option 1 picks a gallery
                // image as a background (flag 5); any other option saves the draft first so
                // onResume can restore it after the camera screen returns.
                cameraDialog.setType(6);
                cameraDialog.setPickListener(new DesignPickPictureDialog.PickListener() {
                    @Override
                    public void onPick(int position) {
                        if (position == 1) {
                            pickPhoto(5);
                        } else {
                            saveDraft();
                            Intent intent = new Intent(context, DesignTakePictureActivity.class);
                            intent.putExtra("type", currentTab);
                            startActivity(intent);
                        }
                        if (cameraDialog.isShowing()) cameraDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_design_back:
                final DeleteDialog dialog = new DeleteDialog(context, 0.4f);
                dialog.show();
                dialog.setTitleText("你设计的方案还没保存，是否放弃保存");
                dialog.setListener(new DeleteDialog.DeleteDialogListener() {
                    @Override
                    public void onClick(int which) {
                        if (which == 1) {
                            clearDraft();
                            finish();
                        }
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_design_save:
                // Saving is refused when no element record exists, since an empty design has
                // nothing to export.
                if (designData == null || designData.getDesignModel() == null || designData.getDesignModel().isEmpty()) {
                    ToastUtils.show(context, "您尚未添加任何元素，请添加元素后在进行保存！");
                } else {
                    saveDesign(0);
                }
                break;
            case R.id.iv_design_reset:
                resetDesign();
                break;
            case R.id.iv_design_tutorial:
                tutorialDialog.show();
                break;
            case R.id.iv_design_full_screen:
                toggleFullScreen(fullScreen);
                break;
            case R.id.tv_design_mirror:
                designProductAction.setVisibility(View.GONE);
                mirrorSelected();
                break;
            case R.id.tv_design_copy:
                designProductAction.setVisibility(View.GONE);
                copySelected();
                break;
            case R.id.tv_design_del:
                designProductAction.setVisibility(View.GONE);
                deleteSelected();
                break;
            case R.id.iv_design_gone:
                setElementsVisible(false);
                break;
            // The product detail is opened only when a selected element has a product id.
            // Otherwise mirrorSelected runs, and for text or ruler lines it opens their edit dialog.
            case R.id.tv_design_product_detail:
                String productId = getSelectedProductId();
                if (!TextUtils.isEmpty(productId)) {
                    showProductDetail(productId);
                }
                designProductAction.setVisibility(View.GONE);
                if (TextUtils.isEmpty(productId)) mirrorSelected();
                break;
            // Each tab case sets the list label, the active tab number and the add-button icon,
            // then restyles the tabs with the active one first and swaps the list.
            case R.id.tv_design_tab_product:
                designElementDel.setText(R.string.design_select_products);
                currentTab = 1;
                designElementAdd.setImageDrawable(addNormalBg);
                DesignPalette.applyBackgrounds(context, designTabProduct, designTabScene, designTabTool);
                showElementList();
                break;
            case R.id.tv_design_tab_scene:
                designElementDel.setText(R.string.design_select_scenes);
                designElementAdd.setImageDrawable(addNormalBg);
                currentTab = 2;
                DesignPalette.applyBackgrounds(context, designTabScene, designTabProduct, designTabTool);
                showElementList();
                break;
            case R.id.tv_design_tab_tool:
                designElementDel.setText(R.string.design_select_colors);
                currentTab = 3;
                // A remembered colour icon replaces the default green one, so the tool tab shows
                // the last chosen colour.
                if (toolResId != 0) {
                    designElementAdd.setImageDrawable(ContextCompat.getDrawable(context, toolResId));
                } else {
                    designElementAdd.setImageDrawable(greenBg);
                }
                DesignPalette.applyBackgrounds(context, designTabTool, designTabScene, designTabProduct);
                showElementList();
                break;
            case R.id.ll_design_add_action_tab:
                // The draft is saved before any branch, because several options below start other
                // screens whose return triggers onResume.
                saveDraft();
                Drawable greenTick = null;
                if (toolResId != 0) {
                    greenTick = ContextCompat.getDrawable(context, toolResId);
                }
                //选择过自定义颜色后，按钮显示所选的颜色
                if ((currentTab == 3 || currentTab == 4) && toolPicked) {
                    designElementAdd.setImageDrawable(greenTick);
                    showElementList();
                    toolPicked = false;
                } else {
                    // Maps the tab to a dialog type: tab 1 gives 2 (products), tab 2 gives 5
                    // (scenes), and tabs 3 and 4 give 0, which skips the dialog and toggles
                    // between palette and tool list.
                    int flag = currentTab == 1 ? 2
                            : (currentTab == 2 ? 5
                            : 0
                    );
                    if (flag != 0) {
                        cameraDialog.show();
                        cameraDialog.setType(flag);
                        cameraDialog.setPickListener(new DesignPickPictureDialog.PickListener() {
                            @Override
                            public void onPick(int position) {
                                // Option 1 is the gallery, option 2 the camera screen, and any
                                // other option opens the product or background list for the
                                // current tab.
                                if (position == 1) {
                                    if (currentTab == 1) {//产品
                                        pickPhoto(2);
                                    } else {//场景
                                        pickPhoto(5);
                                    }
                                } else if (position == 2) {
                                    saveDraft();
                                    Intent intent = new Intent(context, DesignTakePictureActivity.class);
                                    intent.putExtra("type", currentTab);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    if (currentTab == 1) {
                                        intent.setClass(context, DesignFilterProductActivity.class);
                                        intent.putExtra("show_list", "show_list");
                                    } else if (currentTab == 2) {
                                        intent.setClass(context, DesignFilterBgActivityV2.class);
                                    }
                                    startActivity(intent);
                                }
                                if (cameraDialog.isShowing()) cameraDialog.dismiss();
                            }
                        });
                    } else if (currentTab == 3) {
                        Drawable selfBg = ContextCompat.getDrawable(context, R.drawable.design_tool_icon);
                        designElementDel.setText(R.string.design_select_tools);
                        currentTab = 4;
                        designElementAdd.setImageDrawable(selfBg);
                        DesignPalette.applyBackgrounds(context, designTabTool, designTabScene, designTabProduct);
                        showElementList();
                    } else if (currentTab == 4) {
                        designElementDel.setText(R.string.design_select_colors);
                        toolsAdapter.setMode(1);
                        if (greenTick != null) {
                            designElementAdd.setImageDrawable(greenTick);
                        } else {
                            designElementAdd.setImageDrawable(greenBg);
                        }
                        currentTab = 3;
                        showElementList();
                    }
                }
                break;
            case R.id.iv_design_visible:
                setElementsVisible(true);
                break;
            default:
                break;
        }
    }

    private void setElementsVisible(boolean visible) {
        // Switches between the show and hide icons and the element panel, so exactly one of the
        // two icons is visible.
        if (visible) {
            designGone.setVisibility(View.VISIBLE);
            allElementLayout.setVisibility(View.VISIBLE);
            designVisible.setVisibility(View.GONE);
        } else {
            designGone.setVisibility(View.GONE);
            allElementLayout.setVisibility(View.GONE);
            designVisible.setVisibility(View.VISIBLE);
        }
    }

    private void pickPhoto(final int flag) {
        FunctionConfig config = new FunctionConfig.Builder().build();
        // Opens single-image selection with request code 3; a failure is ignored and leaves the
        // draft unchanged.
        GalleryFinal.openGallerySingle(3, config, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
                if (list != null && list.get(0) != null) {
                    final String filePath = list.get(0).getPhotoPath();
                    if (filePath != null && new File(filePath).exists()) {
                        // Flag 2 makes the image a pending product with an empty id, which is the
                        // state onResume adds through addProductByPath. Other flags copy the file
                        // to the cache and make the copy the pending background.
                        if (flag == 2) {
                            designModel.setProductPath(filePath);
                            designModel.setProductId("");
                            designModel.setListData(1);
                        } else {
                            File file = FileUtils.copyToCache(filePath);
                            designModel.setBgPath(file.getAbsolutePath());
                            designModel.setBgId("");
                            designModel.setListData(2);
                        }
                        // Persisting here lets onResume, which reads the draft, pick up the new
                        // product or background.
                        saveDraft();
                    }
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }

    /**
     * 导出设计图片，然后进入保存或分享页面
     */
    private void saveDesign(final int flag) {
        //检测本地是否有写入权限
        if (!AppUtils.hasPermission(context, Manifest.permission.CAMERA)
                || !AppUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !AppUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            ActivityCompat.requestPermissions(this, permissions, AppUtils.PERMISSION_REQUEST_CODE);
        }
        //之后保存图片
        clearSelection();//此时清空所有页面元素的背景颜色,以保证选中的View没有背景色
        // The loading dialog cannot be dismissed by touching outside it, so it stays up until the
        // export reports a result or an error.
        final SpotsDialog loading = new SpotsDialog(context);
        loading.show();
        loading.setCanceledOnTouchOutside(false);
        Subscriber<String> subscriber = new Subscriber<String>() {

            @Override
            public void onNext(String filePath) {
                showSaved(filePath);
            }

            @Override
            public void onCompleted() {
                loading.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                loading.dismiss();
                Toast.makeText(context, "图片保存失败, 请确保您已开启足够的权限", Toast.LENGTH_SHORT).show();
            }

            public void showSaved(String filePath) {
                loading.dismiss();
                Toast.makeText(context, "图片已保存到->EZG/temporary/images", Toast.LENGTH_SHORT).show();
                // The only caller passes 0: the draft is cleared, the design is wrapped (in a new
                // DesignListModel if none came in) and sent with the image path to the save
                // screen. Other flags send only the path to the share screen.
                if (flag == 0) {
                    clearDraft();
                    Intent intent = new Intent(context, DesignSaveActivity.class);
                    if (designListModel == null) {
                        designListModel = new DesignListModel();
                    }
                    designListModel.setDataDetail(gson.toJson(designData));
                    intent.putExtra("design_data", gson.toJson(designListModel));
                    intent.putExtra("file_path", filePath);
                    startActivity(intent);
                } else {//来自于分享
                    Intent intent = new Intent(context, DesignShareActivity.class);
                    intent.putExtra("file_path", filePath);
                    startActivity(intent);
                }
                // The draft is written again after clearing, and finish then triggers onDestroy,
                // which clears it again.
                saveDraft();
                finish();
            }
        };
        //本地背景先导出一份副本图片作为场景，再导出设计图片
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    if (!TextUtils.isEmpty(designData.getScene()) && !designData.getScene().contains("http")) {
                        try {
                            String path = exportCopyImage();
                            designData.setScene(path);
                        } catch (IOException e) {
                            designData.setScene(designModel.getBgPath());//还原之前设计的背景，如果没有则为""
                        }
                    }
                    // The main canvas export always runs; its IOException goes to onError, which
                    // shows the failure toast.
                    String filePath = exportDesignImage();
                    subscriber.onNext(filePath);
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private void showTextEditDialog(final SubDataTextView textView) {
        textDialog.show();
        // A null view means a new text element; otherwise the dialog starts with the existing text
        // and edits that element in place.
        if(textView != null){
            textDialog.setDesignText(textView.getText().toString());
        }
        textDialog.setSizeSelectListener(new DesignSizeDialog.OnSizeConfirmListener() {
            @Override
            public void onSizeConfirm(int which, String title, int size) {
                if(textView == null) {
                    // Only the confirm action changes anything; every answer closes the dialog.
                    if (which == DesignSizeDialog.SURE_ACTION) {
                        DesignActivityV2.this.addTextView(size,paintColor,title,0);
                    }
                }else if (which == DesignSizeDialog.SURE_ACTION) {
                    textView.getSubData().setText(title);
                    textView.getSubData().setTextSize(size);
                    textView.setTextSize(size);
                    textView.setText(title);
                }
                textDialog.dismissIfShowing();
            }
        });

    }

    private void showDrawTextDialog(final DesignLineView drawView) {
        sizeDialog.show();
        if (drawView.getDrawText() != null) {
            sizeDialog.setSize(drawView.getDrawText());
        }
        sizeDialog.setOnSizeListener(new DesignSizeDialog.OnSizeConfirmListener() {
            @Override
            public void onSizeConfirm(int which, String title, int size) {
                // A line without a label is new from updateLine: confirming sets its text, and any
                // other answer removes both the view and its record. A line that already has a
                // label only updates on confirm.
                if (drawView.getDrawText() == null) {
                    if (which == DesignSizeDialog.SURE_ACTION) {
                        drawView.setDrawText(title);
                    } else {
                        designMain.removeView(drawView);
                        designData.getDesignModel().remove(drawView.getSubData());
                    }
                } else {
                    if (which == DesignSizeDialog.SURE_ACTION) {
                        drawView.setDrawText(title);
                    }
                }
                sizeDialog.dismissIfShowing();
            }
        });
    }

    /**
     * 记录元素的旋转、移动和缩放
     */
    public static DesignSubData applyViewTransform(View view, DesignSubData data) {
        // Static, so it reads screen size through the application context. Product views record
        // only their translation; other views also record scale (X only, assuming equal axes) and
        // rotation. Example: translationX 270 on a 1080px-wide screen is stored as 0.25.
        AppUtils screenSize = new AppUtils(AppGlobals.appContext, 1);
        if (view instanceof DesignProductViewV2) {
            float totalWidth = screenSize.getScreenWidth();
            float totalHeight = screenSize.getScreenHeight();
            data.setTranslateX(view.getTranslationX() / totalWidth);
            data.setTranslateY(view.getTranslationY() / totalHeight);
        } else {
            float totalWidth = screenSize.getScreenWidth();
            float totalHeight = screenSize.getScreenHeight();
            data.setScale(view.getScaleX());//ScaleY = ScaleX
            data.setRation(view.getRotation());
            data.setTranslateX(view.getTranslationX() / totalWidth);
            data.setTranslateY(view.getTranslationY() / totalHeight);
        }
        return data;
    }

    private String designDataJson;
    private String designCompleteDataJson;


    private void loadDesignData() {
        DesignModel desModel = new DesignModel();
        desModel.setBgPath(designData.getScene());
        desModel.setBgId(designData.getSceneId());
        desModel.setListData(2);
        // designModel was just filled from designData by loadDraftData, so this restores the saved
        // scene.
        applyBackground();
        // The record's type string chooses the rebuild: "product" rebuilds a product view without
        // re-adding the record, since it is already in designData; "text" rebuilds text; anything
        // else is treated as a line.
        for (DesignSubData subData : designData.getDesignModel()) {
            if (subData.getType().equals("product")) {
                desModel.setListData(1, subData.getProductId(), subData.getPath());
                addProductElement(subData,false);
            } else if (subData.getType().equals("text")) {
                addTextElement(subData);
            } else {
                addLineElement(subData);
            }
        }
    }

    private GestureDetector tapDetector;
    /**
     * Window in milliseconds used by isTapGesture to treat a down as the second tap.
     */
    private final int doubleTapTimeout = 200;
    private DesignApi designApi;
    /**
     * Wrapper for the design being edited; null for a new design until saveDesign creates one.
     */
    private DesignListModel designListModel;
    /**
     * Flipped by toggleFullScreen on each call: true makes the next call hide the controls, false
     * makes it show them.
     */
    private boolean fullScreen = false;

    private void addImageElement(DesignSubData subData) {
        if (subData != null) {
            // Rebuilds an image from its record at half screen height: rotation, equal X/Y scale,
            // and fractional offsets turned back into pixels. It reuses the given record and does
            // not append it to designData.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    screenSize.getScreenHeight() / 2
            );
            SubDataImageView imageView = new SubDataImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setRotation(subData.getRation());
            imageView.setScaleX(subData.getScale());
            imageView.setScaleY(subData.getScale());
            imageView.setBackgroundResource(R.drawable.shape_design_select_border);
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            float transX = subData.getTranslateX() * screenSize.getScreenWidth();
            float transY = subData.getTranslateY() * screenSize.getScreenHeight();
            imageView.setTranslationX(transX);
            imageView.setTranslationY(transY);
            ImageLoader.displayWithSize(subData.getPath(), imageView);
            imageView.setSubData(subData);
            designMain.addView(imageView);
            imageView.setOnTouchListener(new CollageTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (longPressDetector.onTouchEvent(event)) {
                        showProductActions();
                        return true;
                    } else {
                        return super.onTouch(view, event);
                    }
                }
            });
        }
    }

    /**
     * Restores a product view from its record; the stored scale is passed to setImage. newProduct
     * decides whether the record is appended, which copies need and reloaded designs must skip.
     */
    private void addProductElement(DesignSubData subData,boolean newProduct) {
        if (subData != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            DesignProductViewV2 productView = new DesignProductViewV2(context);
            productView.setRotation(subData.getRation());
            productView.setImage(subData.getPath(), subData.getScale());
            params.gravity = Gravity.CENTER;
            productView.setLayoutParams(params);
            float transX = subData.getTranslateX() * screenSize.getScreenWidth();
            float transY = subData.getTranslateY() * screenSize.getScreenHeight();
            productView.setTranslationX(transX);
            productView.setTranslationY(transY);
            productView.setSubData(subData);
            if(newProduct) designData.getDesignModel().add(productView.getSubData());
            designMain.addView(productView);
            productView.setOnViewClickListener(new DesignProductViewV2.OnViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (view.getId() == R.id.iv_design_transform_del) {
                        deleteSelected();
                    } else {
                        showProductActions();
                    }
                }
            });
        }
    }

    private void addLineElement(DesignSubData subData) {
        // Maps the saved type name back to a line style number; an unknown name keeps the current
        // drawType. The field itself changes, so the next stroke drawn by hand uses this style
        // too.
        switch (subData.getType()) {
            case "arrow":
                drawType = 0;
                break;
            case "ruler_arrow":
                drawType = 1;
                break;
            case "line":
                drawType = 2;
                break;
            case "ruler_solid_line":
                drawType = 4;
                break;
            case "ruler_dashed_line":
                drawType = 3;
                break;
        }
        // Example: start 0.1,0.2 and end 0.4,0.2 on a 1000×2000 screen give 100,400 and 400,400,
        // so the line is 300px wide and sits with its left end at the start point.
        float startX = subData.getStartX() * screenSize.getScreenWidth();
        float startY = subData.getStartY() * screenSize.getScreenHeight();
        float endX = subData.getEndX() * screenSize.getScreenWidth();
        float endY = subData.getEndY() * screenSize.getScreenHeight();
        double width = Math.sqrt((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY));
        float angle = DesignLineView.angleBetween(startX, startY, endX, endY);
        DesignLineView lineView = new DesignLineView(context, drawType);
        if (subData.getText() != null) {
            lineView.setDrawText(subData.getText());
        }
        // Height matches the 35dp of hand-drawn strokes, and TOP gravity with margins places the
        // start point exactly where it was drawn.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, AppUtils.dpToPx(context, 35));
        params.leftMargin = (int) startX;
        params.topMargin = (int) startY;
        params.gravity = Gravity.TOP;
        lineView.setPaintColor(subData.getColor());
        lineView.setLayoutParams(params);
        lineView.initPaints();
        lineView.setPivotX(0);
        lineView.setPivotY(lineView.getHeight() / 2);//中心轴
        lineView.setRotation(angle);
        lineView.setSubData(subData);
        designMain.addView(lineView);
        lineView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (longPressDetector.onTouchEvent(motionEvent)) {
                    showProductActions();
                    return true;
                }else{
                    return view.onTouchEvent(motionEvent);
                }
            }
        });

    }

    private void addTextElement(DesignSubData subData) {
        if (subData != null) {
            int maxWidth = screenSize.getScreenWidth() / 2;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            SubDataTextView textView = new SubDataTextView(context);
            textView.setMaxWidth(maxWidth);
            // Records missing a size, colour or scale fall back to spToPx(6), the default green,
            // and scale 1, so older or partial records still render.
            textView.setTextSize(subData.getTextSize() == 0 ? AppUtils.spToPx(context, 6.0F) : subData.getTextSize());
            textView.setText(subData.getText());
            textView.setTextColor(TextUtils.isEmpty(subData.getColor()) ? Color.parseColor("#bdff00") : Color.parseColor(subData.getColor()));
            textView.setRotation(subData.getRation());
            textView.setScaleX(subData.getScale() == 0 ? 1 : subData.getScale());
            textView.setScaleY(subData.getScale() == 0 ? 1 : subData.getScale());
            params.gravity = Gravity.CENTER;
            textView.setLayoutParams(params);
            float transX = subData.getTranslateX() * screenSize.getScreenWidth();
            float transY = subData.getTranslateY() * screenSize.getScreenHeight();
            textView.setTranslationX(transX);
            textView.setTranslationY(transY);
            textView.setSubData(subData);
            // Inserted at index 1, just above the background and beneath other elements.
            designMain.addView(textView, 1);
            textView.setOnTouchListener(new CollageTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (longPressDetector.onTouchEvent(event)) {
                        showProductActions();
                        return true;
                    } else {
                        return super.onTouch(view, event);
                    }
                }
            });
        }
    }

    /**
     * 删除DesignMain下面View背景色
     */
    private void clearSelection() {
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View view = designMain.getChildAt(i);
            // Product views get setSelectedState(true); every other child, the background
            // included, gets a transparent background and an empty tag, which deselects it for the
            // tag-based actions below.
            if (view instanceof DesignProductViewV2) {
                ((DesignProductViewV2) view).setSelectedState(true);
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setTag("");
            }
        }
    }

    private void deleteSelected() {
        // Deletes every tagged child: its record, found through the view's subdata, is removed
        // from designData before the view leaves the canvas.
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View view = designMain.getChildAt(i);
            String tag = view.getTag() == null ? "" : view.getTag().toString();
            if (!TextUtils.isEmpty(tag)) {
                if (view instanceof DesignLineView) {
                    designData.getDesignModel().remove(((DesignLineView) view).getSubData());
                } else if (view instanceof SubDataImageView) {
                    designData.getDesignModel().remove(((SubDataImageView) view).getSubData());
                } else if (view instanceof SubDataTextView) {
                    designData.getDesignModel().remove(((SubDataTextView) view).getSubData());
                } else if (view instanceof DesignProductViewV2) {
                    designData.getDesignModel().remove(((DesignProductViewV2) view).getSubData());
                }
                designMain.removeView(view);
            }
        }
    }

    /**
     * 移除指定布局下各元素的背景颜色
     */
    public static void clearChildBackgrounds(View activity, int rootViewId) {
        // Same reset as clearSelection, but static: it reaches the layout with the given id
        // through any view in the same window.
        ViewGroup viewGroup = (ViewGroup) activity.getRootView().findViewById(rootViewId);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof DesignProductViewV2) {
                ((DesignProductViewV2) child).setSelectedState(true);
            } else {
                child.setBackgroundColor(Color.TRANSPARENT);
                child.setTag("");
            }
        }
    }

    public static void removeDesignViewBackground(View activity) {
        // Fixed to the design canvas id; otherwise the same per-child reset as
        // clearChildBackgrounds.
        FrameLayout viewGroup = (FrameLayout) activity.getRootView().findViewById(R.id.ll_design_main);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof DesignProductViewV2) {
                ((DesignProductViewV2) child).setSelectedState(true);
            } else {
                child.setBackgroundColor(Color.TRANSPARENT);  //此处为背景色
                child.setTag("");                            //此处为元素的TAG
            }
        }
    }

    /**
     * 导出图片
     */
    private String exportDesignImage() throws IOException {
        // The drawing cache bitmap is copied with createBitmap so the saved image does not depend
        // on the cache buffer.
        designMain.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(designMain.getDrawingCache());
        //使用时间命名
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name has one-second resolution, and an existing file of that name is deleted, so two
        // exports in the same second produce one file.
        String fileName = format.format(new Date()) + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory(), "EZG/temporary/images");
        if (!file.exists()) file.mkdirs();
        File pic = new File(file, fileName);
        if (pic.exists()) pic.delete();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(pic));
        //保存以后通知sd卡扫描，以更新图片库
        MediaScanNotifier notifier = new MediaScanNotifier(context, pic);
        // Scanning the new file lets gallery apps list it; the completion callback does nothing.
        MediaScannerConnection.scanFile(DesignActivityV2.this, new String[]{
                pic.toString()
        }, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        });
        return pic.getAbsolutePath();
    }

    /**
     * Renders designMainCopy, into which applyBackground loads the same scene image, so the file
     * holds the scene without design elements; the copy_ prefix keeps it apart from the full
     * export.
     */
    private String exportCopyImage() throws IOException {
        designMainCopy.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(designMainCopy.getDrawingCache());
        //使用时间命名
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = "copy_" + format.format(new Date()) + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory(), "EZG/temporary/images");
        if (!file.exists()) file.mkdirs();
        File pic = new File(file, fileName);
        if (pic.exists()) pic.delete();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(pic));
        //保存以后通知sd卡扫描，以更新图片库
        MediaScanNotifier notifier = new MediaScanNotifier(context, pic);
        MediaScannerConnection.scanFile(DesignActivityV2.this, new String[]{
                pic.toString()
        }, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        });
        return pic.getAbsolutePath();
    }

    private void clearDraft() {
        SharedPreferences preferences = getSharedPreferences("shop_design_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();//构建编辑器
        // Clears the whole draft preference file, so onResume then finds no draft.
        editor.clear();
        editor.apply();
        editor.commit();
    }

    private void saveDraft() {
        SharedPreferences preferences = getSharedPreferences("shop_design_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();//构建编辑器
        // Stores the whole designModel as JSON under the key that onResume reads.
        editor.putString("shop_design_data_info", gson.toJson(designModel));
        editor.apply();
        editor.commit();
    }

    private void loadDraftData(DesignData designData) {
        // Always builds a new model. A null design yields an empty model; otherwise the scene
        // becomes the pending background and the last product record with a non-empty id becomes
        // the pending product.
        designModel = new DesignModel();
        if (designData != null) {
            designModel.setBgId(designData.getSceneId());
            designModel.setBgPath(designData.getScene());
            designModel.setListData(2);
            for (DesignSubData subData : designData.getDesignModel()) {
                if (subData.getType() != null) {
                    if (subData.getType().equals("product") && !TextUtils.isEmpty(subData.getProductId())) {
                        designModel.setProductId(subData.getProductId());
                        designModel.setProductPath(subData.getPath());
                        designModel.setListData(1);
                    }
                }
            }
        }
    }

    private void copySelected() {
        // Copies the first tagged element found. Lines, images and text are rebuilt from the same
        // record object and not appended to designData; a product gets its own copied record and
        // is appended.
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View view = designMain.getChildAt(i);
            String tag = view.getTag() == null ? "" : view.getTag().toString();
            if (!TextUtils.isEmpty(tag)) {
                //判断此时选中的是那一种元素
                if (view instanceof DesignLineView) {
                    DesignSubData subData = ((DesignLineView) view).getSubData();
                    addLineElement(subData);
                    return;
                } else if (view instanceof SubDataImageView) {
                    DesignSubData subData = ((SubDataImageView) view).getSubData();
                    addImageElement(subData);
                    return;
                } else if (view instanceof SubDataTextView) {
                    DesignSubData subData = ((SubDataTextView) view).getSubData();
                    addTextElement(subData);
                    return;
                } else if (view instanceof DesignProductViewV2) {
                    DesignSubData subData = ((DesignProductViewV2) view).getSubData();
                    DesignSubData copySub = new DesignSubData();
                    copySub.copySubData(subData);//两个View不共有同一个参数引用
                    addProductElement(copySub,true);
                }
            }
        }
    }

    private void mirrorSelected() {
        // Lines whose type contains "ruler" and text elements open their edit dialogs instead of
        // mirroring. An image view stops the search, while a product keeps the loop going, so the
        // last tagged product's image is mirrored.
        ImageView imageView = null;
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View view = designMain.getChildAt(i);
            String tag = view.getTag() == null ? "" : view.getTag().toString();
            if (!TextUtils.isEmpty(tag)) {
                //判断此时选中的是那一种元素
                if (view instanceof DesignLineView) {
                    String lineType = ((DesignLineView) view).getSubData().getType();
                    if (lineType != null && lineType.contains("ruler")) {//标尺模式下，显示弹出框
                        showDrawTextDialog((DesignLineView) view);
                    }
                    return;
                } else if (view instanceof SubDataImageView) {
                    imageView = (SubDataImageView) view;
                    break;
                } else if (view instanceof SubDataTextView) {
                    showTextEditDialog((SubDataTextView)view);
                    return;
                } else if (view instanceof DesignProductViewV2) {
                    imageView = ((DesignProductViewV2) view).getDesignTransformElement();
                }
            }
        }
        if (imageView != null) {
            // Only a Glide drawable is handled: its bitmap is re-encoded to PNG and loaded back
            // through MirrorTransformation. Each call flips the image currently shown, so
            // mirroring twice restores the original.
            if (!(imageView.getDrawable().getCurrent() instanceof BitmapDrawable)) {
                Bitmap bitmap = ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) imageView.getDrawable().getCurrent()).getBitmap();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                com.bumptech.glide.Glide.with(context).load(bos.toByteArray())
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new MirrorTransformation(context)})
                        .into(imageView);
            }
        }
    }

    /**
     * Returns the first tagged image's product id, or the first tagged product view with a
     * non-empty id, else null; the detail button relies on that null or empty value to fall back
     * to mirroring.
     */
    private String getSelectedProductId() {
        String productId = null;
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View view = designMain.getChildAt(i);
            String tag = view.getTag() == null ? "" : view.getTag().toString();
            if (!TextUtils.isEmpty(tag)) {
                if (view instanceof SubDataImageView) {
                    productId = ((SubDataImageView) view).getSubData().getProductId();
                    break;
                } else if (view instanceof DesignProductViewV2) {
                    if (!TextUtils.isEmpty(((DesignProductViewV2) view).getSubData().getProductId())) {
                        productId = ((DesignProductViewV2) view).getSubData().getProductId();
                        break;
                    }
                }
            }
        }
        return productId;
    }

    /**
     * 设置当前选中元素的镜像
     */
    private class MirrorTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        /**
         * preScale(-1, 1) negates the X axis, which flips the image left to right when the matrix
         * is applied.
         */
        private Matrix flipMatrix = new Matrix();

        public MirrorTransformation(Context context) {
            super(context);
            flipMatrix.preScale(-1, 1);
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap idBitmap, int outWidth, int outHeight) {
            // The output sizes and pool are not used; the result keeps the source's dimensions and
            // is only flipped.
            return Bitmap.createBitmap(idBitmap, 0, 0, idBitmap.getWidth(), idBitmap.getHeight(), flipMatrix, false);
        }

        @Override
        public String getId() {
            // Glide uses this id in the cache key of transformed results, so mirrored images are
            // cached apart from the unflipped ones.
            return "MirrorBitmapTransformation";
        }
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {


        /**
         * Returning true makes GestureDetector report a completed single tap as handled; the
         * element touch listeners rely on that to open the action bar on a tap.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            if (enableLog) {
                Log.i("DesignActivity", "onDoubleTapEvent: ");
            }
            return super.onDoubleTapEvent(e);
        }

        private boolean enableLog = false;

        public GestureListener(boolean enabled) {
            this.enableLog = enabled;
        }
    }

    private void showProductActions() {
        // Each tagged child sets the buttons, so the last tagged element decides the layout. A
        // product without an id uses layout 8, where the detail button mirrors instead of opening
        // details.
        designProductAction.setVisibility(View.VISIBLE);
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View view = designMain.getChildAt(i);
            String tag = view.getTag() == null ? "" : view.getTag().toString();
            if (!TextUtils.isEmpty(tag)) {
                if (view instanceof SubDataImageView) {
                    updateActionButtons(7);
                } else if (view instanceof SubDataTextView) {
                    updateActionButtons(6);
                } else if (view instanceof DesignLineView) {
                    updateActionButtons(2);
                } else if (view instanceof DesignProductViewV2) {
                    DesignSubData subData = ((DesignProductViewV2) view).getSubData();
                    switch (subData.getType()) {
                        case "product":
                            if (TextUtils.isEmpty(subData.getProductId())) {
                                updateActionButtons(8);
                            } else {
                                updateActionButtons(7);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Layouts 2 and 6 hide mirror and turn the detail button into edit. 7 shows both mirror and
     * detail. 8 hides mirror and relabels the detail button as mirror, which onClick honours
     * because such a product has no id.
     */
    private void updateActionButtons(int type) {
        switch (type) {
            case 2:
                designMirror.setVisibility(View.GONE);
                designProductDetail.setText(R.string.design_edit_element);
                break;
            case 6:
                designMirror.setVisibility(View.GONE);
                designProductDetail.setText(R.string.design_edit_element);
                break;
            case 7:
                designMirror.setVisibility(View.VISIBLE);
                designProductDetail.setText(R.string.design_product_detail);
                designMirror.setText(R.string.design_mirror);
                break;
            case 8:
                designMirror.setVisibility(View.GONE);
                designProductDetail.setText(R.string.design_mirror);
                break;
        }
    }

    private void resetDesign() {
        confirmDialog.show();
        confirmDialog.setTitleText("确定重新搭配吗？");
        confirmDialog.setNegativeText("取消");
        confirmDialog.setPositiveText("确认");
        confirmDialog.setListener(new DeleteDialog.DeleteDialogListener() {
            @Override
            public void onClick(int which) {
                // Option 0 cancels. Otherwise every child is removed, the background is put back
                // at index 0, and designData is replaced while keeping the scene path and id, so
                // only the elements are lost.
                if (which == 0) {
                    confirmDialog.dismiss();
                } else {
                    String bgPath = designData.getScene();
                    String bgId = designData.getSceneId();
                    confirmDialog.dismiss();
                    designMain.removeAllViews();
                    designMain.addView(bgImageView, 0);
                    designData = null;
                    designData = new DesignData();
                    designData.setScene(bgPath);
                    designData.setSceneId(bgId);
                }
            }
        });
    }

    private void toggleFullScreen(boolean fullScreen) {
        // The argument is the current field value: true hides the top controls, the element panel
        // and both visibility icons; false shows them again. Both branches hide the action bar.
        if (fullScreen) {
            this.fullScreen = false;
            designBack.setVisibility(View.GONE);
            designSave.setVisibility(View.GONE);
            designReset.setVisibility(View.GONE);
            designTutorial.setVisibility(View.GONE);
            designTakeBg.setVisibility(View.GONE);
            designProductAction.setVisibility(View.GONE);
            designGone.setVisibility(View.GONE);
            allElementLayout.setVisibility(View.GONE);
            designVisible.setVisibility(View.GONE);
            designFullScreen.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.design_restore));
        } else {
            this.fullScreen = true;
            designBack.setVisibility(View.VISIBLE);
            designSave.setVisibility(View.VISIBLE);
            designReset.setVisibility(View.VISIBLE);
            designTutorial.setVisibility(View.VISIBLE);
            designTakeBg.setVisibility(View.VISIBLE);
            designProductAction.setVisibility(View.GONE);
            designGone.setVisibility(View.VISIBLE);
            allElementLayout.setVisibility(View.VISIBLE);
            designVisible.setVisibility(View.GONE);
            designFullScreen.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.design_full_screen));
        }
    }
}
