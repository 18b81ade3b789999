/*
 * Shows each product of a purchase order as a list row and decides, row by row, whether a refund
 * button appears and what it does. getView inflates or recycles the item_order_detail_product
 * layout and fills the images, title, size, prices, quantity, install site and remark from the
 * BuyOrderProduct at that position. It then checks orderState, canRefund, refundType and the
 * deadline to label the refund button and attach its click handler. A click opens a RefundsDialog,
 * starts a refund request screen with a Gson-encoded map, or opens a refund detail screen with the
 * product's serialized EdsRefund. The constructor fixes these order-level values for every row,
 * and all rows share one InstallDetailDialog.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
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
import cn.belreren.eds.activity.buy.OrderRefundActivity;
import cn.belreren.eds.activity.buy.OrderRefundDetailActivity;
import cn.belreren.eds.activity.buy.OrderRefundDetailCloseActivity;
import cn.belreren.eds.activity.buy.OrderRefundTipActivity;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyOrderProduct;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.RefundsDialog;
import cn.belreren.eds.widget.install.InstallDetailDialog;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the product varies by position; the order-level fields are the same for every row. The
 * adapter never adds to or removes from the list, but its click handlers do write into a product's
 * EdsRefund before serializing it.
 */
public class BuyOrderDetailAdapter extends BaseAdapter {

    private Context context;
    private List<BuyOrderProduct> products;
    private AppUtils sizeHelper;
    /**
     * Chooses the refund branch in getView. 0 adds a deadline gate, 1 skips that gate, and 2, 3
     * and 4 show an existing refund's status or otherwise an after-sales entry. Any other value
     * never touches the refund button.
     */
    private int refundType;
    /**
     * The refund button can show only if this is 1 and orderState is not 1; otherwise it is made
     * INVISIBLE.
     */
    private int canRefund;
    private int orderState;
    private String orderId;
    private String orderCode;
    /**
     * Compared in milliseconds against the fixed cutoff in getView. In the refundType 0 branch a
     * null deadline hides the button.
     */
    private Long deadline;
    /**
     * Created lazily by whichever info button of any row is clicked first, then reused by every
     * row, so the adapter holds at most one such dialog.
     */
    private InstallDetailDialog infoDialog;
    /**
     * When non-null, refund clicks go through RefundsDialog first. The seven-argument constructor
     * leaves it null.
     */
    private String refundNote;
    /**
     * Sent as refundMoney only on the RefundsDialog path. It stays 0.0 when the seven-argument
     * constructor is used.
     */
    private double refundAmount;

    /**
     * Leaves orderCode and refundNote null and refundAmount at 0.0. Refund clicks from this
     * adapter therefore skip RefundsDialog and send count times costPrice as the amount.
     */
    public BuyOrderDetailAdapter(Context context,
                                 String orderId,
                                 List<BuyOrderProduct> products,
                                 int canRefund,
                                 int refundType,
                                 int orderState,
                                 Long deadline) {
        this.context = context;
        this.products = products;
        // Row image width and height both come from this helper's getSize(), so every product
        // image is square.
        this.sizeHelper = new AppUtils(context, 0.25f);
        this.refundType = refundType;
        this.canRefund = canRefund;
        this.orderState = orderState;
        this.orderId = orderId;
        this.deadline = deadline;

    }

    /**
     * Also stores orderCode, refundNote and refundAmount, which the RefundsDialog path of a refund
     * click needs: orderCode goes to the dialog, and refundAmount goes into the request map.
     */
    public BuyOrderDetailAdapter(Context context,
                                 String orderId,
                                 String orderCode,
                                 List<BuyOrderProduct> products,
                                 int canRefund,
                                 int refundType,
                                 int orderState,
                                 Long deadline,
                                 String refundNote,
                                 double refundAmount) {
        this.context = context;
        this.products = products;
        this.sizeHelper = new AppUtils(context, 0.25f);
        this.refundType = refundType;
        this.canRefund = canRefund;
        this.orderState = orderState;
        this.orderId = orderId;
        this.orderCode = orderCode;
        this.deadline = deadline;
        this.refundNote = refundNote;
        this.refundAmount = refundAmount;
    }

