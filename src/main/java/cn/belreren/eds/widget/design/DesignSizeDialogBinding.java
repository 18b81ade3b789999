/*
 * Connects the layout of a size-entry dialog to a DesignSizeDialog. The layout holds an EditText
 * for the value, three unit choices for mm, cm and m, and confirm and cancel buttons. All five
 * clickable views forward to the dialog's single onClick with the clicked view, and each is also
 * kept here so unbind can detach its listener. unbind clears the six target fields, then the
 * listeners, then the target, so a second call throws.
 */
package cn.belreren.eds.widget.design;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignSizeDialogBinding<T extends DesignSizeDialog> implements Unbinder {
  protected T target;

  /**
   * These five fields exist only for unbind; the target holds its own typed references to the same
   * views.
   */
  private View sizeMmView;

  private View sizeCmView;

  private View sizeMView;

  private View sureView;

  private View cancelView;

  public DesignSizeDialogBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The size EditText is bound as a field only and gets no click listener.
    target.designSize = finder.findRequiredViewAsType(source, R.id.edit_design_size, "field 'designSize'", EditText.class);
    // The description text names both a field and a method because this view is required for both
    // bindings; findRequiredView throws if the ID is absent.
    view = finder.findRequiredView(source, R.id.tv_design_size_mm, "field 'designSizeMm' and method 'onClick'");
    target.designSizeMm = finder.castView(view, R.id.tv_design_size_mm, "field 'designSizeMm'", TextView.class);
    sizeMmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_size_cm, "field 'designSizeCm' and method 'onClick'");
    target.designSizeCm = finder.castView(view, R.id.tv_design_size_cm, "field 'designSizeCm'", TextView.class);
    sizeCmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_size_m, "field 'designSizeM' and method 'onClick'");
    target.designSizeM = finder.castView(view, R.id.tv_design_size_m, "field 'designSizeM'", TextView.class);
    sizeMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Confirm and cancel reach the same onClick as the unit choices, so the view passed in is the
    // only thing that tells them apart.
    view = finder.findRequiredView(source, R.id.btn_design_size_sure, "field 'designSizeSure' and method 'onClick'");
    target.designSizeSure = finder.castView(view, R.id.btn_design_size_sure, "field 'designSizeSure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_design_size_cancel, "field 'designSizeCancel' and method 'onClick'");
    target.designSizeCancel = finder.castView(view, R.id.btn_design_size_cancel, "field 'designSizeCancel'", Button.class);
    cancelView = view;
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
    // Fails fast, before touching any field, when the bindings have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designSize = null;
    target.designSizeMm = null;
    target.designSizeCm = null;
    target.designSizeM = null;
    target.designSizeSure = null;
    target.designSizeCancel = null;

    sizeMmView.setOnClickListener(null);
    sizeMmView = null;
    sizeCmView.setOnClickListener(null);
    sizeCmView = null;
    sizeMView.setOnClickListener(null);
    sizeMView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
