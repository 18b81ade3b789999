/*
 * Runs a full-screen design editor that lays product images, text labels and drawn arrows or
 * rulers over a background picture. All of these are child views of one frame layout, and each is
 * mirrored as a DesignSubData entry in a DesignData list. On resume the canvas is seeded from one
 * of three sources: a shared-preference JSON, JSON intent extras for an unfinished or completed
 * design, or a default background fetched from the server. Touches not taken by a child draw a new
 * line while drawMode is on, and taps on children open text or size dialogs. Saving renders the
 * frame and its background copy to JPEG files, then hands the design JSON and the file path to the
 * next screen.
 */
package cn.belreren.eds.activity.design;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.collageviews.CollageTouchListener;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.DesignData;
import cn.belreren.eds.models.DesignListModel;
import cn.belreren.eds.models.DesignModel;
import cn.belreren.eds.models.DesignSubData;
import cn.belreren.eds.models.buy.BuySubData;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.net.rx.VisibilityFilter;
import cn.belreren.eds.sys.AppGlobals;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.FileUtils;
import cn.belreren.eds.utils.MediaScanNotifier;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.design.DesignLineView;
import cn.belreren.eds.widget.design.DesignPickPictureDialog;
import cn.belreren.eds.widget.design.DesignSizeDialog;
import cn.belreren.eds.widget.design.DesignTextDialog;
import cn.belreren.eds.widget.design.DesignToolSelectDialog;
import cn.belreren.eds.widget.design.SubDataImageView;
import cn.belreren.eds.widget.design.SubDataTextView;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Child order in designMain matters: index 0 is the background image, restored text goes to index
 * 1, and every other view is appended on top.
 */
public class DesignActivity extends BaseActivity {

    @BindView(R.id.tv_design_back)
    TextView designBack;
    /**
     * Second copy of the background, loaded together with bgImageView; saveCopyBitmap renders its
     * parent designMainCopy as the stored scene for local backgrounds.
     */
    @BindView(R.id.iv_design_bg_copy)
    ImageView designBgCopy;
    @BindView(R.id.tv_design_save)
    TextView designSave;//保存
    @BindView(R.id.ll_design_main)
    FrameLayout designMain;//方案设计图层
    @BindView(R.id.ll_design_main_copy)
    FrameLayout designMainCopy;
    @BindView(R.id.iv_design_del)
    ImageView designDel;
    /**
     * Its tag holds the current tool key (arrow, ruler, bg, product or text), which openTool
     * switches on.
     */
    @BindView(R.id.iv_design_select)
    ImageView designSelect;
    @BindView(R.id.iv_design_show_select)
    ImageView designShowSelect;
    @BindView(R.id.iv_design_select_arrow)
    TextView designSelectArrow;
    @BindView(R.id.iv_design_select_ruler)
    TextView designSelectRuler;
    @BindView(R.id.iv_design_select_bg)
    TextView designSelectBg;
    @BindView(R.id.iv_design_select_product)
    TextView designSelectProduct;
    @BindView(R.id.iv_design_select_text)
    TextView designSelectText;
    @BindView(R.id.ll_design_select)
    LinearLayout designSelectLinearLayout;
    @BindView(R.id.ll_design_tool)
    LinearLayout designToolLinearLayout;
    @BindView(R.id.ll_design_select_tool)
    LinearLayout designSelectToolLinearLayout;
    @BindView(R.id.tv_design_select)
    TextView designSelectTextView;
    @BindView(R.id.iv_design_pick_color)
    ImageView designPickColor;
    @BindView(R.id.tv_design_show_select)
    TextView designShowSelectTextView;

    //工具类的宽高 比例
    private static final float DEFAULT_SCALE = 1.0F;
    /**
     * Half of this, 35dp, is the height of every line view, whether drawn or restored.
     */
    private static final float DEFAULT_TOOL_WIDTH = 70F;

