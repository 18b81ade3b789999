/*
 * Binds SearchPictureResultAdapter.ViewHolder: the constructor finds the picture, name, number,
 * two price texts and tv_item_search_num_copy in source and stores them in the holder. unbind sets
 * all six back to null and releases the holder.
 */
package cn.belreren.eds.adapter.buy;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * 以图搜图item viewholder
 *
 */

public class SearchPictureViewHolderUnbinder<T extends SearchPictureResultAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each view is required, so a missing id or a view of the wrong type in source fails during
   * construction.
   */
  public SearchPictureViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.itemSearchPic = finder.findRequiredViewAsType(source, R.id.iv_item_search_picture, "field 'itemSearchPic'", ImageView.class);
    target.itemSearchName = finder.findRequiredViewAsType(source, R.id.tv_item_search_name, "field 'itemSearchName'", TextView.class);
    target.itemSearchNum = finder.findRequiredViewAsType(source, R.id.tv_item_search_num, "field 'itemSearchNum'", TextView.class);
    target.itemSearchRP = finder.findRequiredViewAsType(source, R.id.tv_item_search_rp, "field 'itemSearchRP'", TextView.class);
    target.itemSearchPP = finder.findRequiredViewAsType(source, R.id.tv_item_search_pp, "field 'itemSearchPP'", TextView.class);
    // This field keeps its snake_case name because the binding writes to the holder field with
    // exactly that name.
    target.tv_item_search_num_copy = finder.findRequiredViewAsType(source, R.id.tv_item_search_num_copy, "field 'tv_item_search_num_copy'", TextView.class);
  }

  /**
   * Clears the same six fields the constructor sets; keep the two lists in step.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSearchPic = null;
    target.itemSearchName = null;
    target.itemSearchNum = null;
    target.itemSearchRP = null;
    target.itemSearchPP = null;
    target.tv_item_search_num_copy = null;

    this.target = null;
  }
}
