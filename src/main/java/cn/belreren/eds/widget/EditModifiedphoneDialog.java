package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

/**
 * Asks the user to confirm changing the bound phone number; confirming calls onConfirm and closes
 * the dialog, cancelling only closes it.
 */
public abstract class EditModifiedphoneDialog extends AlertDialog {
    @BindView(R.id.btn_buy_exitmodifi_sure)
    TextView btnBuyExitmodifiSure;
    @BindView(R.id.btn_buy_exitmodifi_cancel)
    TextView btnBuyExitmodifiCancel;

    private AppUtils screenHelper;

    public EditModifiedphoneDialog(Context context) {
        super(context);
        screenHelper = new AppUtils(context, 1.0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_modified_phone);
        ButterKnife.bind(this);
        // The binder attaches no click handlers, so the buttons are wired here.
        btnBuyExitmodifiSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
                dismiss();
            }
        });
        btnBuyExitmodifiCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getWindow().setLayout((int) (screenHelper.getScreenWidth() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public abstract void onConfirm();
}
