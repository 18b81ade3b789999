/*
 * Fills and later clears the seven view fields of an address row holder. The constructor stores
 * the holder and assigns each field by id through findRequiredViewAsType, which throws if a view
 * is missing or is not of the stated class. unbind nulls the seven fields and then the holder
 * reference.
 */
package cn.belreren.eds.adapter.mine;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class MineAddressViewUnbinder<T extends MineAddressAdapter.ViewHolder>
    implements Unbinder {
  /**
   * Set in the constructor. unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  protected T target;

  public MineAddressViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mineConsigneeName = finder.findRequiredViewAsType(source, R.id.tv_mine_consignee_name, "field 'mineConsigneeName'", TextView.class);
    target.mineConsigneePhone = finder.findRequiredViewAsType(source, R.id.tv_mine_consignee_phone, "field 'mineConsigneePhone'", TextView.class);
    target.mineConsigneeAddr = finder.findRequiredViewAsType(source, R.id.tv_mine_consignee_addr, "field 'mineConsigneeAddr'", TextView.class);
    target.mineAddrSetDefault = finder.findRequiredViewAsType(source, R.id.tv_mine_addr_set_default, "field 'mineAddrSetDefault'", TextView.class);
    target.mineAddrEdit = finder.findRequiredViewAsType(source, R.id.tv_mine_addr_edit, "field 'mineAddrEdit'", TextView.class);
    target.mineAddrDel = finder.findRequiredViewAsType(source, R.id.tv_mine_addr_del, "field 'mineAddrDel'", TextView.class);
    target.mRelativeLayout = finder.findRequiredViewAsType(source, R.id.rl_address, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the reference already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mineConsigneeName = null;
    target.mineConsigneePhone = null;
    target.mineConsigneeAddr = null;
    target.mineAddrSetDefault = null;
    target.mineAddrEdit = null;
    target.mineAddrDel = null;
    target.mRelativeLayout = null;

    this.target = null;
  }
}
