/*
 * Fills and later clears the four TextViews of a logistics row holder. The constructor stores the
 * holder and assigns each field by id, throwing if a view is missing or is not a TextView. unbind
 * nulls all four fields and then the holder reference.
 */
package cn.belreren.eds.adapter.mine;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class MineLogisticsViewUnbinder<T extends MineLogisticsAdapter.ViewHolder>
    implements Unbinder {
  /**
   * Non-null between construction and unbind. Null afterwards means the bindings are cleared.
   */
  protected T target;

  public MineLogisticsViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mineLogisticsNamePhone = finder.findRequiredViewAsType(source, R.id.tv_mine_logistics_name_phone, "field 'mineLogisticsNamePhone'", TextView.class);
    target.mineLogisticsSetDefault = finder.findRequiredViewAsType(source, R.id.tv_mine_logistics_set_default, "field 'mineLogisticsSetDefault'", TextView.class);
    target.mineLogisticsEdit = finder.findRequiredViewAsType(source, R.id.tv_mine_logistics_edit, "field 'mineLogisticsEdit'", TextView.class);
    target.mineLogisticsDel = finder.findRequiredViewAsType(source, R.id.tv_mine_logistics_del, "field 'mineLogisticsDel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because unbind nulls the target, a repeated call throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mineLogisticsNamePhone = null;
    target.mineLogisticsSetDefault = null;
    target.mineLogisticsEdit = null;
    target.mineLogisticsDel = null;

    this.target = null;
  }
}
