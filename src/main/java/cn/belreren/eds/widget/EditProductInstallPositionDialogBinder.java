/*
 * Binds four views of the install-position dialog: a close text view, a grid, an action layout and
 * an edit text. Only the close view and the action layout forward clicks, through debouncing
 * listeners, to target.onViewClicked. unbind nulls the four target fields, detaches those two
 * listeners and drops the target, so calling it twice throws IllegalStateException.
 */
package cn.belreren.eds.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class EditProductInstallPositionDialogBinder<T extends EditProductInstallPositionDialog> implements Unbinder {
  protected T target;

  private View viewCartInstallPositionClose;

  private View viewCartInstallAction;

  public EditProductInstallPositionDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Both clickable views call the same target.onViewClicked, which has to branch on the view's
    // ID.
    view = finder.findRequiredView(source, R.id.tv_cart_install_position_close, "field 'cartInstallPositionClose' and method 'onViewClicked'");
    target.cartInstallPositionClose = finder.castView(view, R.id.tv_cart_install_position_close, "field 'cartInstallPositionClose'", TextView.class);
    viewCartInstallPositionClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid and, further down, the edit text are stored as fields only and get no click
    // listener.
    target.cartInstallPosition = finder.findRequiredViewAsType(source, R.id.gv_cart_install_position, "field 'cartInstallPosition'", GridView.class);
    view = finder.findRequiredView(source, R.id.ll_cart_install_action, "field 'cartInstallAction' and method 'onViewClicked'");
    target.cartInstallAction = finder.castView(view, R.id.ll_cart_install_action, "field 'cartInstallAction'", LinearLayout.class);
    viewCartInstallAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cartInstallCustom = finder.findRequiredViewAsType(source, R.id.edt_cart_install, "field 'cartInstallCustom'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cartInstallPositionClose = null;
    target.cartInstallPosition = null;
    target.cartInstallAction = null;
    target.cartInstallCustom = null;

    // Only the two views that received listeners are detached here; the grid and the edit text
    // need nothing beyond having their fields nulled.
    viewCartInstallPositionClose.setOnClickListener(null);
    viewCartInstallPositionClose = null;
    viewCartInstallAction.setOnClickListener(null);
    viewCartInstallAction = null;

    this.target = null;
  }
}
