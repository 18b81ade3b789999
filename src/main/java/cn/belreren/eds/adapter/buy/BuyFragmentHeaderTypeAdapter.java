/*
 * Feeds a grid of product types from a list that the adapter keeps by reference, so changes made
 * through getTypes show only after the caller calls notifyDataSetChanged. getView inflates a cell
 * only when no recycled view is offered and keeps its ViewHolder in the view's tag. Each call then
 * chooses the picture from Extend1, the more icon or nothing, and sets the name.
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
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyType;

import java.util.List;

/**
 * Grid of hot product types in the buy header; the caller edits getTypes() in place and then
 * notifies.
 */
public class BuyFragmentHeaderTypeAdapter extends BaseAdapter {

    /**
     * Shared with the caller and never copied; getCount and getView read it live, so it must not
     * be null.
     */
    private List<BuyType> types;
    private Context context;

    public BuyFragmentHeaderTypeAdapter(List<BuyType> types, Context context) {
        this.types = types;
        this.context = context;
    }

    public List<BuyType> getTypes() {
        return types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    /**
     * Ids are plain positions, so an entry's id changes when entries move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view is inflated and bound; a recycled view already carries its holder in
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_header_type, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BuyType item = types.get(position);
        // A type without an image but with a name is the "more" entry; padding entries stay blank.
        if (item.getExtend1() == null) {
            if (item.getName() != null) {
                holder.typeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_filter_more));
            } else {
                // Cleared on purpose so that a recycled cell does not keep the picture of the type
                // it showed before.
                holder.typeImage.setImageDrawable(null);
            }
        } else {
            ImageLoader.displayWithSize(item.getExtend1(), holder.typeImage);
        }
        // A null name leaves the label empty, which is how padding entries show.
        holder.typeName.setText(item.getName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_header_type)
        ImageView typeImage;
        @BindView(R.id.tv_header_type)
        TextView typeName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
