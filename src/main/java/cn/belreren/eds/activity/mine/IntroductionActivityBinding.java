/*
 * Binds the four views of an introduction-editing screen onto an IntroductionActivity: a toolbar,
 * a text input, a button and a text view. unbind sets them back to null. Only fields are filled;
 * no listeners are attached here.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class IntroductionActivityBinding<T extends IntroductionActivity> implements Unbinder {
  protected T target;

  /**
   * Lookups run in this order, and each must find a view of the stated type. Otherwise an
   * exception naming that field ends construction, with the later fields left unset.
   */
  public IntroductionActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarMineIntroduction = finder.findRequiredViewAsType(source, R.id.toolbar_mine_introduction, "field 'toolbarMineIntroduction'", Toolbar.class);
    target.mineIntroductionEt = finder.findRequiredViewAsType(source, R.id.mine_introduction_et, "field 'mineIntroductionEt'", EditText.class);
    target.mineIntroductionComplete = finder.findRequiredViewAsType(source, R.id.mine_introduction_complete, "field 'mineIntroductionComplete'", Button.class);
    target.mineIntroduction = finder.findRequiredViewAsType(source, R.id.mine_introduction, "field 'mineIntroduction'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarMineIntroduction = null;
    target.mineIntroductionEt = null;
    target.mineIntroductionComplete = null;
    target.mineIntroduction = null;

    this.target = null;
  }
}
