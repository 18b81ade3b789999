/*
 * Holds the view holder for one product introduction picture; ButterKnife binds its single image
 * field through the buy_product_introduce_image id.
 */
package cn.belreren.eds.adapter.buy;

import android.widget.ImageView;

import butterknife.BindView;

import cn.belreren.eds.R;

/**
 * 商品详情介绍图；BuyProductDetailImageViewBinder 绑定它的行
 */
public class BuyProductDetailImageAdapter {

    static class ViewHolder {
        @BindView(R.id.buy_product_introduce_image)
        ImageView imageView;
    }
}
