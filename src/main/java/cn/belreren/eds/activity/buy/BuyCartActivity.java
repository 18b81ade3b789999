/*
 * Shows the buyer's cart as sections (BuyCart) of products (BuyCartProduct) fetched from the cart
 * service. The user can select products, change quantities, edit remarks, delete items, add items
 * to favorites and go to checkout with the selected ones. Each onResume re-inflates the
 * empty-state view and calls loadCartList; its reply either builds a BuyCartLayout over the list
 * container or shows the empty view. The carts list is the shared state: checkbox listeners set
 * its selection flags, server replies write back quantities and remarks, and refreshTotals
 * recomputes the price label, checkout count and stored cart count from it. Requests use Retrofit
 * services with RxJava on the main thread and show progressLoader while they run.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.adapter.buy.BuyCartLayout;
import cn.belreren.eds.adapter.buy.BuyCartProductsAdapter;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.OrderApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.BuyCart;
import cn.belreren.eds.models.buy.BuyCartProduct;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.EditProductNumDialog;
import cn.belreren.eds.widget.EditProductRemarkDialog;
import cn.belreren.eds.widget.ExitSubmitOrderDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * 购物车
 */
public class BuyCartActivity extends BaseActivity {

    @BindView(R.id.toolbar_cart)
    Toolbar toolbar;
    @BindView(R.id.ll_buy_cart_action)
    LinearLayout actionLinearLayout;
    @BindView(R.id.ll_buy_submit_action)
    LinearLayout submitLinearLayout;
    @BindView(R.id.tv_buy_cart_edit)
    TextView editTextView;
    @BindView(R.id.chk_cart_all)
    CheckBox selectAllCheckBox;
    @BindView(R.id.lv_cart)
    LinearLayout cartListView;
    @BindView(R.id.tv_cart_totalprice)
    TextView totalPriceView;
    @BindView(R.id.btn_cart_check)
    Button checkButton;
    @BindView(R.id.rl_mine_cart_main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.sv_cart_list)
    ScrollView cartScrollView;
    @BindView(R.id.btn_buy_cart_add_all_favorite)
    Button addAllFavorite;
    @BindView(R.id.btn_buy_cart_del_all)
    Button delAllCart;

    private Context context;
    /**
     * Replaced as a whole by loadCartList and after a bulk delete, never set to null; it starts
     * empty so the loops in onClick and refreshTotals have nothing to walk before the first reply.
     */
    private List<BuyCart> carts = new ArrayList<>();
    private LoadingDialogAction progressLoader;
    private ProductApi favoriteService;
    private CartApi cartService;
    private OrderApi remarkService;
    private AppUtils screenUtils;
    /**
     * Null until the first non-empty cart reply; setupSelectAllListener checks it before
     * refreshing the sections.
     */
    private BuyCartLayout cartAdapter;
    /**
     * Null until the first resume, then replaced on every resume by setupEmptyView.
     */
    private LinearLayout emptyView;
    /**
     * Reassigned on every call to saveCartCount.
     */
    private SharedPreferences cartNumPrefs;
    private SharedPreferences loginPrefs;
    /**
     * Read in onCreate and again on each resume; addToFavorite also reads it again before use.
     */
    private int loginType;

