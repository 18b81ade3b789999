/*
 * Lists logistics companies for an order as a name and phone line with a check box image. Which
 * entries show as checked depends only on each entry's select flag, and the caller sets that flag
 * before calling notifyDataSetChanged. Rows are recycled through a ViewHolder kept in the view
 * tag, so each row's views are looked up only once.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.models.user.MineLogistics;

import java.util.List;

/**
 * Logistics companies to pick from for an order; the entry marked selected shows a checked box.
 */
public class BuySelectLogisticsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference and may be null, in which case getCount reports no rows.
     */
    private List<MineLogistics> logisticsList;

    public BuySelectLogisticsAdapter(Context context, List<MineLogistics> logisticsList) {
        this.context = context;
        this.logisticsList = logisticsList;
    }

    @Override
    public int getCount() {
        return logisticsList == null ? 0 : logisticsList.size();
    }

    @Override
    public Object getItem(int position) {
        return logisticsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and binding happen only for a new view; a reused view gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_select_logistics, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MineLogistics logistics = logisticsList.get(position);
        // Two spaces separate the name and the phone, so name X with phone 123 shows as "X  123".
        holder.selectLogisticsTextView.setText(logistics.getLogisticsName() + "  " + logistics.getLogisticsPhone());
        // Both drawables are set on every bind, so a recycled row never keeps the previous entry's
        // check state. The adapter does not clear the other entries' flags, so several rows show
        // as checked if several flags are set.
        holder.selectLogistics.setImageDrawable(ContextCompat.getDrawable(context,
                logistics.isSelect() ? R.drawable.icon_ckb_select : R.drawable.icon_ckb_default));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_cb_select_logistics)
        TextView selectLogisticsTextView;
        @BindView(R.id.iv_select_logistics)
        ImageView selectLogistics;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
