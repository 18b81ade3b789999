/*
 * Settings screen that shows the image-cache size, opens the about, help and permission screens,
 * clears caches and logs the user out. Navigation taps only choose an Intent, which is started
 * after the switch. Clean-cache and logout go through a DeleteDialog whose listener gets 0, which
 * only dismisses, or 1, which performs the action. Both actions run clearCache on the computation
 * scheduler, since Glide's disk-cache clearing must stay off the main thread, and clean-cache
 * reports back on the main thread.
 */
package cn.belreren.eds.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.buy.WebActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.sys.AppGlobals;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineSettingActivity extends BaseActivity {

  private Context context;
  private DeleteDialog logoutDialog;
  /**
   * Assigned inside clearCache to the eds_lognoType file; the loop there uses a local variable
   * with the same name instead.
   */
  private SharedPreferences preferences;
  @BindView(R.id.toolbar_mine_setting)
  Toolbar toolbar;

  @BindView(R.id.tv_mine_cache_size)
  TextView mineCacheSize;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mine_setting);
    ButterKnife.bind(this);
    context = this;
    initViews();
  }

  private void initViews() {
    initToolbar();
    // The label shows the size that ImageLoader.getCacheSize reports for this context.
    mineCacheSize.setText(ImageLoader.getCacheSize(context));
  }

  private void initToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @OnClick({
      R.id.tv_mine_setting_sys_settings,
      R.id.tv_mine_setting_help_center,
      R.id.tv_mine_setting_about,
      R.id.rl_mine_setting_clean_cache,
      R.id.btn_mine_setting_exit
  })
  public void onClick(View view) {
    // Stays null for the clean-cache and logout cases, so only the three navigation cases start an
    // activity at the end.
    Intent intent = null;
    switch (view.getId()) {
      case R.id.tv_mine_setting_about:
        intent = new Intent(context, AboutActivity.class);
        break;
      case R.id.tv_mine_setting_help_center:
        intent = new Intent(context, WebActivity.class);
        intent.putExtra("uri","http://wiki.vendor.example/?cat=14");
        break;
      case R.id.tv_mine_setting_sys_settings:
        intent = new Intent(context, PermissionActivity.class);
        break;
      case R.id.rl_mine_setting_clean_cache:
        // Declared final so the listener and the subscriber can both close it.
        final DeleteDialog dialog = new DeleteDialog(context);
        dialog.show();
        dialog.setTitleText("");
        dialog.setDetailText("" + ImageLoader.getCacheSize(context));
        dialog.setListener(new DeleteDialog.DeleteDialogListener() {
          @Override
          public void onClick(int which) {
            switch (which) {
              case 0:
                dialog.dismiss();
                break;
              case 1:
                // clearCache catches its own exceptions, so this source emits and completes even
                // if a step inside it failed.
                Observable.create(new Observable.OnSubscribe<String>() {
                  @Override
                  public void call(Subscriber<? super String> subscriber) {
                    try {
                      clearCache(false);
                      subscriber.onNext("");
                      subscriber.onCompleted();
                    } catch (Exception e) {
                      subscriber.onError(e);
                    }
                  }
                }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                      @Override
                      public void onNext(String s) {
                        dialog.dismiss();
                        ToastUtils.show(context, s,1300);
                        mineCacheSize.setText(ImageLoader.getCacheSize(context));
                      }

                      @Override
                      public void onCompleted() {
                        mineCacheSize.setText("");
                      }

                      @Override
                      public void onError(Throwable e) {
                        dialog.dismiss();
                        ToastUtils.show(context, "清除出了点问题",1300);
                      }
                    });
                break;
            }
          }
        });
        break;
      case R.id.btn_mine_setting_exit:
        showLogoutDialog();
        break;
    }
    if (intent != null) {
      startActivity(intent);
    }
  }

  /**
   * isLogout adds one more preferences file name ahead of the search history. For each name the
   * Glide disk cache is cleared and that file is emptied with a synchronous commit. Then the
   * direct entries of the app cache directory are deleted and eds_lognoType is cleared. Any
   * exception skips the remaining steps and is only printed.
   */
  private void clearCache(boolean isLogout) {
    try {
      List<String> prefs = new ArrayList<>();
      if (isLogout) {
        prefs.add("");
      }
      // 清除搜索记录缓存
      prefs.add("eds_search_history");
      for (String pref : prefs) {
        // 清除glide缓存
        Glide.get(context).clearDiskCache();
        // 清除sharedpreferences
        SharedPreferences preferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.commit();
      }
      deleteFilesIn(context.getCacheDir());
      preferences = getSharedPreferences("eds_lognoType", Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = preferences.edit();
      edit.clear();
      edit.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showLogoutDialog() {
    // Confirming logs out first and then dismisses the dialog.
    logoutDialog = new DeleteDialog(context);
    logoutDialog.show();
    logoutDialog.setTitleText(getString(R.string.settings_logout_dialog));
    logoutDialog.setListener(new DeleteDialog.DeleteDialogListener() {
      @Override
      public void onClick(int which) {
        switch (which) {
          case 0:
            logoutDialog.dismiss();
            break;
          case 1:
            logout();
            logoutDialog.dismiss();
            break;
        }
      }
    });
  }

  /**
   * Null, missing and non-directory paths return at once. Only direct children are deleted, and
   * File.delete fails on a non-empty subdirectory, so such a folder stays with its contents.
   */
  private static void deleteFilesIn(File file) {
    if (file == null || !file.exists()) {
      return;
    }
    if (!file.isDirectory()) {
      return;
    }
    File[] files = file.listFiles();
    for (File f : files) {
      f.delete();
    }
  }

  private void logout() {
    // The login screen is started before the other activities are finished. The cache clearing
    // that follows has empty callbacks, and its source emits onNext but never onCompleted.
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra("login_type", "inviteCode");
    startActivity(intent);
    // 清除其它页面所有的activity
    AppGlobals.ActivityStack.finishAllActivity();
    Observable.create(new Observable.OnSubscribe<Object>() {
      @Override
      public void call(Subscriber<? super Object> subscriber) {
        clearCache(true);
        subscriber.onNext("");
      }
    }).subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Object>() {
          @Override
          public void onNext(Object response) {

          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }
        });
  }

}
