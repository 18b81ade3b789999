/*
 * Shows selectable background images in an AdapterView. Each row's image width comes from an
 * AppUtils built with 0.5f, and the image is loaded from the BackgroundBean's path. A ViewHolder
 * bound with ButterKnife caches the image and its selection overlay. Each BackgroundBean's
 * isSelect flag decides whether the row draws a selection border and shows the overlay. Selection
 * is read from the beans rather than held in the adapter, so callers change the flags and then
 * refresh the adapter.
 */
package cn.belreren.eds.adapter.design;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.randomheart.BackgroundBean;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

public class DesignBackgroundAdapter extends BaseAdapter {
    private Context context;
    private List<BackgroundBean> backgrounds;
    private AppUtils sizer;

    /**
     * The raw List is stored as a list of BackgroundBean. Its elements must be BackgroundBean, or
     * the reads in getView fail with a ClassCastException.
     */
    public DesignBackgroundAdapter(Context context, List backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
        sizer = new AppUtils(context, 0.5f);
    }

    @Override
    public int getCount() {
        return backgrounds.size();
    }

    @Override
    public Object getItem(int i) {
        return backgrounds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_design_bg, viewGroup, false);
            // The holder's constructor binds designBg and designBgSelect from the new row through
            // ButterKnife.
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only the width in the existing layout params is changed, in place; the height keeps the
        // value from the layout.
        holder.designBg.getLayoutParams().width = sizer.getScaledWidth();
        ImageLoader.displayDefault(backgrounds.get(i).getPath(), holder.designBg);


        // Both branches reset the border and the overlay, so a recycled row never keeps the
        // previous item's selection look.
        if (backgrounds.get(i).isSelect()) {
            holder.designBg.setBackgroundResource(R.drawable.design_border_product_select);
            holder.designBgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.designBg.setBackgroundColor(Color.TRANSPARENT);
            holder.designBgSelect.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.design_bg)
        ImageView designBg;
        @BindView(R.id.design_bg_select)
        ImageView designBgSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
