/*
 * Supplies a RecyclerView with one plain ImageView per product-introduction entry, sized to a
 * scaled width and the full list height and loaded from the entry's path. The overridden create
 * and bind callbacks forward to the public createImageViewHolder and bindImageViewHolder. A tap on
 * any image passes action code 8 and that image's path to the optional listener, which is read at
 * click time, so it can be set after the views exist.
 */
package cn.belreren.eds.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProductIntroduce;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.design.DesignProductDetailView;

import java.util.List;

public class DesignImageAdapter extends RecyclerView.Adapter {
    private List<BuyProductIntroduce> images;
    private Context context;
    private DesignProductDetailView.ProductActionListener listener;
    private AppUtils sizeHelper;

    public DesignImageAdapter(Context context, List<BuyProductIntroduce> images) {
        this.context = context;
        this.images = images;
        // Built once from the context and 0.2F, then reused on every bind to supply the item
        // width.
        sizeHelper = new AppUtils(context, 0.2F);
    }

    public void setListener(DesignProductDetailView.ProductActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    public ImageViewHolder createImageViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored because every row is the same bare ImageView, created from the
        // adapter's context rather than inflated into the parent.
        return new ImageViewHolder(new ImageView(context));
    }

    public void bindImageViewHolder(ImageViewHolder holder, int position) {
        // Layout params are rebuilt on each bind, so a recycled view always gets the scaled width
        // and a height matching the list.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(sizeHelper.getScaledWidth(),
                RecyclerView.LayoutParams.MATCH_PARENT);
        holder.imageView.setLayoutParams(lp);
        ImageLoader.displayWithSize(images.get(position).getPath(), holder.imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an ImageViewHolder.
        bindImageViewHolder((ImageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read when the image is tapped rather than captured in
                        // the constructor, because holders are reused for different entries.
                        listener.onTextAction(8, images.get(getAdapterPosition()).getPath());
                    }
                }
            });
        }
    }

}
