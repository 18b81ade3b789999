/*
 * Lists picture-search product results in a RecyclerView, followed by one fixed footer row.
 * getItemCount always adds one slot for the footer, and getItemViewType gives the last position
 * the footer type, so onCreateViewHolder and onBindViewHolder switch on that type. Product rows
 * show name, number, size, prices and a WebP image, and they forward taps to an optional
 * OnItemClickListener2.
 */
package cn.belreren.eds.adapter.buy;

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
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.SearchPicture;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

public class SearchPictureResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  private List<SearchPicture.ResultBean.ProductPicsBean> products;
  private AppUtils sizeHelper;

  public List<SearchPicture.ResultBean.ProductPicsBean> getProducts() {
    return products;
  }

  public SearchPictureResultAdapter(Context context, List<SearchPicture.ResultBean.ProductPicsBean> products) {
    this.context = context;
    this.products = products;
    sizeHelper = new AppUtils(context, 0.25f);
  }

  /**
   * 在这个方法中我们创建两个ViewHolder布局。
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerView.ViewHolder holder;

    if (viewType == TYPE_FOOT) {
      holder = new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_loading_more_2,
          parent, false));
    } else {
      View view = LayoutInflater.from(context).inflate(R.layout.item_search_picture, parent, false);
      holder = new ViewHolder(view);
    }

    return holder;
  }

  /**
   * 在这个方法中绑定View。在这里绑定的不是脚布局则说明是主布局。
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    // The bound position is stored as the item view's tag for every row, the footer included.
    holder.itemView.setTag(position);

    if (holder instanceof ViewHolder) {

      ((ViewHolder) holder).itemSearchName.setText(products.get(position).getBrandName() + products.get(position).getProductName());
      ((ViewHolder) holder).tv_item_search_num_copy.setText(products.get(position).getProductNum());
      ((ViewHolder) holder).itemSearchNum.setText("W:" + products.get(position).getWidth()
          + " H:" + products.get(position).getHeight() + " D:" + products.get(position).getLength());
      ((ViewHolder) holder).itemSearchRP.setText("零售价：" + products.get(position).getProductPrice() + "元");
      ((ViewHolder) holder).itemSearchPP.setText("优惠价：" + products.get(position).getMallSalePrice() + "元");

      ImageLoader.displayWebp(products.get(position).getPath(), ((ViewHolder) holder).itemSearchPic);

      // The listener is attached only if one was set before this row was bound; rows bound earlier
      // keep no click handler.
      if (itemClickListener != null) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The holder's current adapter position is read at tap time instead of the captured
            // position, so moves after binding still report the right index; it can be
            // RecyclerView.NO_POSITION (-1) if the item has been removed.
            int index = holder.getAdapterPosition();
            itemClickListener.onItemClick(holder.itemView, index);
          }
        });
      }
    } else {
      // The footer text is fixed and is set again on each bind.
      if (getItemViewType(position) == TYPE_FOOT) {//是加载更多的脚布局对象。
              ((FooterViewHolder) holder).tvLoadingText.setText("已经滑动到底部了...");
      }
    }
  }

  @Override
  public int getItemCount() {
    // Example: three products give a count of four, where positions 0 to 2 are products and 3 is
    // the footer; a null list gives a count of one, so only the footer shows and products is never
    // read.
    return products == null ? 1 : products.size() + 1;
  }

  /**
   * Only the reference is replaced and nothing is notified here, so the caller has to tell the
   * RecyclerView that the data changed.
   */
  public void setProducts(List<SearchPicture.ResultBean.ProductPicsBean> products) {
    this.products = products;
  }

  /**
   * 两种布局对应的Type。
   */
  public static final int TYPE_FOOT = 2;
  public static final int TYPE_NORMAL = 0;

  /**
   * 在Item不同布局的时候我们根据位置返回相对应的Type
   */
  @Override
  public int getItemViewType(int position) {

    //最后一个item设置为FootView
    if (position == getItemCount()-1) {
      return TYPE_FOOT;
   } else {
      return TYPE_NORMAL;
    }
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_search_name) TextView itemSearchName;
    @BindView(R.id.tv_item_search_num_copy) TextView tv_item_search_num_copy;
    @BindView(R.id.tv_item_search_num) TextView itemSearchNum;
    @BindView(R.id.tv_item_search_rp) TextView itemSearchRP;
    @BindView(R.id.tv_item_search_pp) TextView itemSearchPP;
    @BindView(R.id.iv_item_search_picture) ImageView itemSearchPic;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class FooterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_loading_text)
    TextView tvLoadingText;

    public FooterViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Affects only rows bound after the call, because onBindViewHolder checks the listener when
   * binding.
   */
  public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  private OnItemClickListener2 itemClickListener;

  //自定义item点击监听
  public interface OnItemClickListener2 {
    void onItemClick(View view, int position);
  }
}
