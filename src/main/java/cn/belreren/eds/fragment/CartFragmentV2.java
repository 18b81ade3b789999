/*
 * Shows the shopping cart as a flat product list that the user can select, edit, delete or
 * favourite, and keeps a bottom bar with the selected quantity and price in step. onResume asks
 * CartModel.showCartList for the list, and the result arrives in handleResult with action 0.
 * handleResult flattens the groups into cartProducts, which every other method reads and changes.
 * Each selection or quantity change calls refreshTotal, which asks the server whether a promotion
 * is active, recomputes totals and the discount, and stores the total quantity in shared
 * preferences for the badge. Checkout checks the selection, then passes the selected products as
 * JSON plus the discount figures to OrderSubmitActivity.
 */
package cn.belreren.eds.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.OrderSubmitActivity;
import cn.belreren.eds.adapter.buy.BuyCartAdapter;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.databinding.FragmentBuyCartTwoBinding;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.modelview.BuyCartProductV2;
import cn.belreren.eds.modelview.BuyCartV2;
import cn.belreren.eds.modelview.CartModel;
import cn.belreren.eds.modelview.RecyclerViewListDecoration;
import cn.belreren.eds.net.ResultCallback;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.EditProductNumDialog;
import cn.belreren.eds.widget.ExitSubmitOrderDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shopping cart page - new version.
 */
public class CartFragmentV2 extends BaseDataBindingFragment<FragmentBuyCartTwoBinding> implements ResultCallback, cn.belreren.eds.modelview.OnClickListener {

    /**
     * Action code that handleResult treats as the cart list result.
     */
    private static final int CART_ACTION_SHOWLIST = 0;
    private Button submitButton;
    private TextView productCountView, totalPriceView, editTextView;
    private CheckBox selectAllCheckBox;
    /**
     * Flat list of every product across all groups, in group order. It stays null until the first
     * list result and is the same list object the adapter shows, so each removal here is followed
     * by an adapter notification.
     */
    private List<BuyCartProductV2> cartProducts;
    /**
     * Groups from the last list result; refreshTotal reads the first group's full and subtract
     * thresholds.
     */
    private List<BuyCartV2> cartGroups;
    private BuyCartAdapter cartAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.ItemDecoration listDecoration;
    private CartApi cartApi;
    private RelativeLayout bottomBar;
    private LinearLayout editBar, normalBar;
    private TextView cartNumView;
    private SharedPreferences cartPrefs;
    /**
     * First attached adapter position and its top pixel offset, saved on scroll state changes and
     * reapplied when the list is rebuilt after a reload.
     */
    private int scrollPosition, scrollTop;

    /**
     * Used here only for the screen width that sizes the quantity dialog.
     */
    private AppUtils widthHelper;
    /**
     * Shows the loading dialog when each cart request subscribes; also handed to each
     * BaseSubscriber.
     */
    private LoadingDialogAction progressTransformer;
    private final String title = "购物车";
    private List<BuyCartProductV2> selectedProducts = new ArrayList<>();

    CartModel cartModel;
    /**
     * When empty, the toolbar gets no back icon and updateCartBadge refreshes the badge in the
     * host activity; it is set from the arguments, from the host class name or through setSource.
     */
    private String source = null;
    /**
     * Promotion threshold and reduction copied from the first group in refreshTotal and forwarded
     * to the order page.
     */
    private int fullAmount;
    private int subtractAmount;
    /**
     * Holds the eligible subtotal while refreshTotal runs, then the discount amount;
     * goToOrderSubmit sends whatever value the last refresh left.
     */
    private int cutDownPrice = 0;
    /**
     * Whether the last refresh saw an active promotion; sent to the order page.
     */
    private boolean isActive = false;

    @Override
    public void onResume() {
        super.onResume();
        cartGroups = new ArrayList<>();
        // onActivityCreated runs before onResume, so the views and cartModel exist here. Each
        // resume starts with empty groups and an unchecked select-all whose tag is false, so if a
        // listener remains from an earlier load, this uncheck in code does not deselect every
        // product; it only re-arms the tag before the list reloads.
        selectAllCheckBox.setTag(false);
        selectAllCheckBox.setChecked(false);
        bindListeners();
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Retrofit service for deletions and promotion queries; the list itself is loaded through
        // cartModel.
        cartApi = new RetrofitClient().createService(CartApi.class);
        progressTransformer = new LoadingDialogAction(activity);

        widthHelper = new AppUtils(activity, 0.2f);
        cartModel = new CartModel(activity);
        cartModel.getPositionTab();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy_cart_two;
    }

