/*
 * Shows MyJournyeData entries in a list, where an itemType of 0 draws a label header and an
 * itemType of 1 draws a product card. getView reuses rows through a ViewHolder kept in the row's
 * tag, then rebinds every view and click listener for the entry at that position. A card's cart
 * button posts the product id through CartApi and, on status 200, raises a cart count stored in
 * shared preferences. Tapping the product area opens BuyProductDetailActivity. In selection mode
 * each card shows a checkbox whose clicks flip the entry's isCheck flag, update one shared list of
 * record ids, and pass that list to the subclass through onSelectionChanged.
 */
package cn.belreren.eds.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.user.MyJournyeData;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.widget.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract only so the hosting screen supplies onSelectionChanged, the one abstract member
 * declared here.
 */
public abstract class MyJourneyAdapter extends BaseAdapter {

    /**
     * Read only while a card row is bound, so a change shows on rows as they are next drawn, for
     * example after notifyDataSetChanged.
     */
    public boolean selectionMode = false;
    /**
     * Keyed by row position; getView only reads it.
     */
    public Map<Integer, String> checkedPositions;
    private List<String> recordIds ;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference rather than copied, so the caller's later edits to the list appear once
     * the adapter is notified.
     */
    private List<MyJournyeData> journeys;
    private CartApi cartService;
    private LoadingDialogAction dataManager;
    /**
     * Record ids of checked cards in click order, created on the first card bind and handed as
     * this same instance to every onSelectionChanged call.
     */
    private List<String> selectedIds;
    private int pendingCount = 0;

    public MyJourneyAdapter(Context context, List<MyJournyeData> journeys) {
        this.context = context;
        this.journeys = journeys;
        inflater = LayoutInflater.from(this.context);
        checkedPositions = new HashMap<>();
        recordIds = new ArrayList<>();
        // One CartApi service per adapter, reused by every addToCart call.
        cartService = new RetrofitClient().createService(CartApi.class);
        dataManager = new LoadingDialogAction(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list draws no rows instead of failing.
        return journeys == null ? 0 : journeys.size();
    }

    @Override
    public Object getItem(int position) {
        return journeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its child views looked up once; a recycled row takes the
        // cached holder from its tag and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_journey, null);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_journey);
            viewHolder.cardLayout = (CardView) convertView.findViewById(R.id.big_layou);
            viewHolder.putBuyCart = (TextView) convertView.findViewById(R.id.put_buycart);
            viewHolder.journeyName = (TextView) convertView.findViewById(R.id.journey_name);
            viewHolder.journeyId = (TextView) convertView.findViewById(R.id.journey_id);
            viewHolder.productParams= (TextView) convertView.findViewById(R.id.tv_buy_product_params);
            viewHolder.retailPrice= (TextView) convertView.findViewById(R.id.tv_buy_product_retail_price);
            viewHolder.brandPrice = (TextView) convertView.findViewById(R.id.brandproduct_price);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.item_journey_iv);
            viewHolder.journeyTime = (TextView) convertView.findViewById(R.id.journey_time);
            viewHolder.brandLayout = (LinearLayout) convertView.findViewById(R.id.brandproduct_ll);
            viewHolder.actionIcon = (ImageView) convertView.findViewById(R.id.iv_buy_product_action_icon);
            viewHolder.stockState = (TextView) convertView.findViewById(R.id.item_journey_stock_state);
            viewHolder.discount = (TextView) convertView.findViewById(R.id.tv_product_discount);
            viewHolder.discountLayout = (LinearLayout) convertView.findViewById(R.id.ll_product_discount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Everything below is set again on each call because a recycled row may still show another
        // entry's state.
        final MyJournyeData journey = journeys.get(position);

        // An belreRenStatus of 0 shows the stock-state notice; any other value hides it.
        if (journey.getProductDetail().getBelreRenStatus() == 0) {
            viewHolder.stockState.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stockState.setVisibility(View.GONE);
        }

        // An isForActive of 1 loads the activity icon from activePath; any other value hides it.
        if(journey.getProductDetail().getIsForActive() == 1){
            ImageLoader.displayDefault(journey.getProductDetail().getActivePath(), viewHolder.actionIcon);
            viewHolder.actionIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.actionIcon.setVisibility(View.GONE);
        }

        if (journey.getProductDetail().getShowDiscount() == 1) {
            viewHolder.discountLayout.setVisibility(View.VISIBLE);
            viewHolder.discount.setText(journey.getProductDetail().getDiscount());
        } else {
            viewHolder.discountLayout.setVisibility(View.GONE);
        }

        // A header row shows only journeyTime, filled with the entry's label, and hides the
        // product card.
        if(journey.getItemType() == 0){
            viewHolder.journeyTime.setText(journey.getLabel());
            viewHolder.journeyTime.setVisibility(View.VISIBLE);
            viewHolder.cardLayout.setVisibility(View.GONE);
        }

        // A card row hides the label and fills the card from the entry's product detail.
        if(journey.getItemType() == 1){
            viewHolder.journeyTime.setVisibility(View.GONE);
            viewHolder.cardLayout.setVisibility(View.VISIBLE);

            // Arguments go into the productlist_whd format string in width, height, length order.
            viewHolder.productParams.setText(String.format(context.getString(R.string.productlist_whd),
                    journey.getProductDetail().getSpecWidth(),
                    journey.getProductDetail().getSpecHeight(),
                    journey.getProductDetail().getSpecLength()));

            // Brand name, style and product type are joined with no separator.
            viewHolder.journeyName.setText(journey.getProductDetail().getBrandName()
                    + journey.getProductDetail().getStyle()
                    + journey.getProductDetail().getProductType());

            viewHolder.journeyId.setText(journey.getProductDetail().getProductNum());

            viewHolder.retailPrice.setText(String.format(context.getString(R.string.buy_product_retail_price),
                    journey.getProductDetail().getProductPrice()));

            // Built as the sale price title, then the price, then the rmb resource string.
            viewHolder.brandPrice.setText(journey.getProductDetail().getMallSalePriceTitle() +
                    journey.getProductDetail().getMallSalePrice() + context.getString(R.string.rmb));


            ImageLoader.displayDefault(journey.getProductDetail().getPath(), viewHolder.image);

            // Listeners are replaced on each bind, so a recycled row's buttons act on the entry it
            // now shows, captured as the final journey.
            viewHolder.putBuyCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the entry's getProductID(), while the detail screen below is given the
                    // product detail's getProductId().
                    addToCart(journey.getProductID());
                }
            });

