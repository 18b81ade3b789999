/*
 * Binds the mine screen layout to a MineFragment. Twenty-five views go into the target's fields,
 * and twelve of them also get debounced click listeners that all call the fragment's single
 * onClick with the clicked view. For each clickable view the raw view is also saved in a binder
 * field, so unbind() can remove the listener after nulling every target field. Each lookup throws,
 * naming the field, if its id is missing or its view has another class. The binder is single use:
 * unbind() clears target last, and a second call throws IllegalStateException.
 */
package cn.belreren.eds.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;
import cn.belreren.eds.widget.MineScrollView;
import cn.belreren.eds.widget.NRollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be any MineFragment subclass. The fields are assigned directly, so they cannot be private
 * on the target.
 */
public class MineFragmentBinder<T extends MineFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind(); null means the binder is already
   * unbound.
   */
  protected T target;

  /**
   * Each of these twelve view fields mirrors a target field that has a click listener. Only
   * unbind() reads them.
   */
  private View mineAvatarView;

  private View mineSettingView;

  private View mineNewsView;

  private View mineAttentionProductView;

  private View mineFootprintView;

  private View mineAddrView;

  /**
   * Pairs with target.mintNotPay. Renaming that target field means editing this binder as well,
   * since fields are assigned by name in code here.
   */
  private View mintNotPayView;

  private View mineNotShipmentView;

  private View mineNotReceivingView;

  private View mineOrderView;

  private View mineLogisticsView;

  private View mineSettingLittleView;

  /**
   * If any lookup throws, the constructor aborts with earlier fields and listeners already set on
   * the target, and no binder is returned to undo them.
   */
  public MineFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The description names both the field and onClick, so an error for a missing view names both
    // uses. castView then requires a CircleImageView.
    target.mineAvatar = finder.castView(mineAvatarView = finder.findRequiredView(source, R.id.iv_mine_avatar, "field 'mineAvatar' and method 'onClick'"), R.id.iv_mine_avatar, "field 'mineAvatar'", CircleImageView.class);
    // The anonymous listener captures the final target parameter, which is why unbind() has to
    // remove it.
    mineAvatarView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Display-only view: it is bound without a listener and so has no saved view field.
    target.mineName = finder.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'mineName'", TextView.class);
    // Same steps as the avatar: save the raw view, cast it, then attach a debounced listener that
    // calls onClick.
    target.mineSetting = finder.castView(mineSettingView = finder.findRequiredView(source, R.id.iv_mine_setting, "field 'mineSetting' and method 'onClick'"), R.id.iv_mine_setting, "field 'mineSetting'", ImageView.class);
    mineSettingView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mineNews = finder.castView(mineNewsView = finder.findRequiredView(source, R.id.iv_mine_news, "field 'mineNews' and method 'onClick'"), R.id.iv_mine_news, "field 'mineNews'", ImageView.class);
    mineNewsView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // onClick receives only the clicked view, so that view is the only thing that identifies which
    // entry fired.
    target.mineAttentionProduct = finder.castView(mineAttentionProductView = finder.findRequiredView(source, R.id.tv_mine_attention_product, "field 'mineAttentionProduct' and method 'onClick'"), R.id.tv_mine_attention_product, "field 'mineAttentionProduct'", TextView.class);
    mineAttentionProductView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mineFootprint = finder.castView(mineFootprintView = finder.findRequiredView(source, R.id.tv_mine_footprint, "field 'mineFootprint' and method 'onClick'"), R.id.tv_mine_footprint, "field 'mineFootprint'", TextView.class);
    mineFootprintView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mineAddr = finder.castView(mineAddrView = finder.findRequiredView(source, R.id.tv_mine_addr, "field 'mineAddr' and method 'onClick'"), R.id.tv_mine_addr, "field 'mineAddr'", TextView.class);
    mineAddrView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These four views are bound for display only. The three count TextViews get no listener,
    // while the rows below with ids rl_mint_not_pay, rl_mine_not_shipment and
    // rl_mine_not_receiving do.
    target.mineInfoRl = finder.findRequiredViewAsType(source, R.id.mine_info_rl, "field 'mineInfoRl'", RelativeLayout.class);
    target.mintNotPayNum = finder.findRequiredViewAsType(source, R.id.tv_mint_not_pay_num, "field 'mintNotPayNum'", TextView.class);
    target.mineNotShipmentNum = finder.findRequiredViewAsType(source, R.id.tv_mine_not_shipment_num, "field 'mineNotShipmentNum'", TextView.class);
    target.mineNotReceivingNum = finder.findRequiredViewAsType(source, R.id.tv_mine_not_receiving_num, "field 'mineNotReceivingNum'", TextView.class);
    // The whole row, a RelativeLayout, carries the listener, not the count view bound above.
    target.mintNotPay = finder.castView(mintNotPayView = finder.findRequiredView(source, R.id.rl_mint_not_pay, "field 'mintNotPay' and method 'onClick'"), R.id.rl_mint_not_pay, "field 'mintNotPay'", RelativeLayout.class);
    mintNotPayView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mineNotShipment = finder.castView(mineNotShipmentView = finder.findRequiredView(source, R.id.rl_mine_not_shipment, "field 'mineNotShipment' and method 'onClick'"), R.id.rl_mine_not_shipment, "field 'mineNotShipment'", RelativeLayout.class);
    mineNotShipmentView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mineNotReceiving = finder.castView(mineNotReceivingView = finder.findRequiredView(source, R.id.rl_mine_not_receiving, "field 'mineNotReceiving' and method 'onClick'"), R.id.rl_mine_not_receiving, "field 'mineNotReceiving'", RelativeLayout.class);
    mineNotReceivingView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mineOrder = finder.castView(mineOrderView = finder.findRequiredView(source, R.id.rl_mine_order, "field 'mineOrder' and method 'onClick'"), R.id.rl_mine_order, "field 'mineOrder'", RelativeLayout.class);
    mineOrderView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // mineLogistics is cast to TextView, unlike the RelativeLayout rows before it.
    target.mineLogistics = finder.castView(mineLogisticsView = finder.findRequiredView(source, R.id.tv_mine_logistics, "field 'mineLogistics' and method 'onClick'"), R.id.tv_mine_logistics, "field 'mineLogistics'", TextView.class);
    mineLogisticsView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This binder only assigns the grid view; it sets no adapter and no listener.
    target.mNgvMineFavoriteProductRecommend = finder.findRequiredViewAsType(source, R.id.ngv_mine_favorite_product_recommend, "field 'mNgvMineFavoriteProductRecommend'", NRollGridView.class);
    target.mIvLittleHead = finder.findRequiredViewAsType(source, R.id.iv_little_head, "field 'mIvLittleHead'", CircleImageView.class);
    // A second setting control. Like iv_mine_setting it calls onClick, and it has its own saved
    // view for unbinding.
    target.mIvMineSettingLittle = finder.castView(mineSettingLittleView = finder.findRequiredView(source, R.id.iv_mine_setting_little, "field 'mIvMineSettingLittle' and method 'onClick'"), R.id.iv_mine_setting_little, "field 'mIvMineSettingLittle'", ImageView.class);
    mineSettingLittleView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mLlTitle = finder.findRequiredViewAsType(source, R.id.llTitle, "field 'mLlTitle'", RelativeLayout.class);
    // The view at this id must be a MineScrollView, or the cast fails.
    target.mScrollview = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", MineScrollView.class);
    // The last four TextViews are bound without listeners of their own.
    target.mTvMintNotPay = finder.findRequiredViewAsType(source, R.id.tv_mint_not_pay, "field 'mTvMintNotPay'", TextView.class);
    target.mTvMineNotShipment = finder.findRequiredViewAsType(source, R.id.tv_mine_not_shipment, "field 'mTvMineNotShipment'", TextView.class);
    target.mTvMineNotReceiving = finder.findRequiredViewAsType(source, R.id.tv_mine_not_receiving, "field 'mTvMineNotReceiving'", TextView.class);
    target.mTvMineOrder = finder.findRequiredViewAsType(source, R.id.tv_mine_order, "field 'mTvMineOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first and listeners after. Both steps must run, and their order
    // does not change the end state.
    target.mineAvatar = null;
    target.mineName = null;
    target.mineSetting = null;
    target.mineNews = null;
    target.mineAttentionProduct = null;
    target.mineFootprint = null;
    target.mineAddr = null;
    target.mineInfoRl = null;
    target.mintNotPayNum = null;
    target.mineNotShipmentNum = null;
    target.mineNotReceivingNum = null;
    target.mintNotPay = null;
    target.mineNotShipment = null;
    target.mineNotReceiving = null;
    target.mineOrder = null;
    target.mineLogistics = null;
    target.mNgvMineFavoriteProductRecommend = null;
    target.mIvLittleHead = null;
    target.mIvMineSettingLittle = null;
    target.mLlTitle = null;
    target.mScrollview = null;
    target.mTvMintNotPay = null;
    target.mTvMineNotShipment = null;
    target.mTvMineNotReceiving = null;
    target.mTvMineOrder = null;

    // Each saved view drops its listener, which holds target, and then the saved reference itself
    // is nulled.
    mineAvatarView.setOnClickListener(null);
    mineAvatarView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    mineNewsView.setOnClickListener(null);
    mineNewsView = null;
    mineAttentionProductView.setOnClickListener(null);
    mineAttentionProductView = null;
    mineFootprintView.setOnClickListener(null);
    mineFootprintView = null;
    mineAddrView.setOnClickListener(null);
    mineAddrView = null;
    mintNotPayView.setOnClickListener(null);
    mintNotPayView = null;
    mineNotShipmentView.setOnClickListener(null);
    mineNotShipmentView = null;
    mineNotReceivingView.setOnClickListener(null);
    mineNotReceivingView = null;
    mineOrderView.setOnClickListener(null);
    mineOrderView = null;
    mineLogisticsView.setOnClickListener(null);
    mineLogisticsView = null;
    mineSettingLittleView.setOnClickListener(null);
    mineSettingLittleView = null;

    // Cleared last, so the guard above fires on any later call.
    this.target = null;
  }
}