    @Override
    public int getCount() {
        // products must not be null; an empty list simply yields no rows.
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated without attaching it to viewGroup, which the list does itself.
        // The holder is stored in the tag so that recycled rows skip ButterKnife's view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_product, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only products with isForActive equal to 1 get the activity icon, loaded from activePath.
        // Any other value collapses the icon with GONE so it takes no space.
        if (products.get(position).getProductDetail().getIsForActive() == 1) {
            ImageLoader.displayDefault(products.get(position).getProductDetail().getActivePath(),
                    holder.productActionIcon);
            holder.productActionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.productActionIcon.setVisibility(View.GONE);
        }

        // The discount block appears only when showDiscount is 1; otherwise it is collapsed.
        if (products.get(position).getProductDetail().getShowDiscount() == 1) {
            holder.llProductDiscount.setVisibility(View.VISIBLE);
            holder.tvProductDiscount.setText(products.get(position).getProductDetail().getDiscount());
        } else {
            holder.llProductDiscount.setVisibility(View.GONE);
        }

        holder.buyProductRemark.setText(products.get(position).getRemark());
        // The layout params object is changed in place, so the new square size applies when the
        // view is next laid out.
        final ViewGroup.LayoutParams imageParams = holder.buyProductImage.getLayoutParams();
        imageParams.width = sizeHelper.getSize();
        imageParams.height = sizeHelper.getSize();
        ImageLoader.displayDefault(products.get(position)
                .getProductDetail().getPath(), holder.buyProductImage);

        // Brand, style and product type are joined with no separator: brand A, style B and type C
        // give the title ABC.
        String title = products.get(position)
                .getProductDetail().getBrandName() +
                products.get(position).getProductDetail().getStyle() +
                products.get(position).getProductDetail().getProductType();
        holder.buyProductName.setText(title);
        // Null spec fields become empty strings before formatting. For example, width 200, a null
        // height and length 50 fill the format's three arguments with 200, an empty string and 50,
        // so the text null never appears.
        String width = products.get(position)
                .getProductDetail().getSpecWidth() == null ? ""
                : products.get(position).getProductDetail().getSpecWidth();
        String height = products.get(position)
                .getProductDetail().getSpecHeight() == null ? ""
                : products.get(position).getProductDetail().getSpecHeight();
        String length = products.get(position)
                .getProductDetail().getSpecLength() == null ? ""
                : products.get(position).getProductDetail().getSpecLength();
        String sizeParams = String.format(context.getString(R.string.buy_order_product_params1),
                width, height, length);
        holder.buyProductParams.setText(sizeParams);

        // The price text is the mallSalePriceTitle label followed directly by costPrice; a cost
        // price of 99.5 appends 99.5.
        String price = products.get(position).getProductDetail()
                .getMallSalePriceTitle() + products.get(position).getCostPrice();
        holder.buyProductPrice.setText(price);

        // The retail line is the product_retail_price resource text followed by productPrice.
        String retailPrice = context.getString(R.string.product_retail_price) +
                products.get(position).getProductDetail().getProductPrice();
        holder.buyProductRetailPrice.setText(retailPrice);

        // The old price shows only for activity products with a non-zero oldPrice, drawn struck
        // through. All other cases collapse it with GONE, so a recycled row never keeps a stale
        // old price.
        if (products.get(position).getProductDetail().getIsForActive() == 1) {
            if (products.get(position).getOldPrice() != 0.0) {
                holder.buyProductOldPrice.setText(String.valueOf(products.get(position).getOldPrice()));
                holder.buyProductOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.buyProductOldPrice.setVisibility(View.VISIBLE);
            } else {
                holder.buyProductOldPrice.setVisibility(View.GONE);
            }
        } else {
            holder.buyProductOldPrice.setVisibility(View.GONE);
        }

        // The quantity reads as x followed by the count, e.g. x3 for a count of 3.
        String num = "x" + products.get(position).getCount();
        holder.buyProductQty.setText(num);
        holder.productNun.setText(products.get(position).getProductDetail().getProductNum());
        holder.installation.setText(products.get(position).getInstallationSite());
        // Both info buttons use the shared infoDialog. The second argument of setInstallInfo is 0
        // for the installation site and 1 for the remark, and is passed after show().
        holder.showInstalltion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoDialog == null) {
                    infoDialog = new InstallDetailDialog(context);
                }
                infoDialog.show();
                infoDialog.setInstallInfo(
                        products.get(position).getInstallationSite(), 0);
            }
        });
        holder.showRemarkInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoDialog == null) {
                    infoDialog = new InstallDetailDialog(context);
                }
                infoDialog.show();
                infoDialog.setInstallInfo(
                        products.get(position).getRemark(), 1);
            }
        });

        // The cutoff is parsed from a fixed string on every getView call. It is used only by the
        // refundType 0 branch below.
        long limitTime = TextUtil.parseDate("2016-09-05 23:00:00", "yyyy-MM-dd HH:mm:ss").getTime();

        // The button is made INVISIBLE, which keeps its layout space, when orderState is 1 or
        // canRefund is not 1. Past both checks, refundType chooses what the button does.
        if (orderState != 1) {
            if (canRefund == 1) {
                // refundType 0 works like refundType 1 except for the deadline gate. The button is
                // made visible first and then hidden again if the gate fails.
                if (refundType == 0) {
                    holder.buyRefund.setVisibility(View.VISIBLE);
                    // refunds are only offered when the deadline lies after the cutoff time
                    if (deadline != null && (deadline > limitTime)) {
                        // Without an EdsRefund the button offers a new refund request. With one,
                        // it shows that refund's status and opens its detail.
                        if (products.get(position).getEdsRefund() == null) {
                            holder.buyRefund.setText(context.getString(R.string.buy_order_refund_money));
                            holder.buyRefund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // with a refund note, the refund goes through the refunds dialog first
                                    if (refundNote != null) {
                                        // RefundsDialog gets the whole product list and orderCode.
                                        // OrderRefundActivity is started only from onConfirm, and
                                        // the dialog is dismissed after that start.
                                        final RefundsDialog dialog = new RefundsDialog(context, products, orderCode);
                                        dialog.show();
                                        dialog.setRefundListener(new RefundsDialog.RefundConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                Intent intent = new Intent(context, OrderRefundActivity.class);
                                                // The request goes as one Gson JSON string under the
                                                // data extra. isAdd is 1 and refundId is sent empty.
                                                Map<String, String> map = new HashMap<>();
                                                map.put("isAdd", "1");
                                                map.put("orderDetailId", products.get(position).getOrderdetailId());
                                                map.put("brandName", products.get(position).getProductDetail().getBrandName());
                                                map.put("productId", products.get(position).getProductDetail().getProductId());
                                                int count = Integer.valueOf(products.get(position).getCount());
                                                double costPrice = products.get(position).getCostPrice();
                                                double price = count * costPrice;
                                                // On this path refundMoney is the order-level
                                                // refundAmount, not this row's total: 120.0 is sent
                                                // as the text 120.0.
                                                map.put("refundMoney", String.valueOf(refundAmount));
                                                map.put("refundId", "");
                                                map.put("orderId", orderId);
                                                intent.putExtra("data", new Gson().toJson(map));
                                                context.startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        Intent intent = new Intent(context, OrderRefundActivity.class);
                                        Map<String, String> map = new HashMap<>();
                                        map.put("isAdd", "1");
                                        map.put("orderDetailId", products.get(position).getOrderdetailId());
                                        map.put("brandName", products.get(position).getProductDetail().getBrandName());
                                        map.put("productId", products.get(position).getProductDetail().getProductId());
                                        // Without a refund note, refundMoney is this row's count
                                        // times costPrice. For example, count 2 and costPrice 49.5
                                        // give 99.0, sent as 99.0.
                                        int count = Integer.valueOf(products.get(position).getCount());
                                        double costPrice = products.get(position).getCostPrice();
                                        double price = count * costPrice;
                                        map.put("refundMoney", String.valueOf(price));
                                        map.put("refundId", "");
                                        map.put("orderId", orderId);
                                        intent.putExtra("data", new Gson().toJson(map));
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            holder.buyRefund.setVisibility(View.VISIBLE);
                            // The listener is attached before showRefundStatus sets the label, and
                            // both read the same EdsRefund.
                            holder.buyRefund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Status 1 opens OrderRefundDetailActivity after writing
                                    // orderId and productId into the EdsRefund, so both appear in
                                    // its JSON. Every other status opens the closed-refund screen
                                    // with brandName written in instead. These setters change the
                                    // product model held in the list.
                                    if (products.get(position).getEdsRefund().getStatus() == 1) {
                                        Intent intent = new Intent(context, OrderRefundDetailActivity.class);
                                        products.get(position).getEdsRefund().setOrderId(orderId);
                                        products.get(position).getEdsRefund().setProductId(products.get(position).getProductDetail().getProductId());
                                        intent.putExtra("refundData", new Gson().toJson(products.get(position).getEdsRefund()));
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, OrderRefundDetailCloseActivity.class);
                                        products.get(position).getEdsRefund().setBrandName(products.get(position).getProductDetail().getBrandName());
                                        intent.putExtra("refundData", new Gson().toJson(products.get(position).getEdsRefund()));
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            // Labels the button from the refund status. A status outside 1 to 3
                            // leaves whatever text the row already had.
                            showRefundStatus(position, holder.buyRefund);
                        }
                    } else {
                        // Reached when deadline is null or not later than limitTime. INVISIBLE
                        // overrides the VISIBLE set above.
                        holder.buyRefund.setVisibility(View.INVISIBLE);
                    }

                } else if (refundType == 4 || refundType == 2) {
                    if (products.get(position).getEdsRefund() != null) {
                        holder.buyRefund.setVisibility(View.VISIBLE);
                        showRefundStatus(position, holder.buyRefund);
                        holder.buyRefund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Unlike the refundType 0 and 1 handlers, status 3 has its own
                                // case: it opens the closed-refund screen without writing
                                // brandName. Other statuses other than 1 write brandName first.
                                if (products.get(position).getEdsRefund().getStatus() == 1) {
                                    Intent intent = new Intent(context, OrderRefundDetailActivity.class);
                                    products.get(position).getEdsRefund().setOrderId(orderId);
                                    products.get(position).getEdsRefund().setProductId(products.get(position).getProductDetail().getProductId());
                                    intent.putExtra("refundData", new Gson().toJson(products.get(position).getEdsRefund()));
                                    context.startActivity(intent);
                                } else if (products.get(position).getEdsRefund().getStatus() == 3) {
                                    Intent intent2 = new Intent(context, OrderRefundDetailCloseActivity.class);
                                    intent2.putExtra("refundData", new Gson().toJson(products.get(position).getEdsRefund()));
                                    context.startActivity(intent2);
                                } else {
                                    Intent intent = new Intent(context, OrderRefundDetailCloseActivity.class);
                                    products.get(position).getEdsRefund().setBrandName(products.get(position).getProductDetail().getBrandName());
                                    intent.putExtra("refundData", new Gson().toJson(products.get(position).getEdsRefund()));
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        holder.buyRefund.setVisibility(View.VISIBLE);
                        // The label here is a fixed literal rather than a string resource; it
                        // reads as a request for after-sales service.
                        holder.buyRefund.setText("申请售后");
                        holder.buyRefund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, OrderRefundTipActivity.class);
                                intent.putExtra("brandId", products.get(position).getBrandCode());
                                context.startActivity(intent);
                            }
                        });
                    }
                } else if (refundType == 3) {
                    // Same handling as refundType 4 and 2, except that visibility is set once
                    // before the EdsRefund check.
                    holder.buyRefund.setVisibility(View.VISIBLE);
                    if (products.get(position).getEdsRefund() != null) {
                        showRefundStatus(position, holder.buyRefund);
                        holder.buyRefund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (products.get(position).getEdsRefund().getStatus() == 1) {
                                    Intent intent = new Intent(context, OrderRefundDetailActivity.class);
                                    products.get(position).getEdsRefund().setOrderId(orderId);
                                    products.get(position).getEdsRefund().setProductId(products.get(position).getProductDetail().getProductId());
                                    intent.putExtra("refundData", new Gson().toJson(products.get(position).getEdsRefund()));
                                    context.startActivity(intent);
                                } else if (products.get(position).getEdsRefund().getStatus() == 3) {
                                    Intent intent2 = new Intent(context, OrderRefundDetailCloseActivity.class);
                                    intent2.putExtra("refundData", new Gson().toJson(products.get(position).getEdsRefund()));
                                    context.startActivity(intent2);
                                } else {
                                    Intent intent = new Intent(context, OrderRefundDetailCloseActivity.class);
                                    products.get(position).getEdsRefund().setBrandName(products.get(position).getProductDetail().getBrandName());
                                    intent.putExtra("refundData", new Gson().toJson(products.get(position).getEdsRefund()));
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        holder.buyRefund.setVisibility(View.VISIBLE);
                        holder.buyRefund.setText("申请售后");
                        holder.buyRefund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, OrderRefundTipActivity.class);
                                intent.putExtra("brandId", products.get(position).getBrandCode());
                                context.startActivity(intent);
                            }
                        });
                    }
                } else if (refundType == 1) {
                    // refundType 1 is the refundType 0 flow without the deadline gate, so the
                    // button stays visible whatever the deadline.
                    holder.buyRefund.setVisibility(View.VISIBLE);
                    if (products.get(position).getEdsRefund() == null) {
                        holder.buyRefund.setText(context.getString(R.string.buy_order_refund_money));

                        holder.buyRefund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // with a refund note, the refund goes through the refunds dialog first
                                if (refundNote != null) {
                                    final RefundsDialog dialog = new RefundsDialog(context, products, orderCode);
                                    dialog.show();
                                    dialog.setRefundListener(new RefundsDialog.RefundConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(context, OrderRefundActivity.class);
                                            Map<String, String> map = new HashMap<>();
                                            map.put("isAdd", "1");
                                            map.put("orderDetailId", products.get(position).getOrderdetailId());
                                            map.put("brandName", products.get(position).getProductDetail().getBrandName());
                                            map.put("productId", products.get(position).getProductDetail().getProductId());
                                            int count = Integer.valueOf(products.get(position).getCount());
                                            double costPrice = products.get(position).getCostPrice();
                                            double price = count * costPrice;
                                            // As in the refundType 0 dialog path, the amount sent
                                            // is the order-level refundAmount.
                                            map.put("refundMoney", String.valueOf(refundAmount));
                                            map.put("refundId", "");
                                            map.put("orderId", orderId);
                                            intent.putExtra("data", new Gson().toJson(map));
                                            context.startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(context, OrderRefundActivity.class);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("isAdd", "1");
                                    map.put("orderDetailId", products.get(position).getOrderdetailId());
                                    map.put("brandName", products.get(position).getProductDetail().getBrandName());
                                    map.put("productId", products.get(position).getProductDetail().getProductId());
                                    int count = Integer.valueOf(products.get(position).getCount());
                                    double costPrice = products.get(position).getCostPrice();
                                    double price = count * costPrice;
                                    map.put("refundMoney", String.valueOf(price));
                                    map.put("refundId", "");
                                    map.put("orderId", orderId);
                                    intent.putExtra("data", new Gson().toJson(map));
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // With an existing refund, status 1 opens the detail screen with orderId
                        // and productId written in. Any other status opens the closed-refund
                        // screen with brandName written in.
                        holder.buyRefund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (products.get(position).getEdsRefund().getStatus() == 1) {
                                    Intent intent = new Intent(context, OrderRefundDetailActivity.class);
                                    products.get(position).getEdsRefund().setOrderId(orderId);
                                    products.get(position).getEdsRefund().setProductId(products.get(position).getProductDetail().getProductId());
                                    intent.putExtra("refundData", new Gson().toJson(products.get(position).getEdsRefund()));
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, OrderRefundDetailCloseActivity.class);
                                    products.get(position).getEdsRefund().setBrandName(products.get(position).getProductDetail().getBrandName());
                                    intent.putExtra("refundData", new Gson().toJson(products.get(position).getEdsRefund()));
                                    context.startActivity(intent);
                                }
                            }
                        });
                        // Sets the status label after the listener is in place. The text stays
                        // unchanged for a status outside 1 to 3.
                        showRefundStatus(position, holder.buyRefund);
                    }

                }
            } else {
                holder.buyRefund.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.buyRefund.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Precondition: the product at position has a non-null EdsRefund, because its status is read
     * with no check. Statuses 1, 2 and 3 set the refund-in-progress, refund-closed and
     * refund-succeeded labels.
     */
    private void showRefundStatus(int position, TextView buyRefund) {
        switch (products.get(position).getEdsRefund().getStatus()) {
            // Status 0 only logs the status value at error level and leaves the button text
            // unchanged.
            case 0:
                //正常情况不走
                Log.e("报错地方: ", products.get(position).getEdsRefund().getStatus() + "");
                break;
            case 1:
                buyRefund.setText("退款中");
                break;
            case 2:
                buyRefund.setText("退款关闭");
                break;
            case 3:
                buyRefund.setText("退款成功");
                break;
        }
    }

    /**
     * Holds one row's views, bound once when the row is inflated so that getView can rebind
     * recycled rows without new lookups.
     */
    static class ViewHolder {
        @BindView(R.id.iv_buy_order_detail_product_image)
        ImageView buyProductImage;
        @BindView(R.id.tv_buy_order_detail_product_old_price)
        TextView buyProductOldPrice;
        @BindView(R.id.tv_buy_order_detail_product_name)
        TextView buyProductName;
        @BindView(R.id.tv_buy_order_detail_product_params)
        TextView buyProductParams;
        @BindView(R.id.tv_buy_order_detail_product_retail_price)
        TextView buyProductRetailPrice;
        @BindView(R.id.tv_buy_order_detail_product_qty)
        TextView buyProductQty;
        @BindView(R.id.tv_buy_order_detail_product_price)
        TextView buyProductPrice;
        @BindView(R.id.tv_buy_order_detail_product_remark)
        TextView buyProductRemark;
        @BindView(R.id.tv_buy_order_detail_refund)
        TextView buyRefund;
        @BindView(R.id.tv_buy_order_detail_installation_site)
        TextView installation;
        @BindView(R.id.tv_buy_order_detail_product_num)
        TextView productNun;
        @BindView(R.id.ll_show_install_deatil)
        LinearLayout showInstalltion;
        @BindView(R.id.ll_show_remark_info)
        LinearLayout showRemarkInfo;
        @BindView(R.id.ll_product_discount)
        LinearLayout llProductDiscount;
        @BindView(R.id.iv_buy_product_action_icon)
        ImageView productActionIcon;
        @BindView(R.id.tv_product_discount)
        TextView tvProductDiscount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
