/*
 * Shows the images of one search-history group in a grid. Each cell inflates
 * item_search_picture_history_children once and reuses it through a ViewHolder tag. On each call
 * it loads the cell's image path with ImageLoader.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.SearchPictureHistoryBean;

import java.util.List;

/**
 * 图片搜索历史子adapter
 *
 */

public class SearchPictureGridAdapter extends BaseAdapter {

    private Context context;
    private List<SearchPictureHistoryBean.SearchImgListBean> pictures;

    public SearchPictureGridAdapter(List<SearchPictureHistoryBean.SearchImgListBean> pictures, Context context) {
        this.context = context;
        this.pictures = pictures;
    }

    /**
     * Reads the list directly, so pictures must not be null.
     */
    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null view means a new cell: it is inflated and gets a tagged holder. A reused view takes
     * its holder from the tag.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        if (view==null){
                view = LayoutInflater.from(context).inflate(R.layout.item_search_picture_history_children, viewGroup, false);

            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
             holder = (ViewHolder) view.getTag();
        }
        // The image is loaded on every call, so a reused cell is refilled with the path for its
        // new position.
        ImageLoader.displayDefault(pictures.get(position).getPath(),holder.image);
        return view;
    }

    /**
     * Keeps the cell root and its iv_product image, found once when the cell is created.
     */
    static class ViewHolder{
        View root;
        ImageView image;

        ViewHolder(View root) {
            this.root = root;
            this.image = (ImageView) root.findViewById(R.id.iv_product);

        }
    }
}
