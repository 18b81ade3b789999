/*
 * Lists followed brands from MineFavoriteShop.DataBean entries, three text lines per row,
 * recycling rows through a tag-held ViewHolder. The list is kept as given, not copied, and a null
 * list shows no rows.
 */
package cn.belreren.eds.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.models.user.MineFavoriteShop;

import java.util.List;

/**
 * 关注的品牌列表：品牌名、公司、电话
 */
public class ShopAdapter extends BaseAdapter {
    private Context context;
    private List<MineFavoriteShop.DataBean> brands;

    public ShopAdapter(Context context, List<MineFavoriteShop.DataBean> brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_favorite_shop, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A favorite may come without its LampBrandBean; the row then falls back to the brand code
        // on the first line. For example a null brand gives text1 = getBrandCode(), with text2 and
        // text3 empty.
        MineFavoriteShop.DataBean.LampBrandBean brand = brands.get(position).getLampBrand();
        viewHolder.mineText1.setText(brand == null ? brands.get(position).getBrandCode() : brand.getBrandName());
        // The empty strings are needed because rows are recycled: without them a reused row would
        // keep the previous brand's company and phone.
        viewHolder.mineText2.setText(brand == null ? "" : brand.getBrandCompany());
        viewHolder.mineText3.setText(brand == null ? "" : brand.getBrandTelForSales());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_1)
        TextView mineText1;
        @BindView(R.id.tv_2)
        TextView mineText2;
        @BindView(R.id.tv_3)
        TextView mineText3;

        ViewHolder(View view) {
            // Binds tv_1 to tv_3 from item_favorite_shop through
            // ShopAdapter$ViewHolder_ViewBinder.
            ButterKnife.bind(this, view);
        }
    }
}
