/*
 * Binds two text views, refresh and setting, from source into the target's fields, and sends
 * clicks on both through debouncing listeners to target.onClick. unbind nulls the fields, detaches
 * both listeners and drops the target, so calling it twice throws IllegalStateException.
 */
package cn.belreren.eds.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class NoneNetWorkDialogBinder<T extends NoneNetWorkDialog> implements Unbinder {
  protected T target;

  private View viewRefresh;

  private View viewSetting;

  public NoneNetWorkDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so a missing ID is reported
    // against each.
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'refresh' and method 'onClick'");
    target.refresh = finder.castView(view, R.id.tv_refresh, "field 'refresh'", TextView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'setting' and method 'onClick'");
    target.setting = finder.castView(view, R.id.tv_setting, "field 'setting'", TextView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refresh = null;
    target.setting = null;

    // The private view copies are needed here because the target's fields were nulled just above.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;

    this.target = null;
  }
}
