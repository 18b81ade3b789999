/*
 * Shows product service types, one recycled row per BuyType, each with an icon, a name and a
 * detail line. The row is inflated once and then reused through the holder kept in its tag. Each
 * bind sets the icon width, image, title color and detail text again.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyType;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

public class ProductServiceAdapter extends BaseAdapter {

    private Context context;
    private List<BuyType> types;
    private AppUtils widthCalculator;

    public ProductServiceAdapter(Context context, List<BuyType> types) {
        this.context = context;
        this.types = types;
        // 1 / 10f is float division and gives 0.1 rather than the integer 0; the helper's scaled
        // width is used for each icon.
        widthCalculator = new AppUtils(context, 1 / 10f);
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_service, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.buyProductService.getLayoutParams().width = widthCalculator.getScaledWidth();
        // The type's extend1 value is used as the icon's image path, and extend2 below as the
        // detail text.
        ImageLoader.displayDefault(types.get(position).getExtend1(), holder.buyProductService);
        holder.buyProductServiceTitle.setText(types.get(position).getName());
        holder.buyProductServiceTitle.setTextColor(Color.DKGRAY);
        // The detail line is made visible on every bind, whatever the layout's default.
        holder.buyProductServiceDetail.setVisibility(View.VISIBLE);
        holder.buyProductServiceDetail.setText(types.get(position).getExtend2());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_buy_product_service)
        ImageView buyProductService;
        @BindView(R.id.tv_buy_product_service)
        TextView buyProductServiceTitle;
        @BindView(R.id.tv_buy_product_service_detail)
        TextView buyProductServiceDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
