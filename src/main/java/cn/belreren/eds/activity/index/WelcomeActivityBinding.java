/*
 * Binds a ConvenientBanner and a TextView to a WelcomeActivity and forwards debounced clicks on
 * the TextView to the activity's onClick. The TextView is also held privately so unbind can detach
 * its listener after nulling the activity's fields. Clearing the target last makes a second unbind
 * call throw.
 */
package cn.belreren.eds.activity.index;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class WelcomeActivityBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  private View welcomeLoginView;

  /**
   * target is final so the listener can capture it. Either lookup throws if its id is missing or
   * the view has the wrong type.
   */
  public WelcomeActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The banner has no click handling here, so it is found and cast in one call with no private
    // copy.
    target.welcomeImages = finder.findRequiredViewAsType(source, R.id.cb_welcome, "field 'welcomeImages'", ConvenientBanner.class);
    view = finder.findRequiredView(source, R.id.tv_welcome_login, "field 'welcomeLogin' and method 'onClick'");
    target.welcomeLogin = finder.castView(view, R.id.tv_welcome_login, "field 'welcomeLogin'", TextView.class);
    welcomeLoginView = view;
    welcomeLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welcomeImages = null;
    target.welcomeLogin = null;

    // The private reference is needed because target.welcomeLogin was nulled just above.
    welcomeLoginView.setOnClickListener(null);
    welcomeLoginView = null;

    this.target = null;
  }
}
