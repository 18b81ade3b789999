/*
 * Binds a DesignProductDetailDialog to its layout. A title label, a main LinearLayout, three tab
 * labels (params, images, same) and a close image are looked up by id. The three tabs and the
 * close image forward clicks to the dialog's onViewClicked. Three separator views are bound as
 * plain Views, with no cast and no listener. unbind nulls each bound field, detaches the four
 * listeners and may be called once.
 */
package cn.belreren.eds.widget.design;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignProductDetailDialogBinding<T extends DesignProductDetailDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only for detaching listeners in unbind; the close view is an ImageView but is stored here
   * as a plain View.
   */
  private View paramsView;
  private View imagesView;
  private View sameView;
  private View closeView;

  public DesignProductDetailDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if a required id is missing or the view is not of the requested class.
    target.designDetailTitle = finder.findRequiredViewAsType(source, R.id.tv_design_detail_title, "field 'designDetailTitle'", TextView.class);
    target.designDetailMain = finder.findRequiredViewAsType(source, R.id.ll_design_detail_main, "field 'designDetailMain'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_design_detail_params, "field 'designDetailParams' and method 'onViewClicked'");
    target.designDetailParams = finder.castView(view, R.id.tv_design_detail_params, "field 'designDetailParams'", TextView.class);
    paramsView = view;
    // Debounced, so rapid repeat taps on a tab reach onViewClicked once. The handler tells the
    // four sources apart by the view it receives.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_detail_images, "field 'designDetailImages' and method 'onViewClicked'");
    target.designDetailImages = finder.castView(view, R.id.tv_design_detail_images, "field 'designDetailImages'", TextView.class);
    imagesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_detail_same, "field 'designDetailSame' and method 'onViewClicked'");
    target.designDetailSame = finder.castView(view, R.id.tv_design_detail_same, "field 'designDetailSame'", TextView.class);
    sameView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_detail_close, "field 'designDetailClose' and method 'onViewClicked'");
    target.designDetailClose = finder.castView(view, R.id.iv_design_detail_close, "field 'designDetailClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView is called without a type, so these fields only need to be View, and any
    // view class in the layout satisfies them.
    target.tv_Design_Detail_Params_Line = finder.findRequiredView(source, R.id.tv_design_detail_params_line, "field 'tv_Design_Detail_Params_Line'");
    target.tv_Design_Detail_Images_Line = finder.findRequiredView(source, R.id.tv_design_detail_images_line, "field 'tv_Design_Detail_Images_Line'");
    target.tv_Design_Detail_Same_Line = finder.findRequiredView(source, R.id.tv_design_detail_same_line, "field 'tv_Design_Detail_Same_Line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end, so a second call fails here instead of on the views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designDetailTitle = null;
    target.designDetailMain = null;
    target.designDetailParams = null;
    target.designDetailImages = null;
    target.designDetailSame = null;
    target.designDetailClose = null;
    target.tv_Design_Detail_Params_Line = null;
    target.tv_Design_Detail_Images_Line = null;
    target.tv_Design_Detail_Same_Line = null;

    // Each listener captures target, so nulling it stops the view from keeping the dialog
    // reachable.
    paramsView.setOnClickListener(null);
    paramsView = null;
    imagesView.setOnClickListener(null);
    imagesView = null;
    sameView.setOnClickListener(null);
    sameView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
