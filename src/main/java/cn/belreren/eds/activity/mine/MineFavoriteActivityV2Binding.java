/*
 * Binds the favorites screen onto a MineFavoriteActivityV2: product and brand labels, an edit
 * label, a toolbar, a select-all checkbox, delete and cancel labels, and two layout containers.
 * Six of these views are clickable, and all six send their click to the single target.onClick
 * method, passing the clicked view. The binding holds a second reference to each clickable view.
 * That lets unbind, after nulling all nine target fields, still detach the six listeners. An
 * instance supports one unbind; a second call finds target null and throws.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class MineFavoriteActivityV2Binding<T extends MineFavoriteActivityV2> implements Unbinder {
  protected T target;

  /**
   * There is one field per clickable view, in the same order the constructor binds them and unbind
   * releases them.
   */
  private View favoriteProductView;
  private View favoriteBrandView;
  private View favoriteEditView;
  private View selectAllView;
  private View delView;
  private View cancelView;

  public MineFavoriteActivityV2Binding(final T target, Finder finder, Object source) {
    this.target = target;

    // The field and the listener both use this one looked-up view. If the cast fails, the
    // exception reports field 'favoriteProduct' and nothing after this line is bound.
    View view = finder.findRequiredView(source, R.id.tv_favorite_product, "field 'favoriteProduct' and method 'onClick'");
    target.favoriteProduct = finder.castView(view, R.id.tv_favorite_product, "field 'favoriteProduct'", TextView.class);
    favoriteProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_favorite_brand, "field 'favoriteBrand' and method 'onClick'");
    target.favoriteBrand = finder.castView(view, R.id.tv_favorite_brand, "field 'favoriteBrand'", TextView.class);
    favoriteBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_favorite_edit, "field 'favoriteEdit' and method 'onClick'");
    target.favoriteEdit = finder.castView(view, R.id.tv_favorite_edit, "field 'favoriteEdit'", TextView.class);
    favoriteEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The toolbar is bound between the clickable views, but only as a field with no listener.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_favorite, "field 'toolbar'", Toolbar.class);
    // The select-all checkbox gets a click listener, not a checked-change listener, so
    // target.onClick runs on taps but not on programmatic setChecked calls.
    view = finder.findRequiredView(source, R.id.cb_favorite_select_all, "field 'favoriteSelectAll' and method 'onClick'");
    target.favoriteSelectAll = finder.castView(view, R.id.cb_favorite_select_all, "field 'favoriteSelectAll'", CheckBox.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_favorite_del, "field 'favoriteDel' and method 'onClick'");
    target.favoriteDel = finder.castView(view, R.id.btn_favorite_del, "field 'favoriteDel'", TextView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_favorite_cancel, "field 'favoriteCancel' and method 'onClick'");
    target.favoriteCancel = finder.castView(view, R.id.btn_favorite_cancel, "field 'favoriteCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two containers are plain fields; nothing in this binding listens on them.
    target.favoriteAction = finder.findRequiredViewAsType(source, R.id.ll_favorite_action, "field 'favoriteAction'", RelativeLayout.class);
    target.favoriteMain = finder.findRequiredViewAsType(source, R.id.ll_favorite_main, "field 'favoriteMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.favoriteProduct = null;
    target.favoriteBrand = null;
    target.favoriteEdit = null;
    target.toolbar = null;
    target.favoriteSelectAll = null;
    target.favoriteDel = null;
    target.favoriteCancel = null;
    target.favoriteAction = null;
    target.favoriteMain = null;

    // Listeners are removed only after the target fields are cleared, which works because these
    // views are reached through the binding's own fields.
    favoriteProductView.setOnClickListener(null);
    favoriteProductView = null;
    favoriteBrandView.setOnClickListener(null);
    favoriteBrandView = null;
    favoriteEditView.setOnClickListener(null);
    favoriteEditView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    delView.setOnClickListener(null);
    delView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
