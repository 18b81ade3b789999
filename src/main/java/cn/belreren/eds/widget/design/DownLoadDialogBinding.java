/*
 * Connects the layout of a download-progress dialog to a DownLoadDialog. An animated image, two
 * size texts, a progress bar and a percent text are stored in fields, and two text views forward
 * their clicks to onClick. unbind nulls the five fields, detaches both listeners and then clears
 * the target, so calling it twice throws.
 */
package cn.belreren.eds.widget.design;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DownLoadDialogBinding<T extends DownLoadDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View backgroundView;

  public DownLoadDialogBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivDownLoadGif = finder.findRequiredViewAsType(source, R.id.iv_download_gif, "field 'ivDownLoadGif'", ImageView.class);
    target.tvDownLoadSize1 = finder.findRequiredViewAsType(source, R.id.tv_download_size_1, "field 'tvDownLoadSize1'", TextView.class);
    target.tvDownLoadSize2 = finder.findRequiredViewAsType(source, R.id.tv_download_size_2, "field 'tvDownLoadSize2'", TextView.class);
    target.pbDownLoad = finder.findRequiredViewAsType(source, R.id.pb_download, "field 'pbDownLoad'", ProgressBar.class);
    target.tvDownLoadPrecent = finder.findRequiredViewAsType(source, R.id.tv_download_precent, "field 'tvDownLoadPrecent'", TextView.class);
    // The cancel and background controls are bound for their clicks only; the target gets no field
    // for them, so onClick receives only the view itself.
    view = finder.findRequiredView(source, R.id.tv_download_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_download_backgroud, "method 'onClick'");
    backgroundView = view;
    // Both controls share onClick, so the view passed in is all that separates them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Thrown when unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDownLoadGif = null;
    target.tvDownLoadSize1 = null;
    target.tvDownLoadSize2 = null;
    target.pbDownLoad = null;
    target.tvDownLoadPrecent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;

    this.target = null;
  }
}
