/*
 * Binds NewProductActivity's toolbar and RecyclerView from source into the activity's fields and
 * clears them in unbind. It sets no click handlers, so the binder keeps no views of its own.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class NewProductActivityBinder<T extends NewProductActivity> implements Unbinder {
  protected T target;

  public NewProductActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarNewProduct = finder.findRequiredViewAsType(source, R.id.toolbar_new_product, "field 'toolbarNewProduct'", Toolbar.class);
    target.activityNewProductRv = finder.findRequiredViewAsType(source, R.id.activity_new_product_rv, "field 'activityNewProductRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarNewProduct = null;
    target.activityNewProductRv = null;

    this.target = null;
  }
}