    /**
     * Every resume reloads the cart from the server and resets both labels to zero; refreshTotals
     * writes them again when selection, quantities or deletions change.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Re-read so that a login done in another screen since the last pause is seen here.
        loginType = loginPrefs.getInt("lognoType", 0);
        setupEmptyView();
        totalPriceView.setText("0" + context.getString(R.string.rmb));
        checkButton.setText(getString(R.string.buy_cart_go_check) + "(0)");
    }

    /**
     * Only binds views and builds the services, loader and preferences; onResume, which runs after
     * this, starts all loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_buy_cart);
        ButterKnife.bind(this);
        context = this;
        favoriteService = new RetrofitClient().createService(ProductApi.class);
        cartService = new RetrofitClient().createService(CartApi.class);
        remarkService = new RetrofitClient().createService(OrderApi.class);
        progressLoader = new LoadingDialogAction(context);
        // screenUtils is used only for the screen width in showQuantityDialog.
        screenUtils = new AppUtils(context, 0.2f);
        loginPrefs = getSharedPreferences("eds_lognoType", Context.MODE_PRIVATE);
        loginType = loginPrefs.getInt("lognoType", 0);
    }

    /**
     * Builds the empty-state view, wires its button to open HomeActivity with home_type "buy" and
     * close this screen, wires the checkout button, then loads the cart; the toolbar is set up
     * again on each call.
     */
    private void setupEmptyView() {
        setupToolbar();
        // A new empty view is inflated on each resume; the one attached before is removed first.
        mainLayout.removeView(emptyView);
        emptyView = (LinearLayout) LinearLayout.inflate(context, R.layout.layout_no_order_tips, null);
        TextView stateTip = (TextView) emptyView.findViewById(R.id.tv_order_no_tip1);
        ImageView stateImage = (ImageView) emptyView.findViewById(R.id.iv_order_no_tip);
        stateTip.setText(getString(R.string.buy_cart_no_product));
        stateImage.setImageResource(R.drawable.icon_no_data);
        Button gotoBuy = (Button) emptyView.findViewById(R.id.btn_orderno_other);
        gotoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent gotoBuyIntent = new Intent(context,HomeActivity.class);
                gotoBuyIntent.putExtra("home_type","buy");
                startActivity(gotoBuyIntent);
                finish();
            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToCheckout();
            }
        });
        // Must come after emptyView is inflated, because the reply handler removes or adds that
        // view.
        loadCartList();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The checkbox tag is a flag that tells a user tap apart from a programmatic change.
     * updateSelectAllState sets it to false before unchecking, so that change only clears the flag
     * and recomputes totals, without deselecting every product. The listener is set again after
     * each load, replacing the one before.
     */
    private void setupSelectAllListener() {
        if (carts != null) {
            selectAllCheckBox.setTag(true);
            selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Tag true: push the new state to every section and product, e.g. tapping
                    // select-all on with 2 sections of 3 products marks all 6 selected. Tag false:
                    // the change came from updateSelectAllState, so only reset the flag for the
                    // next tap.
                    if ((Boolean) selectAllCheckBox.getTag()) {
                        for (BuyCart cart : carts) {
                            cart.setSelect(isChecked);
                            for (BuyCartProduct product : cart.getProducts()) {
                                product.setSelect(isChecked);
                            }
                        }
                        if (cartAdapter != null && carts != null) {
                            cartAdapter.refreshAdapters(isChecked, null);
                        }
                    } else {
                        selectAllCheckBox.setTag(true);
                    }
                    // Runs in both branches, so the totals always follow the checkbox.
                    refreshTotals();
                }
            });
        }
    }

    @OnClick({R.id.tv_buy_cart_edit, R.id.btn_buy_cart_add_all_favorite, R.id.btn_buy_cart_del_all})
    public void onClick(View v) {
        // The edit text toggles between the bulk action bar (favorite all, delete all) and the
        // submit bar; the label shows which mode tapping it will leave.
        switch (v.getId()) {
            case R.id.tv_buy_cart_edit: {
                if (actionLinearLayout.getVisibility() == View.GONE) {
                    actionLinearLayout.setVisibility(View.VISIBLE);
                    submitLinearLayout.setVisibility(View.GONE);
                    editTextView.setText("完成");
                } else {
                    actionLinearLayout.setVisibility(View.GONE);
                    submitLinearLayout.setVisibility(View.VISIBLE);
                    editTextView.setText("编辑");
                }
                break;
            }
            case R.id.btn_buy_cart_add_all_favorite: {
                // This list is only counted to see whether anything is selected;
                // addSelectedToFavorite builds its own list of product IDs.
                List<String> favoriteIds = new ArrayList<>();
                for (BuyCart cart : carts) {
                    for (BuyCartProduct product : cart.getProducts()) {
                        if (product.isSelect()) {
                            favoriteIds.add(product.getCartId());
                        }
                    }
                }
                if (favoriteIds.size() > 0) {
                    addSelectedToFavorite();
                } else {
                    ToastUtils.show(context, "请勾选需要收藏的产品", 1300);
                }
            }
            break;
            case R.id.btn_buy_cart_del_all: {
                List<String> cartIds = new ArrayList<>();
                for (BuyCart cart : carts) {
                    for (BuyCartProduct product : cart.getProducts()) {
                        if (product.isSelect()) {
                            cartIds.add(product.getCartId());
                        }
                    }
                }
                if (cartIds.size() > 0) {
                    // exit() starts the bulk delete and closes the dialog if it is still open.
                    ExitSubmitOrderDialog deleteDialog = new ExitSubmitOrderDialog(context, 0.8f) {
                        @Override
                        public void exit() {
                            deleteSelectedCarts();
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    };
                    deleteDialog.show();
                    deleteDialog.setViewText(context.getString(R.string.buy_cart_del_select_title), context.getString(R.string.buy_cart_edit_cancel), context.getString(R.string.buy_cart_edit_sure));
                } else {
                    ToastUtils.show(context, "请勾选需要删除的产品", 1300);
                }
            }
            break;
            default: {
                break;
            }
        }
    }

    /**
     * On a non-empty reply, the list replaces carts, the empty view is swapped for the scroll view
     * and the sections are rebuilt. On an empty or null reply, carts becomes a new empty list and
     * the empty view is shown. Either way the select-all listener is registered again.
     */
    private void loadCartList() {
        cartService.getCartItems().doOnSubscribe(progressLoader).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(progressLoader, context) {
                    @Override
                    public void onNext(Object obj) {
                        handleCarts((List<BuyCart>) obj);
                    }

                    public void handleCarts(List<BuyCart> carts) {
                        if (carts != null && carts.size() > 0) {
                            BuyCartActivity.this.carts = carts;
                            mainLayout.removeView(emptyView);
                            // showEmptyCart detaches the scroll view; it is re-added only when it
                            // has no parent, since adding a view that already has a parent throws.
                            if (cartScrollView.getParent() == null) {
                                mainLayout.addView(cartScrollView);
                            }
                            showCartList();
                        } else {
                            BuyCartActivity.this.carts = new ArrayList<>();
                            showEmptyCart();
                        }
                        setupSelectAllListener();
                    }
                });
    }

    /**
     * Sends product IDs, not cart IDs, of every selected product; a product selected in two
     * sections is listed twice.
     */
    private void addSelectedToFavorite() {
        Map<String, List<String>> params = new HashMap<>();
        List<String> ids = new ArrayList<>();
        for (BuyCart cart : carts) {
            for (BuyCartProduct product : cart.getProducts()) {
                if (product.isSelect()) {
                    ids.add(product.getProductId());
                }
            }
        }
        // With loginType 1 no request is made; the user is sent to LoginActivity with login_type
        // "inviteCode".
        if (loginType == 1) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login_type", "inviteCode");
            startActivity(intent);
        } else {
            params.put("productIds", ids);
            favoriteService.addFavorites(params).doOnSubscribe(progressLoader).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(progressLoader, context) {
                        @Override
                        public void onNext(Object obj) {
                            handleResponse((ResponseMessage) obj);
                        }

                        public void handleResponse(ResponseMessage message) {
                            // The toast shows the server's message text whatever the outcome.
                            ToastUtils.show(context, message.getMessage(), 1300);
                        }
                    });
        }
    }

    /**
     * Deletes every selected cart row in one request, then on reply clears carts and reloads the
     * whole cart instead of removing rows locally.
     */
    private void deleteSelectedCarts() {
        Map<String, List<String>> params = new HashMap<>();
        List<String> cartIds = new ArrayList<>();
        for (BuyCart cart : carts) {
            for (BuyCartProduct product : cart.getProducts()) {
                if (product.isSelect()) {
                    cartIds.add(product.getCartId());
                }
            }
        }
        params.put("cartIds", cartIds);
        cartService.deleteCartItems(params).doOnSubscribe(progressLoader).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(progressLoader, context) {
                    @Override
                    public void onNext(Object obj) {
                        handleResponse((ResponseMessage) obj);
                    }

                    public void handleResponse(ResponseMessage message) {
                        carts = new ArrayList<>();
                        loadCartList();
                        // loadCartList is asynchronous, so this runs while carts is still empty:
                        // the labels show 0.00 and (0) and the stored cart count becomes 0 until
                        // the reload is done.
                        refreshTotals();
                    }
                });
    }

    /**
     * Unchecking select-all here also fires its listener when one is registered, which recomputes
     * totals over the current carts.
     */
    private void showEmptyCart() {
        totalPriceView.setText("0" + context.getString(R.string.rmb));
        checkButton.setText(getString(R.string.buy_cart_go_check) + "(0)");
        selectAllCheckBox.setChecked(false);
        mainLayout.removeView(cartScrollView);
        // Removing first keeps the empty view from being added twice when this runs more than
        // once.
        mainLayout.removeView(emptyView);
        // Fills the space between the toolbar and the total bar.
        RelativeLayout.LayoutParams orderRule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        orderRule.addRule(RelativeLayout.ABOVE, R.id.ll_cart_total);
        orderRule.addRule(RelativeLayout.BELOW, R.id.toolbar_cart);
        emptyView.setBackgroundResource(R.drawable.bg_top_line);
        mainLayout.addView(emptyView, orderRule);
        editTextView.setVisibility(View.GONE);
    }

    /**
     * Every callback maps a (section, position) pair from the layout into carts, so carts must
     * keep the same order as the sections on screen.
     */
    private void showCartList() {
        cartAdapter = new BuyCartLayout(context, carts, cartListView) {
            @Override
            public void onQuantityFocusChanged(int sectionIndex, int position, EditText quantityView, boolean isIncrease) {
                // The plus/minus path: adjustQuantity moves the amount by one within the stock
                // limits.
                adjustQuantity(carts.get(sectionIndex).getProducts().get(position), isIncrease, quantityView);
            }

            @Override
            public void onQuantityChanged(int sectionIndex, int position, EditText quantityView) {
                // The typed-in path: the amount is entered in a dialog instead of stepped.
                BuyCartProduct product = carts.get(sectionIndex).getProducts().get(position);
                showQuantityDialog(product, quantityView);
            }

            @Override
            public void onProductCheckChanged(int sectionIndex, int position, boolean isCheck, BuyCartProductsAdapter parentAdapter) {
                onProductSelectChanged(sectionIndex, position, isCheck, parentAdapter);
            }

            @Override
            public void onCollectProduct(int sectionIndex, int position) {
                addToFavorite(carts.get(sectionIndex).getProducts().get(position).getProductId());
            }

            @Override
            public void onDeleteProduct(int sectionIndex, int position) {
                ExitSubmitOrderDialog deleteDialog = new ExitSubmitOrderDialog(context, 0.8f) {
                    @Override
                    public void exit() {
                        // The dialog is passed on so the request can close it when it ends,
                        // whether it succeeds or fails.
                        deleteCartProduct(sectionIndex, position,this);
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                };
                deleteDialog.show();
                deleteDialog.setViewText(context.getString(R.string.buy_cart_del_title), context.getString(R.string.buy_cart_edit_cancel), context.getString(R.string.buy_cart_edit_sure));
            }

            @Override
            public void onSelectionChanged(String cartId, TextView tvRemark, int productFrom) {
                EditProductRemarkDialog remarkDialog = new EditProductRemarkDialog(context, 0.8f, cartId, productFrom) {
                    @Override
                    public void save(String remark, String cartId, int productFrom) {
                        // Only productFrom 0 updates the label and saves the remark; other values
                        // just close the dialog.
                        if (productFrom == 0) {
                            tvRemark.setText(remark);
                            updateProductRemark(cartId, remark);
                        }
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                };
                remarkDialog.show();
                String initStr = tvRemark.getText().toString();
                // The placeholder label is not copied into the dialog as if it were a real remark.
                if (!initStr.equals(context.getString(R.string.buy_order_remark))) {
                    remarkDialog.setRemarkDetail(initStr);
                }
                // Clearing these window flags lets the dialog's text field take focus and bring up
                // the soft keyboard.
                remarkDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        };
    }

    /**
     * Runs without the loading dialog. The label was already changed by the caller, and the local
     * product gets the remark only when the reply status is 200.
     */
    private void updateProductRemark(final String cartId, final String remark) {
        Map<String, String> params = new HashMap<>();
        params.put("cartId", cartId);
        params.put("productDesc", remark);
        remarkService.modifyProductDesc(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object obj) {
                        handleResponse((ResponseMessage) obj);
                    }

                    public void handleResponse(ResponseMessage message) {
                        if (message.getStatus() == 200) {
                            for (BuyCart cart : carts) {
                                for (BuyCartProduct product : cart.getProducts()) {
                                    if (cartId.equals(product.getCartId())) {
                                        product.setProductDesc(remark);
                                        // This break leaves only the inner loop; the remaining
                                        // sections are still searched.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Reads the login type again before deciding, so a login done since the last resume counts.
     */
    private void addToFavorite(String productId) {
        loginPrefs = getSharedPreferences("eds_lognoType", Context.MODE_PRIVATE);
        loginType = loginPrefs.getInt("lognoType", 0);
        if (loginType == 1) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login_type", "inviteCode");
            startActivity(intent);
        } else {
            favoriteService.addFavorite(productId).doOnSubscribe(progressLoader).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(progressLoader, context) {
                        @Override
                        public void onNext(Object obj) {
                            handleResponse((ResponseMessage) obj);
                        }

                        public void handleResponse(ResponseMessage message) {
                            // Any non-null reply shows the fixed added-to-favorites toast; the
                            // reply's status is not checked.
                            if (message != null) {
                                ToastUtils.show(context, R.string.tip_add_product_favorite, 1300);
                            }
                        }
                    });
        }
    }

    /**
     * Sets the product's flag and derives its section's flag. For example, a section with 3
     * products, 2 selected, becomes selected when the third is checked. Unchecking any product
     * clears a selected section, and the section views are refreshed only when that flag changes.
     */
    private void onProductSelectChanged(int sectionIndex, int position, boolean selected, BuyCartProductsAdapter parentAdapter) {
        this.carts.get(sectionIndex).getProducts().get(position).setSelect(selected);
        boolean allChecked = true;
        for (BuyCartProduct product : carts.get(sectionIndex).getProducts()) {
            if (!product.isSelect()) {
                allChecked = false;
                break;
            }
        }
        if (allChecked) {
            this.carts.get(sectionIndex).setSelect(true);
            cartAdapter.refreshAdapters(true, parentAdapter);
        } else {
            if (this.carts.get(sectionIndex).isSelect()) {
                this.carts.get(sectionIndex).setSelect(false);
                cartAdapter.refreshAdapters(false, parentAdapter);
            }
        }
        updateSelectAllState();
        refreshTotals();
        // Reset last so the next user tap on select-all is applied to every product.
        selectAllCheckBox.setTag(true);
    }

    private void showQuantityDialog(final BuyCartProduct product, final EditText quantityView) {
        // The dialog gets the current amount and the stock; the confirmed amount is passed on
        // without further range checks here.
        EditProductNumDialog numDialog = new EditProductNumDialog(context, product.getProductQty(), product.getProductDetail().getStock()) {
            @Override
            public void onQuantityConfirmed(int productQty) {
                updateProductQuantity(product.getProductId(), productQty, quantityView);
            }
        };
        numDialog.show();
        // Three quarters of the screen width, e.g. 810 px on a 1080 px screen.
        numDialog.getWindow().setLayout(screenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        numDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Steps the amount by one and keeps it within 1 to stock. Example: amount 5, stock 5, plus
     * gives 6, which is put back to 5 with a toast and no request; amount 1, minus gives 0, which
     * goes back to 1. Only an amount in range is sent. The product itself is not changed until the
     * server replies.
     */
    private int adjustQuantity(BuyCartProduct product, boolean isIncrease, EditText quantityInput) {
        int productQty = product.getProductQty();
        if (isIncrease) {
            productQty++;
        } else {
            productQty--;
        }
        if (productQty > product.getProductDetail().getStock()) {
            productQty--;
            ToastUtils.show(context, getString(R.string.buy_cart_stock_less), 1300);
        } else if (productQty < 1) {
            productQty++;
            ToastUtils.show(context, getString(R.string.buy_cart_stock_less_one), 1300);
        } else {
            updateProductQuantity(product.getProductId(), productQty, quantityInput);
        }
        return productQty;
    }

    /**
     * Sends the new absolute amount as count. On reply it updates the input field and every
     * product with this productId in any section, then recomputes totals; the reply content is not
     * checked.
     */
    private void updateProductQuantity(final String productId, final int productQty, final EditText quantityInput) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("count", productQty);
        if (loginType == 1) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login_type", "inviteCode");
            startActivity(intent);
        } else {
            cartService.addToCart(params).doOnSubscribe(progressLoader).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(progressLoader, context) {
                        @Override
                        public void onNext(Object obj) {
                            handleResponse((ResponseMessage) obj);
                        }

                        public void handleResponse(ResponseMessage message) {
                            quantityInput.setText(String.valueOf(productQty));
                            for (BuyCart cart : carts) {
                                for (BuyCartProduct product : cart.getProducts()) {
                                    if (productId.equals(product.getProductId())) {
                                        product.setProductQty(productQty);
                                    }
                                }
                            }
                            refreshTotals();
                        }
                    });
        }
    }

    /**
     * Deletes one cart row. After the reply, the item is removed from carts by position and the
     * layout is told whether the whole section is now empty.
     */
    private void deleteCartProduct(final int sectionIndex, final int position, final ExitSubmitOrderDialog dialog) {

        Map<String, List<String>> params = new HashMap<>();
        List<String> cartIds = new ArrayList<>();
        cartIds.add(carts.get(sectionIndex).getProducts().get(position).getCartId());
        params.put("cartIds", cartIds);
        // doOnTerminate closes the confirm dialog on both success and error.
        cartService.deleteCartItems(params).doOnSubscribe(progressLoader).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
            @Override
            public void call() {
                dialog.dismiss();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(progressLoader, context) {
            @Override
            public void onNext(Object obj) {
                handleResponse((ResponseMessage) obj);
            }

            public void handleResponse(ResponseMessage message) {
                // Removing by index relies on sectionIndex and position still matching carts at
                // reply time.
                carts.get(sectionIndex).getProducts().remove(position);
                if (carts.get(sectionIndex).getProducts().size() <= 0) {
                    cartAdapter.removeCartSection(sectionIndex, true);
                } else {
                    cartAdapter.removeCartSection(sectionIndex, false);
                }
                //refresh carts
                if (!hasAnyProduct()) {
                    // Shown only when no section has products left.
                    showEmptyCart();
                }
                refreshTotals();
            }
        });
    }

    /**
     * Select-all ends up checked only when every section and every product in it is selected. If
     * any section or product is not, the tag is set to false before unchecking so the listener
     * does not deselect everything. When checked, the tag is true, so the listener sets everything
     * selected, which it already is.
     */
    private void updateSelectAllState() {
        boolean hasAnyUnSelectedProduct = false;
        for (BuyCart cart : carts) {
            if (!cart.isSelect()) {
                hasAnyUnSelectedProduct = true;
                selectAllCheckBox.setTag(false);
                selectAllCheckBox.setChecked(false);
                break;
            } else {
                for (BuyCartProduct product : cart.getProducts()) {
                    if (!product.isSelect()) {
                        hasAnyUnSelectedProduct = true;
                        break;
                    }
                }
            }
            // Catches an unselected product inside a section whose own flag is still set.
            if (hasAnyUnSelectedProduct) {
                selectAllCheckBox.setTag(false);
                selectAllCheckBox.setChecked(false);
                break;
            }
        }
        if (!hasAnyUnSelectedProduct) {
            selectAllCheckBox.setTag(true);
            selectAllCheckBox.setChecked(true);
        }

    }

    /**
     * quantityCount adds the amounts of all products, selected or not; checkedCount and the price
     * use only selected ones. Example: A amount 2 at 10.5 selected and B amount 1 at 3 not
     * selected give "21.00", a checkout count of (2) and a stored count of 3.
     */
    private void refreshTotals() {
        float totalPrice = 0.0f;
        int quantityCount = 0;
        int checkedCount = 0;
        // Always two decimals with at least one integer digit, so zero shows as "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        if (carts != null && carts.size() > 0) {
            for (BuyCart cart : carts) {
                for (BuyCartProduct product : cart.getProducts()) {
                    quantityCount += product.getProductQty();
                    if (product.isSelect()) {
                        checkedCount += product.getProductQty();
                        totalPrice += product.getProductQty() * product.getProductPrice();
                    }
                }
            }
        }
        totalPriceView.setText(decimalFormat.format(totalPrice) + context.getString(R.string.rmb));
        checkButton.setText(getString(R.string.buy_cart_go_check) + "(" + checkedCount + ")");
        saveCartCount(quantityCount);
    }

    /**
     * Stored as a string under "cartCount" in "eds_cart_num"; commit writes at once and blocks
     * until it is done.
     */
    private void saveCartCount(int cartCount) {
        cartNumPrefs = context.getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE);
        if (cartNumPrefs != null) {
            SharedPreferences.Editor editor = cartNumPrefs.edit();
            editor.putString("cartCount", String.valueOf(cartCount));
            editor.commit();
        }
    }

    /**
     * Scans every product without stopping early and shows a toast when none is selected.
     */
    private boolean hasSelectedProduct() {
        boolean hasSelectedProduct = false;
        for (BuyCart cart : carts) {
            for (BuyCartProduct product : cart.getProducts()) {
                if (product.isSelect()) {
                    hasSelectedProduct = true;
                }
            }
        }
        if (!hasSelectedProduct) {
            ToastUtils.show(context, getString(R.string.buy_cart_select_check_product), 1300);
        }
        return hasSelectedProduct;
    }

    /**
     * The selected sections go to OrderSubmitActivity as one JSON string under "cartProducts".
     */
    private void goToCheckout() {
        if (hasSelectedProduct()) {
            Intent gotoCheckout = new Intent(context, OrderSubmitActivity.class);
            gotoCheckout.putExtra("cartProducts", serializeSelectedCarts());
            startActivity(gotoCheckout);
        }
    }

    /**
     * Sections with no selected product are left out. The others are the same BuyCart objects from
     * carts, given product lists that hold only the selected products, so carts itself now lacks
     * the unselected products; the next onResume reloads it.
     */
    private String serializeSelectedCarts() {
        Gson gson = new Gson();
        List<BuyCart> submitCarts = new ArrayList<>();
        for (BuyCart cart : carts) {
            List<BuyCartProduct> checkedProducts = new ArrayList<>();
            for (BuyCartProduct product : cart.getProducts()) {
                if (product.isSelect()) {
                    checkedProducts.add(product);
                }
            }
            if (checkedProducts.size() > 0) {
                cart.getProducts().clear();
                cart.setProducts(checkedProducts);
                submitCarts.add(cart);
            }
        }
        return gson.toJson(submitCarts);
    }

    /**
     * False for an empty carts list or when every section's product list is empty.
     */
    private boolean hasAnyProduct() {
        boolean hasAnyProduct = false;
        for (BuyCart cart : carts) {
            if (cart.getProducts().size() > 0) {
                hasAnyProduct = true;
                break;
            }
        }
        return hasAnyProduct;
    }

}
