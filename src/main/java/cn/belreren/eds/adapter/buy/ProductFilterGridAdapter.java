/*
 * Binds BuyProduct entries into grid cells through ProductFilterItemBinding and adds a
 * loading-more footer that follows a state code from BaseHeaderFooterAdapter. Each cell gets the
 * product on its binding, shows or hides the activity icon and discount badge from their flags,
 * and loads the product picture with ImageLoader. No click handling is set on cells here.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.databinding.ProductFilterItemBinding;
import cn.belreren.eds.databinding.LoadingMoreBinding;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProduct;

import java.util.List;

public class ProductFilterGridAdapter extends BaseHeaderFooterAdapter<BuyProduct> {

    public ProductFilterGridAdapter(List<BuyProduct> dataList, Context context) {
        super(dataList);
        this.context = context;
    }

    /**
     * The row layout pairs with the ProductFilterItemBinding in convertItem, and the footer layout
     * pairs with the LoadingMoreBinding in bindFooterView.
     */
    @Override
    public Pair<Integer, Integer> getLayoutPair() {
        return new Pair<>(R.layout.activity_buy_productfilter_rvtwo, R.layout.layout_loading_more);
    }

    private Context context;

    @Override
    protected void convertItem(ViewHolder holder, BuyProduct item) {
        // Binding the item view gives access to its views, and setting the product lets the
        // layout's own expressions fill the texts.
        final ProductFilterItemBinding productFilterItemBinding = DataBindingUtil.bind(holder.itemView);
        productFilterItemBinding.setProduct(item);
        ImageView buyProductActionIcon = productFilterItemBinding.actionIcon;
        // Only a value of 1 shows and loads the activity icon. The else branch hides it, so a
        // recycled cell never keeps a stale icon.
        if (item.getIsForActive() == 1){
            ImageLoader.displayDefault(item.getActivePath(),buyProductActionIcon);
            buyProductActionIcon.setVisibility(View.VISIBLE);
        }else {
            buyProductActionIcon.setVisibility(View.GONE);
        }
        // Same rule for the discount block: 1 shows it with the discount text, and any other value
        // hides it.
        if (item.getShowDiscount() == 1){
            productFilterItemBinding.discountLayout.setVisibility(View.VISIBLE);
            productFilterItemBinding.discountText.setText(item.getDiscount());
        }else {
            productFilterItemBinding.discountLayout.setVisibility(View.GONE);
        }
        // The product picture is loaded in code, not through a binding expression.
        ImageLoader.displayDefault(item.getPath(), productFilterItemBinding.productPic);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * State 6 shows both the progress bar and the text. States 7 and 9 show only the text. Any
     * other code hides the footer view completely.
     */
    @Override
    protected void bindFooterView(ViewHolder holder, int state) {
        final LoadingMoreBinding loadingMoreBinding = DataBindingUtil.bind(holder.itemView);
        ProgressBar progressBar = loadingMoreBinding.progressBar;
        TextView loadingText = loadingMoreBinding.loadingText;
        switch (state) {
            case 6:
                holder.itemView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setText("正在加载...");
                break;
            case 7:
                holder.itemView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loadingText.setText("没有更多内容了");
                break;
            case 9:
                holder.itemView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loadingText.setText("哦哦~出错了");
                break;
            default:
                holder.itemView.setVisibility(View.GONE);
                break;
        }
    }

}
