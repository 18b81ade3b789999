/*
 * Runs the picture search screen: a SearchCameraView preview is rebuilt on each resume and torn
 * down on pause, and an image comes from either a camera capture or a single gallery pick.
 * Captures go through CaptureSearchCallback.onBitmapSaved, while gallery picks go straight to
 * searchPicture. Both upload the image as the multipart field image to ProductApi.searchByPicture
 * and, on success, open SerachPictureResultActivity with the reply as JSON plus the local path.
 * The flags searching, cancelled and canSearch are shared by the click handler, the capture
 * callback and the upload subscriber: searching blocks a second capture, cancelled tells a pending
 * capture to skip its upload, and canSearch decides whether resetCamera attaches the preview. The
 * help icon opens a popup that leads to the history screen or the tutorial page.
 */
package cn.belreren.eds.activity.buy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.SearchPicture;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.FileUtils;
import cn.belreren.eds.widget.design.SearchCameraView;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SerachPictureActivity extends BaseActivity {
    /**
     * Loaded in WebActivity through the uri extra when the popup's help entry is tapped.
     */
    private static String tutorialUrl = "https://app.mall.example/help/tutorial.html?v=1";
    /**
     * While false, resetCamera builds a camera view but leaves it out of the layout, so a picked
     * gallery image stays on screen; a result, an error or a cancel sets it back to true.
     */
    private boolean canSearch=true;
    private SearchCameraView cameraView;
    private Context context;
    //撤销显示
    @BindView(R.id.iv_serach_cancel)
    ImageView ivSearchCancel;
    //正在搜索按钮
    @BindView(R.id.iv_serach_gif)
    ImageView ivSearchGif;
    //正在搜索文字提示
    @BindView(R.id.ll_search_wait)
    LinearLayout llSearchWait;
    //摄像机按钮
    @BindView(R.id.tv_change_camera)
    TextView changeCamera;
    //按钮区域(正常区域)
    @BindView(R.id.rl_search_bottom)
    RelativeLayout rlSearchBottom;
    //捕捉图片
    @BindView(R.id.iv_serach_picture)
    ImageView ivSearchPicture;
    //相册选择
    @BindView(R.id.tv_take_select_picture)
    TextView selectPicture;
    //帮助
    @BindView(R.id.iv_serach_help)
    ImageView ivSearchHelp;
    //返回
    @BindView(R.id.iv_serach_back)
    ImageView ivSearchBack;
    //帮助
    private PopupWindow helpPopup;
    @BindView(R.id.fl_serach_take_make)
    FrameLayout mainLayout;
    /**
     * Holds the running upload so cancel and onDestroy can unsubscribe from it; only the latest
     * upload is kept.
     */
    private Subscription subscription;
    /**
     * Set true just before takePicture and cleared by resetSearchState or by cancel, so repeated
     * taps during a capture start at most one.
     */
    boolean searching = false;
    /**
     * Read by onBitmapSaved and by the gallery handler so an upload the user has already cancelled
     * is skipped.
     */
    boolean cancelled = false;
    //相册选择
    @BindView(R.id.iv_select_photo_album)
    ImageView ivSelectPhotoAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_picture);
        ButterKnife.bind(this);
        context = this;
        initPage();
    }

    /**
     * 初始化摄像头
     */
    @Override
    protected void onResume() {
        super.onResume();
        //加载正在搜索动画
        Glide.with(context).load(R.drawable.serach_gif).asGif().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivSearchGif);
        resetCamera();
    }
    /**
     * 重置摄像头
     */
    private void resetCamera() {
        FrameLayout.LayoutParams cr = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cr.gravity = Gravity.CENTER;
        // The old view is released before it is removed, so the camera is freed before a new
        // SearchCameraView is created.
        if (cameraView != null) {
            cameraView.release();
            mainLayout.removeView(cameraView);
            cameraView = null;
        }

        cameraView = new SearchCameraView(this);
        // Each new view gets its own callback bound to this activity, so every capture reaches
        // onBitmapSaved here.
        cameraView.setOnSaveCompleteBitmapListener(new CaptureSearchCallback(this));
        // Index 0 places the preview beneath the other children of mainLayout; with canSearch
        // false the new view is never attached and the picked photo keeps its place.
        if(canSearch){
            ivSelectPhotoAlbum.setVisibility(View.INVISIBLE);
            mainLayout.addView(cameraView, 0, cr);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera view is released and dropped on every pause; onResume builds a new one
        // through resetCamera.
        cameraView.release();
        mainLayout.removeView(cameraView);
        cameraView = null;
    }

    /**
     * 申请相机的权限
     */
    private void initPage() {
        //初始化帮助菜单
        initHelpPopup();
        // Only the camera permission is requested here; the storage permission is requested on a
        // capture tap.
        if (!AppUtils.hasPermission(context, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, AppUtils.PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * 请求 搜索图片
     *
     * @param photoFile
     */
    final void searchPicture(File photoFile, final String path) {
        // The file is wrapped as a multipart part named image with its own file name, then
        // uploaded on the io scheduler, with results delivered on the main thread.
        RequestBody requestBody= RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData
                ("image", photoFile.getName(), requestBody);
        subscription =
        new RetrofitClient().createService(ProductApi.class)
                .searchByPicture(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SearchPicture>(context) {
                    @Override
                    public void onNext(SearchPicture o) {
                        showResult(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload restores the buttons, re-enables search and rebuilds the
                        // preview, because after a gallery pick the camera view was left out of
                        // the layout.
                        llSearchWait.setVisibility(View.GONE);
                        rlSearchBottom.setVisibility(View.VISIBLE);
                        canSearch=true;
                        resetCamera();
                        Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // searching is not cleared here; for captures it was already reset by
                    // resetSearchState right after the upload started.
                    public void showResult(SearchPicture searchPicture) {
                        llSearchWait.setVisibility(View.GONE);
                        rlSearchBottom.setVisibility(View.VISIBLE);
                        canSearch=true;
                        Intent intent = new Intent(context, SerachPictureResultActivity.class);
                        String json = new Gson().toJson(searchPicture);
                        intent.putExtra("search_Picture", json);
                        intent.putExtra("path", path);
                        context.startActivity(intent);
                    }
                });
    }

    @OnClick({R.id.iv_serach_help, R.id.iv_serach_back,R.id.tv_take_select_picture, R.id.iv_serach_picture, R.id.tv_change_camera, R.id.iv_serach_cancel, R.id.fl_serach_take_make})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_serach_back:
                finish();
                break;
            //图片选择
            case R.id.tv_take_select_picture:
                // Opens a single-image picker with request code 3; only the first returned photo
                // is used.
                GalleryFinal.openGallerySingle(3, new FunctionConfig.Builder().build(), new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int i, List<PhotoInfo> list) {
                        String path = null;
                        if (list != null) {
                            if (list.get(0) != null) {
                                path = list.get(0).getPhotoPath();
                            }
                            // Nothing happens unless the chosen path exists on disk.
                            if (path != null && new File(path).exists()) {
                                File f = FileUtils.getImageFile(path);
                                // A pick is uploaded only when no cancel is pending, but the
                                // waiting UI and the picked image are shown either way; canSearch
                                // false keeps later resetCamera calls from attaching the preview
                                // over it.
                                if (!cancelled) {
                                    searchPicture(f,path);
                                }
                                llSearchWait.setVisibility(View.VISIBLE);
                                rlSearchBottom.setVisibility(View.GONE);
                                canSearch = false;
                                //展示图片
                                ImageLoader.displayDefault(path, ivSelectPhotoAlbum);
                                ivSelectPhotoAlbum.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onHanlderFailure(int i, String s) {

                    }
                });
                break;
            //捕捉图片
            case R.id.iv_serach_picture:
                // The storage permission is requested without waiting for the answer, and the
                // capture below runs regardless.
                if (!AppUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppUtils.PERMISSION_REQUEST_CODE);
                }

                // Worked case: two quick taps give one takePicture, because the first sets
                // searching to true and the second still sees it set until resetSearchState clears
                // it.
                if (!searching) {
                    searching = true;
                    cancelled = false;
                    //下面的捕捉动作中回调当获得图片 调用searchPicture
                    cameraView.takePicture();
                    llSearchWait.setVisibility(View.VISIBLE);
                    rlSearchBottom.setVisibility(View.GONE);
                }
                break;
            //转换相机
            case R.id.tv_change_camera:
                cameraView.switchCamera();
                break;
            //撤销搜索
            case R.id.iv_serach_cancel:
                // only a capture on its way is marked cancelled: its save clears the mark
                cancelled = searching;
                // canSearch is set to true before resetCamera, so the rebuilt preview is attached
                // again in place of the gallery image.
                canSearch=true;
                llSearchWait.setVisibility(View.GONE);
                rlSearchBottom.setVisibility(View.VISIBLE);
                if(cameraView.getVisibility()==View.INVISIBLE){
                    cameraView.setVisibility(View.VISIBLE);
                    ivSelectPhotoAlbum.setVisibility(View.INVISIBLE);
                }
                resetCamera();
                // Unsubscribing stops delivery of a pending upload reply, so no result screen
                // opens after a cancel.
                if (subscription != null ) {
                    subscription.unsubscribe();
                }
                // Cleared here so a new capture can start at once; a capture already in flight is
                // still caught by the cancelled mark.
                searching = false;
                break;
            case R.id.iv_serach_help:
                // The popup is anchored below the help icon.
                helpPopup.showAsDropDown(ivSearchHelp);
                break;
            default:
                // The remaining bound view, the main frame, closes the popup when tapped.
                helpPopup.dismiss();
                break;
        }
    }

    /**
     * 帮助弹底popup
     */
    private void initHelpPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pop_up_help, null, false);
        // Created non-focusable; its two entries and taps on the main frame dismiss it.
        helpPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        TextView history= (TextView) view.findViewById(R.id.tv_popup_history);
        TextView help= (TextView) view.findViewById(R.id.tv_popup_help);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //最近搜索记录页面
                Intent intent =new Intent(context,SearchPictureHistoryActivity.class);
                startActivity(intent);
                helpPopup.dismiss();
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //帮助
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("uri", tutorialUrl);
                startActivity(intent);
                helpPopup.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Stops delivery of an upload reply once the activity is destroyed.
            subscription.unsubscribe();
        }
        cameraView = null;
    }

    /**
     * After a capture is handed on, clears the searching flag, or the cancel flag if the search
     * was cancelled meanwhile.
     */
    interface SearchTask {
        void resetSearchState();
    }

    /**
     * Holds the activity so the capture result can start its upload and update its flags.
     */
    static class CaptureSearchCallback implements SearchCameraView.CaptureCallback, SerachPictureActivity.SearchTask {

        final SerachPictureActivity activity;

        CaptureSearchCallback(SerachPictureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBitmapSaved(File file) {

            // Trace after a cancel during capture: cancel set cancelled to true and searching to
            // false, so here the mark is cleared and no upload starts; the posted resetSearchState
            // then finds cancelled false and sets searching to false again.
            if (activity.cancelled) {
                activity.cancelled = false;
            } else {
                // An empty absolute path skips the upload but still resets the search state below.
                if (!file.getAbsolutePath().isEmpty()) {
                    activity.searchPicture(file, file.getAbsolutePath());
                }
            }
            // runOnUiThread runs the reset at once when already on the UI thread and otherwise
            // posts it there, so the flags change on the same thread as the click handler.
            activity.runOnUiThread(this::resetSearchState);
        }

        public final void resetSearchState() {
            // Without a cancel, searching is cleared as soon as the upload has started, not when
            // its reply arrives; a cancel that lands before this runs only clears its own mark.
            if (activity.cancelled) {
                activity.cancelled = false;
            } else {
                activity.searching = false;
            }
        }
    }
}
