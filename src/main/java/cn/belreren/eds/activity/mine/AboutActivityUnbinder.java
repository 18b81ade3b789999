/*
 * Binds the about screen's views into an activity's fields and routes taps on the update-version
 * row to the activity's onClick, then undoes both on unbind. The constructor looks each view up by
 * id in the source through the Finder and stores it on the target. The update row is also kept
 * here so its listener can be detached later. unbind is meant to run once after construction: it
 * nulls the target's fields, removes the listener and drops the target, and a second call throws.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class AboutActivityUnbinder<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the target's field because unbind nulls that field before it detaches the
   * click listener, and this reference is still needed to do so.
   */
  private View updateVersionView;

  public AboutActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbarMineAboutEds = finder.findRequiredViewAsType(source, R.id.toolbar_mine_about_eds, "field 'toolbarMineAboutEds'", Toolbar.class);
    target.mineAboutEzgLogoiv = finder.findRequiredViewAsType(source, R.id.mine_about_eds_logoiv, "field 'mineAboutEzgLogoiv'", ImageView.class);
    target.mTvVersion = finder.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersion'", TextView.class);
    target.mTvVersionCode = finder.findRequiredViewAsType(source, R.id.tv_version_code, "field 'mTvVersionCode'", TextView.class);
    // One lookup serves both the field and the click binding; the description string names both so
    // a missing view reports where it was needed.
    view = finder.findRequiredView(source, R.id.rl_updata_version, "field 'mLlUpdataVersion' and method 'onClick'");
    target.mLlUpdataVersion = finder.castView(view, R.id.rl_updata_version, "field 'mLlUpdataVersion'", RelativeLayout.class);
    updateVersionView = view;
    // Taps go through Butter Knife's debouncing listener, which ignores a tap that arrives right
    // after another before forwarding to the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here
    // instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarMineAboutEds = null;
    target.mineAboutEzgLogoiv = null;
    target.mTvVersion = null;
    target.mTvVersionCode = null;
    target.mLlUpdataVersion = null;

    updateVersionView.setOnClickListener(null);
    updateVersionView = null;

    this.target = null;
  }
}
