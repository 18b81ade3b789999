/*
 * Binds each hot-brand entry to an item_buy_allbrand row: the brand logo and name, a horizontal
 * nested RecyclerView of that brand's products, and a favourite button whose look depends on
 * whether the brand has a favoriteId. Tapping a product in the nested list opens
 * BuyProductDetailActivity with that product's id.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.HotAllBrand;

import java.util.List;

public class HotAllBrandAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<HotAllBrand.DataEntity> {
  private Context context;

  public HotAllBrandAdapter(List<HotAllBrand.DataEntity> data, Context context) {
    super(R.layout.item_buy_allbrand, data);
    this.context = context;
  }

  @Override
  protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, HotAllBrand.DataEntity item) {
    ImageLoader.displayDefault(item.getLogoPath(), (ImageView) helper.getView(R.id.item_ab_iv));
    // A new nested adapter is made on every bind, so a recycled row never shows the previous
    // brand's products.
    final BuyProductAdapter buyProductAdapter = new BuyProductAdapter(item.getProductArr());
    buyProductAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
      @Override public void onItemClick(View view, int i) {
        // The product is looked up in item's list at click time, by the index that the nested
        // adapter reports.
        String productId =item.getProductArr().get(i).getProductId();
        Intent intent = new Intent(context, BuyProductDetailActivity.class);
        intent.putExtra("productId",productId);
        context.startActivity(intent);
      }
    });
    helper.setText(R.id.item_ab_bname, item.getBrandName());
    ((RecyclerView) helper.getView(R.id.item_ab_rv)).setAdapter(buyProductAdapter);
    // Each bind also gets its own horizontal layout manager for the nested list.
    LinearLayoutManager ms = new LinearLayoutManager(context);
    ms.setOrientation(LinearLayoutManager.HORIZONTAL);
    ((RecyclerView) helper.getView(R.id.item_ab_rv)).setLayoutManager(ms);

    helper.setOnClickListener(R.id.item_ab_more,new OnItemChildClickListener());
    helper.setOnClickListener(R.id.tv_move, new OnItemChildClickListener());

    // Both branches set text, background and colour, so a recycled row never keeps the favourite
    // styling of the entry it showed before.
    if (item.getFavoriteId() != null) {
      TextView tv = (TextView) helper.getView(R.id.item_ab_more);
      tv.setText(context.getString(R.string.collectioned));
      tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collectioned_bg));
      tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    } else {
      TextView tv = (TextView) helper.getView(R.id.item_ab_more);
      tv.setText(context.getString(R.string.collection));
      tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collection_bg));
      tv.setTextColor(context.getResources().getColor(R.color.collection));
    }
  }
}
