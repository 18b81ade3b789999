/*
 * Binds a FilterFragment's view pager and its two filter text views, and sends clicks on both
 * filter views to the fragment's onClick through debounced listeners. The raw clickable views are
 * kept so that unbind() can detach their listeners after it nulls the target's three fields. A
 * second unbind() throws IllegalStateException.
 */
package cn.belreren.eds.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class FilterFragmentBinder<T extends FilterFragment> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind(), and null once unbinding is done.
   */
  private View classifyFilterView;

  private View combinationFilterView;

  public FilterFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mainViewPage = finder.findRequiredViewAsType(source, R.id.vp_filter_v2, "field 'mainViewPage'", ViewPager.class);
    // The assignment inside the call keeps the raw view for unbinding, while castView checks that
    // it is a TextView.
    target.classifyFilter = finder.castView(classifyFilterView = finder.findRequiredView(source, R.id.tv_classify_classify_filter, "field 'classifyFilter' and method 'onClick'"), R.id.tv_classify_classify_filter, "field 'classifyFilter'", TextView.class);
    classifyFilterView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.combinationFilter = finder.castView(combinationFilterView = finder.findRequiredView(source, R.id.tv_classify_combination_filter, "field 'combinationFilter' and method 'onClick'"), R.id.tv_classify_combination_filter, "field 'combinationFilter'", TextView.class);
    combinationFilterView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainViewPage = null;
    target.classifyFilter = null;
    target.combinationFilter = null;

    // Detaching the listeners releases the target reference they captured.
    classifyFilterView.setOnClickListener(null);
    classifyFilterView = null;
    combinationFilterView.setOnClickListener(null);
    combinationFilterView = null;

    this.target = null;
  }
}
