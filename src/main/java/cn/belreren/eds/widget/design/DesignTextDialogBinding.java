/*
 * Connects the layout of a text-entry dialog to a DesignTextDialog. The layout holds an EditText,
 * five choices labelled 16 to 24, confirm and cancel buttons, and a newline control. Every
 * clickable view sends its clicks through a debouncing listener to the dialog's single onClick,
 * which receives the clicked view. The binding keeps each clickable view privately so unbind can
 * detach its listener after nulling the target's eight fields, and a second unbind throws
 * IllegalStateException.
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

public class DesignTextDialogBinding<T extends DesignTextDialog> implements Unbinder {
  protected T target;

  /**
   * Private copies of the eight clickable views, used only to remove their listeners in unbind.
   */
  private View text16View;

  private View text18View;

  private View text20View;

  private View text22View;

  private View text24View;

  private View sureView;

  private View cancelView;

  private View newlineView;

  public DesignTextDialogBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The text EditText is only stored; it has no click listener and nothing to detach later.
    target.designText = finder.findRequiredViewAsType(source, R.id.edit_design_text, "field 'designText'", EditText.class);
    // Each clickable view is fetched once with findRequiredView, cast into the target's typed
    // field with castView, saved here, and then given its listener. A missing ID or a wrong type
    // throws while the binding is built.
    view = finder.findRequiredView(source, R.id.tv_design_text_16, "field 'designText16' and method 'onClick'");
    target.designText16 = finder.castView(view, R.id.tv_design_text_16, "field 'designText16'", TextView.class);
    text16View = view;
    // The anonymous listener captures the target, which is why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_text_18, "field 'designText18' and method 'onClick'");
    target.designText18 = finder.castView(view, R.id.tv_design_text_18, "field 'designText18'", TextView.class);
    text18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_text_20, "field 'designText20' and method 'onClick'");
    target.designText20 = finder.castView(view, R.id.tv_design_text_20, "field 'designText20'", TextView.class);
    text20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_text_22, "field 'designText22' and method 'onClick'");
    target.designText22 = finder.castView(view, R.id.tv_design_text_22, "field 'designText22'", TextView.class);
    text22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_text_24, "field 'designText24' and method 'onClick'");
    target.designText24 = finder.castView(view, R.id.tv_design_text_24, "field 'designText24'", TextView.class);
    text24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Confirm and cancel use the same onClick as the size choices; only the view passed in
    // differs.
    view = finder.findRequiredView(source, R.id.btn_design_text_sure, "field 'designTextSure' and method 'onClick'");
    target.designTextSure = finder.castView(view, R.id.btn_design_text_sure, "field 'designTextSure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_design_text_cancel, "field 'designTextCancel' and method 'onClick'");
    target.designTextCancel = finder.castView(view, R.id.btn_design_text_cancel, "field 'designTextCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The newline control has no field on the target, only a click binding, so in unbind it
    // appears only as a listener to detach.
    view = finder.findRequiredView(source, R.id.tv_design_text_newline, "method 'onClick'");
    newlineView = view;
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

    // Eight target fields are cleared, because the newline control was never stored on the target.
    target.designText = null;
    target.designText16 = null;
    target.designText18 = null;
    target.designText20 = null;
    target.designText22 = null;
    target.designText24 = null;
    target.designTextSure = null;
    target.designTextCancel = null;

    // Each saved view loses its listener and its reference, so after unbind the binding holds no
    // views.
    text16View.setOnClickListener(null);
    text16View = null;
    text18View.setOnClickListener(null);
    text18View = null;
    text20View.setOnClickListener(null);
    text20View = null;
    text22View.setOnClickListener(null);
    text22View = null;
    text24View.setOnClickListener(null);
    text24View = null;
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    newlineView.setOnClickListener(null);
    newlineView = null;

    // Clearing the target last is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
