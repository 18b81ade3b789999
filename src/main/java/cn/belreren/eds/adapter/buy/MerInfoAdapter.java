/*
 * Shows one agent's contact details (company, phones, fax and address) in a RecyclerView that
 * always has exactly one row. onCreateViewHolder and onBindViewHolder hand off to typed methods,
 * and the bind side casts to MyViewHolder. When merBean is null the row is left as inflated, with
 * no text set.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.models.buy.BrandProduct;

/**
 * 代理信息适配器
 */
public class MerInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    private BrandProduct.EdsMerBean merBean;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createMyViewHolder.
        bindMyViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMyViewHolder(parent, viewType);
    }

    public MyViewHolder createMyViewHolder(ViewGroup parent, int viewType) {

        // Inflates item_mer_info with the parent's context without attaching it, leaving that to
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mer_info, parent, false);

        return new MyViewHolder(view);
    }

    public void bindMyViewHolder(MyViewHolder holder, int position) {
        // With no agent data the views keep whatever the layout itself shows.
        if (merBean == null) {
            return;
        }
        holder.itemMerInfoName.setText(merBean.getMerCompany());
        holder.itemMerCphone.setText(merBean.getMerMobile1());
        holder.itemMerInfoSphone.setText(merBean.getMerTel1());
        holder.itemMerInfoFax.setText(merBean.getMerFax1());
        holder.itemMerInfoAdd.setText(merBean.getMerAddress());
        holder.itemMerInfoFphone.setText(merBean.getMerTel1());
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 1 even when merBean is null, so one row is always laid out.
        return 1;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_mer_info_name)
        TextView itemMerInfoName;
        @BindView(R.id.item_mer_cphone)
        TextView itemMerCphone;
        @BindView(R.id.item_mer_info_sphone)
        TextView itemMerInfoSphone;
        @BindView(R.id.item_mer_info_fax)
        TextView itemMerInfoFax;
        @BindView(R.id.item_mer_info_fphone)
        TextView itemMerInfoFphone;
        @BindView(R.id.item_mer_info_add)
        TextView itemMerInfoAdd;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
