/*
 * Fills the view fields of the picture-search result activity from a layout and sends clicks on
 * five views to its single onClick method; unbind reverses this. The five are the cancel and more
 * images, the cancel text, the clear-history button and the delete image. Each field is looked up
 * by id through the Finder and cast to its declared type. Each clickable view is also kept
 * privately, so unbind can remove its listener. unbind may run once; a second call throws because
 * target is then null.
 */
package cn.belreren.eds.activity.buy;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;
import cn.belreren.eds.models.SearchListView;
import cn.belreren.eds.widget.SmoothSwipeLinearLayout;
import cn.belreren.eds.widget.design.CropImageView;

public class SearchPictureResultActivityBinding<T extends SerachPictureResultActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; null here marks the binding as spent.
   */
  protected T target;

  /**
   * Kept only so unbind can clear the listener on the same view that got it; the same holds for
   * the four fields below.
   */
  private View ivCancelView;

  private View ivMoreView;

  private View tvSearchCancelView;

  private View btnClearHistoryView;

  private View ivDeleteSearchView;

  public SearchPictureResultActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The cast targets the app's own CropImageView, so the layout must declare that class at this
    // id, or binding fails with an error naming the field.
    target.ivPicture = finder.findRequiredViewAsType(source, R.id.iv_search_picture, "field 'ivPicture'", CropImageView.class);
    view = finder.findRequiredView(source, R.id.iv_search_result_cancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = finder.castView(view, R.id.iv_search_result_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // All five listeners call the same onClick with the clicked view, so the activity tells them
    // apart by that view. The debouncing listener also drops a repeat click that comes before it
    // re-enables itself.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_result_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = finder.castView(view, R.id.iv_search_result_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These lookups bind fields only. The custom SmoothSwipeLinearLayout and SearchListView casts
    // below carry the same class requirement as ivPicture.
    target.tv = finder.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tv'", TextView.class);
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tl_search_result, "field 'tablayout'", TabLayout.class);
    target.rvResult = finder.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvResult'", RecyclerView.class);
    target.llResult = finder.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", SmoothSwipeLinearLayout.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onClick'");
    target.tvSearchCancel = finder.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    tvSearchCancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHistory = finder.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.lvHistory = finder.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", SearchListView.class);
    view = finder.findRequiredView(source, R.id.btn_clear_history, "field 'btnClearHistory' and method 'onClick'");
    target.btnClearHistory = finder.castView(view, R.id.btn_clear_history, "field 'btnClearHistory'", Button.class);
    btnClearHistoryView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete_search, "field 'ivDeleteSearch' and method 'onClick'");
    target.ivDeleteSearch = finder.castView(view, R.id.iv_delete_search, "field 'ivDeleteSearch'", ImageView.class);
    ivDeleteSearchView = view;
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
    // Guards against a second unbind, which would otherwise call setOnClickListener on private
    // views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPicture = null;
    target.ivCancel = null;
    target.ivMore = null;
    target.tv = null;
    target.tablayout = null;
    target.rvResult = null;
    target.llResult = null;
    target.llSearch = null;
    target.etSearch = null;
    target.tvSearchCancel = null;
    target.tvHistory = null;
    target.lvHistory = null;
    target.btnClearHistory = null;
    target.ivDeleteSearch = null;

    // Removing the listeners releases the anonymous classes' reference to target, so these views
    // stop keeping the activity reachable.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
    btnClearHistoryView.setOnClickListener(null);
    btnClearHistoryView = null;
    ivDeleteSearchView.setOnClickListener(null);
    ivDeleteSearchView = null;

    this.target = null;
  }
}
