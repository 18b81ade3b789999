/*
 * Drives the checkout screen. It rebuilds the cart, delivery address and logistics choice from
 * intent extras, or from the "ezg_cart" and "ezg_addr" preferences when those extras are absent.
 * It then shows the item count, the total minus the cut-down amount, and any promotion the server
 * reports as active. Before handing off to the address or logistics pickers, saveCache writes the
 * current state back to those preferences, because this instance finishes and a later one restores
 * from them. Submitting posts cart ids, quantities, remark, pay type and address id. With payType
 * 0 it then fetches a payment string and runs the Alipay PayTask on a worker thread whose result
 * returns through payHandler to finishPayment; with payType 1 it opens NegotiatedPaymentActivity.
 */
package cn.belreren.eds.activity.buy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.mine.MineLogisticsActivity;
import cn.belreren.eds.adapter.buy.BrandCartListBuilder;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.OrderApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.AliPayResult;
import cn.belreren.eds.models.buy.BuyAliPayUrl;
import cn.belreren.eds.models.buy.BuyCart;
import cn.belreren.eds.models.buy.BuyCartProduct;
import cn.belreren.eds.models.buy.BuyOrderSubmit;
import cn.belreren.eds.models.user.MineAddress;
import cn.belreren.eds.models.user.MineLogistics;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.EditProductRemarkDialog;
import cn.belreren.eds.widget.ExitSubmitOrderDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/*********************************
 * 订单结算页面
 ********************************/
public class OrderSubmitActivity extends BaseActivity {

