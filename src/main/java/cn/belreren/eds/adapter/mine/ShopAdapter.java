/*
 * Shows dealers as list rows, each with store name, telephone and address text. Rows are inflated
 * from item_shop on first use, their three TextViews are cached in a holder stored in the row's
 * tag, and each bind overwrites all three texts so recycled rows show only the current dealer.
 */
package cn.belreren.eds.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.DealersEntity;

import java.util.List;

public class ShopAdapter extends BaseAdapter {
    private Context context;
    private List<DealersEntity> dealers;

    public ShopAdapter(Context context, List<DealersEntity> dealers) {
        this.context = context;
        this.dealers = dealers;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so the widget never asks getItem or getView for a position
        // in that case.
        return dealers == null ? 0 : dealers.size();
    }

    @Override
    public Object getItem(int position) {
        return dealers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever the list changes before that row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ShopViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop, parent, false);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.phoneText = (TextView) convertView.findViewById(R.id.item_phone);
            // The address text is bound to the item_qq view id, so the item_shop layout must
            // contain a TextView with that id.
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.item_qq);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShopViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(dealers.get(position).getStoreName());
        viewHolder.phoneText.setText(dealers.get(position).getTel());
        viewHolder.addressText.setText(dealers.get(position).getAddress());

        return convertView;
    }

    static class ShopViewHolder {
        TextView nameText;
        TextView phoneText;
        TextView addressText;
    }
}
