/*
 * Connects the layout of a tutorial dialog to a DesignTutorialDialog: one image, five text views
 * and a close icon. Only the close icon gets a click listener, which forwards to onViewClicked, so
 * it is the single view this binding keeps for unbind. unbind clears all seven target fields,
 * detaches that listener and drops the target, and a repeated call throws.
 */
package cn.belreren.eds.widget.design;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignTutorialBinding<T extends DesignTutorialDialog> implements Unbinder {
  protected T target;

  private View closeView;

  public DesignTutorialBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The image and the five text views are required: if any ID is missing from the layout,
    // construction throws before the close icon is bound.
    target.designTutorial = finder.findRequiredViewAsType(source, R.id.iv_design_tutorial, "field 'designTutorial'", ImageView.class);
    target.designTutorial1 = finder.findRequiredViewAsType(source, R.id.tv_design_tutorial_1, "field 'designTutorial1'", TextView.class);
    target.designTutorial2 = finder.findRequiredViewAsType(source, R.id.tv_design_tutorial_2, "field 'designTutorial2'", TextView.class);
    target.designTutorial3 = finder.findRequiredViewAsType(source, R.id.tv_design_tutorial_3, "field 'designTutorial3'", TextView.class);
    target.designTutorial4 = finder.findRequiredViewAsType(source, R.id.tv_design_tutorial_4, "field 'designTutorial4'", TextView.class);
    target.designTutorial5 = finder.findRequiredViewAsType(source, R.id.tv_design_tutorial_5, "field 'designTutorial5'", TextView.class);
    // The close icon is fetched once, so the same view serves as the typed field and also hosts
    // the listener.
    view = finder.findRequiredView(source, R.id.iv_design_tutorial_close, "field 'designTutorialClose' and method 'onViewClicked'");
    target.designTutorialClose = finder.castView(view, R.id.iv_design_tutorial_close, "field 'designTutorialClose'", ImageView.class);
    closeView = view;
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

    target.designTutorial = null;
    target.designTutorial1 = null;
    target.designTutorial2 = null;
    target.designTutorial3 = null;
    target.designTutorial4 = null;
    target.designTutorial5 = null;
    target.designTutorialClose = null;

    // Detaching the listener here releases its reference to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
