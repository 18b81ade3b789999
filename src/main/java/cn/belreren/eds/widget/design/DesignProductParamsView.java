/*
 * Shows a product's parameters as seven text rows. setProductData fills them with brand, type,
 * space, style, made label, light count and the three spec sizes. Each value goes through
 * TextUtil.formatString with its own string resource and the context kept by the constructor. Each
 * constructor inflates the layout into this view and then binds the rows, so the rows exist as
 * soon as construction ends.
 */
package cn.belreren.eds.widget.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.models.DesignSubData;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.utils.TextUtil;

public class DesignProductParamsView extends LinearLayout {
    /**
     * Kept from the constructor because setProductData needs a Context for every formatted string.
     */
    private Context context;
    /**
     * Only stored and returned here; setProductData does not read it.
     */
    private DesignSubData subData;
    @BindView(R.id.tv_design_product_params_brand)
    TextView designProductParamsBrand;
    @BindView(R.id.tv_design_product_params_type)
    TextView designProductParamsType;
    @BindView(R.id.tv_design_product_params_space)
    TextView designProductParamsSpace;
    @BindView(R.id.tv_design_product_params_style)
    TextView designProductParamsStyle;
    @BindView(R.id.tv_design_product_params_made)
    TextView designProductParamsMade;
    @BindView(R.id.tv_design_product_params_light)
    TextView designProductParamsLight;
    @BindView(R.id.tv_design_product_params_num)
    TextView designProductParamsNum;

    /**
     * Inflating with attachToRoot true must come before ButterKnife.bind, since binding finds the
     * rows among the inflated children; the other two constructors repeat the same steps.
     */
    public DesignProductParamsView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_design_product_params, this, true);
        ButterKnife.bind(this);
    }

    public DesignProductParamsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_design_product_params, this, true);
        ButterKnife.bind(this);
    }

    public DesignProductParamsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_design_product_params, this, true);
        ButterKnife.bind(this);
    }

    public DesignSubData getSubData() {
        return subData;
    }

    public void setSubData(DesignSubData subData) {
        this.subData = subData;
    }

    /**
     * The product must not be null, since every row reads it through a getter; each call replaces
     * all seven texts.
     */
    public void setProductData(BuyProduct product) {
        designProductParamsBrand.setText(TextUtil.formatString(context, R.string.design_detail_brand, product.getBrandName()));
        designProductParamsType.setText(TextUtil.formatString(context, R.string.design_detail_type, product.getProductType()));
        designProductParamsSpace.setText(TextUtil.formatString(context, R.string.design_detail_space, product.getApplicableRegion()));
        designProductParamsStyle.setText(TextUtil.formatString(context, R.string.design_detail_style, product.getStyle()));
        designProductParamsMade.setText(TextUtil.formatString(context, R.string.design_detail_made, product.getMadeLabel()));
        designProductParamsLight.setText(TextUtil.formatString(context, R.string.design_detail_light, product.getIlluminantNum()));
        // One format string takes the three dimensions in width, height, length order, so the
        // resource's placeholders must follow that order.
        designProductParamsNum.setText(TextUtil.formatString(context, R.string.design_detail_num, product.getSpecWidth(), product.getSpecHeight(), product.getSpecLength()));
    }
}
