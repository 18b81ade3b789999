/*
 * Binds the image and name views of a header type item into its view holder and clears both fields
 * on unbind. Binding fails in the constructor if either id is missing, and unbind throws if called
 * a second time.
 */
package cn.belreren.eds.adapter.buy;

import android.support.annotation.CallSuper;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class BuyFragmentHeaderTypeViewBinder<T extends BuyFragmentHeaderTypeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public BuyFragmentHeaderTypeViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.typeImage = finder.findRequiredViewAsType(source, R.id.iv_header_type, "field 'typeImage'", ImageView.class);
    target.typeName = finder.findRequiredViewAsType(source, R.id.tv_header_type, "field 'typeName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typeImage = null;
    target.typeName = null;

    this.target = null;
  }
}
