/*
 * Shows a ranked product list for one of several categories that the caller hands over as a JSON
 * list in the "subset" extra. Each category gets a tab, and the same categories appear as tags in
 * a popup opened from the all-types label. Choosing a tab or a tag loads that index's ranking and
 * replaces the contents of hotProductMain with either a fresh list or a no-data tip. The tab tag,
 * the popup tag position and the classifyNodes index all refer to the same category. onCreate must
 * parse classifyNodes before init, because building the tabs and the first load both read it
 * straight away.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.adapter.buy.BuyHotProductAdapter;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.filter.ClassifyNode;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 买产品排行榜视图
 */
public class BuyHotProductRankActivity extends BaseActivity {

    @BindView(R.id.toolbar_buy_hot_product)
    Toolbar toolbar;
    @BindView(R.id.tl_buy_hot_product_type)
    TabLayout hotProductType;
    @BindView(R.id.ll_hot_product_main)
    LinearLayout hotProductMain;
    @BindView(R.id.buy_hot_product_ll)
    LinearLayout buyHotProductLl;
    @BindView(R.id.tv_buy_product_all_type)
    TextView buyProductAllType;
    /**
     * The activity itself, used for inflating views, building intents, the loading helper and
     * toasts.
     */
    private Context context;
    /**
     * Parsed once in onCreate; index i is tab i, popup tag i and the argument to loadRankProducts.
     */
    private List<ClassifyNode> classifyNodes;
    private ListView productListView;
    private BuyHotProductAdapter adapter;
    private ProductApi productApi;
    private LoadingDialogAction requestHelper;
    /**
     * The last non-empty ranking result; the item click listener indexes into it, so it must be
     * the same list the current adapter shows.
     */
    private List<BuyProduct> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_rank);
        ButterKnife.bind(this);
        context = this;
        requestHelper = new LoadingDialogAction(context);
        productApi = new RetrofitClient().createService(ProductApi.class);
        // Precondition: the caller puts a JSON array of ClassifyNode under "subset", because init
        // reads this list right away.
        classifyNodes = new Gson().fromJson(getIntent().getStringExtra("subset"), new TypeToken<List<ClassifyNode>>() {
        }.getType());
        init();
    }

    private void init() {
        setupToolbar();
        setupTabs();
        // The tab listener is registered only after the tabs are added, so the first tab produces
        // no selection callback; index 0 is loaded here explicitly.
        loadRankProducts(0);
    }

    /**
     * Builds the request from the node's own rank params and renames an "id" key to "typeId"
     * inside that map, so the change persists and later loads of the same index send the map
     * unchanged. For example {id=12, sort=sale} becomes {sort=sale, typeId=12}. position must be a
     * valid index into classifyNodes.
     */
    private void loadRankProducts(int position) {
        Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, String> entry : classifyNodes.get(position).getRankParams().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.equals("id")) {
                classifyNodes.get(position).getRankParams().remove(key);
                classifyNodes.get(position).getRankParams().put("typeId", value);
                // The loop stops right after changing the map it is iterating over; continuing the
                // iteration would throw ConcurrentModificationException.
                break;
            }
        }
        // Copied into a String-to-Object map because that is the parameter type getRankedProducts
        // takes.
        params.putAll(classifyNodes.get(position).getRankParams());
        Observable<List<BuyProduct>> observable = productApi.getRankedProducts(params);
        // The request goes through requestHelper and delivers its result on the main thread, so
        // the views can be changed directly in onNext.
        observable
                .compose(requestHelper)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestHelper, context) {

                    @Override
                    public void onNext(Object o) {
                        // The result arrives untyped and is cast to the list type the API call
                        // declares.
                        handleRankResult((List<BuyProduct>) o);
                    }

                    public void handleRankResult(List<BuyProduct> products) {
                        // A null or empty result shows the no-data tip and leaves products at its
                        // previous value; otherwise the list is stored before showProductList
                        // reads it.
                        if (products != null && products.size() > 0) {
                            BuyHotProductRankActivity.this.products = products;
                            showProductList();
                        } else {
                            showEmptyView();
                        }
                    }
                });
    }

    /**
     * Clears the container and adds an inflated tip 50dp below the top. Its button opens
     * HomeActivity with home_type "buy" and finishes this screen.
     */
    private void showEmptyView() {
        hotProductMain.removeAllViews();
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(0, AppUtils.dpToPx(context, 50), 0, 0);

        // Inflated without a parent, so the layout params are set explicitly on the next line.
        View noOrderTipsView = LayoutInflater.from(context).inflate(R.layout.layout_no_order_tips, null);
        noOrderTipsView.setLayoutParams(mainParams);
        TextView tvOrderNoTip = ((TextView) noOrderTipsView.findViewById(R.id.tv_order_no_tip1));
        Button btnOrderNoOther = ((Button) noOrderTipsView.findViewById(R.id.btn_orderno_other));
        btnOrderNoOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("home_type", "buy");
                startActivity(intent);
                finish();
            }
        });
        tvOrderNoTip.setText("暂无数据");
        hotProductMain.addView(noOrderTipsView);
    }

    /**
     * Each result builds a new ListView and adapter in place of whatever the container held, so
     * only the latest load is visible.
     */
    private void showProductList() {
        hotProductMain.removeAllViews();
        LinearLayout.LayoutParams synopsisParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        synopsisParams.setMargins(0, AppUtils.dpToPx(context, 10), 0, 0);
        productListView = new ListView(context);
        // The divider is half a dp, converted to pixels for this device.
        productListView.setDividerHeight(AppUtils.dpToPx(context, 0.5f));
        adapter = new BuyHotProductAdapter(context, products);
        productListView.setAdapter(adapter);
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BuyProductDetailActivity.class);
                // The click position indexes products directly, because the adapter was built from
                // that same list.
                intent.putExtra("productId", products.get(position).getProductId());
                startActivity(intent);
            }
        });
        productListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is true whenever the last row is on screen. For example, first visible 5
                // plus 6 visible rows equals a total of 11. It also holds when the whole list fits
                // on screen, and each onScroll call in that state shows the toast.
                boolean isReachBottom = firstVisibleItem + visibleItemCount == totalItemCount;
                if (isReachBottom) {
                    Toast.makeText(context, "已经加载完毕", Toast.LENGTH_SHORT).show();
                }
            }
        });
        hotProductMain.addView(productListView);
    }

    /**
     * Tags each tab with its boxed list index so the listener can map a tab back to a category.
     */
    private void setupTabs() {
        int index = 0;
        for (ClassifyNode classifyNode : classifyNodes) {
            hotProductType.addTab(hotProductType.newTab().setText(classifyNode.getName()).setTag(index));
            index += 1;
        }
        hotProductType.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unboxes the Integer stored by setTag above.
                int index = (int) tab.getTag();
                loadRankProducts(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Opens a popup below the toolbar with one tag per category and a count line. Tapping a tag
     * loads that category, selects the matching tab and closes the popup. buyHotProductLl stays
     * hidden while the popup is open.
     */
    @OnClick(R.id.tv_buy_product_all_type)
    public void onClick() {
        View typeTags = getLayoutInflater().inflate(R.layout.layout_hot_type, null);
        final PopupWindow pw = new PopupWindow(typeTags, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView hotTypeSizeTxv = ((TextView) typeTags.findViewById(R.id.tv_hot_type_size));
        TagFlowLayout hotTypeFlowLayout = ((TagFlowLayout) typeTags.findViewById(R.id.id_flowlayout));
        View hotTypeCloseTxv = typeTags.findViewById(R.id.tv_hot_type_close);
        hotTypeCloseTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw.isShowing()) {
                    pw.dismiss();
                }
            }
        });
        // The string resource is formatted with the number of categories.
        hotTypeSizeTxv.setText(String.format(context.getString(R.string.buy_hot_type_size), classifyNodes.size()));
        hotTypeFlowLayout.setAdapter(new TagAdapter<ClassifyNode>(classifyNodes) {
            @Override
            public View getView(FlowLayout parent, int position, ClassifyNode classifyNode) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flowlayout, parent, false);
                tv.setText(classifyNode.getName());
                return tv;
            }
        });
        hotTypeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int i, FlowLayout parent) {
                loadRankProducts(i);
                // Keeps the tab strip in step with the category chosen from the popup.
                hotProductType.getTabAt(i).select();
                pw.dismiss();
                // Returning true marks the tag click as handled.
                return true;
            }
        });
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores the section hidden just before showing the popup, on whichever path
                // closes it.
                buyHotProductLl.setVisibility(View.VISIBLE);
            }
        });
        buyHotProductLl.setVisibility(View.INVISIBLE);
        pw.showAsDropDown(toolbar);
    }
}
