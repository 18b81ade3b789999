/*
 * Drives a grid of text options whose look comes from two sources: each bean's own select flag and
 * a single position stored in the adapter. setSelectedPosition and selectByName each change one of
 * these and then redraw. getView reads both, so an option is highlighted if either one holds.
 * Cells are recycled through a ViewHolder kept in the view's tag.
 */
package cn.belreren.eds.adapter.design;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.models.randomheart.ConditionSelectionBean;

import java.util.List;

/**
 * Grid of option labels (space, style, sort...). An option is drawn selected when its bean is
 * selected or when it sits at the position marked with setSelectedPosition. An option without a
 * name is an empty cell.
 */
public class DesignOptionAdapter extends BaseAdapter {
    private Context context;
    private List<ConditionSelectionBean> options;
    /**
     * -1 highlights no position, because getView never receives a negative index.
     */
    private int selectedPosition = -1;

    /**
     * The list is kept by reference, so selections made on its beans show after
     * notifyDataSetChanged.
     */
    public DesignOptionAdapter(Context context, List<ConditionSelectionBean> options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Returns the same list the adapter draws, so changes made through it show after
     * notifyDataSetChanged.
     */
    public List<ConditionSelectionBean> getOptions() {
        return options;
    }

    /**
     * Marks the position in the adapter only; the beans' selected flags stay as they are.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Selects the option with this name, for example the one saved with a design. An empty name
     * selects nothing.
     */
    public void selectByName(String name) {
        if (name == null || name.isEmpty()) {
            return;
        }
        // Every option with an equal name gets flagged and options that are already flagged stay
        // flagged, so a call adds to the selection instead of replacing it.
        for (ConditionSelectionBean option : options) {
            if (name.equals(option.getName())) {
                option.setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_design_option, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ConditionSelectionBean option = options.get(i);
        holder.designOption.setText(option.getName());
        // INVISIBLE rather than GONE keeps the empty cell's space in the grid.
        holder.designOption.setVisibility(option.getName() == null ? View.INVISIBLE : View.VISIBLE);
        // For example, after setSelectedPosition(2) cell 2 is highlighted even though its bean is
        // unselected, and a bean at 5 whose flag is set is highlighted as well.
        if (option.isSelect() || i == selectedPosition) {
            // Each branch sets both colours, so a recycled cell never keeps the highlight of the
            // option it showed before.
            holder.designOption.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.designOption.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.designOption.setBackgroundColor(ContextCompat.getColor(context, R.color.design_option_normal));
            holder.designOption.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_design_option)
        TextView designOption;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
