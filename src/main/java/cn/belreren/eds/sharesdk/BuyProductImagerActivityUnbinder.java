/*
 * Performs the view binding for BuyProductImagerActivity. The constructor looks up each bound view
 * in the source, casts it to the field's type, stores it in the activity, and connects five
 * clickable views to the activity's onClick. unbind reverses this: it clears every view field,
 * detaches the click listeners and finally drops the target. The unbinder keeps its own references
 * to the five clickable views so it can remove their listeners later; a second unbind throws
 * because target is already null by then.
 */
package cn.belreren.eds.sharesdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;
import cn.belreren.eds.widget.ServicerListView;

/**
 * Generic over subclasses of the activity, so a subclass can reuse the same binding.
 */
public class BuyProductImagerActivityUnbinder<T extends BuyProductImagerActivity>
    implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; it is non-null exactly while the bindings are
   * live.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener installed on this view.
   */
  private View viewTvWechat;

  private View viewTvWechatmoments;

  private View viewTvQq;

  private View viewTvSave;

  private View viewIvDelete;

  /**
   * finder resolves ids against source. The findRequired methods fail when a view is absent or has
   * the wrong type, and the description string names the field involved.
   */
  public BuyProductImagerActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mLlImagerShare = finder.findRequiredViewAsType(source, R.id.ll_imager_share, "field 'mLlImagerShare'", LinearLayout.class);
    View view;
    // For a clickable field, the view is fetched once, cast for the field, remembered and given a
    // listener, so the field and the listener share one View.
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat' and method 'onClick'");
    target.mTvWechat = finder.castView(view, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    viewTvWechat = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a fast double tap calls the
    // activity's onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechatmoments, "field 'mTvWechatmoments' and method 'onClick'");
    target.mTvWechatmoments = finder.castView(view, R.id.tv_wechatmoments, "field 'mTvWechatmoments'", TextView.class);
    viewTvWechatmoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'mTvQq' and method 'onClick'");
    target.mTvQq = finder.castView(view, R.id.tv_qq, "field 'mTvQq'", TextView.class);
    viewTvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are fetched and cast in a single call.
    target.mTvBrandAllname = finder.findRequiredViewAsType(source, R.id.tv_brand_allname, "field 'mTvBrandAllname'", TextView.class);
    target.mTvBrandName = finder.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'mTvBrandName'", TextView.class);
    target.mTvModel = finder.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.mTvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvSpace = finder.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    target.mTvStyle = finder.findRequiredViewAsType(source, R.id.tv_style, "field 'mTvStyle'", TextView.class);
    target.mTvColor = finder.findRequiredViewAsType(source, R.id.tv_color, "field 'mTvColor'", TextView.class);
    target.mTvMaterial = finder.findRequiredViewAsType(source, R.id.tv_material, "field 'mTvMaterial'", TextView.class);
    target.mTvSpec = finder.findRequiredViewAsType(source, R.id.tv_spec, "field 'mTvSpec'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mIvQrCode = finder.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvHint1 = finder.findRequiredViewAsType(source, R.id.tv_hint_1, "field 'mTvHint1'", TextView.class);
    target.mTvHint2 = finder.findRequiredViewAsType(source, R.id.tv_hint_2, "field 'mTvHint2'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvProduct = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'mIvProduct'", ImageView.class);
    target.mSrc = finder.findRequiredViewAsType(source, R.id.src, "field 'mSrc'", ScrollView.class);
    target.mTvRetail = finder.findRequiredViewAsType(source, R.id.tv_retail, "field 'mTvRetail'", TextView.class);
    target.mLvShopList = finder.findRequiredViewAsType(source, R.id.lv_shop_list, "field 'mLvShopList'", ServicerListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind call, which would otherwise dereference the views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlImagerShare = null;
    target.mTvWechat = null;
    target.mTvWechatmoments = null;
    target.mTvQq = null;
    target.mTvSave = null;
    target.mTvBrandAllname = null;
    target.mTvBrandName = null;
    target.mTvModel = null;
    target.mTvType = null;
    target.mTvSpace = null;
    target.mTvStyle = null;
    target.mTvColor = null;
    target.mTvMaterial = null;
    target.mTvSpec = null;
    target.mTvPrice = null;
    target.mIvQrCode = null;
    target.mTvHint1 = null;
    target.mTvHint2 = null;
    target.mIvDelete = null;
    target.mIvProduct = null;
    target.mSrc = null;
    target.mTvRetail = null;
    target.mLvShopList = null;

    // Detaching the anonymous listeners stops the views from holding the activity through the
    // target they captured.
    viewTvWechat.setOnClickListener(null);
    viewTvWechat = null;
    viewTvWechatmoments.setOnClickListener(null);
    viewTvWechatmoments = null;
    viewTvQq.setOnClickListener(null);
    viewTvQq = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;

    // Cleared last, so the guard at the top trips on any later call.
    this.target = null;
  }
}