    @Override
    public BaseDataBindingFragment getContentFragment() {
        return this;
    }

    private void initViews() {
        this.editTextView = binding.statusText;
        this.productCountView = binding.commodityText;
        this.totalPriceView = binding.totalPriceText;
        this.selectAllCheckBox = binding.selectAllCheckBox;
        this.submitButton = binding.checkButton;
        this.bottomBar = binding.rootLayout;
        this.editBar = binding.buyCartActionLayout;
        this.normalBar = binding.buySubmitLayout;
        this.recyclerView = binding.cartRecycler;

        // Exposes ToolbarClickHandler to the layout, whose buttons call onViewClick.
        binding.setFragment(new ToolbarClickHandler());

        // The "activity" argument sets source, and a host whose local class name contains
        // BuyCartActivityV2 overrides it.
        Bundle bundle = getArguments();
        if (null != bundle) {
            source = bundle.getString("activity");
        }

        if (((Activity) activity).getLocalClassName().contains("BuyCartActivityV2")) {
            source = "BuyCartActivityV2";
        }

        // With no source the navigation icon is removed; otherwise the icon finishes the host
        // activity.
        if (TextUtils.isEmpty(source)) {
            binding.toolbar.setNavigationIcon(null);
        } else {
            binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        }
    }

    // Toolbar back icon click handler
    final void onBackClick(View v) {
        getActivity().finish();
    }

    /**
     * What CartRefreshListener calls back once a quantity edit is saved: recompute the totals.
     */
    interface CartRefreshCallback {
        void refreshCartTotal();
    }

    /**
     * Click target for the toolbar and edit bar buttons, bound through the data binding layout.
     */
    public class ToolbarClickHandler {
        // Headline click events: Edit, Add all favorites, Delete Select All, Export PDF to Operator
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.tv_buy_cart_edit: {
                    // Toggles between the edit bar with its bulk actions and the checkout bar; the
                    // label flips between 完成 and 编辑 to match.
                    if (editBar.getVisibility() == View.GONE) {
                        editBar.setVisibility(View.VISIBLE);
                        normalBar.setVisibility(View.GONE);
                        editTextView.setText("完成");
                    } else {
                        editBar.setVisibility(View.GONE);
                        normalBar.setVisibility(View.VISIBLE);
                        editTextView.setText("编辑");
                    }
                    break;
                }

                case R.id.btn_buy_cart_add_all_favorite: {
                    // Receives the whole product list; the selection is not filtered here, and the
                    // same holds for the export below.
                    cartModel.addSelectFavorite(cartProducts);
                    break;
                }

                case R.id.btn_buy_cart_del_all:
                    deleteSelectedProducts();
                    break;

