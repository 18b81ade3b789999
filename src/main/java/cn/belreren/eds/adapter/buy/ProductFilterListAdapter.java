/*
 * Fills list rows of the product filter screen from BuyProduct entries. It shows or hides the
 * activity icon and discount badge from their flags, sets the product number, and builds the
 * title, size and two price lines from string resources. It also loads the product picture.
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
 * 商品筛选adapter
 **/
public class ProductFilterListAdapter extends BaseQuickAdapter<BuyProduct> {

    /**
     * Uses the activity_buy_productfilter_rvtwo layout, so every view id looked up in convert must
     * exist in that layout.
     */
    public ProductFilterListAdapter(List data) {
        super(R.layout.activity_buy_productfilter_rvtwo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyProduct item) {
        ImageView buyProductActionIcon = (ImageView) helper.getView(R.id.iv_buy_product_action_icon);
        // Only a value of 1 shows the activity icon with its image. Any other value hides it.
        if (item.getIsForActive() == 1){
            ImageLoader.displayDefault(item.getActivePath(),buyProductActionIcon);
            buyProductActionIcon.setVisibility(View.VISIBLE);
        }else {
            buyProductActionIcon.setVisibility(View.GONE);
        }
        // Only a value of 1 shows the discount block and its text. Otherwise the block is hidden.
        if (item.getShowDiscount() == 1){
            helper.getView(R.id.ll_product_discount).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.tv_product_discount)).setText(item.getDiscount());
        }else {
            helper.getView(R.id.ll_product_discount).setVisibility(View.GONE);
        }
        helper.setText(R.id.activity_buy_productfilter_num, item.getProductNum());
        // The texts are built from resource format strings that take arguments in order: brand,
        // style and type for the title; width, height and length for the size; and the product
        // price for the retail line. The last line joins the mall sale price title, the price and
        // the rmb string, so a title "X" and price 99 give "X99" followed by that string.
        helper.setText(R.id.activity_buy_productfilter_rvtwotvname, String.format(mContext.getString(R.string.brand_product_title),
                item.getBrandName(),item.getStyle(),item.getProductType()))
                .setText(R.id.activity_buy_productfilter_rvtwotvid, String.format(mContext.getString(R.string.productlist_whd),
                        item.getSpecWidth(), item.getSpecHeight(), item.getSpecLength()))
                .setText(R.id.activity_buy_productfilter_rvtwotvrprice, String.format(mContext.getString(R.string.buy_product_retail_price),
                        item.getProductPrice()))
                .setText(R.id.activity_buy_productfilter_rvtwotvwprice, item.getMallSalePriceTitle()+item.getMallSalePrice() +mContext.getString(R.string.rmb));
        // The picture is loaded last, after all the texts have been set.
        ImageLoader.displayDefault(item.getPath(), (ImageView) helper.getView(R.id.activity_buy_productfilter_rvtwoiv));
    }

}
