/*
 * Butter Knife binding that sets a DialogListViewAdapter.ViewHolder's dialogDetail to the TextView
 * with id tv_dialog_detail and clears it again on unbind.
 */
package cn.belreren.eds.adapter.other;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DialogViewHolderBinding<T extends DialogListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DialogViewHolderBinding(T target, Finder finder,Object source) {
    this.target = target;
    target.dialogDetail = finder.findRequiredViewAsType(source, R.id.tv_dialog_detail, "field 'dialogDetail'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogDetail = null;

    this.target = null;
  }
}
