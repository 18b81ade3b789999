/*
 * Forwards clicks from any view it is set on to the design activity's onClick, and undoes that in
 * unbind. The constructor looks up each view through the given Finder and stores it on the target.
 * For each of the twelve clickable views it also keeps the raw View in a private field and
 * attaches a debounced listener. unbind nulls the target's fields first, then detaches the
 * listeners through the private copies, and finally drops the target so that a second call throws.
 */
package cn.belreren.eds.activity.design;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * T is DesignActivity or a subclass; the generated writes such as target.designMain need those
 * fields to be non-private so this same-package class can reach them.
 */
public class DesignActivityBinding<T extends DesignActivity> implements Unbinder {
  /**
   * Becomes null at the end of unbind; unbind tests it to reject a second call.
   */
  protected T target;

  /**
   * Raw references to the clickable views, kept apart from the target's typed fields so that
   * unbind can still reach the views after those fields are nulled.
   */
  private View designSelect;

  private View designSelectBg;

  private View designSelectProduct;

  private View designSelectRuler;

  private View designSelectArrow;

  private View designSelectText;

  private View designShowSelect;

  private View designPickColor;

  private View designSave;

  private View designDel;

  private View designBack;

  /**
   * The only reference to the take-photo view, which has a click handler but no field on the
   * target.
   */
  private View designTakePhoto;

  /**
   * Each required lookup throws IllegalStateException, with the description string in its message,
   * when the id is absent from source or the view has the wrong type. A layout missing any of
   * these ids therefore fails at bind time, and fields set before the failure stay set.
   */
  public DesignActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Views with no click handler are fetched and typed in one step.
    target.designMainCopy = finder.findRequiredViewAsType(source, R.id.ll_design_main_copy, "field 'designMainCopy'", FrameLayout.class);
    target.designBgCopy = finder.findRequiredViewAsType(source, R.id.iv_design_bg_copy, "field 'designBgCopy'", ImageView.class);
    target.designMain = finder.findRequiredViewAsType(source, R.id.ll_design_main, "field 'designMain'", FrameLayout.class);
    // Clickable views are fetched untyped first, so the same View can be cast for the target
    // field, saved in the private copy and given a listener.
    view = finder.findRequiredView(source, R.id.iv_design_select, "field 'designSelect' and method 'onClick'");
    target.designSelect = finder.castView(view, R.id.iv_design_select, "field 'designSelect'", ImageView.class);
    designSelect = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread
    // re-enables clicks, then calls doClick. The anonymous class captures the final target
    // parameter rather than this.target, so it keeps the activity reachable until unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler passes the clicked view unchanged to the same onClick, so the activity has
        // to tell the controls apart from that view.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_select_bg, "field 'designSelectBg' and method 'onClick'");
    // The id has an iv_ prefix but is cast to TextView; if the layout element is not a TextView,
    // castView throws at bind time.
    target.designSelectBg = finder.castView(view, R.id.iv_design_select_bg, "field 'designSelectBg'", TextView.class);
    designSelectBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_select_product, "field 'designSelectProduct' and method 'onClick'");
    target.designSelectProduct = finder.castView(view, R.id.iv_design_select_product, "field 'designSelectProduct'", TextView.class);
    designSelectProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_select_ruler, "field 'designSelectRuler' and method 'onClick'");
    target.designSelectRuler = finder.castView(view, R.id.iv_design_select_ruler, "field 'designSelectRuler'", TextView.class);
    designSelectRuler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_select_arrow, "field 'designSelectArrow' and method 'onClick'");
    target.designSelectArrow = finder.castView(view, R.id.iv_design_select_arrow, "field 'designSelectArrow'", TextView.class);
    designSelectArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_select_text, "field 'designSelectText' and method 'onClick'");
    target.designSelectText = finder.castView(view, R.id.iv_design_select_text, "field 'designSelectText'", TextView.class);
    designSelectText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_show_select, "field 'designShowSelect' and method 'onClick'");
    target.designShowSelect = finder.castView(view, R.id.iv_design_show_select, "field 'designShowSelect'", ImageView.class);
    designShowSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_pick_color, "field 'designPickColor' and method 'onClick'");
    target.designPickColor = finder.castView(view, R.id.iv_design_pick_color, "field 'designPickColor'", ImageView.class);
    designPickColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_save, "field 'designSave' and method 'onClick'");
    target.designSave = finder.castView(view, R.id.tv_design_save, "field 'designSave'", TextView.class);
    designSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_design_del, "field 'designDel' and method 'onClick'");
    target.designDel = finder.castView(view, R.id.iv_design_del, "field 'designDel'", ImageView.class);
    designDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_back, "field 'designBack' and method 'onClick'");
    target.designBack = finder.castView(view, R.id.tv_design_back, "field 'designBack'", TextView.class);
    designBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.designSelectLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_design_select, "field 'designSelectLinearLayout'", LinearLayout.class);
    target.designSelectToolLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_design_select_tool, "field 'designSelectToolLinearLayout'", LinearLayout.class);
    target.designToolLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_design_tool, "field 'designToolLinearLayout'", LinearLayout.class);
    target.designSelectTextView = finder.findRequiredViewAsType(source, R.id.tv_design_select, "field 'designSelectTextView'", TextView.class);
    target.designShowSelectTextView = finder.findRequiredViewAsType(source, R.id.tv_design_show_select, "field 'designShowSelectTextView'", TextView.class);
    // Only a method binding: this view is wired to onClick but never written to the target.
    view = finder.findRequiredView(source, R.id.iv_design_take_photo, "method 'onClick'");
    designTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind, because this.target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to all nineteen bound views.
    target.designMainCopy = null;
    target.designBgCopy = null;
    target.designMain = null;
    target.designSelect = null;
    target.designSelectBg = null;
    target.designSelectProduct = null;
    target.designSelectRuler = null;
    target.designSelectArrow = null;
    target.designSelectText = null;
    target.designShowSelect = null;
    target.designPickColor = null;
    target.designSave = null;
    target.designDel = null;
    target.designBack = null;
    target.designSelectLinearLayout = null;
    target.designSelectToolLinearLayout = null;
    target.designToolLinearLayout = null;
    target.designSelectTextView = null;
    target.designShowSelectTextView = null;

    // Listeners are removed through the private copies because the target's fields were just
    // nulled, and the take-photo view never had one. Left attached, each listener would keep its
    // captured target reachable from the view.
    designSelect.setOnClickListener(null);
    designSelect = null;
    designSelectBg.setOnClickListener(null);
    designSelectBg = null;
    designSelectProduct.setOnClickListener(null);
    designSelectProduct = null;
    designSelectRuler.setOnClickListener(null);
    designSelectRuler = null;
    designSelectArrow.setOnClickListener(null);
    designSelectArrow = null;
    designSelectText.setOnClickListener(null);
    designSelectText = null;
    designShowSelect.setOnClickListener(null);
    designShowSelect = null;
    designPickColor.setOnClickListener(null);
    designPickColor = null;
    designSave.setOnClickListener(null);
    designSave = null;
    designDel.setOnClickListener(null);
    designDel = null;
    designBack.setOnClickListener(null);
    designBack = null;
    designTakePhoto.setOnClickListener(null);
    designTakePhoto = null;

    // Marks the binding as spent, so any later unbind hits the guard above.
    this.target = null;
  }
}
