/*
 * Butter Knife binding that sets an ImageAdapter.ViewHolder's refundServiceImage to the ImageView
 * with id iv_refund_service and clears it again on unbind.
 */
package cn.belreren.eds.adapter.other;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class ImageViewHolderBinding<T extends ImageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ImageViewHolderBinding(T target, Finder finder,Object source) {
    this.target = target;

    target.refundServiceImage = finder.findRequiredViewAsType(source, R.id.iv_refund_service, "field 'refundServiceImage'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refundServiceImage = null;

    this.target = null;
  }
}
