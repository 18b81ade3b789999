/*
 * Binds and clears the single name TextView of a MineAreaAdapter row holder. The constructor fills
 * mineAddrName from tv_mine_addr_name and throws if that view is missing or is not a TextView;
 * unbind nulls the field and throws if called again.
 */
package cn.belreren.eds.adapter.mine;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class MineAreaViewUnbinder<T extends MineAreaAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public MineAreaViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mineAddrName = finder.findRequiredViewAsType(source, R.id.tv_mine_addr_name, "field 'mineAddrName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mineAddrName = null;

    this.target = null;
  }
}
