/*
 * Fills each product cell of a BaseQuickAdapter list from a BuyProduct using the
 * item_new_product_rv layout. Each cell gets an activity icon, a discount badge, the image, a name
 * and the product number.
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

public class BuyProductAdapter extends BaseQuickAdapter<BuyProduct> {

    public BuyProductAdapter(List<BuyProduct> products){
        super(R.layout.item_new_product_rv, products);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyProduct item) {
//        活动按钮显示
        ImageView iconView = (ImageView) helper.getView(R.id.iv_buy_product_action_icon);
        // An activity flag of 1 loads and shows the icon. Any other value hides it, so a recycled
        // cell does not keep it.
        if (item.getIsForActive() == 1) {
            ImageLoader.displayDefault(item.getActivePath(), iconView);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // Only a value of 1 shows the discount badge and its text, and any other value hides the
        // whole badge.
        if (item.getShowDiscount()==1){
            helper.getView(R.id.ll_product_discount).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_product_discount)).setText(item.getDiscount());
        }else {
            helper.getView(R.id.ll_product_discount).setVisibility(View.GONE);
        }
        ImageView avctarIV = (ImageView) helper.getView(R.id.item_new_product_rvtwoiv);
        ImageLoader.displayDefault(item.getPath(), avctarIV);
        // Brand, style and type are joined with no separator, so "A", "B" and "C" become "ABC".
        helper.setText(R.id.item_new_product_name, item.getBrandName() + item.getStyle() + item.getProductType())
                .setText(R.id.item_new_product_id, item.getProductNum());
    }
}
