/*
 * Shows a message and a close label in an AlertDialog that is 80% of the screen width. Once
 * onCreate has set the layout, ButterKnife fills the two fields and wires the close click.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

/**
 * Shows a server message with a close button.
 */
public class TipDialog extends AlertDialog {
    @BindView(R.id.tv_dialog_tip)
    TextView dialogTip;
    @BindView(R.id.tv_dialog_close)
    TextView dialogClose;

    private AppUtils screenHelper;

    public TipDialog(Context context) {
        super(context);
        screenHelper = new AppUtils(context, 1.0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        // ButterKnife looks the ids up in the content that was just set, so this call must come
        // after setContentView.
        ButterKnife.bind(this);
        // For a 1080 px screen the dialog is (int)(1080 * 0.8f) = 864 px wide.
        getWindow().setLayout((int) (screenHelper.getScreenWidth() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The text view exists only after onCreate, so the dialog must be shown first.
     */
    public void setMessage(String message) {
        dialogTip.setText(message);
    }

    /**
     * A tap on close only dismisses the dialog; nothing else is told about it here.
     */
    @OnClick(R.id.tv_dialog_close)
    public void onViewClicked() {
        dismiss();
    }
}