                case R.id.btn_buy_cart_export_pdf: {
                    cartModel.getOperator(cartProducts);
                    break;
                }
            }
        }
    }

    private void updateCartBadge() {
        // Runs only when source is empty. It reads the count that saveCartCount stored under the
        // same file and key and shows it on the host activity's badge view, hiding the badge when
        // the count is "0".
        if (TextUtils.isEmpty(source)) {
            SharedPreferences prefs = activity.getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE);
            String cartCount = prefs.getString("cartCount", "0");
            cartNumView = (TextView) ((Activity) activity).findViewById(R.id.tv_cart_product_num);
            if (!cartCount.equals("0")) {
                cartNumView.setVisibility(View.VISIBLE);
                cartNumView.setText(String.valueOf(cartCount));
            } else {
                cartNumView.setVisibility(View.GONE);
            }
        }
    }

    private void bindListeners() {
        // Rebinds checkout and reloads the cart on every resume.
        submitButton.setOnClickListener(this::checkout);
        loadCartList();
    }

    // Checkout button
    void checkout(View v) {
        // A selected product that is off sale or out of stock blocks checkout with a dialog, and
        // goToOrderSubmit runs only once the selection passes.
        if (!isAllSelectedValid()) {
            final DeleteDialog deleteDialog = new DeleteDialog(activity);
            deleteDialog.show();
            deleteDialog.setTitleText("选中的产品包含库存不足或已下架产品，请移除后提交");
            deleteDialog.setListener(action -> dismissDialog(deleteDialog, action));

            return;
        }

        goToOrderSubmit();
    }

    // Dismiss out-of-stock products dialog
    static void dismissDialog(DeleteDialog deleteDialog, int action) {
        // The dialog's action code is ignored; every action just closes it.
        deleteDialog.dismiss();
    }

    // Load cart list data
    private void loadCartList() {
        // The result comes back asynchronously through handleResult.
        cartModel.showCartList(CartFragmentV2.this);
    }

    /**
     * 请求数据成功回调
     */
    @Override
    public void handleResult(Object result, int action) {
        // A non-empty result removes the empty placeholder and rebuilds the list; an empty or null
        // one clears cartProducts, recomputes the totals and shows the placeholder. Both branches
        // leave cartProducts non-null, so setupSelectAll always arms the select-all checkbox here.
        switch (action) {
            case CART_ACTION_SHOWLIST: {
                List<BuyCartV2> cartGroups = (List<BuyCartV2>) result;
                if (cartGroups != null && cartGroups.size() > 0) {
                    this.cartGroups = cartGroups;
                    bottomBar.removeView(emptyLayout);
                    setupRecyclerView();
                } else {
                    cartProducts = new ArrayList<>();
                    refreshTotal();
                    resetBottomBar();
                }
                setupSelectAll();
                break;
            }
        }
    }

    // Check if all selected products are valid for checkout
    private boolean isAllSelectedValid() {
        boolean result = true;
        // With no list loaded nothing can be invalid, so checkout falls through to
        // hasSelectedProduct, which reports the empty selection.
        if (cartProducts == null) {
            return result;
        }
        for (BuyCartProductV2 product : cartProducts) {
            if (product.isSelect()) {

                // A status of 0 or a stock of zero or less marks the product unavailable;
                // unselected products are not checked.
                if (product.getProductDetail().getBelreRenStatus() == 0 || product.getProductDetail().getStock() <= 0) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    // Select All checkbox
    private void setupSelectAll() {
        // The tag is set to true before the listener is attached, so the first tap by the user
        // applies to every product.
        boolean isEmpty = cartProducts == null;
        if (!isEmpty) {
            selectAllCheckBox.setTag(true);
            selectAllCheckBox.setOnCheckedChangeListener(this::onSelectAllChanged);
        }
    }

    // onCheckedChanged handler
    void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        //防止点击item时触发全选按钮选择事件
        if ((Boolean) selectAllCheckBox.getTag()) {
            // A true tag means the change came from the user, so every product takes the new state
            // and the list is redrawn. A false tag means updateSelectAllState unchecked the box in
            // code, so the products are left alone and the tag is re-armed. Totals are refreshed
            // in both cases.
            for (BuyCartProductV2 p : cartProducts) {
                selectedProducts.add(p);
                p.setSelect(isChecked);
            }

            if (cartAdapter != null && cartProducts != null) {
                cartAdapter.notifyDataSetChanged();
            }
        } else {
            selectAllCheckBox.setTag(true);
        }
        refreshTotal();
    }

    private void resetBottomBar() {
        // Zeroes the price label and unchecks select-all, then adds the full-size placeholder
        // below the cart toolbar; removing it first keeps a single copy when this runs more than
        // once.
        totalPriceView.setText("￥:0.0");
        selectAllCheckBox.setChecked(false);
        bottomBar.removeView(emptyLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar_cart);
        emptyLayout.setBackgroundResource(R.drawable.bg_top_line);
        bottomBar.addView(emptyLayout, layoutParams);
    }

    // Setup RecyclerView
    private void setupRecyclerView() {
        // Rebuilds the flat list from scratch so products from an earlier load do not linger; the
        // adapter is created over this same list object.
        this.cartProducts = new ArrayList<>();
        for (BuyCartV2 g : cartGroups) {
            cartProducts.addAll(g.getProducts());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The old decoration is removed first; otherwise each reload would stack another divider.
        if (listDecoration != null) {
            recyclerView.removeItemDecoration(listDecoration);
        }
        listDecoration = new RecyclerViewListDecoration(activity, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(listDecoration);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // The header view takes adapter position 0, which is why deletion notifications add 1 to
        // list indices.
        cartAdapter = new BuyCartAdapter(activity, cartProducts, R.layout.slide_item_buy_cart_product, 8);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.item_buy_cart, null);
        cartAdapter.setHeaderView(headerView);
        cartAdapter.setItemClickListener(this::openProductDetail);
        cartAdapter.setClickListener(this);
        recyclerView.setAdapter(cartAdapter);

        // Listeners are cleared so reloads do not pile up duplicate scroll savers.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    CartFragmentV2.this.saveScrollPosition();
                }
            }
        });

        // Reapplies the position saved before this reload; position 0 is skipped because a new
        // list already starts at the top.
        restoreScrollPosition();

        refreshTotal();

    }

    // Navigate to product details page
    final void openProductDetail(BuyCartProductV2 v, ImageView productIcon, TextView productName) {
        cartModel.gotoProductDetailActivity(v, productIcon, productName);
    }

    // Save RecyclerView scroll position
    private void saveScrollPosition() {
        // Uses the first attached child, which may be partly scrolled off. Its top is then
        // negative, and scrollToPositionWithOffset reproduces that offset.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View startView = layoutManager.getChildAt(0);
        if (startView != null) {
            scrollTop = startView.getTop();
            scrollPosition = layoutManager.getPosition(startView);
        }
    }

    // Restore RecyclerView scroll position
    private void restoreScrollPosition() {
        if (recyclerView.getLayoutManager() != null && scrollPosition > 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollTop);
        }
    }

    @Override
    public void onClick(View viewId, int position, BuyCartProductV2 cartProduct) {
        // position indexes cartProducts directly, and cartProduct is that row's object.
        switch (viewId.getId()) {
            case R.id.slide_tv_delete: {

                // Deletion runs only after the user confirms; the dialog is dismissed here if
                // still showing, and deleteCartProduct also dismisses it when its request ends.
                final ExitSubmitOrderDialog dialog = new ExitSubmitOrderDialog(activity, 0.8f) {
                    @Override
                    public void exit() {
                        deleteCartProduct(position, this);
                        if (isShowing()) {
                            dismiss();
                        }
                    }

                };
                dialog.show();
                dialog.setViewText(activity.getString(R.string.buy_cart_del_title), activity.getString(R.string.buy_cart_edit_cancel), activity.getString(R.string.buy_cart_edit_sure));

                break;
            }
            case R.id.slide_tv_collect:
                cartModel.addFavorites(cartProducts.get(position).getProductId());
                break;

            case R.id.edit_buy_cart_edit:
                // The dialog starts from the current quantity and also receives the product's
                // stock.
                EditProductNumDialog addAddressDialog = new EditProductNumDialog(activity, cartProduct.getProductQty(), cartProduct.getProductDetail().getStock()) {
                    @Override
                    public void onQuantityConfirmed(int qty) {
                        // The listener set on cartModel right after the update points at
                        // refreshTotal, so totals are recomputed through it.
                        cartModel.updateProductQty(cartProduct, qty);
                        cartModel.setListener(this::refreshCartTotal);
                    }

                    final void refreshCartTotal() {
                        refreshTotal();
                    }
                };
                addAddressDialog.show();
                // The dialog is three quarters of the screen width, e.g. 810 px on a 1080 px
                // screen. Clearing the two focus flags lets the dialog take focus and show the
                // soft keyboard.
                addAddressDialog.getWindow().setLayout(widthHelper.getScreenWidth() * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
                addAddressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                break;
        }
    }

    @Override
    public void minusOrAddClick(BuyCartProductV2 buyCartProductV2, boolean isAdd) {
        // The quantity step is handed to cartModel, and the listener then refreshes totals, as
        // with the edit dialog.
        cartModel.changeProductQtyAction(buyCartProductV2, isAdd);
        cartModel.setListener(this::onCartUpdated);
    }

    final void onCartUpdated() {
        refreshTotal();
    }

    @Override
    public void checkedChanged(BuyCartProductV2 buyCartProductV2, boolean isChecked) {
        // A single item toggle recomputes totals and syncs the select-all box; the tag is left
        // true afterwards so the next tap by the user on select-all applies to all items.
        refreshTotal();
        updateSelectAllState();
        selectAllCheckBox.setTag(true);
    }

    @Override
    public void installOrRemarkListener(String remark, BuyCartProductV2 buyCartProductV2, int type) {
        // Passes the remark text and type straight to the model; totals are unaffected.
        cartModel.editProductRemarkAction(remark, buyCartProductV2, type);
    }

    // Check if all items are selected to toggle Select All checkbox
    private void updateSelectAllState() {
        // One unselected product unchecks select-all with the tag false, so the listener leaves
        // the products alone. When all are selected, the box is checked with the tag true, which
        // reselects everything and refreshes totals. An empty list counts as all selected.
        // Example: with 3 products and 1 unselected, the box becomes unchecked.
        boolean isChecked = true;
        for (BuyCartProductV2 p : cartProducts) {
            if (!p.isSelect()) {
                selectAllCheckBox.setTag(false);
                selectAllCheckBox.setChecked(false);
                isChecked = false;
                break;
            }
        }
        if (isChecked) {
            selectAllCheckBox.setTag(true);
            selectAllCheckBox.setChecked(true);
        }
    }

    // Delete single product
    private void deleteCartProduct(int position, final ExitSubmitOrderDialog dialog) {
        // The API takes a map with the single key "cartIds", whose value is the list of ids to
        // delete; here it holds one id.
        Map<String, List<String>> cartIds = new HashMap<>();
        final List<String> cartIdsS = new ArrayList<>();
        cartIdsS.add(cartProducts.get(position).getCartId());
        cartIds.put("cartIds", cartIdsS);

        // doOnTerminate dismisses the confirmation dialog on completion or on error; onNext
        // removes the row locally only after the server responds.
        cartApi.deleteCartItems(cartIds)
                .doOnSubscribe(progressTransformer)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        dialog.dismiss();
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(progressTransformer, activity) {
                    @Override
                    public void onNext(ResponseMessage responseMessage) {

                        // The row is matched by cart id. If the list is already empty, the adapter
                        // is simply redrawn.
                        if (cartProducts.size() <= 0) {
                            cartAdapter.notifyDataSetChanged();
                        } else {
                            Iterator<BuyCartProductV2> iterator = cartProducts.iterator();
                            while (iterator.hasNext()) {
                                BuyCartProductV2 product = iterator.next();
                                if (product.getCartId().equals(cartIdsS.get(0))) {
                                    iterator.remove();
                                    // position is the list index; the header occupies adapter
                                    // position 0, so 1 is added.
                                    cartAdapter.notifyItemRemoved(position + 1);
                                }
                            }
                        }
                        // An emptied cart gets the placeholder before totals are recomputed.
                        if (!hasProducts()) {
                            resetBottomBar();
                        }
                        refreshTotal();
                    }
                });
    }


    // Batch delete selected products
    private void deleteSelectedProducts() {
        final List<String> cartIds = new ArrayList<>();
        final List<Integer> list = new ArrayList<>();
        // Collects ids and their list indices together, so the same index in both lists
        // refers to the same product.
        for (int i = 0; i < cartProducts.size(); i++) {
            BuyCartProductV2 p = cartProducts.get(i);
            if (p.isSelect()) {
                cartIds.add(p.getCartId());
                list.add(i);
            }
        }
        // With nothing selected a toast is shown and no request is sent.
        if (cartIds.size() <= 0) {
            ToastUtils.showToast(activity, "请勾选需要删除的产品", 1300);
        } else {
            final ExitSubmitOrderDialog dialog = new ExitSubmitOrderDialog(activity, 0.8f) {
                @Override
                public void exit() {
                    // cartIds and list were captured when the dialog was built, so a selection
                    // change made before confirming does not affect them.
                    deleteCartProducts(cartIds, list);
                    if (isShowing()) {
                        dismiss();
                    }
                }

            };
            dialog.show();
            dialog.setViewText(activity.getString(R.string.buy_cart_del_select_title), activity.getString(R.string.buy_cart_edit_cancel), activity.getString(R.string.buy_cart_edit_sure));
        }
    }

    private void deleteCartProducts(final List<String> cartIds, final List<Integer> list) {
        // Same request body as a single deletion, holding every selected id.
        Map<String, List<String>> cartIdsS = new HashMap<>();
        cartIdsS.put("cartIds", cartIds);

        cartApi.deleteCartItems(cartIdsS)
                .doOnSubscribe(progressTransformer)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(progressTransformer, activity) {
                    @Override
                    public void onNext(ResponseMessage responseMessage) {
                        Iterator<BuyCartProductV2> iterator = cartProducts.iterator();
                        // k counts the rows already removed. Example: selected indices 1 and 3
                        // give notifications at 1 − 0 + 1 = 2, then 3 − 1 + 1 = 3.
                        int k = 0;
                        while (iterator.hasNext()) {
                            BuyCartProductV2 buyCartProduct = iterator.next();
                            for (int j = 0; j < cartIds.size(); j++) {
                                if (buyCartProduct.getCartId().equals(cartIds.get(j))) {
                                    iterator.remove();
                                    // Positions were recorded before any removal; each earlier
                                    // removal shifts later rows up by one, so k is subtracted.
                                    // This holds only while cartIds and list stay in ascending
                                    // cart order, as built by deleteSelectedProducts. The header
                                    // occupies adapter position 0, so 1 is added.
                                    cartAdapter.notifyItemRemoved(list.get(j) - k + 1);
                                    k++;
                                    break;
                                }
                            }
                        }


                        // An emptied cart gets the placeholder; totals are recomputed either way.
                        if (!hasProducts()) {
                            resetBottomBar();
                        }
                        refreshTotal();
                    }
                });
    }

    // Query the promotion state and recompute the totals shown in the bottom bar
    final void refreshTotal() {
        // Each call fetches the promotion status from the server before recomputing, so totals
        // change only when that request ends; on error they are recomputed without any discount.
        cartApi.queryActive()
                .doOnSubscribe(progressTransformer)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(progressTransformer, activity) {

                    @Override
                    public void onNext(ResponseMessage responseMessage) {

                        // totalQty counts every product and feeds the badge. totalSelected and
                        // grandTotal cover selected products only. cutDownPrice first collects the
                        // selected subtotal of products whose active type is 5.
                        int totalQty = 0;
                        int totalSelected = 0;
                        double grandTotal = 0;
                        cutDownPrice = 0;

                        DecimalFormat df = new DecimalFormat("#0.00");

                        if (cartProducts != null && cartProducts.size() > 0) {
                            for (BuyCartProductV2 product : cartProducts) {
                                totalQty += product.getProductQty();

                                if (product.isSelect()) {
                                    totalSelected += product.getProductQty();
                                    grandTotal += product.getProductQty() * product.getProductDetail().getMMallSalePrice();

                                    if (product.getProductDetail().getActiveType() == 5) {
                                        cutDownPrice += product.getProductQty() * product.getProductDetail().getMMallSalePrice();
                                    }
                                }
                            }
                        }

                        // With an active promotion the discount uses the first group's thresholds,
                        // and because cutDownPrice is an int the division drops the remainder.
                        // Example: eligible 250, full 100, subtract 20 gives 250 / 100 = 2, times
                        // 20 = 40. A full of 0 means no discount.
                        if (responseMessage.getActiveStatus() == 1) {
                            subtractAmount = cartGroups.get(0).getSubtract();
                            fullAmount = cartGroups.get(0).getFull();

                            if (fullAmount != 0) {
                                cutDownPrice = (cutDownPrice / fullAmount) * subtractAmount;
                            } else {
                                cutDownPrice = 0;
                            }
                        }

                        // The discount is taken off the selected total and shown beside it;
                        // isActive records which branch ran, for goToOrderSubmit.
                        if (responseMessage.getActiveStatus() == 1) {
                            grandTotal = grandTotal - cutDownPrice;

                            totalPriceView.setText(String.format("￥：%s", df.format(grandTotal)) + " (已减" + cutDownPrice + "元)");
                            productCountView.setText(String.format("%s件", totalSelected));

                            isActive = true;
                        } else {
                            totalPriceView.setText(String.format("￥：%s", df.format(grandTotal)));
                            productCountView.setText(String.format("%s件", totalSelected));

                            isActive = false;
                        }

                        // The count is saved before the badge reads it, so the badge shows this
                        // refresh's total.
                        saveCartCount(totalQty);
                        updateCartBadge();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same sums without the promotion. The discount and isActive are cleared,
                        // so checkout sends no discount.
                        super.onError(e);

                        double grandTotal = 0;
                        int totalQty = 0;
                        int totalSelected = 0;
                        cutDownPrice = 0;
                        isActive = false;

                        DecimalFormat df = new DecimalFormat("#0.00");

                        if (cartProducts != null && cartProducts.size() > 0) {
                            for (BuyCartProductV2 product : cartProducts) {
                                totalQty += product.getProductQty();

                                if (product.isSelect()) {
                                    totalSelected += product.getProductQty();
                                    grandTotal += product.getProductQty() * product.getProductDetail().getMMallSalePrice();
                                }
                            }
                        }

                        totalPriceView.setText(String.format("￥：%s", df.format(grandTotal)));
                        productCountView.setText(String.format("%s件", totalSelected));

                        saveCartCount(totalQty);
                        updateCartBadge();
                    }
                });

    }

    // Check if any product is selected
    private boolean hasSelectedProduct() {
        // Scans every product, and a toast tells the user when none is selected.
        boolean isSelected = false;
        if (cartProducts != null) {
            for (BuyCartProductV2 product : cartProducts) {
                isSelected = isSelected || product.isSelect();
            }
        }
        if (!isSelected) {
            ToastUtils.showToast(activity, getString(R.string.buy_cart_select_check_product), 1300);
        }
        return isSelected;
    }

    // Submit order
    private void goToOrderSubmit() {
        // With nothing selected this stops here; otherwise the order page receives the JSON and
        // the discount figures left by the last refreshTotal.
        if (hasSelectedProduct()) {
            Intent intent = new Intent(activity, OrderSubmitActivity.class);
            intent.putExtra("cartProducts", buildCartProductsJson());

            intent.putExtra("sumCutDownPrice", cutDownPrice);

            intent.putExtra("subtract", subtractAmount);
            intent.putExtra("full", fullAmount);
            intent.putExtra("isActive", isActive);

            startActivity(intent);
        }
    }

    // Build JSON data for checkout page
    private String buildCartProductsJson() {
        // Selected products go into one BuyCartV2 that has only its products set, wrapped in a
        // list; with no selection the list stays empty and serialises as []. The local
        // selectedProducts hides the field of the same name.
        Gson gson = new Gson();
        List<BuyCartV2> carts = new ArrayList<>();

        List<BuyCartProductV2> selectedProducts = new ArrayList<>();
        BuyCartV2 buyCart = new BuyCartV2();

        for (BuyCartProductV2 buyCartProduct : cartProducts) {
            if (buyCartProduct.isSelect()) {
                selectedProducts.add(buyCartProduct);
            }
        }
        if (selectedProducts.size() > 0) {
            buyCart.setProducts(selectedProducts);

            carts.add(buyCart);
        }

        return gson.toJson(carts);
    }

    // Persist cart count
    private void saveCartCount(int cartCount) {
        // Same file and key that updateCartBadge reads; the count is stored as a string and
        // committed synchronously.
        cartPrefs = activity.getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE);

        if (cartPrefs != null) {
            SharedPreferences.Editor editor = cartPrefs.edit();
            editor.putString("cartCount", String.valueOf(cartCount));
            editor.commit();
        }
    }

    private boolean hasProducts() {
        // Reached only after a list load, when cartProducts is non-null.
        return cartProducts.size() > 0;
    }
}
