/*
 * Binds BuyProduct entries into item_new_product_rv cards; BuyBrandAdapter2 uses it for each
 * brand's horizontal product strip. Each card toggles an activity icon and a discount badge from
 * their flags, loads the product picture, and fills the name and product number texts.
 */
package cn.belreren.eds.adapter.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProduct;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 新品发售adapter
 **/
public class NewProductAdapter extends BaseQuickAdapter<BuyProduct> {

    public NewProductAdapter(List<BuyProduct> data) {
        super(R.layout.item_new_product_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyProduct item) {
        ImageView buyProductActionIcon = (ImageView) helper.getView(R.id.iv_buy_product_action_icon);
        // Only a value of 1 shows the activity icon with its image. Other values hide it, which
        // also clears a recycled card.
        if (item.getIsForActive() == 1){
            ImageLoader.displayDefault(item.getActivePath(),buyProductActionIcon);
            buyProductActionIcon.setVisibility(View.VISIBLE);
        }else {
            buyProductActionIcon.setVisibility(View.GONE);
        }
        // Only a value of 1 shows the discount block with its text. Otherwise the whole block is
        // hidden.
        if (item.getShowDiscount() == 1){
            helper.getView(R.id.ll_product_discount).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.tv_product_discount)).setText(item.getDiscount());
        }else {
            helper.getView(R.id.ll_product_discount).setVisibility(View.GONE);
        }
        ImageLoader.displayDefault(item.getPath(), (ImageView) helper.getView(R.id.item_new_product_rvtwoiv));
        // The name joins the brand name, style and product type with no separator, so "A", "B" and
        // "C" become "ABC". The second text shows the product number.
        helper.setText(R.id.item_new_product_name, item.getBrandName()+item.getStyle()+item.getProductType())
                .setText(R.id.item_new_product_id, item.getProductNum());
    }
}
