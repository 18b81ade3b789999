/*
 * Lists refunded order products in a dialog, showing each product's number and loading its picture
 * from the item's product detail. Item ids are simply the row positions.
 */
package cn.belreren.eds.adapter.buy;

import android.widget.ImageView;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyOrderProduct;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 退款商品弹窗adapter
 **/
public class RefundProductAdapter extends BaseQuickAdapter<BuyOrderProduct> {

    public RefundProductAdapter(List<BuyOrderProduct> data) {
        super(R.layout.item_refunds_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyOrderProduct item) {
        // Both texts come from getProductDetail(), so each BuyOrderProduct is expected to carry a
        // product detail.
        helper.setText(R.id.tv_produce_name,item.getProductDetail().getProductNum());
        ImageLoader.displayDefault(item.getProductDetail().getPath(), (ImageView) helper.getView(R.id.iv_refund_produce));
    }

    /**
     * The id is the row position, so ids follow the slot and not the product, and they change when
     * items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


}
