/*
 * Supplies the rows of the combination-type list: each row shows a node's name and its current
 * select condition, or a string resource when there is no condition, and shades the row at
 * selectedIndex. The owner moves the shading with setSelectedIndex. The node list is held by
 * reference, so conditions changed elsewhere appear after a notifyDataSetChanged, which rebinds
 * every visible row.
 */
package cn.belreren.eds.adapter.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.filter.ClassifyNode;
import cn.belreren.eds.utils.TextUtil;

import java.util.List;

public class CombinationTypeAdapter extends BaseAdapter {
    private List<ClassifyNode> items;
    private Context context;
    /**
     * -1 shades no row, since positions start at 0; it stays so until the owner reports a tapped
     * row.
     */
    private int selectedIndex = -1;

    public CombinationTypeAdapter(Context context, List<ClassifyNode> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CombinationTypeViewHolder combinationTypeViewHolder;
        // Child views are looked up only when a row is first inflated; a recycled row reuses the
        // holder kept in its tag.
        if (convertView ==null){
            combinationTypeViewHolder=new CombinationTypeViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_filter_parent_combination_type,parent,false);
            combinationTypeViewHolder.layout=(RelativeLayout)convertView.findViewById(R.id.rl_combination_item);
            combinationTypeViewHolder.typeText = (TextView) convertView.findViewById(R.id.tv_combination_type);
            combinationTypeViewHolder.selectText=(TextView)convertView.findViewById(R.id.tv_combination_select);
            convertView.setTag(combinationTypeViewHolder);
        }else {
            combinationTypeViewHolder=(CombinationTypeViewHolder) convertView.getTag();
        }
        // Both branches set the text, so a recycled row never keeps the condition of the row it
        // showed before.
        if (TextUtil.isNotEmpty(items.get(position).getSelectCondition())) {
            combinationTypeViewHolder.selectText.setText(items.get(position).getSelectCondition());
        }else {
            combinationTypeViewHolder.selectText.setText(R.string.buy_filter_unlimited);
        }
        combinationTypeViewHolder.typeText.setText(items.get(position).getName());
        // Background is set on every bind, so a recycled row is grey only at the tapped type.
        convertView.setBackgroundColor(position == selectedIndex ? Color.parseColor("#EEEEEE") : Color.WHITE);

        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

     /**
      * Caches the looked-up child views so findViewById runs once per inflated row.
      */
     static class CombinationTypeViewHolder{
        TextView typeText;
        TextView selectText;
        RelativeLayout layout;
    }
}
