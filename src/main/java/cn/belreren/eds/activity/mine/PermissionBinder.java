/*
 * Binds PermissionActivity's toolbar and five buttons to its fields and makes all six clickable,
 * forwarding each tap to the activity's one onClick along with the tapped view. The toolbar itself
 * gets a listener too, so a tap on its own area also reaches onClick. Private copies of the six
 * views let unbind detach the listeners after it has nulled the activity's fields. unbind is
 * one-shot: a second call finds target null and throws.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class PermissionBinder<T extends PermissionActivity> implements Unbinder {
  protected T target;

  /**
   * These are the same objects as the activity's toolbar and button fields; they are held here
   * because unbind clears those fields before it removes the listeners.
   */
  private View toolbarView;

  private View informPremView;

  private View filePremView;

  private View cameraPremView;

  private View localPremView;

  private View permissionSettingView;

  /**
   * target is final because each listener captures it. Any lookup throws IllegalStateException on
   * a missing id or a wrong type, and the fields assigned before it stay set.
   */
  public PermissionBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The toolbar is fetched as a plain View first, so that the same reference can be cast for the
    // field and also given a listener.
    View view = finder.findRequiredView(source, R.id.toolbar_permission, "field 'toolbar' and method 'onClick'");
    target.toolbar = finder.castView(view, R.id.toolbar_permission, "field 'toolbar'", Toolbar.class);
    toolbarView = view;
    // Once a tap is handled, further taps on debounced views are dropped until a main-thread post
    // enables them again, so a quick double tap on a permission button yields a single onClick.
    toolbarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_inform_prem, "field 'informPrem' and method 'onClick'");
    target.informPrem = finder.castView(view, R.id.btn_inform_prem, "field 'informPrem'", Button.class);
    informPremView = view;
    informPremView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_file_prem, "field 'filePrem' and method 'onClick'");
    target.filePrem = finder.castView(view, R.id.btn_file_prem, "field 'filePrem'", Button.class);
    filePremView = view;
    filePremView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_camera_prem, "field 'cameraPrem' and method 'onClick'");
    target.cameraPrem = finder.castView(view, R.id.btn_camera_prem, "field 'cameraPrem'", Button.class);
    cameraPremView = view;
    cameraPremView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_local_prem, "field 'localPrem' and method 'onClick'");
    target.localPrem = finder.castView(view, R.id.btn_local_prem, "field 'localPrem'", Button.class);
    localPremView = view;
    localPremView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_permission_setting, "field 'permissionSetting' and method 'onClick'");
    target.permissionSetting = finder.castView(view, R.id.btn_permission_setting, "field 'permissionSetting'", Button.class);
    permissionSettingView = view;
    permissionSettingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // A tap on the settings button, for example, reaches onClick with the view whose id is
        // btn_permission_setting, because that view is the only argument passed.
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.informPrem = null;
    target.filePrem = null;
    target.cameraPrem = null;
    target.localPrem = null;
    target.permissionSetting = null;

    // Detaching the listeners removes the views' hold on the activity through the anonymous
    // classes.
    toolbarView.setOnClickListener(null);
    toolbarView = null;
    informPremView.setOnClickListener(null);
    informPremView = null;
    filePremView.setOnClickListener(null);
    filePremView = null;
    cameraPremView.setOnClickListener(null);
    cameraPremView = null;
    localPremView.setOnClickListener(null);
    localPremView = null;
    permissionSettingView.setOnClickListener(null);
    permissionSettingView = null;

    // From this point target is null, and any further unbind throws.
    this.target = null;
  }
}
