/*
 * Binds a DesignProductDetailView to its layout. Six required views are stored into the target's
 * fields: the product picture, the QR code, params, logo and clip labels, and a
 * DesignProductParamsView. Each of them forwards clicks to the target's onViewClicked. Each view
 * is also kept here so unbind can clear its listener after the target's fields are nulled; unbind
 * throws if called twice.
 */
package cn.belreren.eds.widget.design;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignProductDetailViewBinding<T extends DesignProductDetailView> implements Unbinder {
  /**
   * Null after unbind, which is what the guard in unbind checks.
   */
  protected T target;

  private View picView;
  private View qrCodeView;
  private View paramsView;
  private View logoView;
  private View clipView;
  private View productParamsView;

  public DesignProductDetailViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The returned View serves both the typed field and the click listener. The quoted text names
    // the field and method in the exception thrown when the id is missing.
    view = finder.findRequiredView(source, R.id.iv_design_product_detail_pic, "field 'designProductDetailPic' and method 'onViewClicked'");
    target.designProductDetailPic = finder.castView(view, R.id.iv_design_product_detail_pic, "field 'designProductDetailPic'", ImageView.class);
    picView = view;
    // The debounced listener lets the first tap through and ignores repeats that follow right
    // after, so one tap yields one onViewClicked call.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_product_detail_qrcode, "field 'designProductDetailQrCode' and method 'onViewClicked'");
    target.designProductDetailQrCode = finder.castView(view, R.id.tv_design_product_detail_qrcode, "field 'designProductDetailQrCode'", TextView.class);
    qrCodeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_product_detail_params, "field 'designProductDetailParams' and method 'onViewClicked'");
    target.designProductDetailParams = finder.castView(view, R.id.tv_design_product_detail_params, "field 'designProductDetailParams'", TextView.class);
    paramsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_product_detail_logo, "field 'designProductDetailLogo' and method 'onViewClicked'");
    target.designProductDetailLogo = finder.castView(view, R.id.tv_design_product_detail_logo, "field 'designProductDetailLogo'", TextView.class);
    logoView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_product_detail_clip, "field 'designProductDetailClip' and method 'onViewClicked'");
    target.designProductDetailClip = finder.castView(view, R.id.tv_design_product_detail_clip, "field 'designProductDetailClip'", TextView.class);
    clipView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This binding casts to DesignProductParamsView, so the view under this id must be that class
    // or a subclass, or binding throws here.
    view = finder.findRequiredView(source, R.id.dv_product_params, "field 'designProductParams' and method 'onViewClicked'");
    target.designProductParams = finder.castView(view, R.id.dv_product_params, "field 'designProductParams'", DesignProductParamsView.class);
    productParamsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached a second time with target already null, unbind throws rather than touching the views
    // it has already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designProductDetailPic = null;
    target.designProductDetailQrCode = null;
    target.designProductDetailParams = null;
    target.designProductDetailLogo = null;
    target.designProductDetailClip = null;
    target.designProductParams = null;

    // Setting each listener to null drops the view's hold on the captured target.
    picView.setOnClickListener(null);
    picView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    paramsView.setOnClickListener(null);
    paramsView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    clipView.setOnClickListener(null);
    clipView = null;
    productParamsView.setOnClickListener(null);
    productParamsView = null;

    // Cleared last; a later unbind hits the guard at the top.
    this.target = null;
  }
}
