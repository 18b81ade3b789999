/*
 * Holds one adapter and one product, and forwards each click, together with the clicked view, to
 * the adapter's openProductDetail.
 */
package cn.belreren.eds.adapter.buy;

import android.view.View;

import cn.belreren.eds.models.buy.BuyProduct;

final class ProductClickListener implements View.OnClickListener {
    private final BuyProductFilterAdapter adapter;
    private final BuyProduct product;

    private ProductClickListener(BuyProductFilterAdapter adapter, BuyProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    /**
     * The constructor is private, so instances come only from this factory, which
     * BuyProductFilterAdapter calls once per bound row.
     */
    public static View.OnClickListener create(BuyProductFilterAdapter adapter, BuyProduct product) {
        return new ProductClickListener(adapter, product);
    }

    @Override
    public void onClick(View v) {
        adapter.openProductDetail(product, v);
    }
}
