/*
 * Binds the single image view of a product detail image item into its view holder and clears it on
 * unbind. Construction fails if the id is missing or holds a non-ImageView, and unbind throws if
 * it is called twice.
 */
package cn.belreren.eds.adapter.buy;

import android.support.annotation.CallSuper;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class BuyProductDetailImageViewBinder<T extends BuyProductDetailImageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public BuyProductDetailImageViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.imageView = finder.findRequiredViewAsType(source, R.id.buy_product_introduce_image, "field 'imageView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;

    this.target = null;
  }
}
