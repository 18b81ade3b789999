/*
 * Fills ten view fields of MyJournyeActivity from its layout, checking each view's id and type,
 * and clears them again in unbind. No click listeners are attached here, so the activity handles
 * any taps on these views itself. The constructor runs once the views exist. unbind may run only
 * once, because it nulls the target and a second call throws.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class MyJourneyBinder<T extends MyJournyeActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws IllegalStateException if the id is absent or the view has another class. If
   * my_journey_rv were not a ListView, for example, construction would stop there, leaving only
   * the first two fields set.
   */
  public MyJourneyBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.clean = finder.findRequiredViewAsType(source, R.id.my_journey_clean, "field 'clean'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.my_journey_toolbar, "field 'toolbar'", Toolbar.class);
    target.myJourneyRv = finder.findRequiredViewAsType(source, R.id.my_journey_rv, "field 'myJourneyRv'", ListView.class);
    target.mainRelativeLayout = finder.findRequiredViewAsType(source, R.id.rl_journey_main, "field 'mainRelativeLayout'", RelativeLayout.class);
    target.mCheckboxAll = finder.findRequiredViewAsType(source, R.id.checkbox_all, "field 'mCheckboxAll'", ImageView.class);
    target.mTvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mLlSelectionGon = finder.findRequiredViewAsType(source, R.id.ll_selection_gon, "field 'mLlSelectionGon'", LinearLayout.class);
    target.mTvSelectall = finder.findRequiredViewAsType(source, R.id.tv_selectall, "field 'mTvSelectall'", TextView.class);
    target.mLlSelet = finder.findRequiredViewAsType(source, R.id.ll_selet, "field 'mLlSelet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this check stops the fields from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clean = null;
    target.toolbar = null;
    target.myJourneyRv = null;
    target.mainRelativeLayout = null;
    target.mCheckboxAll = null;
    target.mTvDelete = null;
    target.mTvCancel = null;
    target.mLlSelectionGon = null;
    target.mTvSelectall = null;
    target.mLlSelet = null;

    this.target = null;
  }
}