            viewHolder.brandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String pId = journey.getProductDetail().getProductId();
                    Intent intent = new Intent(context, BuyProductDetailActivity.class);
                    // The id travels under the extra key productId.
                    intent.putExtra("productId", pId);
                    context.startActivity(intent);
                }
            });

            if (selectionMode) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            if (checkedPositions.containsKey(position)) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }

            // The checkbox ends up showing the entry's isCheck flag, which the listener below
            // flips.
            viewHolder.checkBox.setChecked(journey.isCheck);
            // The list is created once and shared by every row's checkbox listener.
            if (selectedIds == null) {
                selectedIds = new ArrayList<>();
            }
            // A click listener rather than a checked-change listener, so the setChecked calls made
            // while binding do not fire it.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking removes only this record's id before notifying the subclass.
                    if (journey.isCheck) {
                        journey.isCheck = false;
                        selectedIds.remove(journey.getRecordId());
                        onSelectionChanged(selectedIds);
                    } else {
                        journey.isCheck = true;
                        // Example: checking A then B gives [A, B]; unchecking A leaves [B];
                        // checking A again gives [B, A].
                        selectedIds.add(journey.getRecordId());
                        onSelectionChanged(selectedIds);
                    }
                }
            });

        }

        return convertView;
    }

    private void addToCart(String productId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        // Results are observed on the main thread, so the toast and the preference write below run
        // on the UI thread.
        cartService.addToCart(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(context) {

            @Override
            public void onNext(Object response) {
                ResponseMessage responseMessage = (ResponseMessage) response;
                handleResponse(responseMessage);
            }

            public void handleResponse(ResponseMessage responseMessage) {
                // The server's message is shown whatever the status.
                ToastUtils.show(MyJourneyAdapter.this.context, responseMessage.getMessage(), 1300);
                if (responseMessage.getStatus() == 200) {
                    SharedPreferences sharedPreferences = MyJourneyAdapter.this.context.getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE);
                    // Reads the stored count as a decimal string, defaulting to "0", and adds one:
                    // a stored "4" is saved as "5", an absent key as "1". The stored value must
                    // parse as an integer or Integer.valueOf throws.
                    int count = Integer.valueOf(sharedPreferences.getString("cartCount", "0")) + 1;
                    saveCartCount(String.valueOf(count));
                }
            }
        });
    }

    /**
     * Writes to the same eds_cart_num file and cartCount key that addToCart reads; commit writes
     * synchronously before returning.
     */
    private void saveCartCount(String cartCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cartCount", cartCount);
        editor.commit();
    }

    /**
     * Called with the record ids of all currently checked rows.
     */
    public abstract void onSelectionChanged(List<String> selectedID);

    /**
     * Caches one row's child views; one is created per inflated row and kept in that row's tag.
     */
    static class ViewHolder {
        TextView putBuyCart;
        TextView journeyName;
        TextView journeyId;
        TextView productParams;
        TextView retailPrice;
        TextView brandPrice;
        TextView journeyTime;
        ImageView image;
        LinearLayout brandLayout;

        CheckBox checkBox;
        CardView cardLayout;

        ImageView actionIcon;
        TextView stockState;
        TextView discount;
        LinearLayout discountLayout;

    }
}
