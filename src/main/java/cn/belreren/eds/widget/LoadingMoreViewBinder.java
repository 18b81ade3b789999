/*
 * Stores a progress bar and a text view from source in the target's fields. unbind nulls both
 * fields and the target, so a second call throws IllegalStateException.
 */
package cn.belreren.eds.widget;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class LoadingMoreViewBinder<T extends LoadingMoreView> implements Unbinder {
  protected T target;

  public LoadingMoreViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.loadingBar = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
    target.loadingText = finder.findRequiredViewAsType(source, R.id.tv_loading_text, "field 'loadingText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // No listeners were set, so clearing the fields is all unbind has to do.
    target.loadingBar = null;
    target.loadingText = null;

    this.target = null;
  }
}
