/*
 * Lists saved design schemes in an AdapterView. Each row shows style and space, title, optional
 * remark, formatted add date, a preview image and a horizontal RecyclerView of the scheme's
 * products. Tapping the preview opens DesignActivityV2 with the scheme serialized to JSON, and
 * tapping a product opens BuyProductDetailActivity with its id. Delete and share buttons call the
 * abstract onDelete and onShare, so a concrete subclass must supply those actions.
 */
package cn.belreren.eds.adapter.design;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.DesignListModel;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.TextUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public abstract class DesignListAdapter extends BaseAdapter {

    private Context context;
    private List<DesignListModel> models;
    /**
     * Overwritten on every getView call, so it only refers to the product adapter of the most
     * recently bound row.
     */
    private DesignProductAdapter productAdapter;
    private AppUtils sizer;

    public DesignListAdapter(Context context, List<DesignListModel> models) {
        this.context = context;
        this.models = models;
        // Built with factor 0.85f; nothing in getView reads it.
        sizer = new AppUtils(context, 0.85f);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_design_list_v2, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Style and space are joined by a slash, e.g. "A" and "B" give "A/B".
        holder.designStyle.setText(models.get(i).getStyle() + "/" + models.get(i).getSpace());
        holder.designListTitle.setText(models.get(i).getTitle());

        // TextUtils.isEmpty is true for null or "", and in that case the remark view is hidden
        // rather than left blank.
        if (!TextUtils.isEmpty(models.get(i).getRemark())) {
            holder.designListRemark.setVisibility(View.VISIBLE);
            holder.designListRemark.setText(models.get(i).getRemark());
        } else {
            holder.designListRemark.setVisibility(View.GONE);
        }

        holder.designListTime.setText(TextUtil.formatDateTime(models.get(i).getAddDate()));

        // The preview image is loaded through the WebP variant of the image loader.
        ImageLoader.displayWebpDefault(models.get(i).getImgPath(), holder.designListDetailImage);

        // Listeners are replaced on every bind, so a recycled row always acts on its current
        // position.
        holder.designListDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DesignActivityV2.class);
                // Sends the whole model, serialized by Gson, under the "design_data" key.
                intent.putExtra("design_data", new Gson().toJson(models.get(i)));
                context.startActivity(intent);
            }
        });

        // A null product list is replaced with an empty one so the product adapter always gets a
        // list. A new adapter and layout manager are created for each bind.
        productAdapter = new DesignProductAdapter(context, models.get(i).getProductDetails() == null ? new ArrayList<BuyProduct>() : models.get(i).getProductDetails());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // HORIZONTAL makes the products scroll sideways inside the row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.designListProducts.setLayoutManager(manager);
        holder.designListProducts.setAdapter(productAdapter);

        holder.designDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete reports the scheme id, not the position.
                onDelete(models.get(i).getSchemeId());

            }
        });

        holder.designShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share reports the row position, not the model.
                onShare(i);
            }
        });

        // The clicked index is looked up again in this row's model, and that product's id is sent
        // as the "productId" extra.
        productAdapter.setOnItemClickListener(new DesignProductAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BuyProductDetailActivity.class);
                intent.putExtra("productId", models.get(i).getProductDetails().get(position).getProductId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_design_style)
        TextView designStyle;
        @BindView(R.id.iv_design_del)
        ImageView designDel;
        @BindView(R.id.iv_design_share)
        ImageView designShare;
        @BindView(R.id.tv_design_list_title)
        TextView designListTitle;
        @BindView(R.id.tv_design_list_remark)
        TextView designListRemark;
        @BindView(R.id.tv_design_list_time)
        TextView designListTime;
        @BindView(R.id.iv_design_list_detail_image)
        ImageView designListDetailImage;
        @BindView(R.id.rv_design_list_products)
        RecyclerView designListProducts;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the scheme id of the row whose delete icon was tapped; the subclass decides what
     * deleting means.
     */
    public abstract void onDelete(String schemeId);

    /**
     * Called with the row position whose share icon was tapped.
     */
    public abstract void onShare(int position);

}
