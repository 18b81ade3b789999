/*
 * Starts the product detail activity from the context of the tapped view and passes the product's
 * id as the productId extra. The class holds only this static helper and cannot be instantiated.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.models.buy.BuyProduct;

/**
 * Opens the detail screen of a product from a tapped view.
 */
final class ProductNavigator {

    private ProductNavigator() {
    }

    static void showProductDetail(View view, BuyProduct product) {
        Context context = view.getContext();
        Intent intent = new Intent(context, BuyProductDetailActivity.class);
        intent.putExtra("productId", product.getProductId());
        context.startActivity(intent);
    }
}
