/*
 * Binds each brand entry into an item_buy_allbrand row: it loads the brand logo, shows the brand
 * name, and nests a horizontal RecyclerView whose NewProductAdapter lists that brand's products.
 * Tapping a nested product starts BuyProductDetailActivity with the product's id as the
 * "productId" extra. The "more" and tv_move views are made child-click targets. The "more" view is
 * styled as collected or not collected depending on whether the entry carries a favorite id. The
 * Context given to the constructor is used for the intent, the layout manager and every resource
 * lookup.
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
import cn.belreren.eds.api.FavoriteBrandApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.NewProduct;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.LoadingDialogAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 品牌adapter
 **/
public class BuyBrandAdapter2 extends BaseQuickAdapter<NewProduct.DataEntity> {

    private FavoriteBrandApi apiService;
    private LoadingDialogAction cacheManager;

    /**
     * The context must be able to start activities and supply resources, because convert relies on
     * it for both. The constructor also builds a FavoriteBrandApi service and a
     * LoadingDialogAction from it.
     */
    public BuyBrandAdapter2(List<NewProduct.DataEntity> data, Context context) {
        super(R.layout.item_buy_allbrand, data);
        this.context = context;
        apiService = new RetrofitClient().createService(FavoriteBrandApi.class);
        cacheManager = new LoadingDialogAction(context);
    }

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, final NewProduct.DataEntity item) {

        ImageLoader.displayDefault(item.getLogoPath(), (ImageView) helper.getView(R.id.item_ab_iv));
        // A new nested adapter is made on every bind, so a recycled row never keeps the previous
        // brand's product list.
        NewProductAdapter hotProductAdapter = new NewProductAdapter(item.getProductArr());
        hotProductAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the same product list that was handed to the nested adapter, so
                // a tap on the third card opens item.getProductArr().get(2).
                String productId = item.getProductArr().get(position).getProductId();
                Intent intent = new Intent(context, BuyProductDetailActivity.class);
                intent.putExtra("productId", productId);
                context.startActivity(intent);
            }
        });

        helper.setText(R.id.item_ab_bname, item.getBrandName());
        ((RecyclerView) helper.getView(R.id.item_ab_rv)).setAdapter(hotProductAdapter);
        // A fresh horizontal layout manager is set on each bind, so the brand's products scroll
        // sideways inside the row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((RecyclerView) helper.getView(R.id.item_ab_rv)).setLayoutManager(layoutManager);

        // Passing a BaseQuickAdapter.OnItemChildClickListener marks these views as child-click
        // targets, so their taps go to the host's child-click handler instead of being handled
        // here.
        helper.setOnClickListener(R.id.item_ab_more, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.tv_move, new BaseQuickAdapter.OnItemChildClickListener());
        // A non-null favorite id means the brand is already collected. Both branches set the text,
        // background and color, so a recycled view never keeps the other state's styling.
        if (item.getFavoriteId() != null) {
            TextView tvCollection = (TextView) helper.getView(R.id.item_ab_more);
            tvCollection.setText(context.getString(R.string.collectioned));
            tvCollection.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collectioned_bg));
            tvCollection.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            TextView tvCollection = (TextView) helper.getView(R.id.item_ab_more);
            tvCollection.setText(context.getString(R.string.collection));
            tvCollection.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collection_bg));
            tvCollection.setTextColor(context.getResources().getColor(R.color.collection));
        }
    }

}
