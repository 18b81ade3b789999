/*
 * Binds a size text view and a close text view from source into the target's fields. Only the
 * close view gets a debouncing listener, which forwards to target.onClick. unbind nulls both
 * fields, detaches that one listener and drops the target, and it throws if called again.
 */
package cn.belreren.eds.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class HotTypeDialogBinder<T extends HotTypeDialog> implements Unbinder {
  protected T target;

  private View viewHotTypeClose;

  public HotTypeDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The size text view is stored without a listener.
    target.hotTypeSize = finder.findRequiredViewAsType(source, R.id.tv_hot_type_size, "field 'hotTypeSize'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_hot_type_close, "field 'hotTypeClose' and method 'onClick'");
    target.hotTypeClose = finder.castView(view, R.id.tv_hot_type_close, "field 'hotTypeClose'", TextView.class);
    viewHotTypeClose = view;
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

    target.hotTypeSize = null;
    target.hotTypeClose = null;

    // viewHotTypeClose is the only view that needs its listener removed.
    viewHotTypeClose.setOnClickListener(null);
    viewHotTypeClose = null;

    this.target = null;
  }
}
