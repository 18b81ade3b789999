/*
 * Connects a DesignFragment to its layout and later disconnects it. The constructor looks up each
 * required view by id and stores it in the matching field of the target. For the five clickable
 * views it also attaches a debouncing listener that forwards every click to the target's single
 * onClick method. It keeps its own references to those five views so that unbind can still detach
 * their listeners after the target's fields are nulled. unbind can run only once, because it
 * clears target and a second call finds it null.
 */
package cn.belreren.eds.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * T lets this unbinder serve DesignFragment or any subclass; target is the fragment whose fields
 * are filled and which receives every click.
 */
public class DesignFragmentUnbinder<T extends DesignFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.designAdd so unbind can remove the listener after that field is set to
   * null; the other four view fields exist for the same reason.
   */
  private View designAddView;

  private View designTabTimeView;

  private View designTabSpaceView;

  private View designTabStyleView;

  private View designAddImageView;

  public DesignFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups raise an error naming the quoted field when the id is absent from
    // source, so the layout must contain every id used here.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_design_list, "field 'toolbar'", Toolbar.class);
    View view;
    // The view is fetched once as a plain View, cast for the field, and reused for the listener,
    // so the field and the click source are the same object.
    view = finder.findRequiredView(source, R.id.tv_design_add, "field 'designAdd' and method 'onClick'");
    target.designAdd = finder.castView(view, R.id.tv_design_add, "field 'designAdd'", TextView.class);
    designAddView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap
    // reaches onClick once; the clicked view is passed on so onClick can switch on its id.
    designAddView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_tab_time, "field 'designTabTime' and method 'onClick'");
    target.designTabTime = finder.castView(view, R.id.tv_design_tab_time, "field 'designTabTime'", TextView.class);
    designTabTimeView = view;
    designTabTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_tab_space, "field 'designTabSpace' and method 'onClick'");
    target.designTabSpace = finder.castView(view, R.id.tv_design_tab_space, "field 'designTabSpace'", TextView.class);
    designTabSpaceView = view;
    designTabSpaceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_tab_style, "field 'designTabStyle' and method 'onClick'");
    target.designTabStyle = finder.castView(view, R.id.tv_design_tab_style, "field 'designTabStyle'", TextView.class);
    designTabStyleView = view;
    designTabStyleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.designListView = finder.findRequiredViewAsType(source, R.id.lv_design, "field 'designListView'", ListView.class);
    target.designTab = finder.findRequiredViewAsType(source, R.id.ll_design_tab, "field 'designTab'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_design_add, "field 'designAddImage' and method 'onClick'");
    target.designAddImage = finder.castView(view, R.id.btn_design_add, "field 'designAddImage'", Button.class);
    designAddImageView = view;
    designAddImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.designNone = finder.findRequiredViewAsType(source, R.id.ll_design_none, "field 'designNone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; failing here keeps the code below from calling
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.designAdd = null;
    target.designTabTime = null;
    target.designTabSpace = null;
    target.designTabStyle = null;
    target.designListView = null;
    target.designTab = null;
    target.designAddImage = null;
    target.designNone = null;

    // Listeners are removed through the retained view references rather than through target, whose
    // fields were just cleared.
    designAddView.setOnClickListener(null);
    designAddView = null;
    designTabTimeView.setOnClickListener(null);
    designTabTimeView = null;
    designTabSpaceView.setOnClickListener(null);
    designTabSpaceView = null;
    designTabStyleView.setOnClickListener(null);
    designTabStyleView = null;
    designAddImageView.setOnClickListener(null);
    designAddImageView = null;

    // Clearing target last releases the fragment and makes the check above reject a second call.
    this.target = null;
  }
}
