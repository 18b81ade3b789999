/*
 * Lists the top-level nodes by name for page 0's type list and shades the row at selectedIndex.
 * Every view it returns is also appended to views, so clearHighlights can whiten them all when the
 * owner shades a tapped row directly.
 */
package cn.belreren.eds.adapter.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.filter.ClassifyNode;

import java.util.ArrayList;
import java.util.List;

public class ParentTypeAdapter extends BaseAdapter {
    private List<ClassifyNode> nodes;
    private Context context;
    private List<View> views;
    /**
     * Starts at the pager's preselected type, so that row is shaded on first layout.
     */
    private int selectedIndex;

    public ParentTypeAdapter(Context context, List<ClassifyNode> nodes, int selectedIndex) {
        this.context = context;
        this.nodes = nodes;
        this.selectedIndex=selectedIndex;
        this.views=new ArrayList<>();
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParentTypeViewHolder parentTypeViewHolder;
        if (convertView ==null){
            parentTypeViewHolder=new ParentTypeViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_filter_parent_type,parent,false);
            parentTypeViewHolder.name =(TextView)convertView.findViewById(R.id.tv_type);
            convertView.setTag(parentTypeViewHolder);
        }else {
            parentTypeViewHolder=(ParentTypeViewHolder) convertView.getTag();
        }
        // Background is set on every bind, so a recycled view gets the right colour.
        if (selectedIndex==position){
            convertView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        parentTypeViewHolder.name.setText(nodes.get(position).getName());
        // Appended on every bind, so the same recycled view can appear in the list more than once.
        views.add(convertView);
        return convertView;
    }

    /**
     * The row tapped last, so a recycled view is shaded by the current choice.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Whitens every view handed out so far, including ones scrolled off; setSelectedIndex is
     * needed too so rebinds shade the right row.
     */
    public void clearHighlights() {
        for (int i=0;i<views.size();i++) {
            views.get(i).setBackgroundColor(Color.WHITE);
        }
    }


    static class ParentTypeViewHolder{
        TextView name;
    }
}
