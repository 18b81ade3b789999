/*
 * Feeds a list view with one row per BuyBlastProduct and reuses row views through a holder kept in
 * the view's tag. Each row's picture is sized square from the AppUtils scaled width, then filled
 * from the product's detail. The image comes from path, falling back to imgPath; the name is brand
 * plus type plus number; the two price lines combine BuyProduct's formatted price strings with the
 * currency string. A product without detail resets every view, so a recycled row does not keep an
 * earlier product's content.
 */
package cn.belreren.eds.models.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.TextUtil;

import java.util.List;

/**
 * 爆款推荐
 */
public class BuyProductBlastAdapter extends BaseAdapter {

    /**
     * Held by reference rather than copied, so changes to the caller's list show here on the next
     * refresh.
     */
    private List<BuyBlastProduct> products;
    private Context mContext;
    private AppUtils mSysUtils;

    public BuyProductBlastAdapter(Context context, List<BuyBlastProduct> products) {
        this.mContext = context;
        this.products = products;
        // Built once per adapter; its scaled width sizes every row picture.
        mSysUtils = new AppUtils(mContext, 0.4f);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing parent with attachToRoot false lets the row take layout params from the
            // parent without being added to it, as AdapterView requires.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_buy_product, parent, false);
            viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_buy_productitem_pic);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_buy_productitem_name);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_buy_productitem_price);
            viewHolder.retailPriceView = (TextView) convertView.findViewById(R.id.tv_buy_productitem_price_retail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset on every call, recycled rows included, so width and height both equal the scaled
        // width and the picture stays square.
        ViewGroup.LayoutParams params = viewHolder.picView.getLayoutParams();//获取 ImageView 的布局参数
        params.width = mSysUtils.getScaledWidth();
        params.height = mSysUtils.getScaledWidth();
        viewHolder.picView.setLayoutParams(params);//重设图片视图(ImageView)的参数

        if(products.get(position).getProductDetail()!=null){
            // Prefers path; imgPath is used only when TextUtil reports path empty.
            if(!TextUtil.isEmpty(products.get(position).getProductDetail().getPath())){
                ImageLoader.displayDefault(products.get(position).getProductDetail().getPath(), viewHolder.picView);
            }else{
                ImageLoader.displayDefault(products.get(position).getProductDetail().getImgPath(), viewHolder.picView);
            }

            // String concatenation prints any null part as the text null.
            viewHolder.nameView.setText(products.get(position).getProductDetail().getBrandName() + products.get(position).getProductDetail().getProductType() + products.get(position).getProductDetail().getProductNum());
            viewHolder.priceView.setText(products.get(position).getProductDetail().getMallSalePriceTitle()+products.get(position).getProductDetail().getMallSalePrice() + mContext.getString(R.string.rmb));
            viewHolder.retailPriceView.setText(mContext.getString(R.string.product_retail_price)+products.get(position).getProductDetail().getProductPrice() + mContext.getString(R.string.rmb));
        }else {
            // This branch clears the image and texts so a reused row shows only the labels and
            // currency.
            ImageLoader.displayDefault("", viewHolder.picView);
            viewHolder.nameView.setText("");
            viewHolder.priceView.setText(mContext.getString(R.string.preferential_price) + mContext.getString(R.string.rmb));
            viewHolder.retailPriceView.setText(mContext.getString(R.string.product_retail_price) + mContext.getString(R.string.rmb));
        }

        return convertView;
    }


    /**
     * Static so it holds no reference to the adapter; caches the four views found once per
     * inflated row.
     */
    static class ViewHolder {
        public ImageView picView;
        public TextView nameView;
        public TextView priceView;
        public TextView retailPriceView;

    }


}
