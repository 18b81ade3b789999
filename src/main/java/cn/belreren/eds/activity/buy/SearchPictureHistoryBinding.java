/*
 * Binds the back button, history list and empty-record view into a SearchPictureHistoryActivity,
 * and sends clicks on the back and delete icons to its onViewClicked. Both listeners call the same
 * method, so the activity must tell them apart by view id.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class SearchPictureHistoryBinding<T extends SearchPictureHistoryActivity> implements Unbinder {
  protected T target;
  private View backView;
  private View deleteView;

  public SearchPictureHistoryBinding(final T target, Finder finder, Object source) {
    this.target = target;
    // Fetched as a View and cast to ImageView for the field; the uncast reference gets the
    // debouncing listener.
    View view = finder.findRequiredView(source, R.id.iv_serach_back, "field 'ivSerachBack' and method 'onViewClicked'");
    target.ivSerachBack = finder.castView(view, R.id.iv_serach_back, "field 'ivSerachBack'", ImageView.class);
    backView = view;
    backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    target.rvHistorySearch = finder.findRequiredViewAsType(source, R.id.rv_history_search, "field 'rvHistorySearch'", RecyclerView.class);
    target.rlNoRecord = finder.findRequiredViewAsType(source, R.id.rl_no_record, "field 'rlNoRecord'", RelativeLayout.class);
    // The delete icon is bound for its click only, with no field on the target.
    view =  finder.findRequiredView(source, R.id.iv_serach_delete, "method 'onViewClicked'");
    deleteView = view;
    deleteView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the first nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
