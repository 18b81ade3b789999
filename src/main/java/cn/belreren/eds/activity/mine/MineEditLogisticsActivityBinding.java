/*
 * Binds the logistics address edit form onto a MineEditLogisticsActivity: a toolbar, company,
 * detail-area, phone and remark inputs, a default checkbox, an area text view and a save button.
 * Only the area view and the save button get click listeners, and both pass the clicked view to
 * target.onClick. unbind nulls the eight target fields, detaches both listeners through the
 * binding's own view references, and clears target last, after which another call throws.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class MineEditLogisticsActivityBinding<T extends MineEditLogisticsActivity> implements Unbinder {
  protected T target;

  /**
   * These are kept apart from the target fields because unbind nulls those first, yet it still has
   * to remove the listeners from these views.
   */
  private View areaView;
  private View saveView;

  public MineEditLogisticsActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_edit_logistics, "field 'toolbar'", Toolbar.class);
    target.logisticsCompany = finder.findRequiredViewAsType(source, R.id.edit_logistics_company, "field 'logisticsCompany'", EditText.class);
    View view = finder.findRequiredView(source, R.id.edit_logistics_area, "field 'logisticsArea' and method 'onClick'");
    target.logisticsArea = finder.castView(view, R.id.edit_logistics_area, "field 'logisticsArea'", TextView.class);
    areaView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before calling doClick,
    // which then hands the view to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.logisticsDetailArea = finder.findRequiredViewAsType(source, R.id.edit_logistics_detail_area, "field 'logisticsDetailArea'", EditText.class);
    target.logisticsPhone = finder.findRequiredViewAsType(source, R.id.edit_logistics_phone, "field 'logisticsPhone'", EditText.class);
    target.logisticsRemark = finder.findRequiredViewAsType(source, R.id.edit_logistics_remark, "field 'logisticsRemark'", EditText.class);
    // The checkbox is bound as a field only; its checked state is read or set by the target, not
    // through any listener here.
    target.logisticsIsDefault = finder.findRequiredViewAsType(source, R.id.cb_logistics_is_default, "field 'logisticsIsDefault'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.btn_logistics_save, "field 'logisticsSave' and method 'onClick'");
    target.logisticsSave = finder.castView(view, R.id.btn_logistics_save, "field 'logisticsSave'", Button.class);
    saveView = view;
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

    target.toolbar = null;
    target.logisticsCompany = null;
    target.logisticsArea = null;
    target.logisticsDetailArea = null;
    target.logisticsPhone = null;
    target.logisticsRemark = null;
    target.logisticsIsDefault = null;
    target.logisticsSave = null;

    // Clearing the listener releases the anonymous object and, with it, the target it captured.
    areaView.setOnClickListener(null);
    areaView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
