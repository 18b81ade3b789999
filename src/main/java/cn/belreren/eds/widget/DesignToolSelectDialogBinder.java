/*
 * Looks up four ImageViews by ID in source, stores them in the target dialog's designTool fields,
 * and sends clicks on each to target.onClick through a debouncing listener. The constructor does
 * all the binding. unbind reverses it by nulling the target's fields, detaching the listeners and
 * dropping the target, so a second call throws IllegalStateException.
 */
package cn.belreren.eds.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;
import cn.belreren.eds.widget.design.DesignToolSelectDialog;

public class DesignToolSelectDialogBinder<T extends DesignToolSelectDialog> implements Unbinder {
  protected T target;

  /**
   * These private copies of the bound views let unbind detach click listeners after the target's
   * own fields have already been nulled.
   */
  private View viewDesignTool1;

  private View viewDesignTool2;

  private View viewDesignTool3;

  private View viewDesignTool4;

  public DesignToolSelectDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the ID is absent from source; castView
    // then checks that the view is an ImageView before it is stored.
    view = finder.findRequiredView(source, R.id.iv_design_tool_1, "field 'designTool1' and method 'onClick'");
    target.designTool1 = finder.castView(view, R.id.iv_design_tool_1, "field 'designTool1'", ImageView.class);
    viewDesignTool1 = view;
    // All four listeners pass the clicked view to the same target.onClick, so the dialog tells the
    // tools apart by the view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_tool_2, "field 'designTool2' and method 'onClick'");
    target.designTool2 = finder.castView(view, R.id.iv_design_tool_2, "field 'designTool2'", ImageView.class);
    viewDesignTool2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_tool_3, "field 'designTool3' and method 'onClick'");
    target.designTool3 = finder.castView(view, R.id.iv_design_tool_3, "field 'designTool3'", ImageView.class);
    viewDesignTool3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_tool_4, "field 'designTool4' and method 'onClick'");
    target.designTool4 = finder.castView(view, R.id.iv_design_tool_4, "field 'designTool4'", ImageView.class);
    viewDesignTool4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first and then the listeners are detached; because the listeners
    // capture target, detaching them stops clicks from reaching a dialog whose fields are now
    // null.
    target.designTool1 = null;
    target.designTool2 = null;
    target.designTool3 = null;
    target.designTool4 = null;

    viewDesignTool1.setOnClickListener(null);
    viewDesignTool1 = null;
    viewDesignTool2.setOnClickListener(null);
    viewDesignTool2 = null;
    viewDesignTool3.setOnClickListener(null);
    viewDesignTool3 = null;
    viewDesignTool4.setOnClickListener(null);
    viewDesignTool4 = null;

    this.target = null;
  }
}
