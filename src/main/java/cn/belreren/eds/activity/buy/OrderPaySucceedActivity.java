/*
 * Shows the payment result and a grid of recommended products below it. The payment way and total
 * come from the launching intent, and the products are loaded page by page from
 * ProductApi.getBlastProducts. onCreate reads the extras and creates the service, then bindPayInfo
 * fills the texts and requests page 1. Each loaded page is merged into products, and
 * setupProductGrid rebuilds the grid from that list. The subscriber and the scroll listener share
 * page, noMoreData and pageRequest to decide when the next page is fetched. The two buttons open
 * the order list or the home screen and then close this activity.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.adapter.buy.BuyProductAdapter2;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.widget.NRollGridView;
import cn.belreren.eds.widget.ToastUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class OrderPaySucceedActivity extends BaseActivity {

    @BindView(R.id.toolbar_buy_order_succeed)
    Toolbar toolbar;
    @BindView(R.id.sv_buy_pay)
    ScrollView mainScrollView;
    @BindView(R.id.tv_buy_order_pay_way_info)
    TextView buyOrderPayWayInfo;
    @BindView(R.id.tv_buy_order_pay_sum_price_info)
    TextView buyOrderPaySumPriceInfo;
    @BindView(R.id.btn_buy_order_detail)
    Button buyOrderDetail;
    @BindView(R.id.btn_buy_order_go_to_index)
    Button buyOrderGoToIndex;
    @BindView(R.id.gv_buy_order_new_product)
    NRollGridView gvBuyOrderNewProduct;

    private Context context;
    private String orderId;
    private String payWay;
    private double payPrice;
    private ProductApi productService;
    private LoadingDialogAction lifecycleProvider;
    private BuyProductAdapter2 productAdapter;
    /**
     * Rows asked for per request, sent with page to getBlastProducts.
     */
    private int pageSize = 20;
    /**
     * One-based page number. The scroll listener raises it before each follow-up request.
     */
    private int page = 1;
    /**
     * Set once an empty page arrives, and from then on the scroll listener requests nothing more.
     */
    private boolean noMoreData = false;
    /**
     * Holds only the follow-up page requests; the first load is not stored here.
     */
    private Subscription pageRequest;
    private List<BuyProduct> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succeed);
        ButterKnife.bind(this);
        context = this;
        orderId = getIntent().getStringExtra("orderId");
        payWay = getIntent().getStringExtra("pay_way");
        // A missing extra gives 0, which is shown as "0.00".
        payPrice = getIntent().getDoubleExtra("pay_price", 0);
        productService = new RetrofitClient().createService(ProductApi.class);
        lifecycleProvider = new LoadingDialogAction(context);
        bindPayInfo();
    }

    private void bindPayInfo() {
        buyOrderPayWayInfo.setText(payWay);
        // Two decimals are always shown, for example 12.5 becomes "12.50".
        buyOrderPaySumPriceInfo.setText(String.format("%.2f", payPrice));
        setupToolbar();
        loadRecommendProducts(true);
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
     * isRefresh is true only for the first page, which shows the loading action through
     * doOnSubscribe. Later pages only observe on the main thread and keep their Subscription in
     * pageRequest.
     */
    private void loadRecommendProducts(boolean isRefresh) {
        BaseSubscriber subscriber = new BaseSubscriber(lifecycleProvider, context) {
            @Override
            public void onNext(Object o) {
                onProductsReceived((List) o);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (page > 1) page--; // the failed page is asked again at the next bottom
            }

            public void onProductsReceived(List<BuyProduct> data) {
                // A null list shows a toast and changes neither page nor noMoreData.
                if (data == null) {
                    ToastUtils.show(context, "暂无数据", 1300);
                } else {
                    if (data.size() == 0) {
                        noMoreData = true;
                        ToastUtils.show(context,"已无更多数据", 1300);
                    } else {
                        if(page == 1){
                            products = data;
                        }else{
                            products.addAll(data);
                        }
                        // Every page rebuilds the adapter; the first page also adds the one scroll
                        // listener.
                        setupProductGrid();
                    }
                }
            }
        };
        // The request uses the current page. For example, after page 1 the listener raises page to
        // 2 and this asks for (20, 2).
        Observable<List<BuyProduct>> observable = productService.getBlastProducts(pageSize, page);
        if (isRefresh) {
            observable.doOnSubscribe(lifecycleProvider).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            pageRequest = observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    private void setupProductGrid() {
        productAdapter = new BuyProductAdapter2(context, products);
        gvBuyOrderNewProduct.setAdapter(productAdapter);
        gvBuyOrderNewProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BuyProductDetailActivity.class);
                // position indexes products, the same list the adapter was built from.
                intent.putExtra("productId", products.get(position).getProductId());
                startActivity(intent);
                // This activity closes after opening the product detail screen.
                finish();
            }
        });
        // load the next page once the scroll view reaches its bottom; the listener is added once, with page 1
        if (page == 1) mainScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // This is the distance from the visible bottom to the last child's bottom. For
                // example, a child bottom of 2000 with height 800 and scrollY 1200 gives 0, which
                // triggers a load.
                int disHeight = mainScrollView.getChildAt(mainScrollView.getChildCount()-1).getBottom()-(mainScrollView.getHeight()+mainScrollView.getScrollY());
                // Only an exact 0 loads more, and only when no page is on its way; page is raised
                // before the request, and a failed load steps it back.
                if(disHeight == 0 && !noMoreData && (pageRequest == null || pageRequest.isUnsubscribed())){
                    page++;
                    loadRecommendProducts(false);
                }
            }
        });
    }

    /**
     * Both buttons start a new screen and finish this one. The order list opens with status "1",
     * and the home screen opens with home_type "buy".
     */
    @OnClick({R.id.btn_buy_order_detail, R.id.btn_buy_order_go_to_index})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_buy_order_detail:
                intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("status", "1");
                break;
            case R.id.btn_buy_order_go_to_index:
                intent = new Intent(context, HomeActivity.class);
                intent.putExtra("home_type","buy");
                break;
        }
        startActivity(intent);
        finish();
    }
}