    /**
     * Added at index 0 of designMain in initViews, so every later child draws above it.
     */
    private ImageView bgImageView;//screen background
    /**
     * Start (down) and end (up) of the current stroke in touch coordinates; updateDrawnLine
     * divides them by the screen size to store fractions.
     */
    private float upX, upY, downX, downY;
    /**
     * The line being drawn by the current stroke; each ACTION_DOWN replaces it with a new view.
     */
    private DesignLineView drawnLineView;
    private DesignToolSelectDialog toolSelectDialog;
    private DesignSizeDialog sizeDialog;//尺寸dialog
    private DesignTextDialog textDialog;
    /**
     * Used by the touch listeners of text and line views; it reports true for the up event of a
     * single tap, see SingleTapListener.
     */
    private GestureDetector gestureDetector;
    private Context context;
    /**
     * Built with scale 1.0 and used for the screen width and height in every normalisation and
     * restore.
     */
    private AppUtils displayHelper;
    private DesignApi designApi;
    private Gson gson;
    private DesignModel designModel;//回传变量，保存背景、商品信息
    private DesignListModel listModel;//设计方案信息（传递）
    private LoadingDialogAction requestHelper;
    /**
     * Shared by createLineView and updateDrawnLine, so each move event resizes the same params
     * object.
     */
    private FrameLayout.LayoutParams lineLayoutParams;
    /**
     * Codes match restoreLine: 0 arrow, 1 ruler_arrow, 2 line, 3 ruler_dashed_line, 4
     * ruler_solid_line. The value is passed to each new DesignLineView and stored as viewType.
     */
    private int toolType = 0;//工具类型，用于沙盘显示看哪种方式
    /**
     * True for the arrow and ruler tools; bg, product and text set it false, and then onTouchEvent
     * consumes touches without drawing.
     */
    private boolean drawMode = true;//绘图模式，用于当前设计状态，或是点击或是绘图
    /**
     * Cleared at the end of the first onResume, so intent extras and the default background are
     * applied only once.
     */
    private boolean firstResume = true;//是否第一次进入
    private String beforeActivity;//保存启动前的activity名称
    private String designDataJson;//接收数据
    private String completeDataJson;//接收从已完成设计方案传过来的方案
    /**
     * The model that saving serialises; views hold references to its DesignSubData entries, so
     * edits made through a view's sub-data change the entries in this list.
     */
    private DesignData designData;//保存的方案信息
    private DesignPickPictureDialog pickPictureDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除屏幕属性栏必须放在setContentView()方法前面
        setContentView(R.layout.activity_design);
        // Binds the annotated views; initViews below needs them.
        ButterKnife.bind(this);
        context = this;
        // Retrofit service used by loadBuyBackground for the default background.
        designApi = new RetrofitClient().createService(DesignApi.class);
        // The three extras decide how onResume seeds the canvas: a caller name, an unfinished
        // design JSON or a completed design JSON. Any of them may be null.
        beforeActivity = getIntent().getStringExtra("before_activity");
        designDataJson = getIntent().getStringExtra("design_data");
        completeDataJson = getIntent().getStringExtra("design_complete_data");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preference file is cleared in onPause, so any value read here was stored since the
        // last pause and is used only once.
        SharedPreferences sharedPreferences = getSharedPreferences("shop_design_data", 0);
        String prefDesign = sharedPreferences.getString("shop_design_data_info", null);
        // On the first resume only, a caller named BuyProductDetailActivity loads the default
        // background before the other branches run.
        if (beforeActivity != null && beforeActivity.equals("BuyProductDetailActivity") && firstResume) {
            loadBuyBackground();
        }
        if (prefDesign != null) {//回送数据处理
            // Parsing replaces designModel; a model whose beforeActivity is empty is kept but not
            // applied.
            designModel = gson.fromJson(prefDesign, DesignModel.class);
            if (!TextUtils.isEmpty(designModel.getBeforeActivity())) {
                applyBackground();
                // The product, if designModel names one, is appended as a new view and a new model
                // entry.
                addProductView();
            }
        } else {//如果没有选中的背景
            if (firstResume) {
                // An unfinished design takes priority over a completed one; both unpack a
                // DesignListModel and then parse its dataDetail string as DesignData.
                if (designDataJson != null) {
                    //启动的是未完成方案
                    listModel = gson.fromJson(designDataJson, DesignListModel.class);
                    // Replaces the empty DesignData created in initViews.
                    designData = gson.fromJson(listModel.getDataDetail(), DesignData.class);
                    restoreDesign();
                } else if (completeDataJson != null) {
                    //启动的是已完成方案
                    listModel = gson.fromJson(completeDataJson, DesignListModel.class);
                    designData = gson.fromJson(listModel.getDataDetail(), DesignData.class);
                    restoreDesign();
                } else {
                    loadBuyBackground();
                }
            }
        }
        // Set after every branch, so later resumes pick up preference data only.
        firstResume = false;
        Log.i("DesignActivity", "main view child count:" + designMain.getChildCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing on every pause means preference data never outlives one visit to another
        // screen.
        clearDesignPrefs();
    }

    private void loadBuyBackground() {//从【立即购买】进入
        // whenVisible wraps the default-setting request from designApi; results are observed on
        // the main thread because applyBackground touches views.
        VisibilityFilter<BuySubData> defaultFilter = new VisibilityFilter<>();
        defaultFilter.whenVisible(designApi.getDefaultSetting())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        applyBuyData((BuySubData) o);
                    }

