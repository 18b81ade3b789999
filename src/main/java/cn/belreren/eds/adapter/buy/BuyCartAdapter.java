/*
 * Backs the shopping-cart list: an optional header row sits at adapter position 0 and each cart
 * product follows as a data-bound row that can be swiped open through ItemSlideHelper. The helper
 * asks this adapter, as its callback, for the slide range and for the row under a touch point,
 * using the RecyclerView captured when the adapter is attached. Taps on row views are sent to two
 * listeners supplied from outside. OnClickListener gets delete, collect, checkbox, quantity,
 * plus/minus and install/remark actions, and OnItemClickListener gets product-open taps. The
 * adapter must be attached and both listeners set before rows are swiped or tapped, because these
 * paths call them without null checks.
 */
package cn.belreren.eds.adapter.buy;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.ProductFilterActivityV2;
import cn.belreren.eds.databinding.SlideItemBuyCartProductBinding;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.modelview.BuyCartProductV2;
import cn.belreren.eds.modelview.ItemSlideHelper;
import cn.belreren.eds.modelview.OnClickListener;
import cn.belreren.eds.modelview.OnItemClickListener;
import cn.belreren.eds.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

public class BuyCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemSlideHelper.Callback {

    /**
     * Cart items in display order. Product i is shown at adapter position i + 1 while a header is
     * set.
     */
    private List<BuyCartProductV2> products;
    private int layoutId;
    /**
     * Passed to each holder's bind, which uses it as the data-binding variable id for the product.
     */
    private int displayMode;
    private Context context;
    /**
     * Built once with a 0.3 factor and shared by every holder, so all product images get the same
     * scaled size.
     */
    private AppUtils imageSizer;
    private View headerView;

    /**
     * Captured in onAttachedToRecyclerView and used by the slide-helper callbacks below.
     */
    private RecyclerView recyclerView;
    private OnClickListener clickListener;
    private OnItemClickListener itemClickListener;

    public BuyCartAdapter(Context context, List<BuyCartProductV2> products, int layoutId, int displayMode) {
        this.products = products;
        this.layoutId = layoutId;
        this.displayMode = displayMode;
        this.context = context;
        this.imageSizer = new AppUtils(context, 0.3f);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Tells the RecyclerView that a row was added at position 0, which shifts every product
        // row down by one.
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // For example, 3 products with a header gives 4 rows, and without a header gives 3.
        return (headerView != null) ? products.size() + 1 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the header and type 1 marks a product row. onCreateViewHolder relies on
        // this split.
        if (headerView != null && position == 0) return 0;
        else return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single headerView instance given to setHeaderView rather
        // than inflating a layout.
        if (headerView != null && viewType == 0) return new HeaderViewHolder(headerView);
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                layoutId, parent, false);
        return new CartProductViewHolder(binding, context, imageSizer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The touch listener is added on every attach, and this adapter supplies the range and
        // hit-testing callbacks to it.
        recyclerView.addOnItemTouchListener(new ItemSlideHelper(recyclerView.getContext(), this));
    }

