/*
 * Binds the single WebView of WebClauseActivity to mWvClause and releases it in unbind, which
 * throws if run a second time.
 */
package cn.belreren.eds.activity.mine;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class WebClauseBinder<T extends WebClauseActivity> implements Unbinder {
  protected T target;

  public WebClauseBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws IllegalStateException if wv_clause is missing or is not a WebView.
    target.mWvClause = finder.findRequiredViewAsType(source, R.id.wv_clause, "field 'mWvClause'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWvClause = null;

    this.target = null;
  }
}
