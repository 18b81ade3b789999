/*
 * Adapts an AdapterView item click into the design detail activity's onProductItemClick, passing
 * parent, view, position and id through unchanged; because the constructor is private, instances
 * come only from create.
 */
package cn.belreren.eds.activity.design;

import android.view.View;
import android.widget.AdapterView;

final class DesignDetailItemClickListener implements AdapterView.OnItemClickListener {
  private final DesignDetailActivity activity;

  private DesignDetailItemClickListener(DesignDetailActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(DesignDetailActivity activity) {
    return new DesignDetailItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onProductItemClick(parent, view, position, id);
  }
}