    @BindView(R.id.toolbar_buy_order_submit)
    Toolbar toolbar;
    /**
     * Passed both as the doOnSubscribe action and to the BaseSubscriber of the queryActive,
     * getDefaultAddress, submitOrder and getAliPayUrl requests.
     */
    private LoadingDialogAction loadingDialogAction;
    @BindView(R.id.tv_buy_order_consignee)
    TextView buyOrderConsignee;
    @BindView(R.id.tv_buy_order_consignee_phone)
    TextView buyOrderConsigneePhone;
    @BindView(R.id.tv_buy_order_consignee_addr)
    TextView buyOrderConsigneeAddr;
    @BindView(R.id.tv_buy_order_total_price)
    TextView getBuyOrderTotalPrice;
    @BindView(R.id.tv_buy_order_total_stauts)
    TextView buyOrderStuats;
    @BindView(R.id.rl_buy_order_action)
    RelativeLayout rlBuyOrderAction;
    @BindView(R.id.rl_buy_order_delivery)
    RelativeLayout relativeLayoutDelivery;
    @BindView(R.id.ll_buy_order_product)
    LinearLayout buyOrderProduct;
    @BindView(R.id.im_payment1)
    ImageView imPayment1;
    @BindView(R.id.im_payment2)
    ImageView imPayment2;
    @BindView(R.id.btn_buy_order_submit)
    Button buyOrderSubmit;
    @BindView(R.id.consultTitle)
    TextView consultTitle;
    @BindView(R.id.alipySumitTitle)
    TextView alipySumitTitle;
    @BindView(R.id.iv_buy_order)
    ImageView mIvBuyOrder;
    @BindView(R.id.tv_buy_order_logistics_company)
    TextView logisticsCompany;
    @BindView(R.id.ll_buy_order_logistics)
    LinearLayout orderLogistics;
    @BindView(R.id.ll_alipay_main)
    RelativeLayout llAlipayMain;
    @BindView(R.id.ll_active)
    LinearLayout llActive;
    @BindView(R.id.tv_active_cut_down)
    TextView tvActiveCutDown;
    @BindView(R.id.shangpin)
    TextView shangpin;
    @BindView(R.id.tv_active_rule)
    TextView tvActiveRule;
    @BindView(R.id.iv_active)
    ImageView ivActive;
    /**
     * Created in updateSummary and shown by the toolbar navigation icon and the back key; it must
     * exist before either is used.
     */
    private ExitSubmitOrderDialog exitSubmitOrderDialog;
    /**
     * Set only when a submit response has status 200; requestAlipayUrl and finishPayment read its
     * order id, so they depend on that branch having run first.
     */
    private BuyOrderSubmit submitResult;
    private UserApi userApi;
    /**
     * Stays null until an extra, the cache or the server supplies an address; submitOrder stops
     * with a toast while it is null or has no deladdrId.
     */
    private MineAddress mAddress = null;
    private MineLogistics mMineLogistics;
    /**
     * Filled by loadIntentData; updateSummary, submitOrder, updateCartCount and finishPayment all
     * iterate it, so it has to be set before they run.
     */
    private List<BuyCart> buyCarts;
    private BrandCartListBuilder brandCartListBuilder;
    /**
     * 1 takes the negotiated-payment path after a successful submit; the value is also sent to the
     * server unchanged as "payType".
     */
    public int payType = 0; //default alipay
    private Gson gson;
    private int state = 0;
    /**
     * Holds the "activityName" extra; a non-null value switches on the preference handling in
     * onResume and the cached promotion fallback in cartActive.
     */
    private String editProductRemark_orderNumber = null;
    /**
     * Set only by remark dialogs reporting a non-zero index, and sent as the order-level "remark";
     * it stays null if none was entered.
     */
    private String detailRemark = null;
    private CartApi cartApi;
    private Context mContext;
    private OrderApi orderApi;
    /**
     * JSON text of a List<BuyCart>, taken from the "cartProducts" extra or, failing that, from the
     * cached "cart_products" string.
     */
    private String cartProducts;
    /**
     * The amount subtracted from the computed total, both on screen and in the price passed to the
     * success page; full and subtract only appear in the promotion text.
     */
    private int sumCutDownPrice = 0;
    private int full = 0;
    private int subtract = 0;
    private String bName;
    private String bPhone;
    private String bmAddress;
    /**
     * Seeded from the "isActive" extra, then overwritten by the queryActive response.
     */
    private boolean isAcitve = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_order_submit);
        ButterKnife.bind(this);
        mContext = this;
        gson = new Gson();
        loadingDialogAction = new LoadingDialogAction(mContext);
        userApi = new RetrofitClient().createService(UserApi.class);
        orderApi = new RetrofitClient().createService(OrderApi.class);
        cartApi = new RetrofitClient().createService(CartApi.class);
        // These extras are read once here, while cartActive and loadIntentData re-read theirs from
        // the intent on every resume.
        editProductRemark_orderNumber = getIntent().getStringExtra("activityName");
        bName = getIntent().getStringExtra("name");
        bPhone = getIntent().getStringExtra("phone");
        bmAddress = getIntent().getStringExtra("mAddress");
    }

    /**
     * 加载购物车数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A value containing "Address" blanks the cached select_address, and any other value
        // blanks select_logistics. When the address key is blanked and no "address" extra came,
        // loadIntentData falls back to the server default address.
        if (editProductRemark_orderNumber != null) {
            if (editProductRemark_orderNumber.contains("Address"))
                clearAddressPref("select_address");
            else
                clearAddressPref("select_logistics");
        }
        // Order matters: cartActive sets sumCutDownPrice and loadIntentData sets buyCarts before
        // updateSummary uses both, and updateSummary creates the exit dialog that the back key
        // needs.
        cartActive();
        loadIntentData();
        updateSummary();
        // Routes through onClick, so every resume resets the selection to payType 0 and its
        // checkbox.
        llAlipayMain.performClick();
    }

    /**
     * 常规购物车活动信息
     */
    private void cartActive() {
        // A missing extra yields 0, which the fallbacks below treat as "not supplied".
        sumCutDownPrice = getIntent().getIntExtra("sumCutDownPrice", 0);
        full = getIntent().getIntExtra("full", 0);
        subtract = getIntent().getIntExtra("subtract", 0);
        isAcitve = getIntent().getBooleanExtra("isActive", false);

        SharedPreferences pref = getSharedPreferences("ezg_cart", MODE_PRIVATE);
        // Cached values replace zeros only when an activityName extra is present. For example,
        // with no "sumCutDownPrice" extra and 20 stored by saveCache, sumCutDownPrice becomes 20.
        if (editProductRemark_orderNumber != null && sumCutDownPrice == 0) {
            sumCutDownPrice = pref.getInt("sumCutDownPrice", 0);
        }
        if (editProductRemark_orderNumber != null && full == 0) {
            full = pref.getInt("full", 0);
        }
        if (editProductRemark_orderNumber != null && subtract == 0) {
            subtract = pref.getInt("subtract", 0);
        }

        // The text is built in onNext, so it uses whatever full, subtract and sumCutDownPrice hold
        // when the response arrives.
        cartApi.queryActive()
                .doOnSubscribe(loadingDialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(loadingDialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        ResponseMessage responseMessage = (ResponseMessage) o;

                        // Only activeStatus 1 shows the banner; with full 100, subtract 10 and
                        // sumCutDownPrice 20 the label reads "（每100元减10元）已减20元".
                        if (responseMessage.getActiveStatus() == 1) {
                            isAcitve = true;
                            tvActiveCutDown.setText("（每" + full + "元减" + subtract + "元）已减" + sumCutDownPrice + "元");
                            tvActiveRule.setText(responseMessage.getTextTitle());
                            tvActiveRule.setVisibility(View.VISIBLE);
                            llActive.setVisibility(View.VISIBLE);
                        } else {
                            // Any other status hides the banner and the rule text and clears the
                            // flag, even if the intent said the promotion was active.
                            isAcitve = false;
                            llActive.setVisibility(View.GONE);
                            tvActiveRule.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 加载总结信息
     */
    private void updateSummary() {
        // Runs on every resume, so the product list, toolbar and exit dialog are rebuilt each time
        // from the current buyCarts.
        setupProductAdapter();
        setupToolbar();
        int sumCount = 0;
        double sum = 0;
        // Item count and price total come from the same loop. Two units at "12.5" plus one unit
        // with an empty price give count 3 and sum 25.0. An empty price counts as 0; any other
        // non-numeric text makes parseDouble throw.
        for (BuyCart cart : buyCarts) {
            for (BuyCartProduct product : cart.getProducts()) {
                sumCount += product.getProductQty();
                String price = product.getProductDetail().getMallSalePrice();
                if (price.equals(""))
                    price = "0";
                sum += Double.parseDouble(price) * product.getProductQty();
            }
        }
        buyOrderStuats.setText(String.format(mContext.getString(R.string.buy_order_stuats), sumCount + ""));
        // The cut-down amount is subtracted before formatting: 25.0 minus 5 is shown as 20.0 via
        // TextUtil.formatPrice.
        getBuyOrderTotalPrice.setText(String.format(mContext.getString(R.string.buy_order_sum_price), TextUtil.formatPrice(sum - sumCutDownPrice)));
        // Leaving through this dialog blanks both cached selections, so the next checkout starts
        // without this one's address or logistics.
        exitSubmitOrderDialog = new ExitSubmitOrderDialog(mContext, 0.9f) {
            @Override
            public void exit() {
                exitSubmitOrderDialog.dismiss();
                clearAddressPref("select_address");
                clearAddressPref("select_logistics");
                finish();
            }
        };
    }

    /**
     * Writes an empty string rather than removing the key; readers use TextUtil.isNotEmpty, so an
     * empty value counts as nothing cached.
     */
    private void clearAddressPref(String key) {
        SharedPreferences pref = getSharedPreferences("ezg_addr", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, "");
        editor.putString(key, "");
        // commit writes synchronously, so the clearing in onResume is in place before
        // loadIntentData reads the same file.
        editor.commit();
    }

    /**
     * 配置标题栏
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The exit dialog is looked up only on click, so it is fine that updateSummary creates it
        // after this listener is set.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSubmitOrderDialog.show();
            }
        });
    }

    /**
     * 加载默认地址
     */
    private void loadAddress() {
        // Asynchronous: the address labels fill in only when the response arrives. A null address
        // leaves mAddress null, and submitOrder will keep asking for a delivery address.
        userApi.getDefaultAddress()
                .doOnSubscribe(loadingDialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(loadingDialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        MineAddress things = (MineAddress) o;
                        handleAddress(things);
                    }

                    public void handleAddress(MineAddress address) {
                        if (address != null) {
                            mAddress = address;
                            showAddress();
                        }
                    }
                });
    }

    /**
     * 显示地址
     */
    private void showAddress() {
        // Requires mAddress to be non-null; area name and street address are joined with no
        // separator.
        buyOrderConsignee.setText(mAddress.getReceiver());
        buyOrderConsigneePhone.setText(mAddress.getMobilePhone());
        buyOrderConsigneeAddr.setText(mAddress.getAreaName() + mAddress.getAddress());
    }

    /**
     * 配置购物车适配器
     */
    private void setupProductAdapter() {
        // The builder lays the carts out inside buyOrderProduct; each brand-image click opens a
        // remark dialog tied to the clicked label tv.
        brandCartListBuilder = new BrandCartListBuilder(mContext, buyOrderProduct, buyCarts) {
            @Override
            public void onBrandImageClick(final String productNumber, final TextView tv, int position) {
                final EditProductRemarkDialog editProductRemarkDialog = new EditProductRemarkDialog(mContext, 0.8f, productNumber, position) {
                    @Override
                    public void save(String remark, String productNumber, int i) {
                        // An index of 0 sends the text straight to the server as a product note,
                        // using productNumber as the cart id. Any other index keeps it in
                        // detailRemark, which goes out only with submitOrder.
                        if (i == 0) {
                            saveProductRemark(productNumber, remark);
                        } else {
                            detailRemark = remark;
                        }
                        // The label changes immediately, without waiting for the server reply to
                        // saveProductRemark.
                        tv.setText(remark);
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                };
                editProductRemarkDialog.show();
                if (!tv.getText().toString().equals(mContext.getString(R.string.buy_order_remark)) || !tv.getText().toString().equals(mContext.getString(R.string.buy_order_brand_remark))) {
                    editProductRemarkDialog.setRemarkDetail(tv.getText().toString());
                }
                // Pre-fills the dialog with the label's current text, placeholder text included.
                editProductRemarkDialog.setRemarkDetail(tv.getText().toString());

                //clear FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM so the dialog window can take input
                editProductRemarkDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit dialog; the method returns false for every key code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitSubmitOrderDialog.show();
        }
        return false;
    }

    /**
     * 缓存购物车数据
     */
    private void saveCache() {
        // Cart and promotion numbers go to "ezg_cart", and the address and logistics selections to
        // "ezg_addr", matching the files loadIntentData and cartActive read.
        SharedPreferences pCart = getSharedPreferences("ezg_cart", MODE_PRIVATE);
        SharedPreferences pAddress = getSharedPreferences("ezg_addr", MODE_PRIVATE);
        SharedPreferences.Editor cartEditor = pCart.edit();
        SharedPreferences.Editor addressEditor = pAddress.edit();

        // The cart is written every time; address and logistics are written only when set, so an
        // earlier stored pick survives otherwise.
        cartEditor.putString("cart_products", gson.toJson(buyCarts));
        if (mAddress != null) {
            addressEditor.putString("select_address", gson.toJson(mAddress));
        }
        if (mMineLogistics != null) {
            addressEditor.putString("select_logistics", gson.toJson(mMineLogistics));
        }
        // Zero values are stored too, so cartActive's fallback never reads an earlier order's values.
        cartEditor.putInt("sumCutDownPrice", sumCutDownPrice);
        cartEditor.putInt("full", full);
        cartEditor.putInt("subtract", subtract);
        // Both commits finish before onClick starts the next screen and finishes this one, so the
        // next instance can read them.
        cartEditor.commit();
        addressEditor.commit();
    }

    private void loadIntentData() {
        // Gson returns null for a null string, so missing extras leave mAddress and mMineLogistics
        // null instead of failing.
        mAddress = gson.fromJson(getIntent().getStringExtra("address"), MineAddress.class);
        mMineLogistics = gson.fromJson(getIntent().getStringExtra("logistics"), MineLogistics.class);
        if (mMineLogistics != null) logisticsCompany.setText(mMineLogistics.getLogisticsName());
        cartProducts = getIntent().getStringExtra("cartProducts");

        SharedPreferences pCart = getSharedPreferences("ezg_cart", MODE_PRIVATE);
        SharedPreferences pAddress = getSharedPreferences("ezg_addr", MODE_PRIVATE);
        getSharedPreferences("adapter", MODE_PRIVATE);

        // Precedence for the cart: the "cartProducts" extra, then the cached "cart_products". If
        // both are absent or the cache is empty, buyCarts is not assigned here.
        if (cartProducts == null) {
            cartProducts = pCart.getString("cart_products", "");
            if (TextUtil.isNotEmpty(cartProducts)) //判空
            {
                Type type = new TypeToken<List<BuyCart>>() {
                }.getType();
                buyCarts = gson.fromJson(cartProducts, type);
            }
        } else {
            Type type = new TypeToken<List<BuyCart>>() {
            }.getType();
            buyCarts = gson.fromJson(cartProducts, type);
        }

        // Precedence for the address: the "address" extra, then the cached select_address, then an
        // asynchronous request for the server default.
        if (mAddress == null) {
            String addressString = pAddress.getString("select_address", "");
            if (TextUtil.isNotEmpty(addressString)) {
                mAddress = gson.fromJson(addressString, MineAddress.class);
                showAddress();
            } else {
                loadAddress();
            }
        } else {
            showAddress();
        }
    }

    @OnClick({R.id.rl_buy_order_delivery, R.id.ll_alipay_main,
            R.id.consult_select, R.id.btn_buy_order_submit,
            R.id.ll_buy_order_logistics,
            R.id.im_payment1, R.id.im_payment2})
    public void onClick(View view) {
        switch (view.getId()) {
            // This instance finishes after opening the picker, so its state carries over only
            // through saveCache and the extras of the next launch.
            case R.id.ll_buy_order_logistics:
                Intent aintent = new Intent(mContext, OrderSelectLogisticsActivity.class);
                aintent.putExtra("activityName", "OrderSubmitActivity");
                if (mMineLogistics != null)
                    aintent.putExtra("logisticsId", mMineLogistics.getLogisticsId());
                saveCache();
                startActivity(aintent);
                finish();
                break;
            // saveCache runs before the address screen opens, for the same reason as the logistics
            // branch.
            case R.id.rl_buy_order_delivery:
                saveCache();
                Intent intent = new Intent(mContext, MineLogisticsActivity.class);
                intent.putExtra("OrderSubmitActivity", "OrderSubmitActivity");
                startActivity(intent);
                finish();
                break;
            // The Alipay row and its checkbox image share one branch, as do the negotiated row and
            // its image, so either tap sets the same payType and checkbox.
            case R.id.ll_alipay_main:
            case R.id.im_payment1://支付宝支付
                payType = 0;
                selectPaymentMethod(R.id.ll_alipay_main);
                break;
            case R.id.consult_select://协商支付
            case R.id.im_payment2:
                payType = 1;
                selectPaymentMethod(R.id.consult_select);
                break;
            case R.id.btn_buy_order_submit:
                submitOrder();
                break;

        }
    }

    /**
     * Resets both checkboxes, then marks one: consult_select marks the second, and any other id
     * marks the first.
     */
    private void selectPaymentMethod(int type) {
        imPayment1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_ckb_default));
        imPayment2.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_ckb_default));
        if (type == R.id.consult_select) {
            imPayment2.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_ckb_select));
        } else {
            imPayment1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_ckb_select));
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Nothing is sent until an address with a deladdrId is chosen.
        if (mAddress == null || mAddress.getDeladdrId() == null) {
            ToastUtils.show(mContext, R.string.tip_select_delivery, 1300);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        List<String> cartIds = new ArrayList<>();
        Map<String, Integer> counts = new HashMap<>();

        // Quantities are keyed by cart id; if a cart id appeared twice, it would be listed twice
        // in cartIds but keep only the last quantity in counts.
        for (BuyCart cart : buyCarts) {
            for (BuyCartProduct product : cart.getProducts()) {
                cartIds.add(product.getCartId());
                counts.put(product.getCartId(), product.getProductQty());
            }
        }
        params.put("cartIds", cartIds);
        params.put("remark", detailRemark);
        params.put("payType", payType);
        params.put("deladdrId", mAddress.getDeladdrId());
        params.put("productCount", counts);

        orderApi.submitOrder(params)
                .doOnSubscribe(loadingDialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(loadingDialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        BuyOrderSubmit buyOrderSubmit = (BuyOrderSubmit) o;
                        handleSubmit(buyOrderSubmit);
                    }

                    public void handleSubmit(BuyOrderSubmit bos) {
                        if (bos != null) {
                            // payType is read when the response arrives, so a payment change made
                            // while the request is pending decides the branch.
                            if (bos.getStatus() == 200) {
                                OrderSubmitActivity.this.submitResult = bos;
                                switch (payType) {
                                    case 0:
                                        // The stored cart badge count is reduced before payment
                                        // starts, regardless of how the payment ends.
                                        updateCartCount();//更新购物车数
                                        requestAlipayUrl();
                                        break;
                                    case 1:
                                        Intent intent = new Intent(OrderSubmitActivity.this, NegotiatedPaymentActivity.class);
                                        intent.putExtra("deladdrId", mAddress.getDeladdrId());
                                        intent.putExtra("payType", payType);
                                        intent.putExtra("orderId", (Serializable) OrderSubmitActivity.this.submitResult.getOrderId());
                                        startActivity(intent);
                                        finish();
                                        break;
                                }
                            } else if (bos.getStatus() == 400) {
                                Intent intent = new Intent(OrderSubmitActivity.this, OrderListActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sent without the loading dialog or subscribeOn, and the response is not inspected, so a
     * failed save shows no feedback here.
     */
    private void saveProductRemark(String cartId, String productDesc) {
        Map<String, String> map = new HashMap<>();
        map.put("cartId", cartId);
        map.put("productDesc", productDesc);
        orderApi.modifyProductDesc(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResponseMessage) o);
                    }

                    public void handleResult(ResponseMessage responseMessage) {
                    }
                });
    }

    /**
     * 保存后更新购物车数量
     */
    private void updateCartCount() {
        // The count is stored as a string; "0" returns early without parsing.
        SharedPreferences pref = getSharedPreferences("eds_cart_num", MODE_PRIVATE);
        String cartCount = pref.getString("cartCount", "0");        //更新购物车数量
        if (cartCount.equals("0")) return;

        int count = 0;
        for (BuyCart cart : buyCarts) {
            for (BuyCartProduct product : cart.getProducts()) {
                count += product.getProductQty();
            }
        }
        // Subtracts the units just ordered: a stored "7" with 3 units ordered becomes "4". A
        // non-numeric stored value makes Integer.valueOf throw.
        cartCount = String.valueOf(Integer.valueOf(cartCount) - count);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("cartCount", cartCount);
        editor.commit();
    }

    /**
     * 请求支付宝支付
     */
    private void requestAlipayUrl() {
        // Requires submitResult from a status-200 submit, because the order id comes from it.
        orderApi.getAliPayUrl(submitResult.getOrderId())
                .doOnSubscribe(loadingDialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(loadingDialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        BuyAliPayUrl aliPayUrl = (BuyAliPayUrl) o;
                        handleAliPayUrl(aliPayUrl);
                    }

                    public void handleAliPayUrl(BuyAliPayUrl aliPayUrl) {
                        payWithAlipay(aliPayUrl.getPayUrl());
                    }

                });
    }

    /**
     * 阿里支付
     *
     * @param payUrl
     */
    private void payWithAlipay(String payUrl) {
        // PayTask.pay blocks until the payment flow ends, which is why it runs on a new thread and
        // posts its result instead of returning it.
        final String payinfo = payUrl;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderSubmitActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payinfo, true);

                // what = 1 is the only case payHandler handles; the raw result string travels in
                // obj.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // pay on a background thread, the result is posted to payHandler
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付handler
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        // The handler was created on the activity's thread without an explicit Looper, so this
        // runs on the main thread and can show toasts and start activities.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    int isAliPaySucceed = 0;
                    // Only "9000" sets the flag to 1; "8000" and every other status leave it 0, so
                    // they go to the order list instead of the success page.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        isAliPaySucceed = 1;
                        Toast.makeText(OrderSubmitActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(OrderSubmitActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(OrderSubmitActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    // Runs for every result, success or not, so the cached selections are always
                    // cleared after a payment attempt.
                    finishPayment(isAliPaySucceed);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Both cached selections are blanked before either screen opens.
     */
    private void finishPayment(int isAliPaySucceed) {
        clearAddressPref("select_address");
        clearAddressPref("select_logistics");
        if (isAliPaySucceed == 1) {
            // Recomputes the total the same way as updateSummary: 25.0 with sumCutDownPrice 5
            // passes pay_price 20.0 as a double.
            double sum = 0;
            for (BuyCart cart : buyCarts) {
                for (BuyCartProduct product : cart.getProducts()) {
                    String price = product.getProductDetail().getMallSalePrice();
                    if (price.equals(""))
                        price = "0";
                    sum += product.getProductQty() * Double.parseDouble(price);
                }
            }
            Intent intent = new Intent(mContext, OrderPaySucceedActivity.class);
            intent.putExtra("pay_way", "支付宝支付");
            intent.putExtra("pay_price", sum - sumCutDownPrice); //抵扣
            intent.putExtra("orderId", submitResult.getOrderId());
            startActivity(intent);
            finish();
        } else {
            //跳转到订单列表
            Intent intent = new Intent(mContext, OrderListActivity.class);
            intent.putExtra("status", "0");
            intent.putExtra("remark", detailRemark);
            startActivity(intent);
            finish();
        }
    }
}
