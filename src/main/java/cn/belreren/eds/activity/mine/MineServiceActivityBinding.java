/*
 * Binds the service screen onto a MineServiceActivity: a toolbar, a Baidu MapView, a circular head
 * image, three text views, two list views, two image views and a scroll view. The two image views
 * under ll_service and ll_provision get click listeners that send the clicked view to
 * target.onClick. unbind nulls all eleven target fields, removes both listeners using the
 * binding's own references, then clears target.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

import com.baidu.mapapi.map.MapView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineServiceActivityBinding<T extends MineServiceActivity> implements Unbinder {
  protected T target;

  private View serviceView;
  private View provisionView;

  public MineServiceActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // This is the same toolbar id the introduction and mailbox screens use. The lookup succeeds as
    // long as this screen's layout holds a Toolbar with it.
    target.mToolbarMineIntroduction = finder.findRequiredViewAsType(source, R.id.toolbar_mine_introduction, "field 'mToolbarMineIntroduction'", Toolbar.class);
    // The MapView is only assigned here; this binding calls none of its lifecycle methods.
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mImvMinfoHead = finder.findRequiredViewAsType(source, R.id.imv_minfo_head, "field 'mImvMinfoHead'", CircleImageView.class);
    target.mTv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mTv4 = finder.findRequiredViewAsType(source, R.id.tv_4, "field 'mTv4'", TextView.class);
    target.mLvServiceList = finder.findRequiredViewAsType(source, R.id.lv_service_list, "field 'mLvServiceList'", ListView.class);
    target.mLvShopList = finder.findRequiredViewAsType(source, R.id.lv_shop_list, "field 'mLvShopList'", ListView.class);
    // The view under ll_service must be an ImageView, or castView fails with a message naming
    // mLlService.
    View view = finder.findRequiredView(source, R.id.ll_service, "field 'mLlService' and method 'onClick'");
    target.mLlService = finder.castView(view, R.id.ll_service, "field 'mLlService'", ImageView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_provision, "field 'mLlProvision' and method 'onClick'");
    target.mLlProvision = finder.castView(view, R.id.ll_provision, "field 'mLlProvision'", ImageView.class);
    provisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The scroll view is looked up after both listeners are set, so an absent scroll_ view aborts
    // construction with those listeners already attached.
    target.mScroll = finder.findRequiredViewAsType(source, R.id.scroll_, "field 'mScroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarMineIntroduction = null;
    target.mMapView = null;
    target.mImvMinfoHead = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv4 = null;
    target.mLvServiceList = null;
    target.mLvShopList = null;
    target.mLlService = null;
    target.mLlProvision = null;
    target.mScroll = null;

    // Both listeners can be detached even though mLlService and mLlProvision were nulled just
    // above, because this binding kept its own references to those views.
    serviceView.setOnClickListener(null);
    serviceView = null;
    provisionView.setOnClickListener(null);
    provisionView = null;

    this.target = null;
  }
}
