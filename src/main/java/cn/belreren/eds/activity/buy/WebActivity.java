/*
 * Shows a web page in a WebView, optionally with a second tab, and connects it to native screens,
 * sharing and image saving. onCreate reads the start addresses from the intent. loadPage then
 * configures the WebView, registers a JavaScript bridge and loads the current url. The page's
 * script supplies share data through that bridge, which enables the share icon and the share
 * buttons. Links the page follows pass through WebPageClient.handleUrl, which opens matching app
 * screens or keeps loading in place, and a long press on an image offers to save it to external
 * storage.
 */
package cn.belreren.eds.activity.buy;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.models.ShareData;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.MediaScanNotifier;
import cn.belreren.eds.utils.ShareHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * H5的界面
 *
 */

public class WebActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.toolbar_h5)
    Toolbar toolbar;
    @BindView(R.id.ll_h5_tab)
    TabLayout designTab;
    @BindView(R.id.wb_banner)
    WebView mWbBanner;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_h5_title)
    TextView h5Title;

    /**
     * Address to load next. Tab switches overwrite it, and so does sharePage, which uses the
     * WebView's current page so shares point at what is on screen.
     */
    private String url;
    /**
     * Second tab's address, taken from the "uri_service" extra; it stays null when that extra is
     * absent.
     */
    private String serviceUrl;
    /**
     * Copy of the start address taken before the default is substituted, so it stays null when no
     * "uri" extra was given; selecting tab 0 reloads it.
     */
    private String originalUrl;
    private Context context;
    private boolean ready;
    private Bitmap shareIcon;
    private Gson gson;
    /**
     * Set only by the JavaScript bridge. While it is null, every share action shows a wait message
     * and onPageFinished hides the share icon.
     */
    private ShareData shareData;
    private ShareJsBridge jsBridge;
    /**
     * Recreated on every successful loadPage and dismissed when a page finishes loading.
     */
    private SpotsDialog loadingDialog;
    /**
     * Starts at 0, matching the first tab, so selecting that tab first does not trigger a reload.
     */
    private int selectedTab;
    private String imageUrl;
    /**
     * 2 when the start address contains "2yearbrand", otherwise 1.
     */
    private int pageType;
    /**
     * Approximate depth of in-page navigation. loadPage sets it to 1, each URL passed to handleUrl
     * adds one, and each back step removes one. Example: the start page gives 1 and one followed
     * link gives 2. Pressing back returns to the start page at 1, and pressing back again drops it
     * below 1 and closes the screen.
     */
    private int navigationCount = 0;

    private int initialCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Views must be bound before the extras below are applied, because designTab is shown from
        // them.
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
        context = this;
        ready = true;
        url = getIntent().getStringExtra("uri");
        // The address is only trimmed here. A missing extra is replaced further down, after
        // originalUrl has been captured.
        if (url != null) {
            url = url.trim();
        }
        //当有两个H5界面的时候
        if (getIntent().getStringExtra("uri_service") != null) {
            serviceUrl = getIntent().getStringExtra("uri_service").trim();
        }
        //显示 H5界面
        if (getIntent().getStringExtra("showH5Tab") != null) {
            // Any non-null value of "showH5Tab" shows the tabs; the value itself is never read.
            designTab.setVisibility(View.VISIBLE);
        }
        originalUrl = url;
        if (url != null && url.contains("2yearbrand")) {
            pageType = 2;
        } else {
            pageType = 1;
        }

        // Falls back to a fixed default address when no "uri" extra was given.
        if (url == null) {
            url = "http://wiki.store.example/?cat=14";
        }

        gson = new Gson();
        // The bridge must exist before loadPage registers it with the WebView.
        jsBridge = new ShareJsBridge();
        loadPage();
        initListeners();
    }

    private void initListeners() {
        // Switching tabs reloads the WebView with the first or second address. Comparing against
        // selectedTab means only a real change calls loadPage, which also resets navigationCount.
        designTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (selectedTab != tab.getPosition()) {
                    selectedTab = tab.getPosition();
                    if (selectedTab == 0) {
                        url = originalUrl;
                        loadPage();
                    } else {
                        url = serviceUrl;
                        loadPage();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Only image hits are handled and consumed. Returning false for anything else leaves the
        // long press unconsumed, so other handling can still run.
        mWbBanner.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = mWbBanner.getHitTestResult();
                //保存图片
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For these hit types getExtra holds the image's source address. It is
                            // read only after the user confirms, and a null value ends with a
                            // failure toast.
                            imageUrl = hitTestResult.getExtra();
                            if (imageUrl == null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return;
                            }

                            // Glide downloads and decodes the image off the UI thread and delivers
                            // the bitmap to onResourceReady on the main thread.
                            Glide
                                    .with(context)
                                    .load(imageUrl)
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @SuppressWarnings({"ResultOfMethodCallIgnored", "ResultOfMethodCallIgnored"})
                                        @Override
                                        public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                            // The name is the current time to the second plus an
                                            // extension chosen from the URL. A URL ending in
                                            // ".png" gives a .png name and PNG encoding. Anything
                                            // else, such as ".webp" or a query string after
                                            // ".png", gives .jpg and JPEG encoding.
                                            String imageName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                                            if (imageUrl.endsWith(".png")) {
                                                imageName += ".png";
                                            } else {
                                                imageName += ".jpg";
                                            }

                                            // Saved under the external storage root; mkdirs also
                                            // creates any missing parent folders.
                                            File directory = new File(Environment.getExternalStorageDirectory(),
                                                    "MyShop/temporary/CardShop");
                                            if (!directory.exists()) {
                                                directory.mkdirs();
                                            }

                                            final File imageFile = new File(directory, imageName);
                                            // Two saves within the same second produce the same
                                            // name, so the older file is removed first.
                                            if (imageFile.exists()) {
                                                imageFile.delete();
                                            }

                                            bitmap.getConfig().toString();
                                            if (imageUrl.endsWith(".png")) {
                                                // Encoding runs on the computation scheduler, and
                                                // the result is observed on the main thread because
                                                // the success handler sends a broadcast and shows a
                                                // toast. onNext only signals success, and onSaved
                                                // does not use the value it receives.
                                                Observable.create(new Observable.OnSubscribe() {
                                                    @Override
                                                    public void call(Object o) {
                                                        compressToFile((Subscriber<? super String>) o);
                                                    }

                                                    public void compressToFile(Subscriber<? super String> subscriber) {
                                                        try {
                                                            // PNG is lossless, so the quality value of 90 has no
                                                            // effect in this branch.
                                                            bitmap.compress(Bitmap.CompressFormat.PNG, 90,
                                                                    new FileOutputStream(imageFile));
                                                            subscriber.onNext("");
                                                        } catch (FileNotFoundException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                        .subscribeOn(Schedulers.computation())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Subscriber() {
                                                            @Override
                                                            public void onNext(Object o) {
                                                                onSaved((String)o);
                                                            }

                                                            @Override
                                                            public void onCompleted() {
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                loadingDialog.dismiss();
                                                                Toast.makeText(context, "图片保存失败, 请确保您已开启足够的权限", Toast.LENGTH_SHORT).show();
                                                            }

                                                            // Asks the media scanner to index the written file
                                                            // so media apps can find it, then reports the fixed
                                                            // folder path.
                                                            public void onSaved(String uri) {
                                                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                                        Uri.fromFile(imageFile)));
                                                                Toast.makeText(context, "图片已保存到->MyShop/temporary/CardShop", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                            } else {
                                                Observable.create(new Observable.OnSubscribe() {
                                                    @Override
                                                    public void call(Object o) {
                                                        compressToFile((Subscriber<? super String>) o);
                                                    }

                                                    public void compressToFile(Subscriber<? super String> subscriber) {
                                                        try {
                                                            // Same flow as the PNG branch, but the image is
                                                            // re-encoded as JPEG at quality 90, which loses some
                                                            // detail.
                                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90,
                                                                    new FileOutputStream(imageFile));
                                                            subscriber.onNext("");
                                                        } catch (FileNotFoundException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                        .subscribeOn(Schedulers.computation())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Subscriber() {
                                                            @Override
                                                            public void onNext(Object o) {
                                                                onSaved((String)o);
                                                            }

                                                            @Override
                                                            public void onCompleted() {
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                loadingDialog.dismiss();
                                                                Toast.makeText(context, "图片保存失败, 请确保您已开启足够的权限", Toast.LENGTH_SHORT).show();
                                                            }

                                                            public void onSaved(String uri) {
                                                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                                        Uri.fromFile(imageFile)));
                                                                Toast.makeText(context, "图片已保存到->MyShop/temporary/CardShop", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                            }

                                            // Two further scan requests follow here, separate from
                                            // the broadcast sent after the write succeeds.
                                            new MediaScanNotifier(context, imageFile);
                                            MediaScannerConnection.scanFile(context, new String[] {imageFile.toString()}, null,
                                                    new MediaScannerConnection.OnScanCompletedListener() {
                                                        @Override
                                                        public void onScanCompleted(String path, Uri uri) {
                                                        }
                                                    });
                                        }
                                    });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog show = builder.create();
                    show.show();
                    return true;
                }
                return false;
            }
        });
    }

    private void loadPage() {
        // The toolbar is set up again on every load, including tab switches.
        setupToolbar();

        // With no network only a notice is shown. Nothing loads, no loading dialog appears and
        // navigationCount keeps its old value.
        if (!AppUtils.isNetworkAvailable()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setTitle("提示");
            dialog.setMessage("网络异常，请检查你的网络设置");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.create().show();
        } else {
            // A new dialog is created per load, and onPageFinished dismisses whichever one is
            // current.
            loadingDialog = new SpotsDialog(context);
            loadingDialog.show();
            mWbBanner.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // Exposes jsBridge to page script under the name JsCallBack, which is the only way
            // shareData gets filled; JavaScript is enabled right after.
            mWbBanner.addJavascriptInterface(jsBridge, "JsCallBack");
            mWbBanner.getSettings().setJavaScriptEnabled(true);
            mWbBanner.getSettings().setUseWideViewPort(true);
            mWbBanner.getSettings().setLoadWithOverviewMode(true);
            mWbBanner.getSettings().setSupportZoom(false);
            mWbBanner.getSettings().setBuiltInZoomControls(false);
            mWbBanner.getSettings().setUseWideViewPort(true);

            mWbBanner.setWebViewClient(new WebPageClient());
            mWbBanner.loadUrl(url);
            // Reset after every load so back-step counting starts fresh for the newly loaded page.
            navigationCount = 1;
            // The user agent takes the form appName/versionName deviceModel/systemVersion, with
            // every part supplied by AppUtils.
            String userAgent = AppUtils.getAppName(context) + "/"+ AppUtils.getVersionName(context)
                    + " " + AppUtils.getDeviceModel() + "/" + AppUtils.getSystemVersion();
            mWbBanner.getSettings().setUserAgentString(userAgent);
            shareIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_wechart);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(v);
            }
        });
    }

    /**
     * Used by the toolbar's navigation icon. Without WebView history it always closes the screen.
     * With history it decrements navigationCount, closing once the count drops below 1 and
     * otherwise stepping back one page.
     */
    final void goBack(View view) {
        if (mWbBanner.canGoBack()) {
            --navigationCount;
            if (navigationCount < 1) {
                finish();
            } else {
                mWbBanner.goBack();
            }
        } else {
            finish();
        }
    }

    /**
     * Builds a new full-screen, focusable popup on every tap and keeps its views in fields so
     * dismissSharePopup and onComplete can close the latest one. url is first replaced by the
     * WebView's current address, which is what the share helpers receive.
     */
    @butterknife.OnClick(R.id.iv_share)
    public void sharePage(View view) {
        url = mWbBanner.getUrl();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharePopupView = layoutInflater.inflate(R.layout.share_design_popu, null);
        sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        sharePopup.setBackgroundDrawable(dw);
        sharePopup.setAnimationStyle(R.style.popupAnimation);

        shareTextView = (TextView) sharePopupView.findViewById(R.id.tv_share);
        shareHeaderView = (LinearLayout) sharePopupView.findViewById(R.id.ll_share_header);
        // The layout's header block is hidden on this screen, as is its divider line further down.
        shareHeaderView.setVisibility(View.GONE);
        shareTextView.setText("分享活动");

        cancelView = (TextView) sharePopupView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSharePopup(v);
            }
        });

        qqView = (TextView)sharePopupView.findViewById(R.id.tv_design_share_qq);
        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQq(v);
            }
        });
        // The view named for WeChat friends starts a Moments share, while the plain WeChat view
        // below starts a WeChat share.
        wechatFriendView = (TextView)sharePopupView.findViewById(R.id.tv_design_share_we_chat_friend);
        wechatFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChatMoments(v);
            }
        });
        wechatView = (TextView)sharePopupView.findViewById(R.id.tv_design_share_we_chat);
        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(v);
            }
        });

        shareLineView = (ImageView) sharePopupView.findViewById(R.id.iv_line);
        shareLineView.setVisibility(View.GONE);
        sharePopup.showAtLocation(shareTextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    final void dismissSharePopup(View view) {
        sharePopup.dismiss();
    }

    /**
     * Each share method needs shareData from the page script. Until it arrives the user gets a
     * wait message and nothing is shared, and the address passed is the one captured in sharePage.
     */
    final void shareToQq(View view) {
        if (shareData != null) {
            ShareHelper.shareDataToQQ(url, this, shareData);
        } else {
            Toast.makeText(context, "请等待页面加载完毕后分享！", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToWeChatMoments(View view) {
        if (shareData != null) {
            ShareHelper.shareDataToWechatMoments(url, this, shareData);
        } else {
            Toast.makeText(context, "请等待页面加载完毕后分享！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static entry points that forward to the Moments and WeChat share methods of the given
     * activity.
     */
    static void performClickAction(WebActivity activity, View view) {
        activity.shareToWeChatMoments(view);
    }

    static void performAlternateClickAction(WebActivity activity, View view) {
        activity.shareToWeChat(view);
    }

    private void shareToWeChat(View view) {
        if (shareData != null) {
            ShareHelper.shareDataToWechat(url, this, shareData);
        } else {
            Toast.makeText(context, "请等待页面加载完毕后分享！", Toast.LENGTH_SHORT).show();
        }
    }

    private TextView wechatFriendView;
    private TextView wechatView;
    private ImageView shareLineView;
    private TextView qqView;
    private TextView cancelView;
    private TextView shareTextView;
    private LinearLayout shareHeaderView;
    private PopupWindow sharePopup;
    private View sharePopupView;

    /* 分享结果的回调 */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Relies on sharePopup having been created by sharePage before the share started.
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        sharePopup.dismiss();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Share failures are only logged, and the popup stays open.
        Log.i("WebActivity", "onError: " + throwable.getStackTrace());
    }

    /**
     * Cancelling does nothing, which leaves the popup open.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Sends link navigation through handleUrl, and refreshes the title, loading dialog and share
     * icon whenever a page finishes.
     */
    class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, so the title and share icon follow in-page
            // navigation. The icon shows only once page script has delivered share data.
            h5Title.setText(view.getTitle());
            mWbBanner.getSettings().setBlockNetworkImage(false);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (shareData == null) {
                ivShare.setVisibility(View.GONE);
            } else {
                ivShare.setVisibility(View.VISIBLE);
            }
        }

        /**
         * API 24 and later deliver a WebResourceRequest. Both overloads go to handleUrl, so
         * behaviour does not depend on the platform version.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returns true when the app takes over the URL and false after loading it in the same
         * WebView, and every call adds to navigationCount. Links that start with "eds" and lack
         * ".html" are matched by substring in order, so "home" wins over the rest and
         * "/brand/list" must precede "/brand", which it contains. Example: an eds link containing
         * "/brand" with query brandId=7 opens BuyBrandShopActivity with the extra brandId "7".
         */
        boolean handleUrl(WebView view, String url) {
            boolean handled = true;
            ++navigationCount;
            if (url.startsWith("eds") && !url.contains(".html")) {
                Intent intent = new Intent();
                if (url.contains("home")) {
                    intent.setClass(context, HomeActivity.class);
                    intent.putExtra("home_type", Uri.parse(url).getQueryParameter("home_type"));
                } else if (url.contains("/product/detail")) {
                    intent.setClass(context, BuyProductDetailActivity.class);
                    intent.putExtra("productId", Uri.parse(url).getQueryParameter("productId"));
                } else if (url.contains("/product/list")) {
                    intent.setClass(context, ProductFilterActivityV2.class);
                    // Each filter is copied from the query, and absent parameters are stored as
                    // null under their keys. The map travels under the extra key "parms".
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", Uri.parse(url).getQueryParameter("type"));
                    params.put("brand", Uri.parse(url).getQueryParameter("brand"));
                    params.put("style", Uri.parse(url).getQueryParameter("style"));
                    params.put("priceMax", Uri.parse(url).getQueryParameter("priceMax"));
                    params.put("input", Uri.parse(url).getQueryParameter("input"));
                    intent.putExtra("parms", params);
                } else if(url.contains("/product/new")){
                    intent.setClass(context,NewProductActivity.class);
                } else if (url.contains("/brand/list")) {
                    intent.setClass(context, AllBrandActivity.class);
                } else if (url.contains("/brand")) {
                    intent.setClass(context, BuyBrandShopActivity.class);
                    intent.putExtra("brandId", Uri.parse(url).getQueryParameter("brandId"));
                }
                // An eds link that matches none of the patterns leaves the intent without a
                // component, so nothing starts, yet the call still returns true.
                if (intent.getComponent() != null) {
                    startActivity(intent);
                }
            } else if (url.contains("/searchImageByImagePage")) {
                // Image-search pages open the native search screen instead of loading in the
                // WebView.
                startActivity(new Intent().setClass(context, SerachPictureActivity.class));
            } else {
                // Any other URL is loaded explicitly in the same WebView.
                view.loadUrl(url);
                handled = false;
            }
            return handled;
        }
    }

    /**
     * Page script calls JsCallBack.getShareData with a JSON string, and the method must stay
     * public and annotated for the WebView to expose it. WebView calls it on a background thread,
     * so shareData is written there and read on the UI thread. Malformed JSON makes Gson throw and
     * leaves shareData unchanged, while a null string yields null and clears it.
     */
    public class ShareJsBridge {
        @JavascriptInterface
        public void getShareData(String data) {
            shareData = gson.fromJson(data, ShareData.class);
        }
    }

    /**
     * With WebView history, the back key decrements navigationCount, closes the screen when the
     * count reaches exactly 0 and otherwise steps back, consuming the key either way. Without
     * history the superclass handles the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWbBanner.canGoBack()) {
            --navigationCount;
            if (navigationCount == 0) {
                finish();
            } else {
                mWbBanner.goBack();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the share SDK started in onCreate and releases the WebView, which must not be used
        // after destroy.
        super.onDestroy();
        ShareSDK.stopSDK(this);
        mWbBanner.removeAllViews();
        mWbBanner.destroy();
    }
}