    // Product positions are shifted by one because of the header row
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            // Makes the select-all strip inside the header visible each time the header is bound.
            holder.itemView.findViewById(R.id.ll_buy_cart_select_all).setVisibility(View.VISIBLE);
        } else {
            final CartProductViewHolder cartProductViewHolder = (CartProductViewHolder) holder;
            // With a header the product index is position - 1; without one it is position.
            cartProductViewHolder.bind(displayMode, products.get(headerView != null ? position - 1 : position));
            // The lambdas capture the position as it was at bind time, not a position looked up
            // when the tap happens.
            cartProductViewHolder.binding.deleteText.setOnClickListener(view -> dispatchItemClick(position, view));
            cartProductViewHolder.binding.collectText.setOnClickListener(view -> dispatchRowClick(position, view));
            cartProductViewHolder.productImage.setOnClickListener(view -> onPrimaryItemClick(position, cartProductViewHolder, view));
            cartProductViewHolder.titleText.setOnClickListener(view -> onDetailItemClick(position, cartProductViewHolder, view));
            cartProductViewHolder.binding.productNumText.setOnClickListener(view -> onImageItemClick(position, cartProductViewHolder, view));
            cartProductViewHolder.specView.setOnClickListener(view -> onTitleItemClick(position, cartProductViewHolder, view));
            cartProductViewHolder.priceText.setOnClickListener(view -> onSecondaryItemClick(position, cartProductViewHolder, view));
            cartProductViewHolder.mallPriceText.setOnClickListener(view -> onLongItemClick(position, cartProductViewHolder, view));
        }
    }

    private void dispatchItemClick(int position, View view){
        // Reports the bound position minus one with no product. For example, adapter row 3 is
        // reported as 2.
        clickListener.onClick(view, position - 1, null);
    }

    private void dispatchRowClick(int position, View view){
        clickListener.onClick(view, position - 1, null);
    }

    private void onPrimaryItemClick(int position, CartProductViewHolder holder, View view){
        // The six item-click handlers behave the same way: each passes products[position - 1] plus
        // this holder's image and title views, for example so the receiver can animate from them.
        itemClickListener.onItemClick(products.get(position - 1), holder.productImage, holder.titleText);
    }

    private void onDetailItemClick(int position, CartProductViewHolder holder, View view){
        itemClickListener.onItemClick(products.get(position - 1), holder.productImage, holder.titleText);
    }

    private void onImageItemClick(int position, CartProductViewHolder holder, View view){
        itemClickListener.onItemClick(products.get(position - 1), holder.productImage, holder.titleText);
    }

    private void onTitleItemClick(int position, CartProductViewHolder holder, View view){
        itemClickListener.onItemClick(products.get(position - 1), holder.productImage, holder.titleText);
    }

    private void onSecondaryItemClick(int position, CartProductViewHolder holder, View view){
        itemClickListener.onItemClick(products.get(position - 1), holder.productImage, holder.titleText);
    }

    private void onLongItemClick(int position, CartProductViewHolder holder, View view){
        itemClickListener.onItemClick(products.get(position - 1), holder.productImage, holder.titleText);
    }

    public class CartProductViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        /**
         * Cast from the generic binding in the constructor, so layoutId must inflate the
         * slide_item_buy_cart_product layout or the cast fails.
         */
        private SlideItemBuyCartProductBinding binding;
        private ImageView productImage;
        private TextView titleText;
        private TextView specView;
        private TextView priceText;
        private TextView mallPriceText;
        private AppUtils imageSizer;
        private TextView maskView;
        private TextView stockText;
        private TextView statusText;
        private EditText quantityEdit;
        private CheckBox checkBox;

        public CartProductViewHolder(ViewDataBinding binding, Context context, AppUtils sizer) {
            super(binding.getRoot());
            this.binding = (SlideItemBuyCartProductBinding) binding;
            this.context = context;
            this.imageSizer = sizer;
            bindViews();
        }

        private void bindViews() {
            // Copies the binding's views into fields so bind and the listeners use one set of
            // names. Several field names differ from the binding names they point to.
            this.specView = binding.paramText;
            this.maskView = binding.maskImage;
            this.stockText = binding.stockText;
            this.statusText = binding.maskTestImage;
            this.quantityEdit = binding.qtyEdit;
            this.productImage = binding.productImageView;
            this.titleText = binding.brandText;
            this.priceText = binding.retailPriceText;
            this.mallPriceText = binding.priceText;
            this.checkBox = binding.selectCheckBox;
        }

        /**
         * Sets every view that differs between products, with show and hide branches on each flag,
         * so a recycled row does not keep the previous product's state.
         */
        public void bind(int variableId, BuyCartProductV2 product) {
//            查看是否有活动和活动类型
            if (product.getProductDetail().getIsForActive() == 1) {
                ImageLoader.displayDefault(product.getProductDetail().getActivePath(),binding.actionIcon);
                binding.actionIcon.setVisibility(View.VISIBLE);
                binding.actionText.setText(product.getProductDetail().getProductActiveTypeTitle());
                // Active type 5 shows the full-subtraction banner. The banner is also hidden
                // when there is no activity.
                if (product.getProductDetail().getActiveType()==5){
                    binding.fullSubtractionTitleText.setText(product.getProductDetail().getCartTitle());
                    binding.fullSubtractionLayout.setVisibility(View.VISIBLE);
                }else {
                    binding.fullSubtractionLayout.setVisibility(View.GONE);
                }
            }else {
                binding.actionIcon.setVisibility(View.GONE);
                binding.fullSubtractionLayout.setVisibility(View.GONE);
            }
//            查看是否有折扣
            if (product.getProductDetail().getShowDiscount()==1){
                binding.discountLayout.setVisibility(View.VISIBLE);
                binding.discountText.setText(product.getProductDetail().getDiscount());
            }else {
               binding.discountLayout.setVisibility(View.GONE);
            }
            // The listener is rebuilt on every bind and captures this product. It passes the
            // product type under key "type" in a HashMap extra named "parms", which works because
            // HashMap is Serializable.
            binding.fullSubtractionMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", product.getProductDetail().getProductType());
                    Intent intent = new Intent(context, ProductFilterActivityV2.class);
                    intent.putExtra("parms", params);
                    context.startActivity(intent);
                }
            });
            // The layout params object is edited in place, and both sides get the scaled width, so
            // the image is square. The same lp values size the mask further down.
            ViewGroup.LayoutParams lp = productImage.getLayoutParams();
            lp.width = imageSizer.getScaledWidth();
            lp.height = imageSizer.getScaledWidth();
            ImageLoader.displayDefault(product.getProductDetail().getPath(), productImage);
            titleText.setText(String.format(context.getString(R.string.brand_product_title),
                    product.getProductDetail().getBrandName(),
                    product.getProductDetail().getStyle(),
                    product.getProductDetail().getProductType()));
            // Material items ("物料") have no dimensions, so the spec line is hidden. It is shown
            // again for other items.
            if (product.getProductDetail().getProductType() != null
                    && product.getProductDetail().getProductType().equals("物料")) {
                specView.setVisibility(View.GONE);
            } else {
                // Missing spec values become empty strings so the format string never prints
                // "null".
                String width = product.getProductDetail().getSpecWidth() == null ? "" : product.getProductDetail().getSpecWidth();
                String height = product.getProductDetail().getSpecHeight() == null ? "" : product.getProductDetail().getSpecHeight();
                String thick = product.getProductDetail().getSpecLength() == null ? "" : product.getProductDetail().getSpecLength();
                String specParam = String.format(context.getString(R.string.buy_order_product_params), width, height, thick);
                specView.setText(specParam);
                specView.setVisibility(View.VISIBLE);
            }
            // Built by concatenation: label, then price, then the currency string.
            priceText.setText(context.getString(R.string.product_retail_price)
                    + product.getProductDetail().getProductPrice() + context.getString(R.string.rmb));
            mallPriceText.setText(product.getProductDetail().getMallSalePriceTitle()
                    + product.getProductDetail().getMallSalePrice() + context.getString(R.string.rmb));
            // Either no stock or a status of 0 greys the image with a half-transparent mask of the
            // same size. Stock 0 is checked first, so when both are 0 the out-of-stock texts win.
            if (product.getProductDetail().getStock() == 0 || product.getProductDetail().getBelreRenStatus() == 0) {
                maskView.setWidth(lp.width);
                maskView.setHeight(lp.height);
                maskView.setAlpha(0.5f);
                if (product.getProductDetail().getStock() == 0) {
                    stockText.setTextColor(Color.RED);
                    stockText.setText("库存不足");
                    statusText.setText("无货");
                } else if (product.getProductDetail().getBelreRenStatus() == 0) {
                    stockText.setTextColor(ContextCompat.getColor(context, R.color.colorBuyOrderPayBtn));
                    stockText.setText("已下架");
                    statusText.setText("已下架");
                }
            } else {
                // An alpha of 0 hides the mask without changing its size or visibility.
                maskView.setAlpha(0f);
                stockText.setTextColor(ContextCompat.getColor(context, R.color.colorBuyOrderPayBtn));
                statusText.setText("");
                // The stock count and the unit are joined before String.valueOf, so the result is
                // just the label followed by, for example, "12件".
                stockText.setText(context.getString(R.string.buy_cart_product_stock) + String.valueOf(product.getProductDetail().getStock() + "件"));
            }
            binding.setVariable(variableId, product);
            // Applies the bound variable at once instead of on the next frame, so a recycled row
            // never shows the old product while scrolling.
            binding.executePendingBindings();
            // Re-attached on every bind so that each listener refers to the product now in this
            // row.
            bindListeners(product);
        }

        private void bindListeners(BuyCartProductV2 product) {
            checkBox.setOnClickListener(view -> onCheckClick(product, view));
            binding.remarkIcon.setOnClickListener(v -> onInstallClick(product, v));
            binding.remarkText.setOnClickListener(v -> onInstallEditClick(product, v));
            binding.installSiteText.setOnClickListener(v -> onRemarkClick(product, v));
            binding.installPositionIcon.setOnClickListener(v -> onRemarkEditClick(product, v));
            quantityEdit.setOnTouchListener((v, event) -> onQuantityTouch(product, v, event));
            binding.minusOneText.setOnClickListener(view -> onMinusClick(product, view));
            binding.addOneText.setOnClickListener((v) -> onAddClick(product, v));
        }

        private void onCheckClick(BuyCartProductV2 product, View v) {
            // CompoundButton has already flipped its state by the time the click listener runs, so
            // this reads the new state. setChecked repeats that same value, and checkedChanged
            // reports it.
            if (checkBox.isChecked()) {
                checkBox.setChecked(true);
                clickListener.checkedChanged(product, true);
            } else {
                checkBox.setChecked(false);
                clickListener.checkedChanged(product, false);
            }
        }

        private void onRemarkClick(BuyCartProductV2 product, View v) {
            // The int codes passed here are 2 for installSiteText and installPositionIcon, and 0
            // for remarkIcon and remarkText through the two handlers below.
            clickListener.installOrRemarkListener(product.getCartId(), product, 2);
        }

        private void onRemarkEditClick(BuyCartProductV2 product, View v) {
            clickListener.installOrRemarkListener(product.getCartId(), product, 2);
        }

        private void onInstallClick(BuyCartProductV2 product, View v) {
            clickListener.installOrRemarkListener(product.getCartId(), product, 0);
        }

        private void onInstallEditClick(BuyCartProductV2 product, View v) {
            clickListener.installOrRemarkListener(product.getCartId(), product, 0);
        }

        private boolean onQuantityTouch(BuyCartProductV2 product, View v, MotionEvent event) {
            // Acts only on the first touch-down. It reports a tap with position -1 and the
            // product, then turns off focus so the field does not start editing.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clickListener.onClick(v, -1, product);
                quantityEdit.setFocusable(false);
            }
            // Returns false so the touch is not consumed and the EditText still handles the event
            // itself.
            return false;
        }

        private void onMinusClick(BuyCartProductV2 product, View v) {
            // False means minus and true means add, and the listener owns the quantity change.
            clickListener.minusOrAddClick(product, false);
        }

        private void onAddClick(BuyCartProductV2 product, View v) {
            clickListener.minusOrAddClick(product, true);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops any animation still running on the row view before the view is reused.
        holder.itemView.clearAnimation();
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // Slide distance is the combined width of the two action views behind the row
    @Override
    public int getHorzontalRange(RecyclerView.ViewHolder holder) {
        // Expects the row root to be a LinearLayout with at least three children. Children 1 and 2
        // are the hidden action views, and their declared layout widths are added, for example 80
        // + 70 = 150. Any other root cannot slide and returns 0.
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup vGroup = (ViewGroup) holder.itemView;
            int buttonWidth = vGroup.getChildAt(1).getLayoutParams().width;
            int infoWidth = vGroup.getChildAt(2).getLayoutParams().width;
            return buttonWidth + infoWidth;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return recyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        // Returns the row under the touch point, or null when the point falls between or outside
        // rows.
        return recyclerView.findChildViewUnder(x, y);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

    /**
     * Takes a product index and adds one for the header row, so index 2 refreshes adapter row 3.
     * It then notifies from that row with a count of getItemCount().
     */
    public void refreshItemAt(int position) {
        notifyItemChanged(position + 1);
        notifyItemRangeChanged(position + 1, getItemCount());
    }
}
