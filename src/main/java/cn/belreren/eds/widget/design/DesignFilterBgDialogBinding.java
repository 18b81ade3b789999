/*
 * Wires a DesignFilterBgDialog to its layout. The constructor looks up each required view by id
 * and stores it into the dialog's own fields. It hooks five of those views to the dialog's
 * onViewClicked: the default, mine and eds scene labels, reset and submit. Those five views are
 * also kept here so unbind can detach their listeners later. unbind undoes all of this and may run
 * only once per binding; a second call throws.
 */
package cn.belreren.eds.widget.design;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;
import cn.belreren.eds.widget.NRollGridView;

public class DesignFilterBgDialogBinding<T extends DesignFilterBgDialog> implements Unbinder {
  /**
   * The dialog being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is held apart from the target's typed field, so its listener can still be
   * removed in unbind after the target's fields are nulled.
   */
  private View defaultSceneView;
  private View mineSceneView;
  private View edsSceneView;
  private View resetView;
  private View submitView;

  /**
   * source is whatever the Finder searches for ids, and it is passed unchanged to each lookup. A
   * missing id or a view of the wrong class makes the lookup throw with the quoted field
   * description, so a layout change fails here at bind time rather than as a later null.
   */
  public DesignFilterBgDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.designFilterBgTypeScene = finder.findRequiredViewAsType(source, R.id.tv_design_filter_bg_type_scene, "field 'designFilterBgTypeScene'", TextView.class);
    View view;
    // findRequiredView returns a plain View, so the result can be cast for the field and also
    // reused for the listener below; the same variable is reassigned for each clickable view.
    view = finder.findRequiredView(source, R.id.tv_design_filter_bg_default_scene, "field 'designFilterBgDefaultScene' and method 'onViewClicked'");
    target.designFilterBgDefaultScene = finder.castView(view, R.id.tv_design_filter_bg_default_scene, "field 'designFilterBgDefaultScene'", TextView.class);
    defaultSceneView = view;
    // The debouncing listener drops clicks that follow a handled one in quick succession, so a
    // double tap reaches onViewClicked once. The handler receives the clicked view, so
    // onViewClicked must switch on its id to tell the five sources apart.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_filter_bg_mine_scene, "field 'designFilterBgMineScene' and method 'onViewClicked'");
    target.designFilterBgMineScene = finder.castView(view, R.id.tv_design_filter_bg_mine_scene, "field 'designFilterBgMineScene'", TextView.class);
    mineSceneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_filter_bg_eds_scene, "field 'designFilterBgEdsScene' and method 'onViewClicked'");
    target.designFilterBgEdsScene = finder.castView(view, R.id.tv_design_filter_bg_eds_scene, "field 'designFilterBgEdsScene'", TextView.class);
    edsSceneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The section labels, the NRollGridView grids for space, style and type, and the count label
    // are bound without listeners; any item handling on the grids is left to the dialog.
    target.designFilterBgSpace = finder.findRequiredViewAsType(source, R.id.tv_design_filter_bg_space, "field 'designFilterBgSpace'", TextView.class);
    target.designFilterBgSpaceGridView = finder.findRequiredViewAsType(source, R.id.ngv_design_filter_bg_space, "field 'designFilterBgSpaceGridView'", NRollGridView.class);
    target.designFilterBgStyle = finder.findRequiredViewAsType(source, R.id.tv_design_filter_bg_style, "field 'designFilterBgStyle'", TextView.class);
    target.designFilterBgStyleGridView = finder.findRequiredViewAsType(source, R.id.ngv_design_filter_bg_style, "field 'designFilterBgStyleGridView'", NRollGridView.class);
    target.designFilterBgType = finder.findRequiredViewAsType(source, R.id.tv_design_filter_bg_type, "field 'designFilterBgType'", TextView.class);
    target.designFilterBgTypeGridView = finder.findRequiredViewAsType(source, R.id.ngv_design_filter_bg_type, "field 'designFilterBgTypeGridView'", NRollGridView.class);
    target.designFilterBgCount = finder.findRequiredViewAsType(source, R.id.tv_design_filter_bg_count, "field 'designFilterBgCount'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_design_filter_bg_reset, "field 'designFilterBgReset' and method 'onViewClicked'");
    target.designFilterBgReset = finder.castView(view, R.id.tv_design_filter_bg_reset, "field 'designFilterBgReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_filter_bg_submit, "field 'designFilterBgSubmit' and method 'onViewClicked'");
    target.designFilterBgSubmit = finder.castView(view, R.id.tv_design_filter_bg_submit, "field 'designFilterBgSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two condition RelativeLayouts and the tab-select label are the last lookups; a failure
    // on any earlier required view stops binding before these run.
    target.designFilterBgCondition = finder.findRequiredViewAsType(source, R.id.rl_design_filter_bg_condition, "field 'designFilterBgCondition'", RelativeLayout.class);
    target.designFilterBgCondition2 = finder.findRequiredViewAsType(source, R.id.rl_design_filter_bg_condition2, "field 'designFilterBgCondition2'", RelativeLayout.class);
    target.designFilterBgTabSelect = finder.findRequiredViewAsType(source, R.id.tv_design_filter_bg_tab_select, "field 'designFilterBgTabSelect'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards a second unbind, which would otherwise dereference the held views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the dialog's view fields drops its references into the layout.
    target.designFilterBgTypeScene = null;
    target.designFilterBgDefaultScene = null;
    target.designFilterBgMineScene = null;
    target.designFilterBgEdsScene = null;
    target.designFilterBgSpace = null;
    target.designFilterBgSpaceGridView = null;
    target.designFilterBgStyle = null;
    target.designFilterBgStyleGridView = null;
    target.designFilterBgType = null;
    target.designFilterBgTypeGridView = null;
    target.designFilterBgCount = null;
    target.designFilterBgReset = null;
    target.designFilterBgSubmit = null;
    target.designFilterBgCondition = null;
    target.designFilterBgCondition2 = null;
    target.designFilterBgTabSelect = null;

    // Setting each listener to null removes the anonymous listener, which captures target, so the
    // view no longer reaches the dialog through it.
    defaultSceneView.setOnClickListener(null);
    defaultSceneView = null;
    mineSceneView.setOnClickListener(null);
    mineSceneView = null;
    edsSceneView.setOnClickListener(null);
    edsSceneView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Cleared last, so a repeated unbind hits the guard above.
    this.target = null;
  }
}
