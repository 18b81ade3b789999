/*
 * Builds a confirm dialog from a layout with a title, a detail line and two clickable text views,
 * each of which reports a fixed code to one listener. The views are looked up in onCreate, so the
 * text setters work only once the dialog has been shown. onCreate also sizes the window to a
 * fraction of the screen width with wrap-content height, and clears the window background.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

public class DeleteDialog extends android.support.v7.app.AlertDialog {

    private TextView titleView;
    private TextView positiveView;
    private TextView negativeView;
    private TextView detailView;
    /**
     * Gets 1 from the positive view and 0 from the negative one; set it before either view can be
     * clicked, since the click handlers call it directly.
     */
    private DeleteDialogListener listener;
    private AppUtils screenUtil;
    /**
     * Zero selects the default of 0.8 of the screen width; any other value is used as the fraction
     * itself.
     */
    private float widthRatio = 0;

    public DeleteDialog(Context context) {
        super(context);
        screenUtil = new AppUtils(context, 1.0f);
    }

    public DeleteDialog(Context context, float widthRatio) {
        super(context);
        screenUtil = new AppUtils(context, 1.0f);
        this.widthRatio = widthRatio;
    }

    public void setListener(DeleteDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Like the other setters, this needs onCreate to have run, because titleView is assigned there
     * and is null before.
     */
    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setPositiveText(String text) {
        positiveView.setText(text);
    }

    public void setNegativeText(String text) {
        negativeView.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        titleView = (TextView) findViewById(R.id.tv_delectdialog_title);
        positiveView = (TextView) findViewById(R.id.tv_delectdialog_positive);
        negativeView = (TextView) findViewById(R.id.tv_delectdialog_negative);
        detailView = (TextView) findViewById(R.id.tv_delectdialog_detail);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(1);
            }
        });
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(0);
            }
        });
        // Example with a 1080 px wide screen: ratio 0 gives (int)(1080 * 0.8f) = 864 px and ratio
        // 0.5 gives 540 px; the cast truncates any fraction.
        if (widthRatio != 0) {
            getWindow().setLayout((int) (screenUtil.getScreenWidth() * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout((int) (screenUtil.getScreenWidth() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With the default window background removed, only the inflated layout draws around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setDetailText(String detail) {
        detailView.setText(detail);
    }

    public interface DeleteDialogListener {
        void onClick(int where);
    }
}
