/*
 * Gives NewIntroductionActivity a toolbar, two EditTexts, a Button and a TextView from its layout,
 * by id, and nulls them again in unbind. Nothing here sets listeners. unbind works once, and a
 * second call throws IllegalStateException.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class NewIntroductionBinder<T extends NewIntroductionActivity> implements Unbinder {
  protected T target;

  /**
   * Lookups run in order. If an id is missing or has the wrong type, the exception ends the
   * constructor and only the earlier fields are set.
   */
  public NewIntroductionBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarMineNewintroduction = finder.findRequiredViewAsType(source, R.id.toolbar_mine_newintroduction, "field 'toolbarMineNewintroduction'", Toolbar.class);
    target.mineNewintroduction = finder.findRequiredViewAsType(source, R.id.mine_newintroduction, "field 'mineNewintroduction'", EditText.class);
    target.mineNewintroductionEt = finder.findRequiredViewAsType(source, R.id.mine_newintroduction_et, "field 'mineNewintroductionEt'", EditText.class);
    target.mineNewintroductionComplete = finder.findRequiredViewAsType(source, R.id.mine_newintroduction_complete, "field 'mineNewintroductionComplete'", Button.class);
    target.mineNewcode = finder.findRequiredViewAsType(source, R.id.mine_newcode, "field 'mineNewcode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarMineNewintroduction = null;
    target.mineNewintroduction = null;
    target.mineNewintroductionEt = null;
    target.mineNewintroductionComplete = null;
    target.mineNewcode = null;

    this.target = null;
  }
}
