/*
 * Binds a logistics selection screen: a toolbar, an NRollListView of options, an add text view and
 * a select button. Both clickable views forward to the screen's shared onClick. Every lookup is
 * required, so a layout missing any of these ids fails during construction. unbind must be called
 * at most once: it clears the fields, detaches both listeners and releases the target.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;
import cn.belreren.eds.widget.NRollListView;

public class OrderSelectLogisticsUnbinder<T extends OrderSelectLogisticsActivity> implements Unbinder{
  protected T target;

  /**
   * The add and select views are remembered apart from the target's typed fields so their
   * listeners can still be cleared during unbind.
   */
  private View addLogisticsView;
  private View selectLogisticsView;

  public OrderSelectLogisticsUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_select_logistics, "field 'toolbar'", Toolbar.class);
    target.selectLogistics = finder.findRequiredViewAsType(source, R.id.lv_select_logistics, "field 'selectLogistics'", NRollListView.class);

    // A single lookup feeds both the typed field and the debounced click listener, which ignores
    // rapid repeat taps.
    view = finder.findRequiredView(source, R.id.tv_select_logistics_add, "field 'selectLogisticsAdd' and method 'onClick'");
    target.selectLogisticsAdd = finder.castView(view, R.id.tv_select_logistics_add, "field 'selectLogisticsAdd'",
        TextView.class);
        addLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_select_logistics_select, "field 'selectLogisticsSelect' and method 'onClick'");
    target.selectLogisticsSelect = finder.castView(view, R.id.btn_select_logistics_select,
        "field 'selectLogisticsSelect'", Button.class);
        selectLogisticsView = view;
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
    // A second call throws instead of silently doing nothing, because the listener views are
    // already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.selectLogistics = null;
    target.selectLogisticsAdd = null;
    target.selectLogisticsSelect = null;

    // Listeners are removed only after the target's fields are nulled; this relies on the views
    // stored by the constructor.
    addLogisticsView.setOnClickListener(null);
    addLogisticsView = null;
    selectLogisticsView.setOnClickListener(null);
    selectLogisticsView = null;

    this.target = null;
  }
}
