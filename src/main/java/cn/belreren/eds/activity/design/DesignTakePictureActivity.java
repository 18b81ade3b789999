/*
 * Camera screen of the design flow: a live preview sits under product images, and a captured or
 * gallery-picked photo becomes design data. Each onResume either restores a DesignModel stored as
 * JSON in the "shop_design_data" preferences or, on first entry, builds one and places the product
 * named by the intent, then recreates the preview. The camera's saved-file callback and the
 * gallery pick both end in saveCapturedImage, which either starts DesignActivityV2 with the
 * arranged products or stores the model back in preferences and finishes.
 */
package cn.belreren.eds.activity.design;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.models.DesignData;
import cn.belreren.eds.models.DesignListModel;
import cn.belreren.eds.models.DesignModel;
import cn.belreren.eds.models.DesignSubData;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.FileUtils;
import cn.belreren.eds.widget.design.DesignCameraView;
import cn.belreren.eds.widget.design.DesignProductViewV2;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照设计
 */

public class DesignTakePictureActivity extends BaseActivity {


    private List<DesignProductViewV2> productViews;
    private DesignProductViewV2 currentProductView;
    private Context context;
    private String productPath, productId;
    private AppUtils screenScaler;
    private Gson gson;
    private DesignModel designModel;
    /**
     * Intent extra "type", -1 when absent. -1 selects the product-arrangement flow; otherwise a
     * photo is returned as a product image when it is 1 and as a background for any other value.
     */
    private int pictureType;
    private boolean showPickProduct = false;
    private DesignCameraView camera;
    /**
     * Set when a capture starts so that further shutter presses do not call takePicture while the
     * flag is set.
     */
    private boolean isTakingPicture = false;
    /**
     * 主场景布局
     */
    @BindView(R.id.fl_design_take_make)
    FrameLayout mainLayout;
    /**
     * 选择产品按钮
     */
    @BindView(R.id.iv_take_select_product)
    ImageView selectProduct;
    /**
     * 选择背景按钮
     */
    @BindView(R.id.iv_take_select_bg)
    ImageView takeSelectBg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture);
        ButterKnife.bind(this);
        context = this;
        productViews = new ArrayList<>();
        screenScaler = new AppUtils(context, 1.0F);
        showPickProduct = getIntent().getBooleanExtra("showPickProduct", false);
        productPath = getIntent().getStringExtra("productPath");
        productId = getIntent().getStringExtra("productId");
        gson = new Gson();
        pictureType = getIntent().getIntExtra("type", -1);

        if (showPickProduct) {
            selectProduct.setVisibility(View.VISIBLE);
        } else {
            selectProduct.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("shop_design_data", Context.MODE_PRIVATE);
        String designData = preferences.getString("shop_design_data_info", "");
        Gson gson = new Gson();
        // An empty stored string parses to null with Gson, which routes to the else branch.
        DesignModel storedModel = gson.fromJson(designData, DesignModel.class);
        if (storedModel != null) {
            designModel = storedModel;
            // Path and id move out of the model into the fields and are nulled in the model, so
            // they are not serialized again with it later.
            productPath = designModel.getProductPath();
            designModel.setProductPath(null);
            productId = designModel.getProductId();
            designModel.setProductId(null);
            restoreProductViews();
            // Writing an empty string consumes the stored model, so the next onResume does not
            // place the same products twice.
            preferences.edit().putString("shop_design_data_info", "").commit();
        } else if (designModel == null) {
            designModel = new DesignModel();
            addProductFromIntent();
        }
        setupCamera();
    }

    private void setupCamera() {
        FrameLayout.LayoutParams cameraParams = new FrameLayout.LayoutParams(-1, -1);
        cameraParams.gravity = Gravity.CENTER;
        // Drops the preview made on a previous resume so repeated resumes do not stack previews.
        mainLayout.removeView(camera);
        camera = new DesignCameraView(context);
        //保存完成回调
        camera.setOnSaveCompleteBitmapListener(new DesignCameraView.OnPictureSavedListener() {
            @Override
            public void onPictureSaved(File file) {
                saveCapturedImage(file.getAbsolutePath());
            }
        });
        // Index 0 makes the preview the first child of the FrameLayout, so it is drawn beneath
        // every product view.
        mainLayout.addView(camera, 0, cameraParams);

    }

    private void restoreProductViews() {
        // Products are restored only in the arrangement flow; for other types the stored model is
        // kept but nothing is placed.
        if (pictureType == -1) {
            for (DesignModel.Model dm : designModel.getProductList()) {
                FrameLayout.LayoutParams productParams = new FrameLayout.LayoutParams(-2, -2);
                DesignProductViewV2 productView = new DesignProductViewV2(context);
                productParams.gravity = Gravity.CENTER;
                productView.setLayoutParams(productParams);
                productView.setDesignActivity(false);
                productView.setParentId(R.id.fl_design_take_make);
                productView.setImage(dm.getPath(), 0.5F);
                mainLayout.addView(productView);
                DesignSubData rdd = new DesignSubData();
                rdd.setProductId(dm.getId());
                rdd.setPath(dm.getPath());
                // View type 7 and the transform step match addProductFromIntent, so restored and
                // newly added products carry the same kind of sub-data.
                rdd.setViewType(7);
                rdd = DesignActivityV2.applyViewTransform(productView, rdd);
                productView.setSubData(rdd);
                productView.setOnViewClickListener(view -> onDeleteClick(view));
                productViews.add(currentProductView);
            }
        }
    }

    final void onDeleteClick(View view) {
        if (view.getId() == R.id.iv_design_transform_del) {
            removeProductViews();
        }

    }

    /**
     * 分离产品视图
     */
    private void removeProductViews() {
        // Every child carrying a non-empty tag is cast to DesignProductViewV2, so only product
        // views may be tagged; each removal also drops the product from model list 1 by its id.
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            View view = mainLayout.getChildAt(i);
            String tag = view.getTag() == null ? "" : view.getTag().toString();
            if (!TextUtils.isEmpty(tag)) {
                designModel.removeListData(1, ((DesignProductViewV2) view).getSubData().getProductId());
                mainLayout.removeView(view);
            }
        }
    }

    /**
     * 从Intent添加产品
     */
    private void addProductFromIntent() {
        // The permission request is asynchronous; placing the product below does not wait for the
        // user's answer.
        if (!AppUtils.hasPermission(context, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, AppUtils.PERMISSION_REQUEST_CODE);
        }
        // Without a product id from the intent nothing is placed and the model stays empty.
        if (!TextUtils.isEmpty(productId)) {
            FrameLayout.LayoutParams productParams = new FrameLayout.LayoutParams(-2, -2);
            DesignProductViewV2 productView = new DesignProductViewV2(context);
            productParams.gravity = Gravity.CENTER;
            productView.setLayoutParams(productParams);
            productView.setDesignActivity(false);
            productView.setParentId(R.id.fl_design_take_make);
            productView.setImage(productPath, 0.5F);
            mainLayout.addView(productView);
            DesignSubData rdd = new DesignSubData();
            rdd.setProductId(productId);
            rdd.setPath(productPath);
            rdd.setViewType(7);
            rdd = DesignActivityV2.applyViewTransform(productView, rdd);
            productView.setSubData(rdd);
            productView.setOnViewClickListener(view -> onTransformDeleteClick(view));
            productViews.add(currentProductView);
            designModel.setListData(1, productId, productPath);
        }
    }

    final void onTransformDeleteClick(View v) {
        if (v.getId() == R.id.iv_design_transform_del) {
            removeProductViews();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch reaching the activity first runs DesignActivityV2.clearChildBackgrounds on
        // the background button and main layout, then falls through to default handling.
        DesignActivityV2.clearChildBackgrounds(takeSelectBg, R.id.fl_design_take_make);
        return super.onTouchEvent(event);
    }

    /**
     * 保存截图
     */
    private void saveCapturedImage(String path) {
        List<DesignSubData> subDataList = new ArrayList<>();
        // The arrangement flow needs at least one product; otherwise the photo is returned as a
        // product or background image.
        if (pictureType == -1 && !productViews.isEmpty()) {
            SharedPreferences preferences = getSharedPreferences("shop_design_data", Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.clear();
            editor.apply();
            editor.commit();
            DesignListModel designListModel = new DesignListModel();
            DesignData designData = new DesignData();
            designData.setScene(path);
            for (int i = 0; i < mainLayout.getChildCount(); i++) {
                if (mainLayout.getChildAt(i) instanceof DesignProductViewV2) {
                    DesignProductViewV2 productView = (DesignProductViewV2) mainLayout.getChildAt(i);
                    // Each id is followed by a comma: products "a" and "b" give "a,b,". The first
                    // pass starts from "" because the id begins null.
                    designListModel.setProductId((designListModel.getProductId() == null ? "" : designListModel.getProductId()) + productView.getSubData().getProductId() + ",");
                    // Each product turns by 270 degrees and its offset is remapped: X=10, Y=-20
                    // becomes (-20,-10); X=-10, Y=20 becomes (20,10); X=10, Y=20 becomes (20,-10).
                    // All other cases, any zero coordinate included, take the last branch: X=-10,
                    // Y=-20 becomes (-20,10) and X=0, Y=5 becomes (5,0).
                    productView.getSubData().setRation(productView.getSubData().getRation() + 270F);
                    float X = productView.getSubData().getTranslateX();
                    float Y = productView.getSubData().getTranslateY();
                    if (X > 0 && Y < 0) {
                        productView.getSubData().setTranslateX(-Math.abs(Y));
                        productView.getSubData().setTranslateY(-Math.abs(X));
                    } else if (X < 0 && Y > 0) {
                        productView.getSubData().setTranslateX(Math.abs(Y));
                        productView.getSubData().setTranslateY(Math.abs(X));
                    } else if (X > 0 && Y > 0) {
                        productView.getSubData().setTranslateX(Y);
                        productView.getSubData().setTranslateY(-X);
                    } else {
                        productView.getSubData().setTranslateX(Y);
                        productView.getSubData().setTranslateY(Math.abs(X));
                    }
                    subDataList.add(productView.getSubData());
                }
            }
            designData.setDesignModel(subDataList);
            // The scene path and adjusted sub-data travel as JSON inside the list model, which is
            // itself serialized into the "design_data" extra.
            designListModel.setDataDetail(gson.toJson(designData));
            Intent intent = new Intent(context, DesignActivityV2.class);
            intent.putExtra("design_data", new Gson().toJson(designListModel));
            finish();
            context.startActivity(intent);
        } else {
            SharedPreferences preferences = getSharedPreferences("shop_design_data", Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            designModel.setBeforeActivity("DesignTakePictureActivity");
            // Type 1 stores the photo as a product with an empty id; any other type stores it as
            // the background, with setListData given 1 or 2 to match.
            if (pictureType == 1) {
                designModel.setProductPath(path);
                designModel.setProductId("");

                designModel.setListData(1);
            } else {
                designModel.setBgPath(path);
                designModel.setBgId("");

                designModel.setListData(2);
            }
            // Stored under the key onResume reads, so a screen reading that key finds the photo
            // after this one closes.
            editor.putString("shop_design_data_info", gson.toJson(designModel));
            editor.apply();
            editor.commit();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences preferences = getSharedPreferences("shop_design_data", Context.MODE_PRIVATE);
        // Clearing after the default back handling discards any stored model, so no half-finished
        // design is picked up later.
        preferences.edit().clear().commit();
    }

    @OnClick({R.id.iv_take_select_bg, R.id.iv_take_select_product, R.id.iv_take_picture})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_take_select_bg:
                // Gallery request code 3; only the first picked photo is used, and only if its
                // file exists. It is compressed, then takes the same save path as a camera shot.
                GalleryFinal.openGallerySingle(3, new FunctionConfig.Builder().build(),
                        new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                if (resultList != null) {
                                    String path = null;
                                    if (resultList.get(0) != null) {
                                        path = resultList.get(0).getPhotoPath();
                                    }
                                    if (path != null && new File(path).exists()) {
                                        File compressFile = FileUtils.compressImage(path);
                                        saveCapturedImage(compressFile.getAbsolutePath());
                                    }
                                }

                            }

                            @Override
                            public void onHanlderFailure(int reqeustCode, String errorMsg) {

                            }
                        }
                );
                break;
            case R.id.iv_take_select_product:
                // No activity result is requested; anything the picker leaves reaches this screen
                // only through the stored-model check in onResume.
                Intent intent2 = new Intent(this, DesignFilterProductActivity.class);
                intent2.putExtra("beforeActivity", "PictureActivity");
                startActivity(intent2);
                break;
            case R.id.iv_take_picture:
                if (!isTakingPicture) {
                    isTakingPicture = true;
                    camera.takePicture();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        camera = null;

    }
}
