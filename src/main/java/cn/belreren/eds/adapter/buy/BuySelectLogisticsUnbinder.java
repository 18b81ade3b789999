/*
 * Butter Knife unbinder for BuySelectLogisticsAdapter.ViewHolder: the constructor looks up the two
 * views by id through the Finder and stores them on the holder, and unbind sets both back to null.
 */
package cn.belreren.eds.adapter.buy;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class BuySelectLogisticsUnbinder<T extends BuySelectLogisticsAdapter.ViewHolder> implements Unbinder{
    protected T holder;

  public BuySelectLogisticsUnbinder(T holder, Finder finder, Object source){
    this.holder = holder;
    holder.selectLogisticsTextView = finder.findRequiredViewAsType(source, R.id.tv_cb_select_logistics,
        "field 'selectLogisticsTextView'", TextView.class);
    holder.selectLogistics = finder.findRequiredViewAsType(source, R.id.iv_select_logistics,
        "field 'selectLogistics'", ImageView.class);
  }

  @Override
  public void unbind() {
    T holder = this.holder;
    // The holder is nulled at the end of unbind, so a second call throws here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.selectLogisticsTextView = null;
    holder.selectLogistics = null;

    this.holder = null;
  }
}
