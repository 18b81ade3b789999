/*
 * Fills eleven view fields of ShopCardActivity by id and type, among them a Baidu MapView, a
 * CircleImageView, two ListViews and a ScrollView, and nulls them in unbind. No listeners are
 * attached, so the activity does its own wiring. Construction stops at the first missing or
 * mistyped view with IllegalStateException, leaving the earlier fields set. unbind works once and
 * throws if called again.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

import com.baidu.mapapi.map.MapView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShopCardBinder<T extends ShopCardActivity> implements Unbinder {
  protected T target;

  public ShopCardBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbarMineIntroduction = finder.findRequiredViewAsType(source, R.id.toolbar_mine_introduction, "field 'mToolbarMineIntroduction'", Toolbar.class);
    // The view must be of the Baidu SDK's MapView class; unbind only drops this field and does not
    // touch the map's own lifecycle.
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mImvMinfoHead = finder.findRequiredViewAsType(source, R.id.imv_minfo_head, "field 'mImvMinfoHead'", CircleImageView.class);
    target.mTv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mTv4 = finder.findRequiredViewAsType(source, R.id.tv_4, "field 'mTv4'", TextView.class);
    target.mLvServiceList = finder.findRequiredViewAsType(source, R.id.lv_service_list, "field 'mLvServiceList'", ListView.class);
    target.mLvShopList = finder.findRequiredViewAsType(source, R.id.lv_shop_list, "field 'mLvShopList'", ListView.class);
    target.mLlService = finder.findRequiredViewAsType(source, R.id.ll_service, "field 'mLlService'", ImageView.class);
    target.mLlProvision = finder.findRequiredViewAsType(source, R.id.ll_provision, "field 'mLlProvision'", ImageView.class);
    target.mScroll = finder.findRequiredViewAsType(source, R.id.scroll_, "field 'mScroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // target is null only after a previous unbind, so this is the guard against clearing twice.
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

    this.target = null;
  }
}
