/*
 * Shows a small menu for getting a picture: take one, pick one, an optional select entry, and
 * cancel, each reported to the PickListener as a status code. setWidthRatio has to be called
 * before the first show, because onCreate reads it once to size the window. setMode rewrites the
 * select entry and so needs the views that the first show binds. Only cancel closes the dialog
 * itself; for the other choices, closing is left to the caller through dismissIfShowing.
 */
package cn.belreren.eds.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

public class DesignPickPictureDialog extends AlertDialog {
    private Context context;
    private AppUtils metrics;
    private PickListener listener;
    // 0-2 offer product selection, 3-5 scene selection, 6 hides the select entry
    private int mode = 6;
    /**
     * 0 means no ratio was set, in which case onCreate falls back to three quarters of the screen
     * width.
     */
    private float widthRatio = 0;
    @BindView(R.id.tv_take_picture)
    TextView pickPicturePhoto;
    @BindView(R.id.tv_pick_picture)
    TextView pickPicturePicture;
    @BindView(R.id.tv_design_select)
    TextView designSelect;
    @BindView(R.id.tv_pick_picture_cancel)
    TextView pickPictureCancel;

    public DesignPickPictureDialog(Context context) {
        super(context);
        this.context = context;
        metrics = new AppUtils(this.context, 1f);
    }

    public void setMode(int mode) {
        this.mode = mode;
        refreshSelectLabel();
    }

    public void setWidthRatio(float ratio) {
        widthRatio = ratio;
    }

    public void setListener(PickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_pick_tool);
        ButterKnife.bind(this);

        // Example with a 1080-pixel screen: a ratio of 0.5 gives 540. With no ratio, 1080 / 8 * 6
        // gives 810, and because the integer division runs first, any remainder of the width over
        // 8 is dropped.
        if (widthRatio != 0) {
            getWindow().setLayout((int) (metrics.getScreenWidth() * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(metrics.getScreenWidth() / 8 * 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Clearing both flags lets the dialog window take focus and work with the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.tv_pick_picture_cancel, R.id.tv_pick_picture, R.id.tv_take_picture, R.id.tv_design_select})
    public void onClick(View view) {
        // The codes sent are 1 for pick, 2 for take, 3 for the select entry in every mode, and 4
        // for cancel.
        switch (view.getId()) {
            case R.id.tv_design_select:
                listener.onPick(3);
                break;
            case R.id.tv_take_picture:
                listener.onPick(2);
                break;
            case R.id.tv_pick_picture:
                listener.onPick(1);
                break;
            case R.id.tv_pick_picture_cancel:
                listener.onPick(4);
                dismissIfShowing();
                break;
        }
    }

    public interface PickListener {
        void onPick(int status);
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Modes 0 to 2 and 3 to 5 only choose between two texts, and values outside 0 to 6 leave the
     * select entry as it was. The take-picture background is set again on every call.
     */
    private void refreshSelectLabel() {
        pickPicturePhoto.setBackgroundResource(R.drawable.bg_top_line);

        switch (mode) {
            case 0:
                designSelect.setVisibility(View.VISIBLE);
                designSelect.setText(R.string.design_select_product);
                break;
            case 1:
                designSelect.setVisibility(View.VISIBLE);
                designSelect.setText(R.string.design_select_product);
                break;
            case 2:
                designSelect.setVisibility(View.VISIBLE);
                designSelect.setText(R.string.design_select_product);
                break;
            case 3:
                designSelect.setVisibility(View.VISIBLE);
                designSelect.setText(R.string.design_select_scene);
                break;
            case 4:
                designSelect.setVisibility(View.VISIBLE);
                designSelect.setText(R.string.design_select_scene);
                break;
            case 5:
                designSelect.setVisibility(View.VISIBLE);
                designSelect.setText(R.string.design_select_scene);
                break;
            case 6:
                designSelect.setVisibility(View.GONE);
                break;
        }
    }
}
