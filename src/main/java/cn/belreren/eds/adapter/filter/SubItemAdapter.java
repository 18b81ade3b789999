/*
 * Draws the children of one detail section as grid cells, each a square image loaded from the
 * node's picture URI above the node's name. The side of the square comes from an AppUtils built
 * with 0.15f and is applied again on every bind.
 */
package cn.belreren.eds.adapter.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.filter.ClassifyNode;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

public class SubItemAdapter extends BaseAdapter {
    private List<ClassifyNode> items;
    private Context context;
    private AppUtils sizer;

    public SubItemAdapter(Context context, List<ClassifyNode> items) {
        this.items = items;
        this.context = context;
        // One sizer per adapter, built once; its scaled width sets both sides of every cell's
        // image.
        this.sizer=new AppUtils(this.context,0.15f);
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
        SubItemViewHolder subItemViewHolder;
        if (convertView ==null){
            subItemViewHolder=new SubItemViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_filter_detail_sub,parent,false);
            subItemViewHolder.image=(ImageView)convertView.findViewById(R.id.iv_filter_type_img);
            subItemViewHolder.text=(TextView)convertView.findViewById(R.id.tv_filter_type_text);
            convertView.setTag(subItemViewHolder);
        }else {
            subItemViewHolder=(SubItemViewHolder) convertView.getTag();
        }
        // Width and height take the same value so the image stays square, and setting them on each
        // bind covers recycled cells as well.
        ViewGroup.LayoutParams  layoutParams=subItemViewHolder.image.getLayoutParams();
        layoutParams.height=sizer.getScaledWidth();
        layoutParams.width=sizer.getScaledWidth();
        subItemViewHolder.image.setLayoutParams(layoutParams);
        // A new load starts on every bind for the node the cell now shows.
        ImageLoader.displayDefault(items.get(position).getPicUri(), subItemViewHolder.image);
        subItemViewHolder.text.setText(items.get(position).getName());
        return convertView;
    }

    static class SubItemViewHolder{
        ImageView image;
        TextView text;
    }
}
