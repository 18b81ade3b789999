/*
 * Feeds a RecyclerView with one of two fixed sets of six items, drawing tools or paint colors,
 * built from parallel static arrays. setMode rebuilds the tools and names lists together and
 * redraws, onBindViewHolder shows the icon and label at a position, and a click hands the clicked
 * DesignToolModel to the registered listener. Both lists must keep the same length and order,
 * since binding indexes them with one position.
 */
package cn.belreren.eds.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.models.DesignToolModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing tools of the design page. Mode 1 lists the tools, each carrying its draw type
 * (0 arrow, 2 line, 1 ruler with arrows, 3 and 4 rulers with end marks, 6 text) with flag 0. Mode 2
 * lists the paint colors, each carrying its color string with flag 1.
 */
public class DesignToolsAdapter extends RecyclerView.Adapter<DesignToolsAdapter.ViewHolder> {
    /**
     * Entry i of TOOL_ICONS, TOOL_TYPES and TOOL_NAMES describes one tool, and setMode loops by
     * TOOL_ICONS.length, so a new tool goes into all three at the same index.
     */
    private static final int[] TOOL_ICONS = {R.drawable.design_arrow_tool, R.drawable.design_line,
            R.drawable.design_ruler_both_way, R.drawable.design_ruler_distant_line,
            R.drawable.design_ruler_distant_solid_line, R.drawable.design_text_fill};
    private static final int[] TOOL_TYPES = {0, 2, 1, 3, 4, 6};
    private static final int[] TOOL_NAMES = {R.string.design_tool_arrow, R.string.design_tool_line,
            R.string.design_tool_ruler, R.string.design_tool_ruler_dashed,
            R.string.design_tool_ruler_solid, R.string.design_tool_text};

    /**
     * COLOR_ICONS, COLORS and COLOR_NAMES line up the same way, for example index 1 pairs the red
     * icon, "#ff3b30" and the red name.
     */
    private static final int[] COLOR_ICONS = {R.drawable.design_color_green, R.drawable.design_color_red,
            R.drawable.design_color_yellow, R.drawable.design_color_blue,
            R.drawable.design_color_white, R.drawable.design_color_black};
    private static final String[] COLORS = {"#bdff00", "#ff3b30", "#ffcc00", "#2f80ed", "#ffffff", "#000000"};
    private static final int[] COLOR_NAMES = {R.string.design_color_name_green, R.string.design_color_name_red,
            R.string.design_color_name_yellow, R.string.design_color_name_blue,
            R.string.design_color_name_white, R.string.design_color_name_black};

    private Context context;
    private List<DesignToolModel> tools = new ArrayList<>();
    private List<Integer> names = new ArrayList<>();
    private OnToolClickListener listener;

    public DesignToolsAdapter(Context context, int mode) {
        this.context = context;
        setMode(mode);
    }

    /**
     * 1 shows the tools, 2 the colors.
     */
    public void setMode(int mode) {
        // Clearing first makes a mode switch replace the six items instead of adding six more.
        tools.clear();
        names.clear();
        if (mode == 1) {
            for (int i = 0; i < TOOL_ICONS.length; i++) {
                tools.add(new DesignToolModel(TOOL_ICONS[i], TOOL_TYPES[i], 0));
                names.add(TOOL_NAMES[i]);
            }
        } else {
            for (int i = 0; i < COLOR_ICONS.length; i++) {
                tools.add(new DesignToolModel(COLOR_ICONS[i], COLORS[i], 1));
                names.add(COLOR_NAMES[i]);
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(OnToolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_design_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.designTool.setImageResource(tools.get(position).getResId());
        // names holds string resource ids, so this setText(int) looks up the text.
        holder.designToolText.setText(names.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the holder may have moved since
                // binding; NO_POSITION means it no longer maps to an item, so the click is
                // dropped, as it is while no listener is set.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onToolClick(index, tools.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public interface OnToolClickListener {
        void onToolClick(int position, DesignToolModel model);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_design_tools_text)
        TextView designToolText;
        @BindView(R.id.iv_design_tools)
        ImageView designTool;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
