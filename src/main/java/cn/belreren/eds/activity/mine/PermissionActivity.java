/*
 * Shows one status button per permission the app tracks and lets the user request each one or open
 * the app's system settings page. refreshPermissionStatus checks every entry of the static
 * permission list and gives the matching button a green-border or orange-border background with a
 * has or not label. It runs on create, on each resume and after each request. Position in the
 * list, not the permission name, chooses the button, so the list order and the switch must stay in
 * step. The notification row is judged by AppUtils rather than by a package permission check.
 */
package cn.belreren.eds.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限设置页面
 */
public class PermissionActivity extends BaseActivity {
    /**
     * Index 0 to 3 map in order to the file, location, camera and notification buttons in
     * refreshPermissionStatus; adding or reordering entries needs a matching change to its switch.
     */
    private static List<String> permissionList = new ArrayList<>();
    static {
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissionList.add("android.permission.ACCESS_FINE_LOCATION");
        permissionList.add("android.permission.CAMERA");
        permissionList.add("cn.belreren.eds.permission.JPUSH_MESSAGE");
    }

    @BindView(R.id.btn_file_prem)
    Button filePrem;
    @BindView(R.id.btn_local_prem)
    Button localPrem;
    @BindView(R.id.btn_camera_prem)
    Button cameraPrem;
    @BindView(R.id.btn_inform_prem)
    Button informPrem;
    @BindView(R.id.toolbar_permission)
    Toolbar toolbar;
    @BindView(R.id.btn_permission_setting)
    Button permissionSetting;

    private Context context;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ButterKnife.bind(this);
        context = this;
        // Views must already be bound, since initViews paints the buttons and configures the
        // toolbar.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission dialog and the app settings pause this screen: what the user chose there shows on return.
        refreshPermissionStatus();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        initToolbar();
        refreshPermissionStatus();
    }

    /**
     * Repaints all four buttons from the current grant state; the package name for the checks is
     * read back from this package's own PackageInfo.
     */
    private void refreshPermissionStatus() {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packgeInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String packageName = packgeInfo.packageName;
            for (int i = 0; i < permissionList.size(); i++) {
                // checkPermission yields PERMISSION_GRANTED or PERMISSION_DENIED for this package,
                // and any value other than granted paints the button as not permitted.
                int bool = packageManager.checkPermission(permissionList
                        .get(i), packageName);
                switch (i) {
                    case 0:
                        if (bool == PackageManager.PERMISSION_GRANTED) {
                            setButtonStatus(filePrem, R.drawable.btn_green_border,
                                    "", getString(R.string.has_permission));
                        } else {
                            setButtonStatus(filePrem, R.drawable.btn_orange_border,
                                    "", getString(R.string.not_permission));
                        }
                        break;
                    case 1:
                        if (bool == PackageManager.PERMISSION_GRANTED) {
                            setButtonStatus(localPrem, R.drawable.btn_green_border,
                                    "", getString(R.string.has_permission));
                        } else {
                            setButtonStatus(localPrem, R.drawable.btn_orange_border,
                                    "", getString(R.string.not_permission));
                        }
                        break;
                    case 2:
                        if (bool == PackageManager.PERMISSION_GRANTED) {
                            setButtonStatus(cameraPrem, R.drawable.btn_green_border,
                                    "", getString(R.string.has_permission));
                        } else {
                            setButtonStatus(cameraPrem, R.drawable.btn_orange_border,
                                    "", getString(R.string.not_permission));
                        }
                        break;
                    case 3:
                        // For this entry the result comes from AppUtils.isNotificationEnabled, not
                        // from the checkPermission value computed above.
                        if (AppUtils.isNotificationEnabled(context)) {
                            setButtonStatus(informPrem, R.drawable.btn_green_border,
                                    "", getString(R.string.has_permission));
                        } else {
                            setButtonStatus(informPrem, R.drawable.btn_orange_border,
                                    "", getString(R.string.not_permission));
                        }
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null or empty color leaves the text color as it is; a non-empty one must be a form
     * Color.parseColor accepts, such as "#RRGGBB", or it throws.
     */
    private void setButtonStatus(Button button, int drawableid, String color, String label) {
        button.setBackgroundDrawable(ContextCompat.getDrawable(context, drawableid));
        if (!TextUtils.isEmpty(color)) button.setTextColor(Color.parseColor(color));
        button.setText(label);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The toolbar id is bound here but has no case below, so a toolbar tap matches nothing; back
     * navigation comes from the listener set in initToolbar.
     */
    @OnClick({R.id.toolbar_permission, R.id.btn_file_prem, R.id.btn_local_prem, R.id.btn_camera_prem, R.id.btn_inform_prem, R.id.btn_permission_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_file_prem:
                // requestPermissions returns before the user answers, so the refresh that follows
                // shows the state from before the dialog; the answer appears on the next resume.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppUtils.PERMISSION_REQUEST_CODE);
                refreshPermissionStatus();
                break;
            case R.id.btn_local_prem:
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, AppUtils.PERMISSION_REQUEST_CODE);
                refreshPermissionStatus();
                break;
            case R.id.btn_camera_prem:
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.CAMERA},
                        AppUtils.PERMISSION_REQUEST_CODE);
                refreshPermissionStatus();
                break;
            case R.id.btn_inform_prem:
                // Settings open only while notifications are off; once they are on, tapping this
                // row does nothing.
                if (!AppUtils.isNotificationEnabled(context)) {
                    Uri packageUri = Uri.parse("package:" + context.getPackageName());
                    Intent intentSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                    startActivity(intentSetting);
                }
                break;
            case R.id.btn_permission_setting:
                // The "package:" URI with this app's name opens its details page in system
                // settings, where the user can change any permission.
                Uri packageUri = Uri.parse("package:" + context.getPackageName());
                Intent intentSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                startActivity(intentSetting);
                break;
        }
    }
}
