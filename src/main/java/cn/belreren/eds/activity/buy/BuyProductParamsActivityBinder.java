/*
 * Binds BuyProductParamsActivity's ViewPager, toolbar and three TextViews from source into the
 * activity's fields. Clicks on all three TextViews go to the same onClick, which gets the clicked
 * view as its only way to tell them apart. unbind clears the fields and the listeners. It must
 * follow the constructor and can run only once.
 */
package cn.belreren.eds.activity.buy;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class BuyProductParamsActivityBinder<T extends BuyProductParamsActivity> implements Unbinder {
  protected T target;

  private View productWView;

  private View productHView;

  private View productDView;

  public BuyProductParamsActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.productParams = finder.findRequiredViewAsType(source, R.id.vp_product_params, "field 'productParams'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.tv_product_W, "field 'productW' and method 'onClick'");
    target.productW = finder.castView(view, R.id.tv_product_W, "field 'productW'", TextView.class);
    productWView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks and passes the rest to doClick.
    // doClick calls the target captured as a constructor parameter, not the binder's target field,
    // so it keeps working after that field is cleared.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_product_H, "field 'productH' and method 'onClick'");
    target.productH = finder.castView(view, R.id.tv_product_H, "field 'productH'", TextView.class);
    productHView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_product_D, "field 'productD' and method 'onClick'");
    target.productD = finder.castView(view, R.id.tv_product_D, "field 'productD'", TextView.class);
    productDView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The toolbar is bound last and gets no listener, so the binder does not need to keep its view
    // for unbind.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_product_params, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productParams = null;
    target.productW = null;
    target.productH = null;
    target.productD = null;
    target.toolbar = null;

    // Removing each listener drops the anonymous class's reference to the activity. The saved view
    // fields are used because the target's own fields were set to null just above.
    productWView.setOnClickListener(null);
    productWView = null;
    productHView.setOnClickListener(null);
    productHView = null;
    productDView.setOnClickListener(null);
    productDView = null;

    this.target = null;
  }
}