                    private void applyBuyData(BuySubData subData) {
                        // A null result leaves the canvas unchanged.
                        if (subData == null) return;
                        // A fresh model replaces any previous one, so only the background path is
                        // set and the product fields stay unset.
                        designModel = new DesignModel();
                        designModel.setBgPath(subData.getPicUri());
                        applyBackground();
                    }
                });
    }

    /**
     * Creates the helpers, dialogs and background view. gson and displayHelper must exist before
     * onResume runs, and bgImageView is inserted at index 0 before any other child is added.
     */
    private void initViews() {
        pickPictureDialog = new DesignPickPictureDialog(context);
        pickPictureDialog.setWidthRatio(0.45F);
        requestHelper = new LoadingDialogAction(context);
        bgImageView = new ImageView(context);
        gson = new Gson();
        displayHelper = new AppUtils(context, DEFAULT_SCALE);
        toolSelectDialog = new DesignToolSelectDialog(context);
        designSelect.setTag("arrow");//默认选中箭头工具
        // Starts with an empty design; onResume may replace it when restoring.
        designData = new DesignData();
        sizeDialog = new DesignSizeDialog(context);
        textDialog = new DesignTextDialog(context);
        gestureDetector = new GestureDetector(this, new SingleTapListener());
        designMain.addView(bgImageView, 0);
        // Starts with the tool strip hidden and the selection bars shown.
        setToolsVisible(false);
    }

    /**
     * Requires designModel to be non-null; a null bgPath does nothing.
     */
    private void applyBackground() {//回送数据变化，改变屏幕的背景
        if (designModel.getBgPath() != null) {
            designData.setScene(designModel.getBgPath());
            designData.setSceneId(designModel.getBgId());
            //更新设计模型
            if (listModel != null) {
                // When a list model exists, designDataJson is rebuilt so its JSON carries the new
                // scene and scene id.
                listModel.setDataDetail(gson.toJson(designData));
                designDataJson = gson.toJson(listModel);
            }
            FrameLayout.LayoutParams params;
            // Any path containing http is treated as remote; a local file path, such as one from
            // the gallery, takes the first branch.
            if (!designModel.getBgPath().contains("http")) {
                //本地图片按屏幕高度等比显示
                params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, displayHelper.getScreenHeight());
                // In the local case the same params object goes to designBgCopy and, below, to
                // bgImageView. In the remote case only bgImageView gets new params.
                designBgCopy.setLayoutParams(params);
                bgImageView.setAdjustViewBounds(true);
            } else {
                //网络图片拉伸铺满
                params = new FrameLayout.LayoutParams(
                        displayHelper.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                bgImageView.setAdjustViewBounds(false);
                bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // Centre gravity keeps the background centred in the frame in both cases.
            params.gravity = Gravity.CENTER;
            bgImageView.setLayoutParams(params);
            // Both image views load the same path with the source cached on disk, so the second
            // request can reuse the first download.
            Glide.with(getApplicationContext()).load(designModel.getBgPath()).placeholder(R.drawable.icon_default_lamp)
                    .error(R.drawable.icon_load_failure).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(designBgCopy);
            Glide.with(getApplicationContext()).load(designModel.getBgPath()).placeholder(R.drawable.icon_default_lamp)
                    .error(R.drawable.icon_load_failure).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgImageView);
        }
    }

    /**
     * Adds the product named in designModel as a centred image half the screen tall and registers
     * its sub-data; a null productPath adds nothing.
     */
    private void addProductView() {//添加产品图标
        if (designModel.getProductPath() != null) {   //设置屏幕最大高度的一半
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, displayHelper.getScreenHeight() / 2);
            SubDataImageView productImage = new SubDataImageView(context);
            params.gravity = Gravity.CENTER;
            productImage.setAdjustViewBounds(true);//设置imageview大小，随着图片等比拉伸
            productImage.setLayoutParams(params);
            ImageLoader.displayWebpDefault(designModel.getProductPath(), productImage);
            designMain.addView(productImage);
            DesignSubData subData = new DesignSubData();
            subData.setProductId(designModel.getProductId());
            subData.setPath(designModel.getProductPath());
            // View type 7 marks a product entry in this code, next to 6 for text.
            subData.setViewType(7);
            // fillSubData runs before layout, so a fresh view yields scale 1, rotation 0 and zero
            // translation.
            productImage.setSubData(fillSubData(productImage, subData));
            designData.getDesignModel().add(productImage.getSubData());
            // From here on, touches on the product go to CollageTouchListener.
            productImage.setOnTouchListener(new CollageTouchListener());
            // The border drawable shows the new product as selected until the next canvas touch
            // clears the backgrounds.
            productImage.setBackgroundResource(R.drawable.shape_design_select_border);
        }
    }

    /**
     * Called on every ACTION_DOWN in draw mode. The view stays hidden until the first move and
     * starts 5dp wide and 35dp tall; updateDrawnLine replaces the width with the stroke length.
     */
    private void createLineView() {
        // The current toolType is fixed into the view when it is created, so switching tools
        // affects only later strokes.
        drawnLineView = new DesignLineView(context, toolType);
        drawnLineView.initPaints();
        drawnLineView.setVisibility(View.GONE);
        lineLayoutParams = new FrameLayout.LayoutParams(
                AppUtils.dpToPx(context, 5F), AppUtils.dpToPx(context, DEFAULT_TOOL_WIDTH / 2));
        // Appended last, so the new line draws above existing children.
        designMain.addView(drawnLineView);
    }

    /**
     * Creates a centred text label no wider than half the screen and records its text, colour and
     * view type 6 in the model.
     */
    private void addTextView(int textSize, String color, String text) {
        DesignSubData subData = new DesignSubData();
        int maxWidth = displayHelper.getScreenWidth() / 2;
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        SubDataTextView textView = new SubDataTextView(context);
        textView.setTextSize(textSize);
        textView.setMaxWidth(maxWidth);
        textView.setText(text);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so color
        // must be a valid colour string such as DesignLineView.DEFAULT_COLOR.
        textView.setTextColor(Color.parseColor(color));
        textView.setLayoutParams(params);
        subData.setText(text);
        subData.setColor(color);
        // The view is not laid out yet, so scale reads 1 and getX and getY read 0. On a 1080-wide
        // screen the stored start is (0, 0) and endX becomes 540.
        subData.setScale(textView.getScaleX());
        subData.setStartX(textView.getX());
        subData.setStartY(textView.getY());
        subData.setEndX(maxWidth + textView.getX());
        subData.setEndY(textView.getX() + textView.getHeight());  //确认控制点
        subData.setViewType(6);
        textView.setSubData(subData);
        // Only editTextView writes a text size into this entry; the size passed here goes to the
        // view alone.
        designData.getDesignModel().add(subData);//保存
        designMain.addView(textView);
        textView.setOnTouchListener(new CollageTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A single tap opens the text dialog for this view; every other event goes to the
                // drag handling of CollageTouchListener.
                if (gestureDetector.onTouchEvent(event)) {
                    editTextView((SubDataTextView) v);
                    return true;
                }
                return super.onTouch(v, event);
            }
        });
    }

    private void setToolsVisible(boolean isStart) {//工具开始时，将选择工具条隐藏；结束时相反
        if (isStart) {
            designToolLinearLayout.setVisibility(View.VISIBLE);
            designSelectLinearLayout.setVisibility(View.GONE);
            designSelectToolLinearLayout.setVisibility(View.GONE);
        } else {
            designToolLinearLayout.setVisibility(View.GONE);
            designSelectLinearLayout.setVisibility(View.VISIBLE);
            designSelectToolLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both arguments are string resource ids, for designSelectTextView and
     * designShowSelectTextView.
     */
    private void setSelectTitles(int selectTitle, int askTitle) {
        designSelectTextView.setText(selectTitle);
        designShowSelectTextView.setText(askTitle);
    }

    /**
     * Stretches the current line to the stroke length, rotates it about its start and moves that
     * start to the down point. On finish it either discards a short stroke or stores it as
     * sub-data. Does nothing before a line view exists.
     */
    private void updateDrawnLine(double distance, float degree, boolean finishDraw) {
        if (drawnLineView != null) {
            drawnLineView.setVisibility(View.VISIBLE);
            // For example, a stroke from (100, 100) to (200, 200) gives a width of 141 and a
            // rotation of 45.
            lineLayoutParams.width = (int) distance;
            lineLayoutParams.leftMargin = 0;
            lineLayoutParams.topMargin = 0;
            drawnLineView.setLayoutParams(lineLayoutParams);
            //将所绘制的线，位移到指定位置
            drawnLineView.setPivotX(0F);
            // The pivot sits at the left edge and mid-height, so rotation swings the line around
            // its start point instead of its centre.
            drawnLineView.setPivotY(drawnLineView.getHeight() / 2);
            drawnLineView.setRotation(degree);
            // The margins put the left edge on the down point; with the pivot there, the rotated
            // line runs from the down point toward the finger.
            lineLayoutParams.leftMargin = (int) downX;
            lineLayoutParams.topMargin = (int) downY;
            drawnLineView.setLayoutParams(lineLayoutParams);
            drawnLineView.invalidate();
            if (finishDraw) {
                // Strokes shorter than 20dp are treated as taps and leave neither a view nor a
                // model entry.
                if (distance < AppUtils.dpToPx(context, 20F)) {//小于distance不添加为工具对象，直接删除
                    designMain.removeView(drawnLineView);
                } else {
                    //保存线段数据
                    DesignSubData subData = new DesignSubData();
                    // Endpoints are stored as fractions of the screen size so restoreLine can
                    // rebuild them on another screen: a down point at (540, 960) on a 1080x1920
                    // screen becomes (0.5, 0.5).
                    subData.setStartX(downX / displayHelper.getScreenWidth());
                    subData.setStartY(downY / displayHelper.getScreenHeight());
                    subData.setEndX(upX / displayHelper.getScreenWidth());
                    subData.setEndY(upY / displayHelper.getScreenHeight());
                    // Rotation is read back from the view, which holds the integer angle set
                    // above.
                    subData.setRation(drawnLineView.getRotation());
                    subData.setViewType(toolType);
                    drawnLineView.setSubData(subData);
                    designData.getDesignModel().add(subData);//model中设置数据
                    // Types 1, 3, 4 and 5 carry a label, become tappable and open the size dialog
                    // at once; types 0 and 2 get no label and no tap listener.
                    if (toolType == 5 || toolType == 1 || toolType == 4 || toolType == 3) {
                        drawnLineView.setOnTouchListener(new View.OnTouchListener() {//需要输入尺子文字内容
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (gestureDetector.onTouchEvent(event)) {
                                    // The listener edits the touched view, so each line keeps
                                    // its own label after other lines are drawn.
                                    editLineView((DesignLineView) v);
                                    return true;
                                }
                                return v.onTouchEvent(event);
                            }
                        });
                        // The dialog opens at once, so cancelling it removes the new line again,
                        // see editLineView.
                        editLineView(drawnLineView);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The confirm dialog is shown and the key is consumed, so the activity stays until the
            // choice is made.
            final DeleteDialog dialog = new DeleteDialog(context, 0.35F);
            dialog.show();
            dialog.setTitleText("你设计的方案还没保存，是否放弃保存");
            dialog.setListener(new DeleteDialog.DeleteDialogListener() {
                @Override
                public void onClick(int tag) {
                    // Tag 1 is the confirming choice; every choice dismisses the dialog.
                    if (tag == 1) {
                        clearDesignPrefs();
                        finish();
                    }
                    dialog.dismiss();
                }
            });
            return true;
        }
        // Other keys keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives only touches that no child view consumed, so a press on empty canvas starts a
     * stroke while drawMode is on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event clears the selection borders and tags on all children, so a touch on empty
        // canvas deselects everything before deleteSelected can see it.
        clearChildBackgrounds();//点击时清除所有viewtag
        if (drawMode) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    createLineView();
                    break;
                case MotionEvent.ACTION_MOVE:
                    upX = event.getX();
                    upY = event.getY();
                    // Distance is the Euclidean length and the angle comes from atan2 in degrees,
                    // truncated to int; dx 100 and dy 100 give 45, and downward strokes give
                    // positive angles.
                    double moveDistance = Math.sqrt((downX - upX) * (downX - upX) + (downY - upY) * (downY - upY));
                    int moveDegree = (int) (Math.atan2((upY - downY), (upX - downX)) * 180 / Math.PI);
                    updateDrawnLine(moveDistance, moveDegree, false);//参数距离、角度、判断
                    break;

                case MotionEvent.ACTION_UP:
                    // The end point is truncated to whole pixels here, unlike during move events.
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    double upDistance = Math.sqrt((downX - upX) * (downX - upX) + (downY - upY) * (downY - upY));
                    int upDegree = (int) (Math.atan2((upY - downY), (upX - downX)) * 180 / Math.PI);
                    updateDrawnLine(upDistance, upDegree, true);
                    break;

                default:
                    break;
            }
            // In draw mode the event is reported as not handled; outside draw mode every touch is
            // consumed without drawing.
            return false;
        }
        return true;
    }

    /**
     * One handler for the bound toolbar views. Picking bg, product or text turns drawMode off and
     * picking ruler or arrow turns it on, while setToolIcon records the key that the show-select
     * icon later reopens.
     */
    @OnClick({R.id.iv_design_select, R.id.iv_design_show_select, R.id.tv_design_back,
            R.id.iv_design_take_photo, R.id.iv_design_select_bg, R.id.iv_design_select_product,
            R.id.iv_design_select_text, R.id.iv_design_del, R.id.iv_design_select_arrow,
            R.id.iv_design_select_ruler, R.id.tv_design_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_design_select://选择栏图标
                setToolsVisible(true);
                break;
            case R.id.iv_design_show_select://展示栏图标
                // The tag is set by initViews and setToolIcon.
                Object selectTag = designSelect.getTag();
                if (null != selectTag) {
                    openTool((String) selectTag);
                }
                break;
            case R.id.iv_design_select_bg:
                drawMode = false;
                setToolIcon(R.drawable.design_bg_fill, "bg");
                setToolsVisible(false);
                setSelectTitles(R.string.design_tool_bg, R.string.design_add_tool);
                designShowSelect.setImageResource(R.drawable.design_add);
                // The picker is started without the design_model extra; openTool is the path that
                // passes the current model.
                Intent intentFilterBg = new Intent(context, DesignFilterBgActivity.class);
                startActivity(intentFilterBg);
                break;
            case R.id.iv_design_select_product:
                drawMode = false;
                setToolIcon(R.drawable.design_product_fill, "product");
                setToolsVisible(false);
                setSelectTitles(R.string.design_tool_product, R.string.design_add_tool);
                designShowSelect.setImageResource(R.drawable.design_add);
                Intent intentFilterProduct = new Intent(context, DesignFilterProductActivity.class);
                startActivity(intentFilterProduct);
                break;
            case R.id.iv_design_select_text:
                drawMode = false;
                setToolIcon(R.drawable.design_text_fill, "text");
                setToolsVisible(false);
                setSelectTitles(R.string.design_tool_text, R.string.design_add_tool);
                designShowSelect.setImageResource(R.drawable.design_add);
                // A null view means a new label is created on confirm.
                editTextView(null);//针对于添加的字段
                break;
            case R.id.iv_design_select_ruler://尺子工具
                drawMode = true;
                setToolIcon(R.drawable.design_ruler_fill, "ruler");
                setToolsVisible(false);
                setSelectTitles(R.string.design_tool_ruler, R.string.design_tool_ruler_style);
                designShowSelect.setImageResource(R.drawable.design_ruler_both_way);
                // 1 is the ruler_arrow type in restoreLine; the tool dialog in openTool can change
                // it later.
                toolType = 1;//工具类型
                break;
            case R.id.iv_design_select_arrow:
                drawMode = true;
                setToolIcon(R.drawable.design_arrow_fill, "arrow");
                setToolsVisible(false);
                setSelectTitles(R.string.design_tool_sign, R.string.design_tool_sign_arrow);
                designShowSelect.setImageResource(R.drawable.design_arrow_tool);
                toolType = 0;//工具类型
                break;
            case R.id.tv_design_save:
                // Mode 0 leads to DesignSaveActivity once the images are written.
                saveDesign(0);
                break;
            case R.id.tv_design_back:
                // Same confirm dialog as the back key in onKeyDown.
                final DeleteDialog dialog = new DeleteDialog(context, 0.35F);
                dialog.show();
                dialog.setTitleText("你设计的方案还没保存，是否放弃保存");
                dialog.setListener(new DeleteDialog.DeleteDialogListener() {
                    @Override
                    public void onClick(int tag) {
                        if (tag == 1) {
                            clearDesignPrefs();
                            finish();
                        }
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_design_del://删除图标
                deleteSelected();
                break;
            case R.id.iv_design_take_photo://获取照片选项
                // Permissions are requested when any of the three is missing. The picker opens
                // only when all are granted.
                if (!AppUtils.hasPermission(context, Manifest.permission.CAMERA) ||
                        !AppUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        !AppUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION}, AppUtils.PERMISSION_REQUEST_CODE);
                } else {
                    // The listener is set after show: mode 1 opens the gallery and any other value
                    // starts DesignTakePictureActivity.
                    pickPictureDialog.show();
                    pickPictureDialog.setListener(new DesignPickPictureDialog.PickListener() {
                        @Override
                        public void onPick(int mode) {
                            if (mode == 1) {//相册
                                pickFromGallery();
                            } else {//相机
                                Intent intent = new Intent(context, DesignTakePictureActivity.class);
                                startActivity(intent);
                            }
                            if (pickPictureDialog.isShowing()) {
                                pickPictureDialog.dismiss();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a single-photo gallery with request code 3 and uses the first returned path as a local
     * background; failures are ignored.
     */
    private void pickFromGallery() {
        FunctionConfig multiSelectTheme = new FunctionConfig.Builder()
                .build();
        GalleryFinal.openGallerySingle(3, multiSelectTheme, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                if (resultList != null) {
                    String shopPhotoPath = null;
                    if (resultList.get(0) != null) {
                        shopPhotoPath = resultList.get(0).getPhotoPath();
                    }
                    if (shopPhotoPath != null) {
                        File file = new File(shopPhotoPath);
                        // The path is used only when the file exists; FileUtils.getFileByPath then
                        // supplies the File whose absolute path becomes the background.
                        if (file.exists()) {
                            file = FileUtils.getFileByPath(shopPhotoPath);
                            setBackgroundPath(file.getAbsolutePath());
                        }
                    }
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }

    /**
     * A new DesignModel replaces the old one, so product fields from a previous model are dropped
     * before applyBackground records the scene.
     */
    private void setBackgroundPath(String path) {
        designModel = new DesignModel();
        designModel.setBgPath(path);
        applyBackground();
    }

    /**
     * If any of the three permissions is missing, the method requests them and returns without
     * saving. Otherwise it renders the layers to files behind a progress dialog. Mode 0, the only
     * value passed in this class, opens DesignSaveActivity; other values open DesignShareActivity.
     */
    private void saveDesign(final int mode) {
        if (!AppUtils.hasPermission(context, Manifest.permission.CAMERA) ||
                !AppUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                !AppUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION}, AppUtils.PERMISSION_REQUEST_CODE);
        } else {
            // Selection borders are cleared first so they do not appear in the rendered image.
            clearChildBackgrounds();
            final SpotsDialog dialog = new SpotsDialog(context);
            dialog.show();
            // Outside touches cannot cancel the dialog while the files are written.
            dialog.setCanceledOnTouchOutside(false);
            // Rendering and writing the files run on the main thread, where the views are drawn.
            // The results are handled on the main thread.
            Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {
                    saveImage((Subscriber) o);
                }

                private void saveImage(Subscriber subscriber) {
                    try {
                        // Only a local scene is re-rendered: the copy layer is saved and its file
                        // path replaces the scene, while a remote scene URL is kept as it is.
                        if (!TextUtils.isEmpty(designData.getScene()) && !designData.getScene().contains("http")) {
                            try {
                                String copyBitmap = saveCopyBitmap();
                                designData.setScene(copyBitmap);
                            } catch (IOException e) {
                                // If the copy cannot be written, the scene falls back to the
                                // background path from designModel.
                                designData.setScene(designModel.getBgPath());
                            }
                        }
                        // The main layer, holding the background and all overlays, is the image
                        // whose path is emitted.
                        String saveBitmap = saveMainBitmap();
                        // Only onNext or onError is emitted, never onCompleted, so on success
                        // showSavedPath dismisses the dialog itself.
                        subscriber.onNext(saveBitmap);
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.dismiss();
                            Toast.makeText(context, "图片保存失败, 请确保您已开启足够的权限", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Object o) {
                            showSavedPath((String) o);
                        }

                        private void showSavedPath(String path) {
                            dialog.dismiss();
                            Toast.makeText(context, "图片已保存到->EZG/temporary/images", Toast.LENGTH_SHORT).show();
                            if (mode == 0) {
                                Intent intent = new Intent(context, DesignSaveActivity.class);
                                // A new design has no list model, so one is created and the design
                                // JSON is wrapped the same way as for loaded designs.
                                if (listModel == null) {
                                    listModel = new DesignListModel();
                                }
                                listModel.setDataDetail(gson.toJson(designData));
                                intent.putExtra("design_data", gson.toJson(listModel));
                                intent.putExtra("file_path", path);
                                startActivity(intent);
                                // Finishing means the editor does not stay behind the save screen;
                                // the share branch keeps it open.
                                finish();
                            } else {
                                Intent intent = new Intent(context, DesignShareActivity.class);
                                intent.putExtra("file_path", path);
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    /**
     * Shows the text dialog for a new label (null view) or an existing one. On confirm it either
     * adds a label or rewrites the view and its sub-data, and the dialog is dismissed on any
     * action.
     */
    private void editTextView(final SubDataTextView view) {
        textDialog.show();
        if (view != null) {
            // An existing label prefills the dialog with its current text.
            textDialog.setDesignText(view.getText().toString());
        }
        textDialog.setSizeSelectListener(new DesignSizeDialog.OnSizeConfirmListener() {
            @Override
            public void onSizeConfirm(int action, String text, int textSize) {
                //点击确认
                if (view == null) {
                    if (action == DesignSizeDialog.SURE_ACTION) {
                        //保存至model
                        addTextView(textSize, DesignLineView.DEFAULT_COLOR, text);
                    }
                } else if (action == DesignSizeDialog.SURE_ACTION) {
                    // Text and size are written to the sub-data as well as to the view, so the
                    // saved design and restoreText see the change.
                    view.getSubData().setText(text);//修改后的内容
                    view.getSubData().setTextSize(textSize);
                    view.setTextSize(textSize);
                    view.setText(text);
                }
                textDialog.dismissIfShowing();
            }
        });
    }

    /**
     * A line with no label yet must be confirmed: cancelling removes both its view and its model
     * entry. A line that already has a label keeps it on cancel and takes the new text on confirm.
     */
    private void editLineView(final DesignLineView text) {
        sizeDialog.show();
        if (text.getDrawText() != null) {
            // The dialog is prefilled with the existing label.
            sizeDialog.setSize(text.getDrawText());
        }
        sizeDialog.setOnSizeListener(new DesignSizeDialog.OnSizeConfirmListener() {
            @Override
            public void onSizeConfirm(int action, String text1, int textSize) {
                if (text.getDrawText() == null) {//如果没有内容
                    if (action == DesignSizeDialog.SURE_ACTION) {
                        //确认事件
                        text.setDrawText(text1);
                    } else {
                        designMain.removeView(text);
                        designData.getDesignModel().remove(text.getSubData());
                    }
                } else {
                    if (action == DesignSizeDialog.SURE_ACTION) {
                        text.setDrawText(text1);
                    }
                }
                sizeDialog.dismissIfShowing();
            }
        });
    }

    /**
     * Acts on the show-select icon according to the current tool key. bg and product pass the
     * current designModel as JSON to their pickers, ruler and arrow open the tool dialog, and any
     * other key, text included, opens the new-text dialog.
     */
    private void openTool(String key) {
        if (key.equals("bg")) {//如果选择的背景图片工具
            Intent intent = new Intent(context, DesignFilterBgActivity.class);
            intent.putExtra("design_model", gson.toJson(designModel));
            startActivity(intent);
        } else if (key.equals("product")) {
            Intent intent = new Intent(context, DesignFilterProductActivity.class);
            intent.putExtra("design_model", gson.toJson(designModel));
            startActivity(intent);
        } else if (key.equals("ruler")) {
            toolSelectDialog.show();
            // Ruler offers four styles in single mode; arrow offers two in pair mode.
            toolSelectDialog.setFourToolImages(R.drawable.design_ruler_both_way, R.drawable.design_ruler_distant_line,
                    R.drawable.design_ruler_distant_solid_line, R.drawable.design_arrow_tool);
            toolSelectDialog.setMode(DesignToolSelectDialog.MODE_SINGLE);
        } else if (key.equals("arrow")) {
            toolSelectDialog.show();
            toolSelectDialog.setTwoToolImages(R.drawable.design_arrow_tool, R.drawable.design_line);
            toolSelectDialog.setMode(DesignToolSelectDialog.MODE_PAIR);
        } else {
            editTextView(null);
        }
        // The listener is replaced on every call, whatever the key. It swaps the shown icon and
        // sets the toolType used by later strokes.
        toolSelectDialog.setOnToolSelectListener(new DesignToolSelectDialog.OnToolSelectListener() {
            @Override
            public void onToolSelected(Drawable icon, int toolMode, int toolType) {
                designShowSelect.setImageDrawable(icon);
                DesignActivity.this.toolType = toolType;//切换工具
            }
        });
    }

    private void setToolIcon(int res, String key) {//点击选择工具栏图标之后，切换其他图标与之前状态，并设置当前key值为当前图标
        designSelect.setImageResource(res);
        designSelect.setTag(key);
    }

    /**
     * Copies scale and rotation and stores translation as a fraction of the screen size, which
     * restoreProduct and restoreText multiply back: translationX 270 on a 1080-wide screen gives
     * 0.25. Being static, it reads the screen size through AppGlobals.appContext.
     */
    public static DesignSubData fillSubData(View view, DesignSubData subData) {//适配屏幕
        AppUtils displayHelper = new AppUtils(AppGlobals.appContext, DEFAULT_SCALE);
        float screenWidth = displayHelper.getScreenWidth();
        float screenHeight = displayHelper.getScreenHeight();
        subData.setScale(view.getScaleX());
        subData.setRation(view.getRotation());
        subData.setTranslateX(view.getTranslationX() / screenWidth);
        subData.setTranslateY(view.getTranslationY() / screenHeight);
        Log.i("DesignActivity", "X:" + view.getTranslationX() + " Y:" + view.getTranslationY());
        return subData;
    }

    /**
     * Rebuilds the canvas from designData: the scene becomes the background, then each entry
     * becomes a view by its type string, with product and text matched by name and every other
     * type treated as a line.
     */
    private void restoreDesign() {
        designModel = new DesignModel();
        designModel.setBgPath(designData.getScene());
        designModel.setBgId(designData.getSceneId());
        applyBackground();
        // The restore methods reuse each entry instead of adding it, so the list is not changed
        // while it is iterated.
        List<DesignSubData> subDataList = designData.getDesignModel();
        for (DesignSubData subData : subDataList) {
            if (subData.getType().equals("product")) {
                restoreProduct(subData);
            } else if (subData.getType().equals("text")) {
                restoreText(subData);
            } else {
                // restoreLine leaves toolType set to the last restored line's type.
                restoreLine(subData);
            }
        }
    }

    /**
     * Reverses addProductView and fillSubData: rotation, scale and fractional translation are
     * applied back to a centred image half the screen tall.
     */
    private void restoreProduct(DesignSubData subData) {
        if (subData != null) {
            FrameLayout.LayoutParams productParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, displayHelper.getScreenHeight() / 2);
            SubDataImageView productImage = new SubDataImageView(context);
            productImage.setAdjustViewBounds(true);
            productImage.setRotation(subData.getRation());
            productImage.setScaleX(subData.getScale());
            productImage.setScaleY(subData.getScale());
            productImage.setBackgroundResource(R.drawable.shape_design_select_border);
            productParams.gravity = Gravity.CENTER;
            productImage.setLayoutParams(productParams);
            // For example, a stored translateX of 0.25 on a 1080-wide screen moves the image 270
            // pixels right of centre.
            float translateX = subData.getTranslateX() * displayHelper.getScreenWidth();
            float translateY = subData.getTranslateY() * displayHelper.getScreenHeight();
            productImage.setTranslationX(translateX);
            productImage.setTranslationY(translateY);
            ImageLoader.displayWebpDefault(subData.getPath(), productImage);
            // The view holds the existing entry, so deleting the view also removes that entry from
            // the list.
            productImage.setSubData(subData);
            designMain.addView(productImage);
            productImage.setOnTouchListener(new CollageTouchListener());
        }
    }

    /**
     * Maps the stored type name to a tool code and rebuilds the line from its fractional
     * endpoints; an unknown name keeps the current toolType.
     */
    private void restoreLine(final DesignSubData subData) {
        switch (subData.getType()) {
            case "arrow":
                toolType = 0;
                break;
            case "ruler_arrow":
                toolType = 1;
                break;
            case "line":
                toolType = 2;
                break;
            case "ruler_solid_line":
                toolType = 4;
                break;
            case "ruler_dashed_line":
                toolType = 3;
                break;
        }
        // For example, start (0.1, 0.5) and end (0.4, 0.5) on a 1000x2000 screen give (100, 1000)
        // to (400, 1000), a 300-pixel line.
        float startX = subData.getStartX() * displayHelper.getScreenWidth();
        float startY = subData.getStartY() * displayHelper.getScreenHeight();
        float endX = subData.getEndX() * displayHelper.getScreenWidth();
        float endY = subData.getEndY() * displayHelper.getScreenHeight();
        double distance = Math.sqrt((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY));
        // The angle comes from DesignLineView.angleBetween here, whereas drawing uses atan2 in
        // onTouchEvent.
        float degrees = DesignLineView.angleBetween(startX, startY, endX, endY);
        final DesignLineView lineView = new DesignLineView(context, toolType);
        if (subData.getText() != null) {
            lineView.setDrawText(subData.getText());
        }
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
                (int) distance, AppUtils.dpToPx(context, DEFAULT_TOOL_WIDTH / 2));
        lineParams.leftMargin = (int) startX;
        lineParams.topMargin = (int) startY;
        // Top gravity makes the margins measure from the frame's top-left corner, so the left edge
        // sits on the start point.
        lineParams.gravity = Gravity.TOP;
        lineView.setLayoutParams(lineParams);
        lineView.initPaints();
        // As in updateDrawnLine, the left-edge pivot makes the rotation turn the line around its
        // start.
        lineView.setPivotX(0F);
        lineView.setPivotY(lineView.getHeight() / 2);
        lineView.setRotation(degrees);
        lineView.setSubData(subData);
        designMain.addView(lineView);
        lineView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A single tap opens the size dialog for this line; other events go to the view
                // itself.
                if (gestureDetector.onTouchEvent(event)) {
                    editLineView(lineView);
                    return true;
                }
                return v.onTouchEvent(event);
            }
        });
    }

    /**
     * Rebuilds a label centred in the frame from its stored text, size, rotation, scale and
     * fractional translation; a stored scale of 0 is read as 1.
     */
    private void restoreText(DesignSubData subData) {
        if (subData != null) {
            int maxWidth = displayHelper.getScreenWidth() / 2;
            FrameLayout.LayoutParams textParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
            SubDataTextView textView = new SubDataTextView(context);
            textView.setMaxWidth(maxWidth);
            // A saved size of 0 falls back to 13sp. setTextSize treats the number as sp.
            textView.setTextSize(subData.getTextSize() == 0 ? 13F : subData.getTextSize());
            textView.setText(subData.getText());
            // The label is always drawn in DesignLineView.DEFAULT_COLOR; the stored colour is not
            // read here.
            textView.setTextColor(Color.parseColor(DesignLineView.DEFAULT_COLOR));
            textView.setRotation(subData.getRation());
            textView.setScaleX(subData.getScale() == 0 ? DEFAULT_SCALE : subData.getScale());
            textView.setScaleY(subData.getScale() == 0 ? DEFAULT_SCALE : subData.getScale());
            textParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(textParams);
            float translateX = subData.getTranslateX() * displayHelper.getScreenWidth();
            float translateY = subData.getTranslateY() * displayHelper.getScreenHeight();
            textView.setTranslationX(translateX);
            textView.setTranslationY(translateY);
            textView.setSubData(subData);
            designMain.addView(textView, 1);//插入在背景图层之上
            textView.setOnTouchListener(new CollageTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (gestureDetector.onTouchEvent(event)) {
                        editTextView((SubDataTextView) v);
                        return true;
                    }
                    return super.onTouch(v, event);
                }
            });
        }
    }

    /**
     * An empty tag marks a child as unselected, and deleteSelected removes only children with a
     * non-empty tag. This runs on every canvas touch and before saving, and it also covers the
     * background image at index 0.
     */
    private void clearChildBackgrounds() {
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View child = designMain.getChildAt(i);
            child.setBackgroundColor(Color.TRANSPARENT);
            child.setTag("");
        }
    }

    /**
     * Removes each child whose tag is non-empty and drops its sub-data from the model; a child of
     * any other class leaves the frame without a model change.
     */
    private void deleteSelected() {
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View child = designMain.getChildAt(i);
            Object tag = child.getTag();
            String tagStr = tag == null ? "" : tag.toString();
            if (!TextUtils.isEmpty(tagStr)) {//选中的删除
                if (child instanceof DesignLineView) {//线段
                    designData.getDesignModel().remove(((DesignLineView) child).getSubData());
                } else if (child instanceof SubDataImageView) {//图片
                    designData.getDesignModel().remove(((SubDataImageView) child).getSubData());
                } else if (child instanceof SubDataTextView) {//文字
                    designData.getDesignModel().remove(((SubDataTextView) child).getSubData());
                }
                designMain.removeView(child);
            }
        }
    }

    /**
     * Static form of clearChildBackgrounds for code that holds only a view: it finds the design
     * frame through the root view of the given view.
     */
    public static void removeDesignViewBackground(View view) {
        FrameLayout main = (FrameLayout) view.getRootView().findViewById(R.id.ll_design_main);
        for (int i = 0; i < main.getChildCount(); i++) {
            View child = main.getChildAt(i);
            child.setBackgroundColor(Color.TRANSPARENT);
            child.setTag("");
        }
    }

    /**
     * Renders designMain from its drawing cache into a JPEG at quality 90 under
     * EZG/temporary/images on external storage and returns the absolute path.
     */
    private String saveMainBitmap() throws IOException {
        designMain.setDrawingCacheEnabled(true);
        final Bitmap sketchBitmap = Bitmap.createBitmap(designMain.getDrawingCache());
        // The name is a 14-digit timestamp to the second, so a second save within the same second
        // reuses the name and the older file is deleted first.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        File sketchFolder = new File(Environment.getExternalStorageDirectory(), "EZG/temporary/images");
        if (!sketchFolder.exists()) {
            sketchFolder.mkdirs();
        }//创建文件夹
        File sketchFile = new File(sketchFolder, fileName);
        if (sketchFile.exists()) {
            sketchFile.delete();
        }//文件如果存在则先删除
        sketchBitmap.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(sketchFile));
        // The file is announced to the media scanner twice, through MediaScanNotifier and through
        // MediaScannerConnection with an empty completion callback.
        new MediaScanNotifier(context, sketchFile);
        MediaScannerConnection.scanFile(this, new String[]{sketchFile.toString()},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        return sketchFile.getAbsolutePath();
    }

    /**
     * Same as saveMainBitmap but for designMainCopy, the background copy layer; the copy_ prefix
     * keeps its name apart from a main image saved in the same second.
     */
    private String saveCopyBitmap() throws IOException {
        designMainCopy.setDrawingCacheEnabled(true);
        final Bitmap sketchBitmap = Bitmap.createBitmap(designMainCopy.getDrawingCache());
        String fileName = "copy_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        File sketchFolder = new File(Environment.getExternalStorageDirectory(), "EZG/temporary/images");
        if (!sketchFolder.exists()) {
            sketchFolder.mkdirs();
        }//创建文件夹
        File sketchFile = new File(sketchFolder, fileName);
        if (sketchFile.exists()) {
            sketchFile.delete();
        }//文件如果存在则先删除
        sketchBitmap.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(sketchFile));
        new MediaScanNotifier(context, sketchFile);
        MediaScannerConnection.scanFile(this, new String[]{sketchFile.toString()},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        return sketchFile.getAbsolutePath();
    }

    /**
     * Removes every key in the shop_design_data file, not only the design entry; apply writes
     * asynchronously and commit then writes synchronously.
     */
    private void clearDesignPrefs() {//最后退出删除preference
        SharedPreferences prefs = getSharedPreferences("shop_design_data", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        editor.commit();
    }

    /**
     * Returning true from onSingleTapUp makes gestureDetector.onTouchEvent report true for the up
     * event of a tap, which the view touch listeners use to open their edit dialogs.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
}
