/*
 * Base screen whose lifecycle hooks feed StatService analytics, Bugtags, JPushInterface and the
 * TinkerLaucherApplication counters for every subclass. onCreate registers the activity in
 * AppGlobals.ActivityStack so it can later be finished together with the others. onResume and
 * onPause report page start and end under a name that AppUtils.getMetaDataString looks up for the
 * concrete class. A SubscriptionUtils helper is released on every pause, and subclasses can also
 * release or query it. When a result for AppUtils.PERMISSION_REQUEST_CODE contains a denial, one
 * dialog offers to open the app's system settings.
 */
package cn.belreren.eds.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.belreren.eds.sys.AppGlobals;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.SubscriptionUtils;
import cn.belreren.eds.widget.DeleteDialog;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.bugtags.library.Bugtags;
import com.bumptech.glide.Glide;

/**
 * 基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created once per activity instance and shared by onPause, releaseHelper and isHelperActive.
     * It is released on every pause, before super.onPause runs.
     */
    private SubscriptionUtils helper = SubscriptionUtils.create();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //启动百度数据分析
        StatService.setSessionTimeOut(1);
        StatService.setDebugOn(false);
        StatService.setSendLogStrategy(this,
                SendStrategyEnum.APP_START, 1, false);
        // Registering here is what lets AppGlobals.ActivityStack.finishAllActivity, which
        // HomeActivity calls on a double back press, close this screen too.
        AppGlobals.ActivityStack.putActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        Bugtags.onResume(this);
        StatService.onResume(this);
        // The page name is looked up for getClass(), the concrete subclass, so each screen is
        // reported under its own name. onPause ends the page with the same lookup.
        StatService.onPageStart(this, AppUtils.getMetaDataString(this, this.getClass()));
        TinkerLaucherApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        helper.release();
        super.onPause();
        JPushInterface.onPause(this);
        Bugtags.onPause(this);
        StatService.onPause(this);
        StatService.onPageEnd(this,AppUtils.getMetaDataString(this, this.getClass()));
        TinkerLaucherApplication.activityPaused();
        // Records the class name of the screen that paused last, so readers of
        // TinkerLaucherApplication can see it.
        TinkerLaucherApplication.beforePauseActivity = this.getClass().getName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory image cache whenever any screen based on this class is
        // destroyed.
        Glide.get(this).clearMemory();
    }

    protected void releaseHelper() {
        helper.release();
    }

    protected boolean isHelperActive() {
        return helper.isActive();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is passed to Bugtags before normal dispatch. The return value comes
        // only from super.
        Bugtags.onDispatchTouchEvent(this, ev);
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取动态授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Builds a readable label for the permissions in this result. For example,
        // WRITE_EXTERNAL_STORAGE plus CAMERA gives "存储、相机、", which is trimmed to "存储、相机" below.
        // Permissions not matched here add nothing. The label covers every matched permission in
        // the result, whether it was granted or not.
        String power = "";
        for (String strPermission : permissions) {
            if (strPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || strPermission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                power += "存储、";
            } else if (strPermission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                power += "位置、";
            } else if (strPermission.equals(Manifest.permission.CAMERA)) {
                power += "相机、";
            }
        }
        // The trailing separator is stripped only when at least one label was added, so an empty
        // label stays empty.
        if (power.contains("、")) {
            power = power.substring(0, power.length() - 1);
        }
        //弹出提示框
        switch (requestCode) {
            case AppUtils.PERMISSION_REQUEST_CODE:
                // Returns at the first denied result, so at most one dialog appears per callback.
                // If every result is granted, nothing is shown.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        final DeleteDialog dialog = new DeleteDialog(BaseActivity.this);
                        dialog.show();
                        dialog.setTitleText("由于您还没有开启" + power + "权限，会员商城需要相应的权限才能进行您的下一步操作！");
                        dialog.setPositiveText("去设置");
                        dialog.setNegativeText("取消");
                        dialog.setListener(new DeleteDialog.DeleteDialogListener() {
                            @Override
                            public void onClick(int position) {
                                // Position 1 opens this app's details page in system settings. Any
                                // click, position 1 or not, then dismisses the dialog if it is
                                // still showing.
                                if (position == 1) {
                                    Uri packageUri = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                                    BaseActivity.this.startActivity(intent);
                                }
                                if(dialog.isShowing()){
                                    dialog.dismiss();
                                }
                            }
                        });
                        return;//只执行一次弹框
                    }
                }
                break;
        }
    }
}
