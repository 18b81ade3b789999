/*
 * A dialog holds one text field for editing a remark, plus cancel and save buttons. Its width is
 * the fraction size of the screen width, and its height wraps the content. inputType picks the
 * hint text and is passed back unchanged to the subclass's save together with the text and id.
 * Save does not dismiss the dialog; cancel does.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

public abstract class EditProductRemarkDialog extends AlertDialog {
    @BindView(R.id.tv_product_remark_negative)
    TextView productRemarkNegative;

    @BindView(R.id.tv_product_remark_positive)
    TextView productRemarkPositive;
    @BindView(R.id.edit_product_remark_detail)
    EditText remarkDetail;

    private Context mContext;
    private String id;
    private AppUtils sysUtils;
    /**
     * Fraction of the screen width; 0.8 on a 1080 px screen gives 864 px, and the cast truncates
     * any fraction of a pixel.
     */
    private float size;
    public static final int PRODUCT_REMARK = 0x000;
    public static final int BRAND_REMARK = 0x001;
    public static final int PRODUCT_INSTALL_POSITION = 0x002;
    /**
     * The constructor always overwrites this default with its argument.
     */
    private int inputType = PRODUCT_REMARK;//默认进入的是产品备注

    public EditProductRemarkDialog(Context context, float size, String id, int inputType) {
        super(context);
        mContext = context;
        this.size = size;
        this.id = id;
        this.inputType = inputType;
        sysUtils = new AppUtils(mContext, 1.0F);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_product_dialog);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Must follow ButterKnife.bind, because remarkDetail is null until then.
        initHint();
        getWindow().setLayout((int) (sysUtils.getScreenWidth() * size), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initHint() {
        // Only PRODUCT_REMARK gets the product hint; BRAND_REMARK, PRODUCT_INSTALL_POSITION and
        // any other value get the brand hint.
        if (this.inputType == PRODUCT_REMARK) {
            remarkDetail.setHint(R.string.buy_order_remark);
        } else {
            remarkDetail.setHint(R.string.buy_order_brand_remark);
        }
    }

    /**
     * Works only after onCreate has bound the field, which means after the dialog has been shown.
     */
    public void setRemarkDetail(String remarkDetail) {
        this.remarkDetail.setText(remarkDetail);
    }


    @OnClick({R.id.tv_product_remark_negative, R.id.tv_product_remark_positive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_product_remark_negative:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_product_remark_positive:
                // The dialog stays open here, so the subclass's save decides whether to dismiss
                // it.
                save(remarkDetail.getText().toString(), id, inputType);
                break;
        }
    }

    public abstract void save(String remark, String id, int type);
}
