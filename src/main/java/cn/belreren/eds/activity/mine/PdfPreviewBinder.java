/*
 * Connects PdfPreviewActivity to its layout: nine fields get views found by id and type. Six of
 * those views are TextViews for creating and printing and for four share or save actions, and each
 * is also made clickable, with every tap going to the activity's single onClick. The clickable
 * views are kept in private fields so that unbind can detach their listeners after nulling the
 * activity's fields. Construction happens once per layout; unbind may follow once, and afterwards
 * this binder holds nothing.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class PdfPreviewBinder<T extends PdfPreviewActivity> implements Unbinder {
  protected T target;

  /**
   * These are the same objects as the activity's clickable fields, but they remain set after
   * unbind has cleared those fields.
   */
  private View createPdfView;

  private View printPdfView;

  private View wechatShareView;

  private View friendShareView;

  private View qqShareView;

  private View saveImageView;

  /**
   * target is final because the six listeners capture it. A missing id or a view of another class
   * throws IllegalStateException, and the description argument supplies the message text.
   */
  public PdfPreviewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_pdf_preview, "field 'toolbar'", Toolbar.class);
    // findRequiredView returns a plain View, castView then checks that it is a TextView for
    // createPdf, and the uncast reference gets the listener.
    View view = finder.findRequiredView(source, R.id.tv_create_pdf, "field 'createPdf' and method 'onClick'");
    target.createPdf = finder.castView(view, R.id.tv_create_pdf, "field 'createPdf'", TextView.class);
    createPdfView = view;
    // After a tap is handled, further taps on any debounced view are dropped until a task posted
    // to the main thread enables them again, so a quick double tap on Create reaches onClick once.
    createPdfView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_print_pdf, "field 'printPdf' and method 'onClick'");
    target.printPdf = finder.castView(view, R.id.tv_print_pdf, "field 'printPdf'", TextView.class);
    printPdfView = view;
    printPdfView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // printWebView is a LinearLayout looked up between the print and share actions, and it gets no
    // listener.
    target.printWebView = finder.findRequiredViewAsType(source, R.id.ll_print_web_view, "field 'printWebView'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_print_action_wechat, "field 'printActionWechat' and method 'onClick'");
    target.printActionWechat = finder.castView(view, R.id.tv_print_action_wechat, "field 'printActionWechat'", TextView.class);
    wechatShareView = view;
    wechatShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_print_action_friend, "field 'printActionFriend' and method 'onClick'");
    target.printActionFriend = finder.castView(view, R.id.tv_print_action_friend, "field 'printActionFriend'", TextView.class);
    friendShareView = view;
    friendShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_print_action_qq, "field 'printActionQq' and method 'onClick'");
    target.printActionQq = finder.castView(view, R.id.tv_print_action_qq, "field 'printActionQq'", TextView.class);
    qqShareView = view;
    qqShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onClick receives only the tapped view, so it tells the QQ action apart by that view, for
        // example by its id tv_print_action_qq.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_print_action_save, "field 'printActionSave' and method 'onClick'");
    target.printActionSave = finder.castView(view, R.id.tv_print_action_save, "field 'printActionSave'", TextView.class);
    saveImageView = view;
    saveImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.printMainScrollView = finder.findRequiredViewAsType(source, R.id.sv_print_main, "field 'printMainScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.createPdf = null;
    target.printPdf = null;
    target.printWebView = null;
    target.printActionWechat = null;
    target.printActionFriend = null;
    target.printActionQq = null;
    target.printActionSave = null;
    target.printMainScrollView = null;

    // Removing the listeners drops the references to the activity that the anonymous listener
    // classes hold through the views.
    createPdfView.setOnClickListener(null);
    createPdfView = null;
    printPdfView.setOnClickListener(null);
    printPdfView = null;
    wechatShareView.setOnClickListener(null);
    wechatShareView = null;
    friendShareView.setOnClickListener(null);
    friendShareView = null;
    qqShareView.setOnClickListener(null);
    qqShareView = null;
    saveImageView.setOnClickListener(null);
    saveImageView = null;

    this.target = null;
  }
}
