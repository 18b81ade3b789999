/*
 * Runs the "about" screen. It shows the installed version name and, when the update row is tapped,
 * asks the server for the latest version. If the server's version code differs from the installed
 * one, a dialog offers the update. Accepting it downloads the package with a progress notification
 * and writes it to the public Downloads folder. The package is installed only if its package name
 * and signing certificates match this app. apkPath carries the result from the save step to the
 * completion callback.
 */
package cn.belreren.eds.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.user.AppVersion;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.sys.FileScanner;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.NotificationHelper;
import cn.belreren.eds.widget.ToastUtils;
import cn.belreren.eds.widget.UpdateVersionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人：关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping this row reaches onClick, which starts the version check.
     */
    @BindView(R.id.rl_updata_version)
    RelativeLayout mLlUpdataVersion;

    @BindView(R.id.mine_about_eds_logoiv)
    ImageView mineAboutEzgLogoiv;

    @BindView(R.id.toolbar_mine_about_eds)
    Toolbar toolbarMineAboutEds;


    @BindView(R.id.tv_version_name)
    TextView mTvVersion;

    @BindView(R.id.tv_version_code)
    TextView mTvVersionCode;

    /**
     * Kept so the anonymous subscribers and the update dialog created later can reach this
     * activity.
     */
    private Context context;
    /**
     * Static, so every instance of this activity shares it, and each getVersionName call
     * overwrites it.
     */
    private static String versionName;
    private UserApi apiService;
    private LoadingDialogAction lifecycleProvider;
    private UpdateVersionDialog updateDialog;
    private GeneralApi downloadService;
    /**
     * Download notification, created just before each download and cancelled once the installer
     * has been started.
     */
    private NotificationHelper loadingDialog;
    /**
     * Set only after a saved package passes hasSameSignature; while it is empty, onCompleted does
     * not start an install.
     */
    private String apkPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about_ezg);
        ButterKnife.bind(this);


        context = this;
        // Used only for the version query; the download builds its own client.
        apiService = new RetrofitClient().createService(UserApi.class);
        lifecycleProvider = new LoadingDialogAction(this);

        // Must come after ButterKnife.bind, since initData writes into bound views.
        initData();
    }

    @Override
    @OnClick({R.id.rl_updata_version})
    public void onClick(View view) {
        // The OnClick annotation routes only the update row here.
        switch (view.getId()) {
            case R.id.rl_updata_version:
                checkUpdate();
                break;

        }
    }

    //初始化数据
    private void initData() {
        initToolbar();
        // Sets the static versionName, which the next line reads.
        getVersionName(context);
        mTvVersionCode.setText(versionName);
    }

    private void initToolbar() {
        setSupportActionBar(toolbarMineAboutEds);
        // Shows the up arrow; the navigation listener below finishes the activity when it is
        // tapped.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarMineAboutEds.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    /**
     * 返回应用程序版本名称信息
     */
    private static String getVersionName(Context context) {
        // Reset first so that a failed lookup leaves an empty string rather than a value from an
        // earlier call.
        versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * 版本检测
     */
    private void checkUpdate() {
        Log.e("执行了这里:", "xxx");
        // Results are observed on the main thread because handleVersion shows toasts and dialogs.
        apiService.getAppVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleVersion((AppVersion) o);
                    }

                    public void handleVersion(final AppVersion version) {
                        // Only an exact match counts as current, e.g. server 12 and installed 12.
                        // Any difference, higher or lower, opens the update dialog.
                        if (version.getVersionCode() == AppUtils.getVersionCode(context))
                            ToastUtils.show(context, "当前为最新版本", 1300);
                        else {
                            updateDialog = new UpdateVersionDialog(context, .8f) {
                                @Override
                                public void onSelect(int flag) {
                                    //立即更新
                                    if (flag == 1) {
                                        // Without write permission, this tap only requests read
                                        // and write storage permission and starts no download.
                                        if (!AppUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                        AppUtils.requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                                        } else {
                                        // The notification is handed to the download client
                                        // together with the file name.
                                        loadingDialog = new NotificationHelper(context).show("正在下载", "", R.mipmap.icon_launcher);
                                        downloadService = new RetrofitClient(loadingDialog, "eds.apk").createService(GeneralApi.class);
                                        downloadService.downloadFile(version.getUrl())
                                                .observeOn(Schedulers.io())
                                                .subscribe(new BaseSubscriber(context) {
                                                    @Override
                                                    public void onNext(Object o) {
                                                        handleBody((ResponseBody) o);
                                                    }

                                                    public void handleBody(ResponseBody body) {
                                                        // The boolean result is not read; success reaches
                                                        // onCompleted only through apkPath.
                                                        saveApk(body);
                                                    }

                                                    @Override
                                                    public void onCompleted() {
                                                        super.onCompleted();
                                                        // apkPath is empty when no package passed the save
                                                        // and signature steps, and then no install starts.
                                                        if (TextUtil.isNotEmpty(apkPath)) {
                                                            AppUtils.installApk(context, apkPath);
                                                            loadingDialog.cancel();
                                                        }
                                                    }
                                                });
                                        }
                                    }
                                    // Runs for every choice, including flag 1, so the dialog
                                    // closes whichever button was pressed.
                                    if (updateDialog.isShowing() == true)
                                        updateDialog.dismiss();
                                }
                            };
                            updateDialog.show();
                            updateDialog.showInfo(version.getVersion(), version.getApkSize(), version.getNewVersionTip());
                        }
                    }
                });
    }


    /**
     * Streams the body to Downloads/eds.apk. It returns true only when the whole body was written
     * and hasSameSignature accepted the file. Any IOException, including one thrown while closing
     * the streams, returns false.
     */
    private boolean saveApk(ResponseBody body) {
        try {
            InputStream is = null;
            byte[] buf = new byte[1024];
            int len = 0;
            FileOutputStream fos = null;
            File dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The mkdirs result is not checked. A folder that still cannot be written shows up as
            // an IOException from FileOutputStream, which is caught below.
            if (!dirPath.exists())
                dirPath.mkdirs();
            // 以防万一，先把同名文件删了
            File file = new File(dirPath, "eds.apk");
            // Deleting first means the file checked below holds only this download's bytes.
            if (file.exists())
                file.delete();
            try {
                long total = 0;
                // 拿到输入流，准备读
                is = body.byteStream();
                // 准备写
                fos = new FileOutputStream(file);
                // read returns -1 at end of stream. Only len bytes are written per pass, because
                // the last read usually fills less than the buffer: 2500 bytes go out as 1024,
                // 1024 and 452.
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    total += len;
                }
                // Flushed before the signature check so the package parser sees the complete file.
                fos.flush();
                // A rejected file is deleted and false is returned before apkPath is set.
                if (!hasSameSignature(file)) {
                    file.delete();
                    return false;
                }
                // onCompleted reads this path to start the install.
                apkPath = file.getPath();
                FileScanner scanner = new FileScanner(context, file);

                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Closes both streams whether the copy succeeded, failed or returned early. A
                // failure while closing is caught by the outer try.
                if (is != null) {
                    is.close();
                }
                if (fos != null)
                    fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 校验下载的安装包与当前应用包名及签名一致
     */
    private boolean hasSameSignature(File file) {
        // Accepts the file only if it parses as a package with this app's package name and a
        // non-empty signature array. That array must equal the installed app's signatures element
        // by element and in order.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        // An unparseable file, a different package name or an unsigned package fails before the
        // installed app is queried.
        if (archive == null || !context.getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be looked up, the file is rejected.
            return false;
        }
    }
}
