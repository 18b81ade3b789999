/*
 * Connects the layout of the camera-or-product selection dialog to a
 * DesignSelectCameraOrProductDialog. It fills six view fields and sends clicks on four of them to
 * the dialog's single onClick. Each clickable view is also kept in a private field, so unbind can
 * remove its listener after the target's fields are cleared. unbind then drops the target, and
 * calling it again throws.
 */
package cn.belreren.eds.widget.design;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignSelectCameraBinding<T extends DesignSelectCameraOrProductDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the click listener; the target's own field is nulled
   * separately.
   */
  private View llSelectView;

  private View llTakePictureView;

  private View llPickPictureView;

  private View addIconView;

  public DesignSelectCameraBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fetches the view once, so the same instance is cast into the typed field
    // and also given a listener; castView fails if the view is not a LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_design_select, "field 'llDesignSelect' and method 'onClick'");
    target.llDesignSelect = finder.castView(view, R.id.ll_design_select, "field 'llDesignSelect'", LinearLayout.class);
    llSelectView = view;
    // The debouncing listener drops rapid repeat clicks and passes on the clicked view, which is
    // the only way onClick can tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_take_picture, "field 'llTakePicture' and method 'onClick'");
    target.llTakePicture = finder.castView(view, R.id.ll_take_picture, "field 'llTakePicture'", LinearLayout.class);
    llTakePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pick_picture, "field 'llPickPicture' and method 'onClick'");
    target.llPickPicture = finder.castView(view, R.id.ll_pick_picture, "field 'llPickPicture'", LinearLayout.class);
    llPickPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.design_iv_add_icon, "field 'designIvAddIcon' and method 'onClick'");
    target.designIvAddIcon = finder.castView(view, R.id.design_iv_add_icon, "field 'designIvAddIcon'", ImageView.class);
    addIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views are for display only and get no listener, so unbind has nothing to detach
    // for them.
    target.ivProductOrScene = finder.findRequiredViewAsType(source, R.id.iv_product_or_scene, "field 'ivProductOrScene'", ImageView.class);
    target.tvProductOrScene = finder.findRequiredViewAsType(source, R.id.tv_product_or_scene, "field 'tvProductOrScene'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llDesignSelect = null;
    target.llTakePicture = null;
    target.llPickPicture = null;
    target.designIvAddIcon = null;
    target.ivProductOrScene = null;
    target.tvProductOrScene = null;

    // Each anonymous listener holds the target, so removing the listeners stops these views from
    // keeping the dialog reachable.
    llSelectView.setOnClickListener(null);
    llSelectView = null;
    llTakePictureView.setOnClickListener(null);
    llTakePictureView = null;
    llPickPictureView.setOnClickListener(null);
    llPickPictureView = null;
    addIconView.setOnClickListener(null);
    addIconView = null;

    this.target = null;
  }
}
