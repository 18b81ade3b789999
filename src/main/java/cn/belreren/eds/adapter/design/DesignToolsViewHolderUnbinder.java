package cn.belreren.eds.adapter.design;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * Finds the text and image views of a DesignToolsAdapter.ViewHolder by id through ButterKnife's
 * Finder and stores them on the target; unbind nulls them and fails if repeated.
 */
public class DesignToolsViewHolderUnbinder<T extends DesignToolsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DesignToolsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.designToolText = finder.findRequiredViewAsType(source, R.id.tv_design_tools_text, "field 'designToolText'", TextView.class);
    target.designTool = finder.findRequiredViewAsType(source, R.id.iv_design_tools, "field 'designTool'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designToolText = null;
    target.designTool = null;

    // Clearing the target makes any later unbind throw.
    this.target = null;
  }
}
