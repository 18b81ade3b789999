/*
 * Lists dealers as rows of three text fields in an AdapterView. getView inflates item_imager_shop
 * or reuses a recycled row, caches the three text views in a ShopViewHolder tag, and then writes
 * the dealer's store name, phone and address into them. A null list is shown as zero rows.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.DealersEntity;

import java.util.List;

public class ImagerShopAdapter extends BaseAdapter {

    private Context context;
    private List<DealersEntity> dealers;

    public ImagerShopAdapter(Context context, List<DealersEntity> dealers) {
        this.context = context;
        this.dealers = dealers;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly, so they are
        // only valid when the count is above zero.
        return dealers == null ? 0 : dealers.size();
    }

    @Override
    public Object getItem(int position) {
        return dealers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder holder;
        if (convertView == null) {
            holder = new ShopViewHolder();
            // Inflation with the parent but without attaching gives the row correct layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imager_shop, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.phone = (TextView) convertView.findViewById(R.id.item_phone);
            holder.qq = (TextView) convertView.findViewById(R.id.item_qq);
            // Stores the holder so that recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        holder.name.setText(dealers.get(position).getStoreName());
        holder.phone.setText(dealers.get(position).getTel());
        // The third view, held in the field named qq, receives the dealer's address.
        holder.qq.setText(dealers.get(position).getAddress());

        return convertView;
    }

    static class ShopViewHolder {
        TextView name;
        TextView phone;
        TextView qq;
    }
}
