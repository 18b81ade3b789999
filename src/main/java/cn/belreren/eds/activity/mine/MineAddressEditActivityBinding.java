/*
 * Binds the address edit form to a MineAddressEditActivity: a title text, a toolbar, four text
 * inputs, an area text view and a save button go into target fields. Three views get click
 * listeners: the area view, the save button and a separate save text view. Each forwards the
 * clicked view to target.onClick. The binding keeps its own references to those three views so
 * that unbind can remove their listeners after the target's fields are nulled. The save text view
 * has no target field, so this binding holds the only reference to it here.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class MineAddressEditActivityBinding<T extends MineAddressEditActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields exist so unbind can still reach the clickable views; the constructor sets
   * them and unbind clears them.
   */
  private View deliveryAreaView;
  private View saveButtonView;
  private View saveTextView;

  /**
   * target is final because the anonymous listeners below capture it and call target.onClick on
   * every click.
   */
  public MineAddressEditActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_mine_address, "field 'toolbar'", Toolbar.class);
    target.mineAddrDeliveryName = finder.findRequiredViewAsType(source, R.id.edit_mine_addr_delivery_name, "field 'mineAddrDeliveryName'", EditText.class);
    target.mineAddrDeliveryPhone = finder.findRequiredViewAsType(source, R.id.edit_mine_addr_delivery_phone, "field 'mineAddrDeliveryPhone'", EditText.class);
    target.mineAddrDeliveryTime = finder.findRequiredViewAsType(source, R.id.edit_mine_addr_delivery_time, "field 'mineAddrDeliveryTime'", EditText.class);
    // For a view that needs both a field and a listener, it is fetched once untyped and then cast.
    // That way the same object fills the field and receives the listener, and a wrong type is
    // reported under the field's name.
    View view = finder.findRequiredView(source, R.id.tv_mine_addr_delivery_area, "field 'mineAddrDeliveryArea' and method 'onClick'");
    target.mineAddrDeliveryArea = finder.castView(view, R.id.tv_mine_addr_delivery_area, "field 'mineAddrDeliveryArea'", TextView.class);
    deliveryAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mineAddrDeliveryDetail = finder.findRequiredViewAsType(source, R.id.edit_mine_addr_delivery_detail, "field 'mineAddrDeliveryDetail'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_mine_addr_save, "field 'mineAddrSave' and method 'onClick'");
    target.mineAddrSave = finder.castView(view, R.id.btn_mine_addr_save, "field 'mineAddrSave'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is bound only for its click, with no field on the target; the description names
    // just the method for the error message.
    view = finder.findRequiredView(source, R.id.tv_mine_addr_save, "method 'onClick'");
    saveTextView = view;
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

    target.toolbarTitle = null;
    target.toolbar = null;
    target.mineAddrDeliveryName = null;
    target.mineAddrDeliveryPhone = null;
    target.mineAddrDeliveryTime = null;
    target.mineAddrDeliveryArea = null;
    target.mineAddrDeliveryDetail = null;
    target.mineAddrSave = null;

    deliveryAreaView.setOnClickListener(null);
    deliveryAreaView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    saveTextView.setOnClickListener(null);
    saveTextView = null;

    this.target = null;
  }
}
