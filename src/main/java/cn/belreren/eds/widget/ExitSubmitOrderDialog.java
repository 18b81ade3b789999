/*
 * A confirmation dialog shows a title with cancel and confirm buttons and is sized to the fraction
 * size of the screen width. Cancel dismisses the dialog. Confirm only calls the subclass's exit
 * and leaves the dialog open. The text setters touch views bound in onCreate, so they work only
 * after the dialog has been shown.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

public abstract class ExitSubmitOrderDialog extends AlertDialog {
    @BindView(R.id.btn_buy_order_exit_cancel)
    TextView btnBuyOrderExitCancel;
    @BindView(R.id.btn_buy_order_exit_sure)
    TextView btnBuyOrderExitSure;
    @BindView(R.id.tv_buy_order_exit_title)
    TextView tvBuyOrderExitTitle;

    private Context mContext;
    private float size;
    private AppUtils sysUtils;

    public ExitSubmitOrderDialog(Context context, float size) {
        super(context);
        mContext = context;
        sysUtils = new AppUtils(mContext, 1.0F);
        this.size = size;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exit_submit_order);
        ButterKnife.bind(this);
        // For example, size 0.75 on a 1080 px wide screen gives 810 px; the height wraps the
        // content.
        getWindow().setLayout((int) (sysUtils.getScreenWidth() * this.size), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.btn_buy_order_exit_cancel, R.id.btn_buy_order_exit_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy_order_exit_cancel:
                // Dismisses directly, with no isShowing check.
                dismiss();
                break;
            case R.id.btn_buy_order_exit_sure:
                // The dialog is not dismissed here; exit must close it if that is needed.
                exit();
                break;
        }
    }

    public void setViewTitle(String title) {
        tvBuyOrderExitTitle.setText(title);
    }

    public void setCancelBtnStr(String title) {
        btnBuyOrderExitCancel.setText(title);
    }

    public void setSureBtnStr(String title) {
        btnBuyOrderExitSure.setText(title);
    }

    /**
     * Same effect as calling the three single setters in turn.
     */
    public void setViewText(String dialogTitle, String cancelStr, String sureStr) {
        tvBuyOrderExitTitle.setText(dialogTitle);
        btnBuyOrderExitCancel.setText(cancelStr);
        btnBuyOrderExitSure.setText(sureStr);
    }

    public abstract void exit();
}
