/*
 * Binds a settings screen onto a MineSettingActivity. Only the toolbar and the cache-size text
 * view become target fields. Five more views (clean cache, help center, about, exit and system
 * settings) are looked up only to attach click listeners that pass the clicked view to
 * target.onClick. The binding keeps those five views in its own fields, and unbind uses them to
 * detach the listeners after nulling the two target fields.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class MineSettingActivityBinding<T extends MineSettingActivity> implements Unbinder {
  protected T target;

  private View cleanCacheView;
  private View helpCenterView;
  private View aboutView;
  private View exitView;
  private View sysSettingsView;

  public MineSettingActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_mine_setting, "field 'toolbar'", Toolbar.class);
    target.mineCacheSize = finder.findRequiredViewAsType(source, R.id.tv_mine_cache_size, "field 'mineCacheSize'", TextView.class);
    // findRequiredView is used without castView because only the click matters, so the view may be
    // any View type. The description names just the method for the error message.
    View view = finder.findRequiredView(source, R.id.rl_mine_setting_clean_cache, "method 'onClick'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_setting_help_center, "method 'onClick'");
    helpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_setting_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_mine_setting_exit, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_setting_sys_settings, "method 'onClick'");
    sysSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mineCacheSize = null;

    // The target has no fields for these views. Without this removal, each listener would keep
    // holding the target after unbind.
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    helpCenterView.setOnClickListener(null);
    helpCenterView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    sysSettingsView.setOnClickListener(null);
    sysSettingsView = null;

    this.target = null;
  }
}
