/*
 * Binds the background filter screen's toolbar, picture grid, tab row, empty-data panel and count
 * label onto a DesignFilterBgActivity. It also sends clicks on seven views to the activity's
 * onClick. Each clickable view is cast onto the target and also kept here in a private field.
 * unbind nulls the target's fields, detaches the seven listeners through those private copies,
 * then clears the target, so a repeated unbind throws IllegalStateException.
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
 * T must be DesignFilterBgActivity or a subclass, with non-private fields of these names and an
 * onClick(View) method.
 */
public class DesignFilterBgBinding<T extends DesignFilterBgActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the clickable views, which unbind needs after the target's own fields are
   * nulled.
   */
  private View designPictures;

  private View designTabDefault;

  private View designTabSpace;

  private View designTabStyle;

  private View designTabType;

  private View designBgQueryDefault;

  private View designFilterBgGo;

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is missing from
   * source or the view's class does not match. Every id used here must therefore exist in the
   * inflated layout.
   */
  public DesignFilterBgBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_design_bg, "field 'toolbar'", Toolbar.class);
    // Fetched untyped so that one View serves the cast target field, the private copy and the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_design_pictures, "field 'designPictures' and method 'onClick'");
    target.designPictures = finder.castView(view, R.id.tv_design_pictures, "field 'designPictures'", TextView.class);
    designPictures = view;
    // The debounced listener captures the final target parameter and forwards the clicked view.
    // All seven handlers reach one onClick, which must branch on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_tab_default, "field 'designTabDefault' and method 'onClick'");
    target.designTabDefault = finder.castView(view, R.id.tv_design_tab_default, "field 'designTabDefault'", TextView.class);
    designTabDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_tab_space, "field 'designTabSpace' and method 'onClick'");
    target.designTabSpace = finder.castView(view, R.id.tv_design_tab_space, "field 'designTabSpace'", TextView.class);
    designTabSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_tab_style, "field 'designTabStyle' and method 'onClick'");
    target.designTabStyle = finder.castView(view, R.id.tv_design_tab_style, "field 'designTabStyle'", TextView.class);
    designTabStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_tab_type, "field 'designTabType' and method 'onClick'");
    target.designTabType = finder.castView(view, R.id.tv_design_tab_type, "field 'designTabType'", TextView.class);
    designTabType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.designPictureGridView = finder.findRequiredViewAsType(source, R.id.gv_design_picture, "field 'designPictureGridView'", GridView.class);
    target.designTab = finder.findRequiredViewAsType(source, R.id.ll_design_tab, "field 'designTab'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_design_bg_query_default, "field 'designBgQueryDefault' and method 'onClick'");
    // castView checks the actual class, so this layout element must be a Button or a subclass of
    // it.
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
    // The go control is a RelativeLayout container; if its type changes in the layout, this cast
    // must change too or castView throws.
    target.designFilterBgGo = finder.castView(view, R.id.rl_design_filter_bg_go, "field 'designFilterBgGo'", RelativeLayout.class);
    designFilterBgGo = view;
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
    // A second unbind fails here, because this.target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all twelve view fields on the activity.
    target.toolbar = null;
    target.designPictures = null;
    target.designTabDefault = null;
    target.designTabSpace = null;
    target.designTabStyle = null;
    target.designTabType = null;
    target.designPictureGridView = null;
    target.designTab = null;
    target.designBgQueryDefault = null;
    target.designBgNoneData = null;
    target.designFilterSelectBgCount = null;
    target.designFilterBgGo = null;

    // Listeners have to be removed through the private copies, since the target's fields are
    // already null. Left attached, they would keep the captured activity reachable from the views.
    designPictures.setOnClickListener(null);
    designPictures = null;
    designTabDefault.setOnClickListener(null);
    designTabDefault = null;
    designTabSpace.setOnClickListener(null);
    designTabSpace = null;
    designTabStyle.setOnClickListener(null);
    designTabStyle = null;
    designTabType.setOnClickListener(null);
    designTabType = null;
    designBgQueryDefault.setOnClickListener(null);
    designBgQueryDefault = null;
    designFilterBgGo.setOnClickListener(null);
    designFilterBgGo = null;

    // Spent from here on; the guard above rejects further calls.
    this.target = null;
  }
}
