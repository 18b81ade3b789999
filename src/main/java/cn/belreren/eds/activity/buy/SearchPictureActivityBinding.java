/*
 * Fills the view fields of the picture-search activity from a layout, sends clicks on seven of its
 * views to one onClick method, and undoes both in unbind. The constructor fetches each view by id
 * through the Finder and casts it to the field's type. For the seven clickable views it also keeps
 * the view privately, so unbind can remove that listener. Four views are bound as fields only: the
 * gif image, the album image, the wait layout and the bottom layout. unbind may be called once;
 * afterwards target is null and a further call throws.
 */
package cn.belreren.eds.activity.buy;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class SearchPictureActivityBinding<T extends SerachPictureActivity> implements Unbinder {
  /**
   * Nulled at the end of unbind; the check at the top of unbind reads it to detect a repeat call.
   */
  protected T target;

  /**
   * Each private View below pairs with one clickable field and exists only so unbind can remove
   * its listener.
   */
  private View mainLayoutView;

  private View ivSearchPictureView;

  private View ivSearchBackView;

  private View ivSearchHelpView;

  private View ivSearchCancelView;

  private View selectPictureView;

  private View changeCameraView;

  public SearchPictureActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The top frame layout also takes clicks. Every listener calls the same onClick with the
    // clicked view, so the activity has to branch on that view to tell the seven apart.
    view = finder.findRequiredView(source, R.id.fl_serach_take_make, "field 'mainLayout' and method 'onClick'");
    target.mainLayout = finder.castView(view, R.id.fl_serach_take_make, "field 'mainLayout'", FrameLayout.class);
    mainLayoutView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_serach_picture, "field 'ivSearchPicture' and method 'onClick'");
    target.ivSearchPicture = finder.castView(view, R.id.iv_serach_picture, "field 'ivSearchPicture'", ImageView.class);
    ivSearchPictureView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_serach_back, "field 'ivSearchBack' and method 'onClick'");
    target.ivSearchBack = finder.castView(view, R.id.iv_serach_back, "field 'ivSearchBack'", ImageView.class);
    ivSearchBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_serach_help, "field 'ivSearchHelp' and method 'onClick'");
    target.ivSearchHelp = finder.castView(view, R.id.iv_serach_help, "field 'ivSearchHelp'", ImageView.class);
    ivSearchHelpView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener. A required lookup still fails with an error naming the quoted
    // field if the id is missing or the view is not an ImageView.
    target.ivSearchGif = finder.findRequiredViewAsType(source, R.id.iv_serach_gif, "field 'ivSearchGif'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_serach_cancel, "field 'ivSearchCancel' and method 'onClick'");
    target.ivSearchCancel = finder.castView(view, R.id.iv_serach_cancel, "field 'ivSearchCancel'", ImageView.class);
    ivSearchCancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSelectPhotoAlbum = finder.findRequiredViewAsType(source, R.id.iv_select_photo_album, "field 'ivSelectPhotoAlbum'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_take_select_picture, "field 'selectPicture' and method 'onClick'");
    target.selectPicture = finder.castView(view, R.id.tv_take_select_picture, "field 'selectPicture'", TextView.class);
    selectPictureView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_camera, "field 'changeCamera' and method 'onClick'");
    target.changeCamera = finder.castView(view, R.id.tv_change_camera, "field 'changeCamera'", TextView.class);
    changeCameraView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSearchWait = finder.findRequiredViewAsType(source, R.id.ll_search_wait, "field 'llSearchWait'", LinearLayout.class);
    target.rlSearchBottom = finder.findRequiredViewAsType(source, R.id.rl_search_bottom, "field 'rlSearchBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throwing here stops a second unbind before it calls setOnClickListener on private views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLayout = null;
    target.ivSearchPicture = null;
    target.ivSearchBack = null;
    target.ivSearchHelp = null;
    target.ivSearchGif = null;
    target.ivSearchCancel = null;
    target.ivSelectPhotoAlbum = null;
    target.selectPicture = null;
    target.changeCamera = null;
    target.llSearchWait = null;
    target.rlSearchBottom = null;

    // Clearing each listener drops the anonymous classes' reference to target, so the views no
    // longer keep the activity reachable.
    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;
    ivSearchPictureView.setOnClickListener(null);
    ivSearchPictureView = null;
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
    ivSearchHelpView.setOnClickListener(null);
    ivSearchHelpView = null;
    ivSearchCancelView.setOnClickListener(null);
    ivSearchCancelView = null;
    selectPictureView.setOnClickListener(null);
    selectPictureView = null;
    changeCameraView.setOnClickListener(null);
    changeCameraView = null;

    this.target = null;
  }
}
