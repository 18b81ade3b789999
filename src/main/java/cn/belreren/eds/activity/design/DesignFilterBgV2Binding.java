/*
 * Binds the second background filter screen to a DesignFilterBgActivityV2 in the same way as the
 * first, but with a single tab-option control in place of the four tab views. Four views get
 * debounced listeners that forward to the activity's onClick. Their raw views are kept here so
 * that unbind can detach them after nulling the target's fields, then clear the target.
 */
package cn.belreren.eds.activity.design;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * T must be DesignFilterBgActivityV2 or a subclass exposing these fields and onClick(View).
 */
public class DesignFilterBgV2Binding<T extends DesignFilterBgActivityV2> implements Unbinder {
  protected T target;

  private View designPictures;

  private View designBgQueryDefault;

  private View designFilterBgGo;

  /**
   * Despite sharing a name with a target field, this holds the tv_design_tab_option_select view,
   * not tv_design_tab_option.
   */
  private View designTabOption;

  /**
   * A missing id or a mismatched type makes a lookup throw IllegalStateException with the
   * description in its message, which aborts binding.
   */
  public DesignFilterBgV2Binding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_design_bg, "field 'toolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.tv_design_pictures, "field 'designPictures' and method 'onClick'");
    target.designPictures = finder.castView(view, R.id.tv_design_pictures, "field 'designPictures'", TextView.class);
    designPictures = view;
    // Forwards the clicked view to the shared onClick; the captured target stays reachable through
    // this listener until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.designPictureGridView = finder.findRequiredViewAsType(source, R.id.gv_design_picture, "field 'designPictureGridView'", GridView.class);
    target.designTab = finder.findRequiredViewAsType(source, R.id.ll_design_tab, "field 'designTab'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_design_bg_query_default, "field 'designBgQueryDefault' and method 'onClick'");
    target.designBgQueryDefault = finder.castView(view, R.id.btn_design_bg_query_default, "field 'designBgQueryDefault'", Button.class);
    designBgQueryDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.designBgNoneData = finder.findRequiredViewAsType(source, R.id.ll_design_bg_none_data, "field 'designBgNoneData'", LinearLayout.class);
    target.designFilterSelectBgCount = finder.findRequiredViewAsType(source, R.id.tv_design_filter_select_bg_count, "field 'designFilterSelectBgCount'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_design_filter_bg_go, "field 'designFilterBgGo' and method 'onClick'");
    target.designFilterBgGo = finder.castView(view, R.id.rl_design_filter_bg_go, "field 'designFilterBgGo'", RelativeLayout.class);
    designFilterBgGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The label view is only typed onto the target; no listener is attached to it.
    target.designTabOption = finder.findRequiredViewAsType(source, R.id.tv_design_tab_option, "field 'designTabOption'", TextView.class);
    // The clickable control is the separate _select id; it is bound only for onClick and stored in
    // the private designTabOption.
    view = finder.findRequiredView(source, R.id.tv_design_tab_option_select, "method 'onClick'");
    designTabOption = view;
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
    // Guards against a second unbind, since this.target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.designPictures = null;
    target.designPictureGridView = null;
    target.designTab = null;
    target.designBgQueryDefault = null;
    target.designBgNoneData = null;
    target.designFilterSelectBgCount = null;
    target.designFilterBgGo = null;
    // Clears the label field; the select view is never placed on the target.
    target.designTabOption = null;

    // Detaching works only through the private copies, because the target fields above are already
    // null.
    designPictures.setOnClickListener(null);
    designPictures = null;
    designBgQueryDefault.setOnClickListener(null);
    designBgQueryDefault = null;
    designFilterBgGo.setOnClickListener(null);
    designFilterBgGo = null;
    // Removes the listener from the select view, which is what this private field holds.
    designTabOption.setOnClickListener(null);
    designTabOption = null;

    this.target = null;
  }
}
