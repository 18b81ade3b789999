/*
 * Binds the single WebView of WebRefundActivity to mWvRefund and releases it in unbind, which
 * throws if run a second time.
 */
package cn.belreren.eds.activity.mine;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class WebRefundBinder<T extends WebRefundActivity> implements Unbinder {
  protected T target;

  public WebRefundBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws IllegalStateException if wv_refund is missing or is not a WebView.
    target.mWvRefund = finder.findRequiredViewAsType(source, R.id.wv_refund, "field 'mWvRefund'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWvRefund = null;

    this.target = null;
  }
}
