/*
 * Shows a list of BuyProduct entries in a RecyclerView, with an optional header view at position 0
 * and an optional footer view at the end. Header and footer are single views supplied through
 * addHeaderView and addFooterView. Product rows are inflated from item_buy_product, bound with
 * Butter Knife, and open BuyProductDetailActivity when tapped. Positions map to products by
 * subtracting headerCount.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.TextUtil;

import java.util.List;

public class RecommendProductAdapter extends RecyclerView.Adapter {
  private List<BuyProduct> products;
  private Context context;
  private AppUtils sizeHelper;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((ViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  public RecommendProductAdapter(Context context, List<BuyProduct> products) {
    this.context = context;
    this.products = products;
    sizeHelper = new AppUtils(context, 0.35f);
  }

  /**
   * The view type from getItemViewType selects the view: the stored header view, the stored footer
   * view, or a freshly inflated product row.
   */
  public ViewHolder createItemHolder(ViewGroup parent, int viewType) {

    ViewHolder holder;
    if (viewType == TYPE_HEADER) {
      holder = new RecommendProductAdapter.ViewHolder(headerView);
    } else if (viewType == TYPE_FOOTER) {
      holder = new RecommendProductAdapter.ViewHolder(footerView);
    } else {
      View view = LayoutInflater.from(context).inflate(R.layout.item_buy_product, parent, false);
      holder = new ViewHolder(view);
    }
    return holder;
  }

  public void bindViewHolder(ViewHolder holder, int position) {

    // Position 0 is treated as the header slot and is not bound here when a header was added.
    if (isHeaderPosition(position)) {
      return;
    }

    // Only product rows are bound; the footer position fails this check and is left as given.
    if (getItemViewType(position) == TYPE_NORMAL) {
      if (holder instanceof ViewHolder) {
        // Example: a header plus three products gives positions 1 to 3, which position -
        // headerCount maps to products 0 to 2.
        BuyProduct product = products.get(position - headerCount);
        // Width and height both come from getScaledWidth, so the picture is square at that size.
        ViewGroup.LayoutParams lp = holder.buyProductPic.getLayoutParams();
        lp.width = sizeHelper.getScaledWidth();
        lp.height = sizeHelper.getScaledWidth();
        holder.buyProductPic.setLayoutParams(lp);

        // path is preferred; imgPath is used only when path is empty.
        if (!TextUtil.isEmpty(product.getPath())) {
          ImageLoader.displayDefault(product.getPath(), holder.buyProductPic);
        } else {
          ImageLoader.displayDefault(product.getImgPath(), holder.buyProductPic);
        }

        // Each flag branch sets visibility both ways, so a recycled holder drops badges that
        // belonged to its previous product.
        if (product.getShowDiscount() == 1) {
          holder.llProductDiscount.setVisibility(View.VISIBLE);
          holder.tvProductDiscount.setText(product.getDiscount());
        } else {
          holder.llProductDiscount.setVisibility(View.GONE);
        }

        if (product.getIsForActive() == 1) {
          ImageLoader.displayDefault(product.getActivePath(), holder.buyProductActionIcon);
          holder.buyProductActionIcon.setVisibility(View.VISIBLE);
        } else {
          holder.buyProductActionIcon.setVisibility(View.GONE);
        }

        holder.buyProductNum.setText(product.getProductNum());
        // Brand, style and product type are joined with no separator.
        holder.buyProductName.setText(product.getBrandName() + product.getStyle() + product.getProductType());
        holder.buyProductFormat.setText(
            String.format(context.getString(R.string.productlist_whd), product.getSpecWidth(), product.getSpecHeight(),
                product.getSpecLength()));
        holder.buyProductPrice.setText(product.getMallSalePriceTitle() + product.getMallSalePrice() + context.getString(R.string.rmb));
        holder.buyProductPriceRetail.setText(
            String.format(context.getString(R.string.buy_product_retail_price), product.getProductPrice()));
      }
    }
  }

  /**
   * Example: three products with both a header and a footer give a count of five.
   */
  @Override public int getItemCount() {
    int size = products.size();
    if (headerView != null)
      size++;
    if (footerView != null)
      size++;
    return size;
  }

  /**
   * With the count of five above, position 0 is the header, 4 is the footer and 1 to 3 are
   * products; with no footer, the last position stays TYPE_NORMAL.
   */
  @Override public int getItemViewType(int position) {
    if (position == 0 && headerView != null) {
      return TYPE_HEADER;
    } else if (position == getItemCount() - 1 && footerView != null) {
      return TYPE_FOOTER;
    } else {
      return TYPE_NORMAL;
    }
  }

  public boolean isHeaderPosition(int position) {
    return position == 0 && headerView != null;
  }

  private View headerView;
  private View footerView;
  /**
   * Offset subtracted from adapter positions to get product indexes; it is 0 until addHeaderView
   * is called.
   */
  private int headerCount = 0;

  private static final int TYPE_HEADER = 1;
  private static final int TYPE_FOOTER = 2;
  private static final int TYPE_NORMAL = 0;

  public void addHeaderView(View headerView) {
    // Only the latest view is kept, so headerCount stays at one however often this is called.
    headerCount = 1;
    this.headerView = headerView;
  }

  public void addFooterView(View footerView) {
    this.footerView = footerView;
  }

  /**
   * The holder reads the outer adapter's headerView, footerView, products and context, so it has
   * to be an inner class.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_buy_productitem_pic) ImageView buyProductPic;
    @BindView(R.id.iv_buy_product_action_icon) ImageView buyProductActionIcon;
    @BindView(R.id.tv_product_discount) TextView tvProductDiscount;
    @BindView(R.id.ll_product_discount) LinearLayout llProductDiscount;
    @BindView(R.id.tv_buy_productitem_num) TextView buyProductNum;
    @BindView(R.id.tv_buy_productitem_name) TextView buyProductName;
    @BindView(R.id.tv_buy_productitem_format) TextView buyProductFormat;
    @BindView(R.id.tv_buy_productitem_price) TextView buyProductPrice;
    @BindView(R.id.tv_buy_productitem_price_retail) TextView buyProductPriceRetail;

    public ViewHolder(View itemView) {
      super(itemView);
      // Header and footer holders skip binding and the click listener, leaving every @BindView
      // field null; only TYPE_NORMAL rows touch those fields.
      if (itemView == headerView || itemView == footerView) {
        return;
      }
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this::openProductDetail);
    }

    void openProductDetail(View v) {
      Intent intent = new Intent(context, BuyProductDetailActivity.class);
      // getLayoutPosition minus headerCount gives the product index at the time of the tap; with a
      // header present, layout position 2 opens product 1.
      intent.putExtra("productId", products.get(getLayoutPosition() - headerCount).getProductId());
      context.startActivity(intent);
    }
  }
}
