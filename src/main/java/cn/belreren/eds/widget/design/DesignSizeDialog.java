/*
 * A dialog for typing a size and choosing mm, cm or m. Sure and cancel both pass the typed text
 * with the chosen unit appended to an OnSizeConfirmListener, tagged SURE_ACTION or CANCEL_ACTION
 * and with a code of 0. The dialog never closes itself, so the caller dismisses it, for example
 * through dismissIfShowing.
 */
package cn.belreren.eds.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

public class DesignSizeDialog extends AlertDialog {
    private Context context;
    private AppUtils screenUtil;
    private OnSizeConfirmListener sizeListener;
    public static int SURE_ACTION = 1;
    public static int CANCEL_ACTION = 0;
    /**
     * The unit starts as " mm", leading space included, and is appended directly to the typed
     * text.
     */
    private String size, unit = " mm";

    @BindView(R.id.tv_design_size_mm)
    TextView designSizeMm;
    @BindView(R.id.tv_design_size_cm)
    TextView designSizeCm;
    @BindView(R.id.tv_design_size_m)
    TextView designSizeM;
    @BindView(R.id.btn_design_size_cancel)
    Button designSizeCancel;
    @BindView(R.id.btn_design_size_sure)
    Button designSizeSure;
    @BindView(R.id.edit_design_size)
    EditText designSize;

    public DesignSizeDialog(Context context) {
        super(context);
        this.context = context;
        screenUtil = new AppUtils(this.context, 1.0f);
    }

    public void setOnSizeListener(OnSizeConfirmListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    /**
     * Splits a stored size into number and unit and must run after onCreate, since it fills the
     * bound field. "mm" is tested before "m" because "mm" also contains "m". Tracing "120 cm": the
     * split gives "120", then the cm branch keeps all but the last two characters, "120 ", and
     * sets " cm"; "120" alone keeps the current unit.
     */
    public void setSize(String size) {
        this.size = size.split(" ")[0];
        if (size.contains("mm") || size.contains("cm")) {
            this.size = size.substring(0, size.length() - 2);
            unit = size.contains("mm") ? " mm" : " cm";
        } else if (size.contains("m")) {
            this.size = size.substring(0, size.length() - 1);
            unit = " m";
        }
        designSize.setText(this.size);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_size_text);
        ButterKnife.bind(this);
        // Touching outside does not close the dialog.
        this.setCanceledOnTouchOutside(false);
        getWindow().setLayout(screenUtil.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing these flags lets the EditText take focus and raise the soft keyboard;
        // NO_EXTRACT_UI below keeps the keyboard from opening its full-screen editor.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        designSize.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    @OnClick({R.id.tv_design_size_mm,
            R.id.tv_design_size_cm, R.id.tv_design_size_m, R.id.btn_design_size_cancel,
            R.id.btn_design_size_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_design_size_mm:
                unit = " mm";
                highlightUnit(designSizeMm);
                break;
            case R.id.tv_design_size_cm:
                unit = " cm";
                highlightUnit(designSizeCm);
                break;
            case R.id.tv_design_size_m:
                unit = " m";
                highlightUnit(designSizeM);
                break;
            case R.id.btn_design_size_cancel:
                sizeListener.onSizeConfirm(CANCEL_ACTION, designSize.getText().toString() + unit, 0);
                break;
            case R.id.btn_design_size_sure:
                sizeListener.onSizeConfirm(SURE_ACTION, designSize.getText().toString() + unit, 0);
                break;
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Resets all three unit labels to white before marking the chosen one, so only one looks
     * selected.
     */
    private void highlightUnit(TextView textView) {
        designSizeMm.setBackgroundColor(Color.WHITE);
        designSizeCm.setBackgroundColor(Color.WHITE);
        designSizeM.setBackgroundColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.circle_gray);
    }

    public interface OnSizeConfirmListener {
        void onSizeConfirm(int action, String String, int actionCode);
    }
}
