/*
 * Shows a full-screen tutorial that pages through six images. A tap on the right half of the
 * screen goes forward and a tap on the left half goes back. Going forward from the last image
 * closes the dialog, as does the close icon. The current position is held in page, which show
 * resets to 0, so each opening starts from the first image.
 */
package cn.belreren.eds.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DesignTutorialDialog extends AlertDialog {
  @BindView(R.id.iv_design_tutorial_close) ImageView designTutorialClose;
  @BindView(R.id.tv_design_tutorial_1) TextView designTutorial1;
  @BindView(R.id.tv_design_tutorial_2) TextView designTutorial2;
  @BindView(R.id.tv_design_tutorial_3) TextView designTutorial3;
  @BindView(R.id.tv_design_tutorial_4) TextView designTutorial4;
  @BindView(R.id.tv_design_tutorial_5) TextView designTutorial5;
  @BindView(R.id.iv_design_tutorial) ImageView designTutorial;
  /**
   * Tutorial images in display order, where list index equals the page value.
   */
  private static final List<Integer> TUTORIAL_IMAGES = new ArrayList<>();

  static {
    TUTORIAL_IMAGES.add(R.drawable.design_tutorial_1);
    TUTORIAL_IMAGES.add(R.drawable.design_tutorial_2);
    TUTORIAL_IMAGES.add(R.drawable.design_tutorial_3);
    TUTORIAL_IMAGES.add(R.drawable.design_tutorial_4);
    TUTORIAL_IMAGES.add(R.drawable.design_tutorial_5);
    TUTORIAL_IMAGES.add(R.drawable.design_tutorial_6);
  }

  private Context context;
  private AppUtils screen;
  /**
   * Index into TUTORIAL_IMAGES, kept between 0 and size minus 1 by advancePage.
   */
  private int page = 0;

  public DesignTutorialDialog(Context context) {
    super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    this.context = context;
    screen = new AppUtils(this.context, 0.562f);
  }

  @Override protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.layout_design_tutorial);
    ButterKnife.bind(this);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    // The window takes the width and height reported by this AppUtils instance, the same instance
    // whose width also splits taps in onTouchEvent.
    params.width = screen.getScreenWidth();
    params.height = screen.getScreenHeight();
    getWindow().setAttributes(params);
    getWindow();
    designTutorial.setImageDrawable(
        ContextCompat.getDrawable(context, TUTORIAL_IMAGES.get(page)));
    // The first tutorial text view is always hidden when the dialog is created.
    designTutorial1.setVisibility(View.GONE);
  }

  @OnClick({ R.id.iv_design_tutorial_close }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_design_tutorial_close:
        if (this.isShowing()) {
          this.dismiss();
        }
        break;
      default:
        break;
    }
  }

  /**
   * onCreate runs within the first show, so designTutorial is already bound when the reset image
   * is set here.
   */
  @Override public void show() {
    super.show();
    page = 0;
    designTutorial.setImageDrawable(
        ContextCompat.getDrawable(context, TUTORIAL_IMAGES.get(page)));
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Raw screen X is compared with half of the AppUtils width: taps past that point go forward
      // and all other taps go back.
      if (event.getRawX() > screen.getScreenWidth() / 2) {
        designTutorial.setImageDrawable(
            ContextCompat.getDrawable(context, TUTORIAL_IMAGES.get(advancePage(true))));
      } else {
        designTutorial.setImageDrawable(
            ContextCompat.getDrawable(context, TUTORIAL_IMAGES.get(advancePage(false))));
      }
    }
    // The touch is still passed on, so the base dialog handling runs as well.
    return super.onTouchEvent(event);
  }

  /**
   * Returns the page to display. On the last page, index 5, the check 5 > 5 fails, so a forward
   * tap dismisses and returns 5 unchanged. On page 0 a back tap stays at 0.
   */
  private int advancePage(boolean isNext) {
    if (isNext) {
      if (TUTORIAL_IMAGES.size() - 1 > page) {
        page++;
      } else {
        if (this.isShowing()) {
          this.dismiss();
        }
      }
    } else {
      if (page > 0) {
        page--;
      }
    }
    return page;
  }
}
