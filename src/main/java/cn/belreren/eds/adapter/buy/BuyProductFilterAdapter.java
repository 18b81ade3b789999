/*
 * Binds BuyProduct entries into product rows through data binding and adds a loading-more footer
 * whose look follows a state code from BaseHeaderFooterAdapter. Each row binding receives the
 * product. The code then sizes the picture frame and image from the screen width and toggles the
 * activity icon and discount badge. It also wires a ProductClickListener that calls back into
 * openProductDetail, which passes the product and the tapped view to ProductNavigator. The screen
 * width is measured on the first bind and reused for every later row.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.databinding.ProductItemBinding;
import cn.belreren.eds.databinding.LoadingMoreBinding;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

public class BuyProductFilterAdapter extends BaseHeaderFooterAdapter<BuyProduct> {

    /**
     * Created lazily in convertItem; while it is null, screenWidth has not been measured yet.
     */
    private AppUtils screenUtil;
    private int screenWidth;

    public BuyProductFilterAdapter(List<BuyProduct> dataList, Context context) {
        super(dataList);
        this.context = context;
    }

    /**
     * The first layout matches the ProductItemBinding used in convertItem, and the second matches
     * the LoadingMoreBinding used in bindFooterView.
     */
    @Override
    public Pair<Integer, Integer> getLayoutPair() {
        return new Pair<>(R.layout.activity_buy_productfilter_rvone, R.layout.layout_loading_more);
    }

    private Context context;

    @Override
    protected void convertItem(ViewHolder holder, BuyProduct item) {

        final ProductItemBinding productItemBinding = DataBindingUtil.bind(holder.itemView);
        productItemBinding.setProduct(item);
        // The screen width is read only once, when screenUtil is still null, and is then cached in
        // screenWidth for all later binds.
        if (screenUtil == null){
            screenUtil = new AppUtils(context, 1.0F);
            screenWidth = screenUtil.getScreenWidth();
        }
        RelativeLayout productPic = productItemBinding.productPicLayout;
        ImageView buyproductPic = productItemBinding.productPic;
        android.view.ViewGroup.LayoutParams llParams = productPic.getLayoutParams();
        android.view.ViewGroup.LayoutParams params = buyproductPic.getLayoutParams();
        // Sizes are fractions of the screen width. On a 1080-pixel screen the frame is
        // (int)(1080*0.33)=356 wide, and the image is (int)(1080*0.26)=280 square.
        llParams.width = (int) ((double) screenWidth * 0.33);
        params.width = (int) ((double) screenWidth * 0.26);
        params.height = (int) ((double) screenWidth * 0.26);
        productPic.setLayoutParams(llParams);
        buyproductPic.setLayoutParams(params);
        // Only a value of exactly 1 shows the icon. The else branch hides it again, so a recycled
        // row does not keep an icon from a previous product.
        if (item.getIsForActive() == 1){
            ImageLoader.displayDefault(item.getActivePath(),productItemBinding.actionIcon);
            productItemBinding.actionIcon.setVisibility(View.VISIBLE);
        }else {
            productItemBinding.actionIcon.setVisibility(View.GONE);
        }
        // Same rule for the discount badge: 1 shows it with the discount text, and any other value
        // hides it.
        if (item.getShowDiscount() == 1){
            productItemBinding.discountLayout.setVisibility(View.VISIBLE);
            productItemBinding.discountText.setText(item.getDiscount());
        }else {
            productItemBinding.discountLayout.setVisibility(View.GONE);
        }
        // Runs the binding expressions for the product set above right away, so the row shows the
        // current product before it is drawn.
        productItemBinding.executePendingBindings();
        // A new listener is created on each bind and captures this row's product. A tap on the
        // product layout therefore reaches openProductDetail with the correct item.
        productItemBinding.productLayout.setOnClickListener(ProductClickListener.create(this,item));
    }
    /**
     * Package-private so ProductClickListener, in the same package, can call it.
     */
    void openProductDetail(BuyProduct buyProduct, View view){
        ProductNavigator.showProductDetail(view, buyProduct);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * With state 6 the footer shows both the progress bar and its text. States 7 and 9 show only
     * the text. Any other code hides the whole footer view.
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
