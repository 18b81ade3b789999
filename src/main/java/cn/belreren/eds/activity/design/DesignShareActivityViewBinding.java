/*
 * Binds the views of a share screen into a DesignShareActivity-typed target in the ButterKnife
 * Unbinder style. The constructor looks up each required view from source through the Finder and
 * stores it in the target's fields. For the nine clickable views it also keeps a private reference
 * and installs a debounced listener that forwards the click to target.onClick. unbind reverses
 * this: it clears the target's fields, detaches each listener through the private references, then
 * drops the target so a second call fails.
 */
package cn.belreren.eds.activity.design;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignShareActivityViewBinding<T extends DesignShareActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled as the last step of unbind; unbind checks for that null to
   * reject a second call.
   */
  protected T target;

  /**
   * Private copies of the clickable views, so unbind can still reach each view to remove its
   * listener after nulling the target's fields; the toolbar and line get no listener and so have
   * none.
   */
  private View viewDesignShareBack;

  private View viewDesignShareGoHome;

  private View viewDesignShareWeChat;

  private View viewDesignShareWeChatFriend;

  private View viewDesignShareWeChatCollect;

  private View viewDesignShareQq;

  private View viewDesignShareWeb;

  private View viewDesignShareImage;

  private View viewDesignShareSaveLocate;

  /**
   * target is final so the anonymous listeners can capture it; each view therefore holds the
   * target through its listener until unbind removes it.
   */
  public DesignShareActivityViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a Toolbar;
    // the quoted text names the field in that error.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_share, "field 'toolbar'", Toolbar.class);
    // Each clickable view follows the same steps: find it, cast it to the field's type (Button
    // here, TextView for the share options), keep it privately, then attach the listener.
    view = finder.findRequiredView(source, R.id.btn_design_share_back, "field 'designShareBack' and method 'onClick'");
    target.designShareBack = finder.castView(view, R.id.btn_design_share_back, "field 'designShareBack'", Button.class);
    viewDesignShareBack = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run onClick
    // twice; onClick gets v and can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_design_share_go_home, "field 'designShareGoHome' and method 'onClick'");
    target.designShareGoHome = finder.castView(view, R.id.btn_design_share_go_home, "field 'designShareGoHome'", Button.class);
    viewDesignShareGoHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_share_we_chat, "field 'designShareWeChat' and method 'onClick'");
    target.designShareWeChat = finder.castView(view, R.id.tv_design_share_we_chat, "field 'designShareWeChat'", TextView.class);
    viewDesignShareWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_share_we_chat_friend, "field 'designShareWeChatFriend' and method 'onClick'");
    target.designShareWeChatFriend = finder.castView(view, R.id.tv_design_share_we_chat_friend, "field 'designShareWeChatFriend'", TextView.class);
    viewDesignShareWeChatFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_share_we_chat_collect, "field 'designShareWeChatCollect' and method 'onClick'");
    target.designShareWeChatCollect = finder.castView(view, R.id.tv_design_share_we_chat_collect, "field 'designShareWeChatCollect'", TextView.class);
    viewDesignShareWeChatCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_share_qq, "field 'designShareQq' and method 'onClick'");
    target.designShareQq = finder.castView(view, R.id.tv_design_share_qq, "field 'designShareQq'", TextView.class);
    viewDesignShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_share_web, "field 'designShareWeb' and method 'onClick'");
    target.designShareWeb = finder.castView(view, R.id.tv_design_share_web, "field 'designShareWeb'", TextView.class);
    viewDesignShareWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_share_image, "field 'designShareImage' and method 'onClick'");
    target.designShareImage = finder.castView(view, R.id.tv_design_share_image, "field 'designShareImage'", TextView.class);
    viewDesignShareImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_share_save_locate, "field 'designShareSaveLocate' and method 'onClick'");
    target.designShareSaveLocate = finder.castView(view, R.id.tv_design_share_save_locate, "field 'designShareSaveLocate'", TextView.class);
    viewDesignShareSaveLocate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only: bound and later cleared, but given no listener and no private reference.
    target.line = finder.findRequiredViewAsType(source, R.id.iv_line, "field 'line'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds null here and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.designShareBack = null;
    target.designShareGoHome = null;
    target.designShareWeChat = null;
    target.designShareWeChatFriend = null;
    target.designShareWeChatCollect = null;
    target.designShareQq = null;
    target.designShareWeb = null;
    target.designShareImage = null;
    target.designShareSaveLocate = null;
    target.line = null;

    // Listeners are removed through the private references because the target fields were just
    // nulled; this drops each view's hold on the target.
    viewDesignShareBack.setOnClickListener(null);
    viewDesignShareBack = null;
    viewDesignShareGoHome.setOnClickListener(null);
    viewDesignShareGoHome = null;
    viewDesignShareWeChat.setOnClickListener(null);
    viewDesignShareWeChat = null;
    viewDesignShareWeChatFriend.setOnClickListener(null);
    viewDesignShareWeChatFriend = null;
    viewDesignShareWeChatCollect.setOnClickListener(null);
    viewDesignShareWeChatCollect = null;
    viewDesignShareQq.setOnClickListener(null);
    viewDesignShareQq = null;
    viewDesignShareWeb.setOnClickListener(null);
    viewDesignShareWeb = null;
    viewDesignShareImage.setOnClickListener(null);
    viewDesignShareImage = null;
    viewDesignShareSaveLocate.setOnClickListener(null);
    viewDesignShareSaveLocate = null;

    // Setting target to null last is what makes the check at the top fail on any later call.
    this.target = null;
  }
}
