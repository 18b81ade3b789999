/*
 * Connects BuyProductFilterActivity to its layout through Butter Knife. The constructor finds one
 * ViewPager and two TextViews in source and stores them in the activity's fields. Clicks on both
 * TextViews go to the activity's onClick. unbind undoes all of this. The constructor must run
 * before unbind, and unbind may run only once.
 */
package cn.belreren.eds.activity.buy;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class BuyProductFilterActivityBinder<T extends BuyProductFilterActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the same view as target.classifyFilter, because unbind clears that field before it
   * detaches the listener.
   */
  private View classifyFilterView;

  private View combinationFilterView;

  public BuyProductFilterActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mainViewPage = finder.findRequiredViewAsType(source, R.id.vp_filter_v2, "field 'mainViewPage'", ViewPager.class);
    // findRequiredView throws if source has no view with this id, so a layout without the view
    // fails at bind time and not at the first click.
    view = finder.findRequiredView(source, R.id.tv_classify_classify_filter, "field 'classifyFilter' and method 'onClick'");
    target.classifyFilter = finder.castView(view, R.id.tv_classify_classify_filter, "field 'classifyFilter'", TextView.class);
    classifyFilterView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_classify_combination_filter, "field 'combinationFilter' and method 'onClick'");
    target.combinationFilter = finder.castView(view, R.id.tv_classify_combination_filter, "field 'combinationFilter'", TextView.class);
    combinationFilterView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws here, so each binder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainViewPage = null;
    target.classifyFilter = null;
    target.combinationFilter = null;

    classifyFilterView.setOnClickListener(null);
    classifyFilterView = null;
    combinationFilterView.setOnClickListener(null);
    combinationFilterView = null;

    this.target = null;
  }
}
