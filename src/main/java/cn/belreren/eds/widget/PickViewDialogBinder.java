/*
 * Stores a ListView from source in the target's areaListView field. unbind nulls it and the
 * target, so a second call throws IllegalStateException.
 */
package cn.belreren.eds.widget;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class PickViewDialogBinder<T extends PickViewDialog> implements Unbinder {
  protected T target;

  public PickViewDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.areaListView = finder.findRequiredViewAsType(source, R.id.lv_area, "field 'areaListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.areaListView = null;

    this.target = null;
  }
}
