/*
 * Binds the design save screen to a DesignSaveActivity. Only the save view is clickable; it
 * forwards through a debounced listener to the activity's onClick. The toolbar, the title and
 * remark editors, two NRollGridView grids and a check box are looked up and typed onto the target.
 * unbind nulls those seven fields, detaches the save listener through its private copy and clears
 * the target, so calling it twice throws.
 */
package cn.belreren.eds.activity.design;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;
import cn.belreren.eds.widget.NRollGridView;

public class DesignSaveBinding<T extends DesignSaveActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can reach the save view after target.designSave is nulled.
   */
  private View designSave;

  public DesignSaveBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_design_save, "field 'designSave' and method 'onClick'");
    target.designSave = finder.castView(view, R.id.tv_design_save, "field 'designSave'", TextView.class);
    designSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_design_save, "field 'toolbar'", Toolbar.class);
    target.designTitle = finder.findRequiredViewAsType(source, R.id.edit_design_title, "field 'designTitle'", EditText.class);
    target.designStyleGrid = finder.findRequiredViewAsType(source, R.id.ngv_design_style, "field 'designStyleGrid'", NRollGridView.class);
    target.designSpaceGrid = finder.findRequiredViewAsType(source, R.id.ngv_design_space, "field 'designSpaceGrid'", NRollGridView.class);
    target.designRemark = finder.findRequiredViewAsType(source, R.id.edit_design_remark, "field 'designRemark'", EditText.class);
    // As with every lookup here, a missing id or a view of another type throws
    // IllegalStateException at bind time.
    target.chkCartAll = finder.findRequiredViewAsType(source, R.id.chk_cart_all, "field 'chkCartAll'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designSave = null;
    target.toolbar = null;
    target.designTitle = null;
    target.designStyleGrid = null;
    target.designSpaceGrid = null;
    target.designRemark = null;
    target.chkCartAll = null;

    designSave.setOnClickListener(null);
    designSave = null;

    this.target = null;
  }
}
