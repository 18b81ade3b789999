/*
 * Shows the products or scenes picked for a design as square pictures, each with a delete icon.
 * The type given at construction is passed along with every event, so one OnSelectListener can
 * serve two strips and tell them apart. Picture size comes from an AppUtils built from the context
 * and the width ratio. The list can be swapped with setModels followed by refresh.
 */
package cn.belreren.eds.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.DesignModel;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

/**
 * The products (type 1) or scenes (type 2) picked for a design, shown as a strip of pictures. A tap
 * on a picture chooses it, a tap on its delete icon removes it; both are reported with the
 * position and the list type.
 */
public class DesignSelectAdapter extends RecyclerView.Adapter<DesignSelectAdapter.ViewHolder> {
    private Context context;
    private List<DesignModel.Model> models;
    /**
     * Fixed at construction; it is only passed on to the listener and is never used for drawing.
     */
    private int type;
    /**
     * Created once per adapter, so every row uses the same scaled width.
     */
    private AppUtils sizer;
    private OnSelectListener listener;

    /**
     * widthRatio is the picture width as a share of the screen width, for example 0.2 on a 1080px
     * screen gives 216px.
     */
    public DesignSelectAdapter(Context context, List<DesignModel.Model> models, float widthRatio, int type) {
        this.context = context;
        this.models = models;
        this.type = type;
        sizer = new AppUtils(context, widthRatio);
    }

    /**
     * Only swaps the reference; call refresh afterwards so that the RecyclerView reads the count
     * and the rows again. A null list shows no rows.
     */
    public void setModels(List<DesignModel.Model> models) {
        this.models = models;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_design_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.designSelectScene.getLayoutParams();
        // Width and height both take the scaled width, so each picture is square whatever size the
        // layout gives it.
        params.width = sizer.getScaledWidth();
        params.height = sizer.getScaledWidth();
        holder.designSelectScene.setLayoutParams(params);
        ImageLoader.displayDefault(models.get(position).getPath(), holder.designSelectScene);
        holder.designSelectScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder whose position is NO_POSITION, for example one being removed, ignores
                // the tap so that no stale index reaches the listener.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onSelect(holder.getAdapterPosition(), type, false);
                }
            }
        });
        holder.designElementDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The delete icon makes the same check; the third argument true marks a
                    // removal instead of a choice.
                    listener.onSelect(holder.getAdapterPosition(), type, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public interface OnSelectListener {
        void onSelect(int position, int type, boolean delete);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_design_select_view)
        ImageView designSelectScene;
        @BindView(R.id.iv_design_element_del)
        ImageView designElementDel;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
