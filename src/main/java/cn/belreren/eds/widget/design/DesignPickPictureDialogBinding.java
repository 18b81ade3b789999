/*
 * Binds a DesignPickPictureDialog to its layout. Four required text views (take picture, pick
 * picture, cancel and design select) are stored into the dialog's fields. Each of them sends its
 * clicks to the dialog's onClick, which gets the clicked view to tell them apart. unbind clears
 * those fields, detaches the listeners and can run only once.
 */
package cn.belreren.eds.widget.design;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignPickPictureDialogBinding<T extends DesignPickPictureDialog> implements Unbinder {
  /**
   * Null once unbind has run, so a second unbind throws.
   */
  protected T target;

  /**
   * Held so unbind can remove each listener after the target's fields are cleared.
   */
  private View takePictureView;
  private View pickPictureView;
  private View pickPictureCancelView;
  private View designSelectView;

  public DesignPickPictureDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class throws here at bind time with the quoted field name. The
    // debounced listener drops repeat taps that come in quick succession.
    view = finder.findRequiredView(source, R.id.tv_take_picture, "field 'pickPicturePhoto' and method 'onClick'");
    target.pickPicturePhoto = finder.castView(view, R.id.tv_take_picture, "field 'pickPicturePhoto'", TextView.class);
    takePictureView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pick_picture, "field 'pickPicturePicture' and method 'onClick'");
    target.pickPicturePicture = finder.castView(view, R.id.tv_pick_picture, "field 'pickPicturePicture'", TextView.class);
    pickPictureView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pick_picture_cancel, "field 'pickPictureCancel' and method 'onClick'");
    target.pickPictureCancel = finder.castView(view, R.id.tv_pick_picture_cancel, "field 'pickPictureCancel'", TextView.class);
    pickPictureCancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_select, "field 'designSelect' and method 'onClick'");
    target.designSelect = finder.castView(view, R.id.tv_design_select, "field 'designSelect'", TextView.class);
    designSelectView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end of unbind, so a repeated call fails here before touching
    // the held views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pickPicturePhoto = null;
    target.pickPicturePicture = null;
    target.pickPictureCancel = null;
    target.designSelect = null;

    // Removing the listeners breaks the views' references to the target through the anonymous
    // listener classes.
    takePictureView.setOnClickListener(null);
    takePictureView = null;
    pickPictureView.setOnClickListener(null);
    pickPictureView = null;
    pickPictureCancelView.setOnClickListener(null);
    pickPictureCancelView = null;
    designSelectView.setOnClickListener(null);
    designSelectView = null;

    this.target = null;
  }
}
