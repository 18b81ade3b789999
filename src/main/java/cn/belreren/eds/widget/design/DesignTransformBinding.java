/*
 * Connects the transform controls of a DesignProductViewV2. A delete icon and a transform icon
 * both call onViewClicked with the tapped view, and an element image between them is only stored.
 * unbind nulls the three fields, detaches the two listeners and clears the target, after which
 * another unbind throws.
 */
package cn.belreren.eds.widget.design;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignTransformBinding<T extends DesignProductViewV2> implements Unbinder {
  protected T target;

  private View transformDelView;

  private View transformView;

  public DesignTransformBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Unlike the dialog bindings, clicks here go to onViewClicked rather than onClick.
    view = finder.findRequiredView(source, R.id.iv_design_transform_del, "field 'designTransformDel' and method 'onViewClicked'");
    target.designTransformDel = finder.castView(view, R.id.iv_design_transform_del, "field 'designTransformDel'", ImageView.class);
    transformDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, so it has no private copy and nothing to detach in unbind.
    target.designTransformElement = finder.findRequiredViewAsType(source, R.id.iv_design_transform_element, "field 'designTransformElement'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_design_transform, "field 'designTransform' and method 'onViewClicked'");
    target.designTransform = finder.castView(view, R.id.iv_design_transform, "field 'designTransform'", ImageView.class);
    transformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designTransformDel = null;
    target.designTransformElement = null;
    target.designTransform = null;

    // Only the two clickable views have listeners to remove.
    transformDelView.setOnClickListener(null);
    transformDelView = null;
    transformView.setOnClickListener(null);
    transformView = null;

    this.target = null;
  }
}
