/*
 * Binds six views of a gender-choice screen, a toolbar, two LinearLayouts, a text view and two
 * image views, into fields of a GenderActivity. The constructor looks each one up by resource id
 * through Butter Knife's Finder. unbind nulls the same fields and then the binding's own target,
 * so each instance can be unbound once. No click listeners are set here.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class GenderActivityBinding<T extends GenderActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field if the id is absent or the view has another
   * type, so construction stops at the first bad view and later fields stay unset.
   */
  public GenderActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarMineGender = finder.findRequiredViewAsType(source, R.id.toolbar_mine_gender, "field 'toolbarMineGender'", Toolbar.class);
    target.mineGenderM = finder.findRequiredViewAsType(source, R.id.mine_gender_m, "field 'mineGenderM'", LinearLayout.class);
    target.mineGenderW = finder.findRequiredViewAsType(source, R.id.mine_gender_w, "field 'mineGenderW'", LinearLayout.class);
    target.submitTv = finder.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.mineGenderMIv = finder.findRequiredViewAsType(source, R.id.mine_gender_m_iv, "field 'mineGenderMIv'", ImageView.class);
    target.mineGenderWIv = finder.findRequiredViewAsType(source, R.id.mine_gender_w_iv, "field 'mineGenderWIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check with target already null and fails loudly instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarMineGender = null;
    target.mineGenderM = null;
    target.mineGenderW = null;
    target.submitTv = null;
    target.mineGenderMIv = null;
    target.mineGenderWIv = null;

    this.target = null;
  }
}
