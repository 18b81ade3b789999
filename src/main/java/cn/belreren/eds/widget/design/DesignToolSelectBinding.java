/*
 * Connects the four ImageViews of a tool-picker dialog to a DesignToolSelectDialog. Each view is
 * stored in a typed field and its clicks go to the dialog's single onClick. The four views are
 * also kept privately so unbind can remove the listeners installed here. unbind nulls the target's
 * fields, detaches and drops each listener, and finally clears the target, so a second call
 * throws.
 */
package cn.belreren.eds.widget.design;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignToolSelectBinding<T extends DesignToolSelectDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind, which has to reach the views after the target's fields are already null.
   */
  private View tool1View;

  private View tool2View;

  private View tool3View;

  private View tool4View;

  public DesignToolSelectBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // castView throws if the view found is not an ImageView, so changing the layout to another
    // widget type fails when the binding is built.
    view = finder.findRequiredView(source, R.id.iv_design_tool_1, "field 'designTool1' and method 'onClick'");
    target.designTool1 = finder.castView(view, R.id.iv_design_tool_1, "field 'designTool1'", ImageView.class);
    tool1View = view;
    // Debounced so that quick repeated taps are collapsed; the tapped view is passed on so onClick
    // can see which tool was chosen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_tool_2, "field 'designTool2' and method 'onClick'");
    target.designTool2 = finder.castView(view, R.id.iv_design_tool_2, "field 'designTool2'", ImageView.class);
    tool2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_tool_3, "field 'designTool3' and method 'onClick'");
    target.designTool3 = finder.castView(view, R.id.iv_design_tool_3, "field 'designTool3'", ImageView.class);
    tool3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_tool_4, "field 'designTool4' and method 'onClick'");
    target.designTool4 = finder.castView(view, R.id.iv_design_tool_4, "field 'designTool4'", ImageView.class);
    tool4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designTool1 = null;
    target.designTool2 = null;
    target.designTool3 = null;
    target.designTool4 = null;

    tool1View.setOnClickListener(null);
    tool1View = null;
    tool2View.setOnClickListener(null);
    tool2View = null;
    tool3View.setOnClickListener(null);
    tool3View = null;
    tool4View.setOnClickListener(null);
    tool4View = null;

    this.target = null;
  }
}
