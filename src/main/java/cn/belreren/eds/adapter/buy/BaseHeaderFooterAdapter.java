/*
 * Shows a list of items as RecyclerView rows with one extra footer row at the end, whose look
 * depends on an int paging state. onCreateViewHolder picks the item or footer layout from
 * getLayoutPair by view type. onBindViewHolder either hands the footer state to bindFooterView, or
 * hands the row's item to convertItem and then wires the three optional listeners. setItems,
 * addItems and setFooterState each send the matching RecyclerView notification.
 */
package cn.belreren.eds.adapter.buy;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belreren.eds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Item rows followed by one footer row that is always present; the footer shows the paging state
 * set through setFooterState. Subclasses give the two layouts and bind the rows.
 */
public abstract class BaseHeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view types returned by getItemViewType; only the last position is TYPE_FOOTER.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    /**
     * This is never null, because a null list passed in becomes an empty list.
     */
    private List<T> items;
    /**
     * It starts at 0 and is passed unchanged to bindFooterView; its meaning is left to subclasses.
     */
    private int footerState;
    private OnItemPositionClickListener positionClickListener;
    private OnItemDataClickListener<T> dataClickListener;
    private OnItemLongClickListener longClickListener;

    /**
     * The given list is kept as it is, not copied, so addItems later appends to the caller's list;
     * setItems stores a copy instead.
     */
    public BaseHeaderFooterAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    /**
     * first: the item layout, second: the footer layout.
     */
    public abstract Pair<Integer, Integer> getLayoutPair();

    /**
     * Click listeners are set after this returns, so any listener it sets on the row view itself
     * is replaced.
     */
    protected abstract void convertItem(ViewHolder holder, T item);

    protected abstract void bindFooterView(ViewHolder holder, int state);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Pair<Integer, Integer> layouts = getLayoutPair();
        int layoutId = viewType == TYPE_FOOTER ? layouts.second : layouts.first;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The footer is checked first because its position equals items.size(), which would be out
        // of range for items.get.
        if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooterView(viewHolder, footerState);
            return;
        }
        // The item is kept final so the add-cart click reports the item bound here, while the row
        // clicks look up the position afresh.
        final T item = items.get(position);
        convertItem(viewHolder, item);
        // The position is read when clicked, so rows moved after this bind report where they are.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionClickListener != null) {
                    positionClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return longClickListener != null && longClickListener.onItemLongClick(v, viewHolder.getAdapterPosition());
            }
        });
        // The item layout may lack this view; in that case no add-cart listener is set for the
        // row.
        View addCartView = viewHolder.itemView.findViewById(R.id.iv_product_add_cart);
        if (addCartView != null) {
            addCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataClickListener != null) {
                        dataClickListener.onItemDataClick(v, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is one more than the items because of the footer, so an empty list still shows
        // the footer alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4, so positions 0 to 2 are items and position 3 is the footer.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Only item positions are valid here; the footer position is past the end of items and throws.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces all rows, e.g. with the first page.
     */
    public void setItems(List<T> items) {
        // The list is copied, so later changes to the caller's list don't reach the adapter
        // without another call.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the rows already shown.
     */
    public void addItems(List<T> more) {
        if (more == null || more.isEmpty()) {
            return;
        }
        // Example: with 10 rows shown and 5 more added, positions 10 to 14 are inserted, which
        // moves the footer from 10 to 15.
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // This redraws only the last row, which is always the footer.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setPositionClickListener(OnItemPositionClickListener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }

    public void setDataClickListener(OnItemDataClickListener<T> dataClickListener) {
        this.dataClickListener = dataClickListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A row tapped, with its adapter position.
     */
    public interface OnItemPositionClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The add-to-cart view of a row tapped, with the row's item.
     */
    public interface OnItemDataClickListener<T> {
        void onItemDataClick(View bindView, T data);
    }

    /**
     * A row long-pressed; returns whether the press was consumed.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
}
