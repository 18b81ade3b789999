/*
 * Binds an add button, a toolbar, a list view and a LinearLayout onto a MineLogisticsActivity.
 * Only the add button gets a click listener, which forwards the clicked view to target.onClick.
 * unbind clears the four fields, removes that listener and then drops the target.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class MineLogisticsActivityBinding<T extends MineLogisticsActivity> implements Unbinder {
  protected T target;

  /**
   * This is separate from target.addButton, which unbind nulls before it reaches the listener
   * removal. This reference is what still lets it detach the listener.
   */
  private View addButtonView;

  public MineLogisticsActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view = finder.findRequiredView(source, R.id.btn_mine_add, "field 'addButton' and method 'onClick'");
    target.addButton = finder.castView(view, R.id.btn_mine_add, "field 'addButton'", Button.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_mine_addr, "field 'toolbar'", Toolbar.class);
    target.mineAddrListView = finder.findRequiredViewAsType(source, R.id.lv_mine_addr, "field 'mineAddrListView'", ListView.class);
    target.mIvNoAddress = finder.findRequiredViewAsType(source, R.id.iv_no_address, "field 'mIvNoAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here because the first call ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addButton = null;
    target.toolbar = null;
    target.mineAddrListView = null;
    target.mIvNoAddress = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;

    this.target = null;
  }
}
