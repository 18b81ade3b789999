/*
 * Shows the products of one order as list rows and opens an order screen when a row is tapped. The
 * constructor keeps the order, its product list and the status, day count and remark that are
 * later forwarded to the next screen. getView fills a recycled item_order_detail row from each
 * BuyOrderProduct's product detail and from the order-level remark. Which screen opens depends on
 * the order's pay type, read when the row is tapped.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.NegotiatedPaymentActivity;
import cn.belreren.eds.activity.buy.OrderDetailActivity;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyOrder;
import cn.belreren.eds.models.buy.BuyOrderProduct;
import cn.belreren.eds.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyOrderAdapter extends BaseAdapter {

    private Context context;
    private List<BuyOrderProduct> orderProducts = new ArrayList<>();
    private AppUtils widthCalculator;
    private BuyOrder order;
    /**
     * status, payment and remark are stored only to be put into the Intent when a row is tapped.
     */
    private int status;
    /**
     * Holds the surplusDay constructor argument; it is sent under the key Payment.
     */
    private int payment;
    private String remark;

    public BuyOrderAdapter(Context context, BuyOrder order, List<BuyOrderProduct> orderProducts, int status, int surplusDay, String remark) {
        this.context = context;
        this.orderProducts = orderProducts;
        widthCalculator = new AppUtils(context, 1 / 4f);
        this.status = status;
        this.payment = surplusDay;
        this.order = order;
        this.remark = remark;
    }

    @Override
    public int getCount() {
        return orderProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrderProduct(position);
    }

    /**
     * Typed form of getItem, returning the same list element.
     */
    public BuyOrderProduct getOrderProduct(int position) {
        return orderProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The promotion icon and the discount block are set visible or gone on every bind so a
        // recycled row does not keep the previous product's state.
        if(orderProducts.get(position).getProductDetail().getIsForActive() == 1){
            ImageLoader.displayThumbnail(orderProducts.get(position).getProductDetail().getActivePath(), holder.productActionIcon);
            holder.productActionIcon.setVisibility(View.VISIBLE);
        }else{
            holder.productActionIcon.setVisibility(View.GONE);
        }
        if(orderProducts.get(position).getProductDetail().getShowDiscount() == 1){
            holder.llProductDiscount.setVisibility(View.VISIBLE);
            holder.tvProductDiscount.setText(orderProducts.get(position).getProductDetail().getDiscount());
        }else{
            holder.llProductDiscount.setVisibility(View.GONE);
        }
        if (orderProducts.get(position) != null) {
            // item_order_detail is also the layout BuySubmitOrderProductAdapter fills; here the
            // remark and install-position blocks are hidden for every row.
            holder.mainRemark.setVisibility(View.GONE);
            holder.installPosition.setVisibility(View.GONE);
            holder.buyOrderProductImage.getLayoutParams().width = widthCalculator.getScaledWidth();
            ImageLoader.displayDefault(orderProducts.get(position).getProductDetail().getPath(), holder.buyOrderProductImage);
            // Brand, style and type are joined with no separator, so brand A, style B and type C
            // give ABC.
            String productBrand = orderProducts.get(position).getProductDetail().getBrandName() +
                    orderProducts.get(position).getProductDetail().getStyle() +
                    orderProducts.get(position).getProductDetail().getProductType();
            holder.buyOrderProductBrand.setText(productBrand);
            holder.productNum.setText(orderProducts.get(position).getProductDetail().getProductNum());
            String producttype = orderProducts.get(position).getProductDetail().getProductType();
            // Products of type "物料" have no dimensions, so the spec line is hidden. It is made
            // visible again in the other branch, so a recycled row shows it for other products.
            if (producttype != null && producttype.equals("物料")) {
                holder.buyOrderProductParams.setVisibility(View.GONE);
            } else {
                holder.buyOrderProductParams.setVisibility(View.VISIBLE);
                // A missing dimension becomes an empty string so the formatted line never contains
                // the text null; width null and height 50 pass "" and "50" to the format.
                String specWidth = (orderProducts.get(position).getProductDetail().getSpecWidth() == null) ? "" : orderProducts.get(position).getProductDetail().getSpecWidth();
                String specHeight = (orderProducts.get(position).getProductDetail().getSpecHeight() == null) ? "" : orderProducts.get(position).getProductDetail().getSpecHeight();
                String specLength = (orderProducts.get(position).getProductDetail().getSpecLength() == null) ? "" : orderProducts.get(position).getProductDetail().getSpecLength();
                String params = String.format(context.getString(R.string.buy_order_product_params1), specWidth, specHeight, specLength);
                holder.buyOrderProductParams.setText(params);
            }
            String retailPrice = String.format(context.getString(R.string.buy_product_retail_price), String.valueOf(orderProducts.get(position).getProductDetail().getProductPrice()));
            holder.buyOrderProductRetailPrice.setText(retailPrice);
            // The purchase price is the sale-price title, then the order line's cost price, then
            // 元; it uses the cost price recorded on the order line, not the product's current sale
            // price.
            String purchasePrice = orderProducts.get(position).getProductDetail().getMallSalePriceTitle() + String.valueOf(orderProducts.get(position).getCostPrice()) + "元";
            holder.buyOrderProductPrice.setText(purchasePrice);
            // The old price is shown struck through only for a promotional product whose old price
            // is nonzero; an old price of 0 keeps it hidden even during a promotion.
            if(orderProducts.get(position).getProductDetail().getIsForActive() == 1 && orderProducts.get(position).getOldPrice() != 0){
                holder.buyOrderProductOldPrice.setText(String.valueOf(orderProducts.get(position).getOldPrice()));
                holder.buyOrderProductOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.buyOrderProductOldPrice.setVisibility(View.VISIBLE);
            }else{
                holder.buyOrderProductOldPrice.setVisibility(View.GONE);
            }
            // Quantity is shown as x followed by the count, for example x3.
            String qty = "x" + orderProducts.get(position).getCount();
            holder.buyOrderProductQty.setText(qty);
            // Every row shows the same order-level remark, not a per-product one.
            holder.productRemark.setText(order.getRemark());
            // A new listener is set on every bind, replacing the one from the view's previous row,
            // so the captured position matches the product now shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pay type 0 opens the order detail screen with order id, day count, status
                    // and remark; any other pay type opens the negotiated payment screen with only
                    // the order id and day count.
                    if (order.getPayType() == 0) {
                        // The local Intent named order shadows the order field until the end of
                        // this block; the pay type test above still reads the field.
                        Intent order = new Intent(context, OrderDetailActivity.class);
                        order.putExtra("orderId", orderProducts.get(position).getOrdersId());
                        order.putExtra("Payment", payment);
                        order.putExtra("status", status);
                        order.putExtra("remark", remark);
                        context.startActivity(order);
                    } else {
                        Intent order = new Intent(context, NegotiatedPaymentActivity.class);
                        order.putExtra("orderId", orderProducts.get(position).getOrdersId());
                        order.putExtra("Payment", payment);
                        context.startActivity(order);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the views of one item_order_detail row, bound once by ButterKnife when the row is
     * inflated.
     */
    static class ViewHolder {
        @BindView(R.id.iv_buy_order_product_image)
        ImageView buyOrderProductImage;
        @BindView(R.id.tv_buy_order_product_brand)
        TextView buyOrderProductBrand;
        @BindView(R.id.tv_buy_order_product_retail_price)
        TextView buyOrderProductRetailPrice;
        @BindView(R.id.tv_buy_order_product_params)
        TextView buyOrderProductParams;
        @BindView(R.id.tv_buy_order_product_price)
        TextView buyOrderProductPrice;
        @BindView(R.id.tv_buy_order_product_old_price)
        TextView buyOrderProductOldPrice;
        @BindView(R.id.tv_buy_order_product_qty)
        TextView buyOrderProductQty;
        @BindView(R.id.ll_buy_order_product_install_position)
        LinearLayout installPosition;
        @BindView(R.id.edit_buy_order_product_remark)
        TextView productRemark;
        @BindView(R.id.ll_buy_order_product_remark)
        LinearLayout mainRemark;
        @BindView(R.id.tv_buy_order_product_num)
        TextView productNum;
        @BindView(R.id.iv_buy_product_action_icon)
        ImageView productActionIcon;
        @BindView(R.id.ll_product_discount)
        LinearLayout llProductDiscount;
        @BindView(R.id.tv_product_discount)
        TextView tvProductDiscount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
