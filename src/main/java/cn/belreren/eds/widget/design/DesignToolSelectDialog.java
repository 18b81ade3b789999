/*
 * Shows a full-width strip of up to four tool icons at the bottom of the screen. Each tap reports
 * the icon's drawable, the current mode and a page code to an OnToolSelectListener, then closes
 * the dialog. Callers set the mode and listener, then show the dialog. Only after that can they
 * call setFourToolImages or setTwoToolImages, because the image views are bound in onCreate.
 */
package cn.belreren.eds.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

public class DesignToolSelectDialog extends AlertDialog {
  /**
   * These are not final, and onClick compares them with the mode field. Any mode other than
   * MODE_SINGLE gets the pair codes.
   */
  public static int MODE_SINGLE = 1;
  public static int MODE_PAIR = 2;
  @BindView(R.id.iv_design_tool_1) public ImageView designTool1;
  @BindView(R.id.iv_design_tool_2) public ImageView designTool2;
  @BindView(R.id.iv_design_tool_3) public ImageView designTool3;
  @BindView(R.id.iv_design_tool_4) public ImageView designTool4;
  private Context context;
  private OnToolSelectListener listener;
  private int mode;
  private AppUtils screen;

  public DesignToolSelectDialog(Context context) {
    super(context);
    this.context = context;
    screen = new AppUtils(this.context, 1);
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setOnToolSelectListener(OnToolSelectListener listener) {
    this.listener = listener;
  }

  @Override protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.layout_design_tool_select);
    ButterKnife.bind(this);
    // The height is a fixed 80dp. The width set here is then replaced by MATCH_PARENT through the
    // window attributes, and the strip is pinned to the bottom edge.
    getWindow().setLayout(screen.getScreenWidth(), AppUtils.dpToPx(context, 80));
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(params);
    getWindow().setGravity(Gravity.BOTTOM);
  }

  /**
   * All four images are set, but only icons 1 to 3 are made visible. Icon 4 is left GONE, so it
   * cannot be tapped after this call.
   */
  public void setFourToolImages(int res1, int res2, int res3, int res4) {
    designTool1.setImageResource(res1);
    designTool2.setImageResource(res2);
    designTool3.setImageResource(res3);
    designTool4.setImageResource(res4);
    designTool1.setVisibility(View.VISIBLE);
    designTool2.setVisibility(View.VISIBLE);
    designTool3.setVisibility(View.VISIBLE);
    designTool4.setVisibility(View.GONE);
  }

  /**
   * Hides icons 3 and 4 and leaves the visibility of icons 1 and 2 as it was.
   */
  public void setTwoToolImages(int res1, int res2) {
    designTool1.setImageResource(res1);
    designTool2.setImageResource(res2);
    designTool3.setVisibility(View.GONE);
    designTool4.setVisibility(View.GONE);
  }

  @OnClick({
      R.id.iv_design_tool_1, R.id.iv_design_tool_2, R.id.iv_design_tool_3, R.id.iv_design_tool_4
  }) public void onClick(View view) {
    // Page codes: in single mode icon 1 gives 1 and icon 2 gives 4. In any other mode icon 1 gives
    // 0 and icon 2 gives 2. Icon 3 gives 3 and icon 4 gives 5 whatever the mode. A listener that
    // was never set throws here.
    switch (view.getId()) {
      case R.id.iv_design_tool_1:
        if (mode == MODE_SINGLE) {
          listener.onToolSelected(designTool1.getDrawable(), mode, 1);
        } else {
          listener.onToolSelected(designTool1.getDrawable(), mode, 0);
        }
        break;
      case R.id.iv_design_tool_2:
        if (mode == MODE_SINGLE) {
          listener.onToolSelected(designTool2.getDrawable(), mode, 4);
        } else {
          listener.onToolSelected(designTool2.getDrawable(), mode, 2);
        }
        break;
      case R.id.iv_design_tool_3:
        listener.onToolSelected(designTool3.getDrawable(), mode, 3);
        break;
      case R.id.iv_design_tool_4:
        listener.onToolSelected(designTool1.getDrawable(), mode, 5);
        break;
      default:
        break;
    }
    // Closing after any tap, including an unmatched id, makes each selection a single tap.
    if (this.isShowing()) {
      this.dismiss();
    }
  }

  public interface OnToolSelectListener {
    /**
     * countMode receives the dialog's mode and pageMode receives the code chosen in onClick.
     */
    void onToolSelected(Drawable drawable, int countMode, int pageMode);
  }
}
