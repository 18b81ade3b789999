/*
 * Fills an inflated product card from a BuyProduct. The parameters go to the embedded
 * DesignProductParamsView, the picture is loaded as a square, and a multi-line parameter text is
 * prepared for later use. Four action links then hand that text, the logo path or built image URLs
 * to a ProductActionListener under codes 6 and 7. bindProduct has to run before the links do
 * anything, and the click listener must be set by then.
 */
package cn.belreren.eds.widget.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.sys.AppConstants;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.TextUtil;

public class DesignProductDetailView extends LinearLayout {
    @BindView(R.id.iv_design_product_detail_pic)
    ImageView designProductDetailPic;
    @BindView(R.id.dv_product_params)
    DesignProductParamsView designProductParams;
    @BindView(R.id.tv_design_product_detail_params)
    TextView designProductDetailParams;
    @BindView(R.id.tv_design_product_detail_logo)
    TextView designProductDetailLogo;
    @BindView(R.id.tv_design_product_detail_clip)
    TextView designProductDetailClip;
    @BindView(R.id.tv_design_product_detail_qrcode)
    TextView designProductDetailQrCode;
    private Context context;
    private AppUtils metrics;
    private BuyProduct product;
    private ProductActionListener clickListener;
    private String paramsText = "";

    public DesignProductDetailView(Context context) {
        super(context);
        this.context = context;
        metrics = new AppUtils(this.context, 0.2f);
        // Both constructors inflate the layout into this view and then bind it, so the bound
        // fields are ready right after construction.
        LayoutInflater.from(context).inflate(R.layout.layout_design_product_detail_view, this, true);
        ButterKnife.bind(this);
    }

    public DesignProductDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        metrics = new AppUtils(this.context, 0.2f);
        LayoutInflater.from(context).inflate(R.layout.layout_design_product_detail_view, this, true);
        ButterKnife.bind(this);
    }

    public void bindProduct(BuyProduct product) {
        this.product = product;

        designProductParams.setProductData(product);

        // The existing LayoutParams object is changed in place into a square, getScaledWidth on
        // each side, before the image is loaded into it.
        ViewGroup.LayoutParams layoutParams = designProductDetailPic.getLayoutParams();
        layoutParams.width = metrics.getScaledWidth();
        layoutParams.height = metrics.getScaledWidth();
        ImageLoader.displayWithSize(product.getPath(), designProductDetailPic);

        // Seven lines joined by newlines: brand, type, space, style, made label, illuminant
        // number, and a last line formatted with width, height and length in that order.
        paramsText = TextUtil.formatString(context, R.string.design_detail_brand, product.getBrandName()) + "\n" +
                TextUtil.formatString(context, R.string.design_detail_type, product.getProductType()) + "\n" +
                TextUtil.formatString(context, R.string.design_detail_space, product.getApplicableRegion()) + "\n" +
                TextUtil.formatString(context, R.string.design_detail_style, product.getStyle()) + "\n" +
                TextUtil.formatString(context, R.string.design_detail_made, product.getMadeLabel()) + "\n" +
                TextUtil.formatString(context, R.string.design_detail_light, product.getIlluminantNum()) + "\n" +
                TextUtil.formatString(context, R.string.design_detail_num, product.getSpecWidth(), product.getSpecHeight(), product.getSpecLength());
    }

    public void setClickListener(ProductActionListener listener) {
        this.clickListener = listener;
    }

    // Action 6 passes plain text, action 7 passes a URL
    @OnClick({R.id.tv_design_product_detail_params, R.id.tv_design_product_detail_logo, R.id.tv_design_product_detail_clip, R.id.tv_design_product_detail_qrcode})
    public void onViewClicked(View view) {
        // Links are ignored until bindProduct runs; after that, clickListener must be non-null.
        if (product == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_design_product_detail_params:
                clickListener.onTextAction(6, paramsText);
                break;
            case R.id.tv_design_product_detail_logo:
                clickListener.onTextAction(7, product.getLogoPath());
                break;
            case R.id.tv_design_product_detail_clip:
                // Example: dealer code D1 and product id P9 give the pictureUrl base followed by
                // D1/P9; the QR link below follows the same pattern with its own base.
                clickListener.onTextAction(7, AppConstants.pictureUrl(AppConstants.Strings.DROP_IMAGE_URL) + product.getDealerCode() + "/" + product.getProductId());
                break;
            case R.id.tv_design_product_detail_qrcode:
                clickListener.onTextAction(7, AppConstants.pictureUrl(AppConstants.Strings.DROP_CODE_IMAGE_URL) + product.getDealerCode() + "/" + product.getProductId());
                break;
        }
    }

    /**
     * onItemAction carries a position and a product for list items, while onTextAction carries a
     * code with either text or a link.
     */
    public interface ProductActionListener {
        void onItemAction(int position, BuyProduct product);

        void onTextAction(int position, String text);
    }
}
