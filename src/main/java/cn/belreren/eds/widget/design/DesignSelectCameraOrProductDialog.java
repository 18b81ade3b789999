/*
 * A dialog whose rows report a pick code to a DesignPickPictureDialog.PickListener: 3 for the
 * product or scene row, 2 for taking a picture, 1 for picking one. The add icon dismisses it, and
 * show and dismiss switch that icon between its selected and normal drawables. The window width
 * comes from widthRatio. The type decides whether the first row offers products or scenes, or is
 * hidden.
 */
package cn.belreren.eds.widget.design;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

public class DesignSelectCameraOrProductDialog extends android.support.v7.app.AlertDialog {
    private Context context;
    private float widthRatio = 0;
    private AppUtils screenUtil;
    private int type;
    @BindView(R.id.ll_take_picture)
    LinearLayout llTakePicture;
    @BindView(R.id.ll_pick_picture)
    LinearLayout llPickPicture;
    @BindView(R.id.ll_design_select)
    LinearLayout llDesignSelect;
    @BindView(R.id.design_iv_add_icon)
    ImageView designIvAddIcon;
    @BindView(R.id.iv_product_or_scene)
    ImageView ivProductOrScene;
    @BindView(R.id.tv_product_or_scene)
    TextView tvProductOrScene;
    private DesignPickPictureDialog.PickListener pickListener;

    public DesignSelectCameraOrProductDialog(Context context) {
        // Theme id 0 leaves the choice of theme to AlertDialog's default.
        this(context, 0);
    }

    public DesignSelectCameraOrProductDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        screenUtil = new AppUtils(context, 1.0f);
    }

    /**
     * refreshView touches the bound views, which exist only after onCreate runs on the first show,
     * so the type must be set after show.
     */
    public void setType(int type) {
        this.type = type;
        refreshView();
    }

    /**
     * Read only in onCreate, so it must be set before the first show.
     */
    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setPickListener(DesignPickPictureDialog.PickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_choose_tool);
        ButterKnife.bind(this);

        // On a 1080-wide screen a ratio of 0.5 gives a 540-wide, full-height window; ratio 0 gives
        // 1080 / 4 * 3 = 810 wide, wrapping its content.
        if (widthRatio != 0) {
            this.getWindow().setLayout((int) (screenUtil.getScreenWidth() * widthRatio),
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            this.getWindow().setLayout(screenUtil.getScreenWidth() / 4 * 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Clearing these two flags lets the window take focus and show the soft keyboard.
        this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.ll_design_select, R.id.ll_take_picture,
            R.id.ll_pick_picture, R.id.design_iv_add_icon})
    public void onClick(View view) {
        // The listener must be set before any row is clicked; the three picks leave the dialog
        // open.
        switch (view.getId()) {
            case R.id.ll_design_select:
                pickListener.onPick(3);
                break;
            case R.id.ll_take_picture:
                pickListener.onPick(2);
                break;
            case R.id.ll_pick_picture:
                pickListener.onPick(1);
                break;
            case R.id.design_iv_add_icon:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, so the icon is bound before it is changed.
        super.show();
        Drawable addIcon = ContextCompat.getDrawable(context, R.drawable.design_add_select);
        designIvAddIcon.setImageDrawable(addIcon);
    }

    @Override
    public void dismiss() {
        // Uses the bound icon, so it relies on the dialog having been shown once.
        super.dismiss();
        Drawable addIcon = ContextCompat.getDrawable(context, R.drawable.design_add_normal);
        designIvAddIcon.setImageDrawable(addIcon);
    }

    public void refreshView() {
        Drawable product = ContextCompat.getDrawable(context, R.drawable.design_choose_goods);
        Drawable scene = ContextCompat.getDrawable(context, R.drawable.design_choose_scene);
        // Types 0 to 2 offer products, 3 to 5 scenes, 6 hides the row, and any other value leaves
        // the views unchanged.
        switch (type) {
            case 0:
                llDesignSelect.setVisibility(View.VISIBLE);
                ivProductOrScene.setImageDrawable(product);
                tvProductOrScene.setText(R.string.design_select_products);
                break;
            case 1:
                llDesignSelect.setVisibility(View.VISIBLE);
                ivProductOrScene.setImageDrawable(product);
                tvProductOrScene.setText(R.string.design_select_products);
                break;
            case 2:
                llDesignSelect.setVisibility(View.VISIBLE);
                ivProductOrScene.setImageDrawable(product);
                tvProductOrScene.setText(R.string.design_select_products);
                break;
            case 3:
                llDesignSelect.setVisibility(View.VISIBLE);
                ivProductOrScene.setImageDrawable(scene);
                tvProductOrScene.setText(R.string.design_select_scenes);
                break;
            case 4:
                llDesignSelect.setVisibility(View.VISIBLE);
                ivProductOrScene.setImageDrawable(scene);
                tvProductOrScene.setText(R.string.design_select_scenes);
                break;
            case 5:
                llDesignSelect.setVisibility(View.VISIBLE);
                ivProductOrScene.setImageDrawable(scene);
                tvProductOrScene.setText(R.string.design_select_scenes);
                break;
            case 6:
                llDesignSelect.setVisibility(View.GONE);
                break;
        }
    }
}
