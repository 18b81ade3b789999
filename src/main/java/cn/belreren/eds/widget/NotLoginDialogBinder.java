/*
 * Binds three clickable views of the login prompt, two text views and a close image, from source
 * into the target's fields. All three send clicks through debouncing listeners to the single
 * target.onClick, which tells them apart by view ID. unbind nulls the fields, detaches each
 * listener and drops the target, so a second call throws.
 */
package cn.belreren.eds.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class NotLoginDialogBinder<T extends NotLoginDialog> implements Unbinder {
  protected T target;

  private View viewDesignLogin;

  private View viewDesignReg;

  private View viewLoginClose;

  public NotLoginDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_design_login, "field 'tvDesignLogin' and method 'onClick'");
    target.tvDesignLogin = finder.castView(view, R.id.tv_design_login, "field 'tvDesignLogin'", TextView.class);
    viewDesignLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_reg, "field 'designReg' and method 'onClick'");
    target.designReg = finder.castView(view, R.id.tv_design_reg, "field 'designReg'", TextView.class);
    viewDesignReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close image goes into the field designCancel while its view copy is viewLoginClose; a
    // rename must keep this pairing so that unbind detaches the right view.
    view = finder.findRequiredView(source, R.id.iv_login_close, "field 'designCancel' and method 'onClick'");
    target.designCancel = finder.castView(view, R.id.iv_login_close, "field 'designCancel'", ImageView.class);
    viewLoginClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDesignLogin = null;
    target.designReg = null;
    target.designCancel = null;

    // Each of the three stored views has its listener removed, after the target fields were
    // already nulled above.
    viewDesignLogin.setOnClickListener(null);
    viewDesignLogin = null;
    viewDesignReg.setOnClickListener(null);
    viewDesignReg = null;
    viewLoginClose.setOnClickListener(null);
    viewLoginClose = null;

    this.target = null;
  }
}
