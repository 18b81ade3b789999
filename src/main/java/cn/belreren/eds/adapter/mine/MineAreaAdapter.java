/*
 * Shows the name of each AreaData in a list, reusing row views through a tag-held ViewHolder. The
 * list is stored as given, not copied, so a caller that changes it must call notifyDataSetChanged
 * to refresh the rows.
 */
package cn.belreren.eds.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.models.user.AreaData;

import java.util.List;

/**
 * 地区选择列表（省、市、区县的一级）
 */
public class MineAreaAdapter extends BaseAdapter {

    private Context context;
    private List<AreaData> areas;

    public MineAreaAdapter(Context context, List<AreaData> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem, getArea and getView index it directly, so they
        // rely on a position below this count.
        return areas == null ? 0 : areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change when the list is reordered.
        return i;
    }

    public AreaData getArea(int position) {
        return areas.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_mine_area, viewGroup, false);
            viewHolder = new ViewHolder(view);
            // The tag carries the holder so a recycled row skips the ButterKnife lookup.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.mineAddrName.setText(areas.get(position).getName());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_mine_addr_name)
        TextView mineAddrName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
