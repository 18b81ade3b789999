package cn.belreren.eds.adapter.design;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * Finds the two ImageView fields of a DesignSelectAdapter.ViewHolder by id through ButterKnife's
 * Finder and stores them on the target; unbind nulls them and fails if repeated.
 */
public class DesignSelectViewHolderUnbinder<T extends DesignSelectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DesignSelectViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.designSelectScene = finder.findRequiredViewAsType(source, R.id.iv_design_select_view, "field 'designSelectScene'", ImageView.class);
    target.designElementDel = finder.findRequiredViewAsType(source, R.id.iv_design_element_del, "field 'designElementDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designSelectScene = null;
    target.designElementDel = null;

    // Clearing the target makes any later unbind throw.
    this.target = null;
  }
}
