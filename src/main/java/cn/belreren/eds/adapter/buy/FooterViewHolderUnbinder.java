/*
 * Binds the footer holder of SearchPictureResultAdapter: the constructor looks up tv_loading_text
 * in source and stores it in tvLoadingText, and unbind clears that field and drops the holder.
 */
package cn.belreren.eds.adapter.buy;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * 以图搜图footer viewholder
 *
 */

public class FooterViewHolderUnbinder<T extends SearchPictureResultAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  public FooterViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.tvLoadingText = finder.findRequiredViewAsType(source, R.id.tv_loading_text, "field 'tvLoadingText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLoadingText = null;

    this.target = null;
  }
}
