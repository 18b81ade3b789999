/*
 * Butter Knife unbinder for MerInfoAdapter.MyViewHolder: the constructor stores the holder and
 * fills its six TextView fields from the source view by id through the Finder, and unbind sets
 * those six fields back to null and drops the holder.
 */
package cn.belreren.eds.adapter.buy;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class MerInfoUnbinder<T extends MerInfoAdapter.MyViewHolder> implements Unbinder{
    protected T holder;

  /**
   * Each lookup is required, so the constructor throws if any of the six ids is absent from the
   * source or is not a TextView.
   */
  public MerInfoUnbinder(T holder, Finder finder, Object source){
    this.holder = holder;
    holder.itemMerInfoName = finder.findRequiredViewAsType(source, R.id.item_mer_info_name,
        "field 'itemMerInfoName'", TextView.class);
    holder.itemMerCphone = finder.findRequiredViewAsType(source, R.id.item_mer_cphone,
        "field 'itemMerCphone'", TextView.class);
    holder.itemMerInfoSphone = finder.findRequiredViewAsType(source,
        R.id.item_mer_info_sphone, "field 'itemMerInfoSphone'", TextView.class);
    holder.itemMerInfoFax = finder.findRequiredViewAsType(source, R.id.item_mer_info_fax,
        "field 'itemMerInfoFax'", TextView.class);
    holder.itemMerInfoAdd = finder.findRequiredViewAsType(source, R.id.item_mer_info_add,
        "field 'itemMerInfoAdd'", TextView.class);
    holder.itemMerInfoFphone = finder.findRequiredViewAsType(source, R.id.item_mer_info_fphone,
        "field 'itemMerInfoFphone'", TextView.class);
  }

  @Override
  public void unbind() {
    T holder = this.holder;
    // Guards against a second unbind, which would find the holder already cleared.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.itemMerInfoName = null;
    holder.itemMerCphone = null;
    holder.itemMerInfoSphone = null;
    holder.itemMerInfoFax = null;
    holder.itemMerInfoAdd = null;
    holder.itemMerInfoFphone = null;

    this.holder = null;
  }
}
