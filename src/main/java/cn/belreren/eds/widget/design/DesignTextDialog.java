/*
 * Shows a text-entry dialog with five size choices, a newline button and cancel/confirm buttons,
 * and reports the typed text plus a pixel size to a DesignSizeDialog.OnSizeConfirmListener. The
 * views exist only after onCreate binds them, so setDesignText must be called after the dialog has
 * been shown. The listener must be set before cancel or confirm is tapped. Tapping a size choice
 * stores its pixel size in textSize and highlights that choice. The two buttons only report,
 * together with an action constant, and leave dismissal to the caller, for example through
 * dismissIfShowing.
 */
package cn.belreren.eds.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

public class DesignTextDialog extends AlertDialog {
  @BindView(R.id.edit_design_text) EditText designText;
  @BindView(R.id.tv_design_text_16) TextView designText16;
  @BindView(R.id.tv_design_text_18) TextView designText18;
  @BindView(R.id.tv_design_text_20) TextView designText20;
  @BindView(R.id.tv_design_text_22) TextView designText22;
  @BindView(R.id.tv_design_text_24) TextView designText24;
  @BindView(R.id.btn_design_text_cancel) Button designTextCancel;
  @BindView(R.id.btn_design_text_sure) Button designTextSure;
  private Context context;
  private AppUtils screenScale;
  private String text;
  private int textSize;
  private DesignSizeDialog.OnSizeConfirmListener sizeSelectListener;

  public DesignTextDialog(Context context) {
    super(context);
    this.context = context;
    screenScale = new AppUtils(this.context, 1);
    // Default size of 14sp in pixels, reported when no size choice is tapped before cancel or
    // confirm.
    textSize = AppUtils.spToPx(this.context, 14);
  }

  public void setDesignText(String text) {
    this.text = text;
    designText.setText(text);
  }

  public void setSizeSelectListener(DesignSizeDialog.OnSizeConfirmListener listener) {
    sizeSelectListener = listener;
  }

  @Override protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.layout_design_text);
    ButterKnife.bind(this);
    setCanceledOnTouchOutside(false);
    // The dialog width is half the screen width reported by AppUtils, and the height follows the
    // content.
    getWindow().setLayout(screenScale.getScreenWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
    // AlertDialog can block the soft keyboard for its window, and clearing these two flags lets
    // the EditText bring it up.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    // Keeps the keyboard from opening its full-screen extracted editor, so the dialog stays
    // visible while typing.
    designText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
  }

  @OnClick({
      R.id.tv_design_text_16, R.id.tv_design_text_18, R.id.tv_design_text_20,
      R.id.tv_design_text_22, R.id.tv_design_text_24, R.id.tv_design_text_newline,
      R.id.btn_design_text_cancel, R.id.btn_design_text_sure
  }) public void onClick(View view) {
    // The ids ending 16, 18, 20, 22 and 24 map to 6, 7, 8, 9 and 10 sp. For example, tapping the
    // "20" choice stores spToPx(context, 8).
    switch (view.getId()) {
      case R.id.tv_design_text_16:
        textSize = AppUtils.spToPx(context, 6);
        highlightSelected(designText16);
        break;
      case R.id.tv_design_text_18:
        textSize = AppUtils.spToPx(context, 7);
        highlightSelected(designText18);
        break;
      case R.id.tv_design_text_20:
        textSize = AppUtils.spToPx(context, 8);
        highlightSelected(designText20);
        break;
      case R.id.tv_design_text_22:
        textSize = AppUtils.spToPx(context, 9);
        highlightSelected(designText22);
        break;
      case R.id.tv_design_text_24:
        textSize = AppUtils.spToPx(context, 10);
        highlightSelected(designText24);
        break;
      case R.id.tv_design_text_newline:
        // Rebuilds the text with a trailing line break, then moves the caret to the new end,
        // because setText would otherwise leave the caret at the start.
        StringBuffer textBuild = new StringBuffer(designText.getText().toString());
        textBuild.append("\n");
        designText.setText(textBuild);
        designText.setSelection(textBuild.length());
        break;
      case R.id.btn_design_text_cancel:
        // Sends the current text even on cancel, and it does not dismiss the dialog. A listener
        // that was never set causes a NullPointerException here.
        sizeSelectListener.onSizeConfirm(DesignSizeDialog.CANCEL_ACTION,
            designText.getText().toString(), textSize);
        break;
      case R.id.btn_design_text_sure:
        sizeSelectListener.onSizeConfirm(DesignSizeDialog.SURE_ACTION,
            designText.getText().toString(), textSize);
        break;
      default:
        break;
    }
  }

  public void dismissIfShowing() {
    if (this.isShowing()) {
      this.dismiss();
    }
  }

  /**
   * Resets all five choices to white before marking the tapped one, so at most one choice is
   * highlighted at a time.
   */
  private void highlightSelected(TextView textView) {
    designText16.setBackgroundColor(Color.WHITE);
    designText18.setBackgroundColor(Color.WHITE);
    designText20.setBackgroundColor(Color.WHITE);
    designText22.setBackgroundColor(Color.WHITE);
    designText24.setBackgroundColor(Color.WHITE);
    textView.setBackgroundResource(R.drawable.circle_gray);
  }
}
