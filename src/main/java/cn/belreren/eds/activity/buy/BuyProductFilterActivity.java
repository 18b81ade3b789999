/*
 * Hosts a two-page product filter: page 0 is the classify layout and page 1 the combination
 * layout, switched by swiping or by two header labels. On create it reads any incoming filter
 * params, fetches the classify nodes, writes those params back onto the nodes as their shown
 * selection, and then builds FilterPagerAdapter. The adapter's callbacks request live result
 * counts, open a product list, open the ranking screen for a subset, or navigate by scene. The
 * starting page depends on beforeActivity, the home_type extra and HomeActivity's filter mode.
 * Every network subscription is collected in subscriptions and cancelled in onDestroy.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.design.DesignFilterProductActivity;
import cn.belreren.eds.adapter.filter.FilterPagerAdapter;
import cn.belreren.eds.api.ClassifyApi;
import cn.belreren.eds.fragment.BuyFragmentV2;
import cn.belreren.eds.models.buy.BuySubData;
import cn.belreren.eds.models.filter.ClassifyNode;
import cn.belreren.eds.models.filter.Commodityquantity;
import cn.belreren.eds.models.filter.FilterModel;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 买产品筛选产品
 */
public class BuyProductFilterActivity extends BaseActivity {
    private Context context;
    private List<View> pageViews;
    private List<ClassifyNode> classifyNodes;
    /**
     * Read from the "home_type" extra in onResume. setupViewPager and openProductList branch on
     * it.
     */
    private String homeType;

    @BindView(R.id.vp_filter_v2)
    ViewPager mainViewPage;

    @BindView(R.id.tv_classify_classify_filter)
    TextView classifyFilter;

    @BindView(R.id.tv_classify_combination_filter)
    TextView combinationFilter;

    private LoadingDialogAction requestHelper;
    private ClassifyApi filterApi;
    private List<Subscription> subscriptions;
    /**
     * Stays null unless the "beforeActivity" extra is present. A non-empty value sends the results
     * to DesignFilterProductActivity and forces page 1 at start.
     */
    private String beforeActivity = null;
    /**
     * The incoming filter from the "parms" extra, which may be null. It is null-checked before the
     * back-fill, but it is passed unchanged to the initial count request and to the adapter.
     */
    private HashMap<String, Object> params;
    private FilterPagerAdapter pagerAdapter;
    /**
     * The price labels start empty, so when only one price bound is present the other part adds
     * nothing to the combined label.
     */
    private String priceMinLabel = "";
    private String priceMaxLabel = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_buy_filter);
        subscriptions = new ArrayList<>();
        ButterKnife.bind(this);
        context = this;
        filterApi = new RetrofitClient().createService(ClassifyApi.class);
        requestHelper = new LoadingDialogAction(context);
        if (getIntent().getStringExtra("beforeActivity") != null) {
            beforeActivity = getIntent().getStringExtra("beforeActivity");
        }
        // Unchecked cast of the serializable extra "parms", which callers must pass as a HashMap.
        params = (HashMap<String, Object>) getIntent().getSerializableExtra("parms");
        initPages();
    }

    @Override
    public void onResume() {
        super.onResume();
        homeType = getIntent().getStringExtra("home_type");
    }

    @Override
    public void onDestroy() {
        // Cancels every request still running, so no callback touches the views of a destroyed
        // activity.
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
        super.onDestroy();
    }

    /**
     * The order of pageViews fixes the page indices that onPageSelected, onClick and
     * setupViewPager rely on: 0 is classify and 1 is combination.
     */
    private void initPages() {
        pageViews = new ArrayList<>();
        pageViews.add(LayoutInflater.from(context).inflate(R.layout.item_filter_classify, null));
        pageViews.add(LayoutInflater.from(context).inflate(R.layout.item_filter_combination, null));

        loadFilterClassify();
    }

    private void loadFilterClassify() {
        // Fetches the category tree; the ViewPager is built only once it arrives.
        Subscription subscription = filterApi.getClassifyNodes()
                .compose(requestHelper)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestHelper, context) {
                    @Override
                    public void onNext(Object o) {
                        handleClassifyNodes((List<ClassifyNode>) o);
                    }

                    public void handleClassifyNodes(List<ClassifyNode> nodes) {
                        // A null result builds nothing, and the ViewPager stays without an
                        // adapter.
                        if (nodes != null) {
                            classifyNodes = nodes;
                            //将传入的筛选条件回填到分类节点
                            if (params != null) {
                                // Back-fills each incoming param onto the nodes. Price bounds
                                // become one label: priceMin=100 alone gives "100元以上",
                                // priceMax=500 alone gives "500元以下", and both give "100-500元" once
                                // both entries have been processed. Map order is not fixed, so an
                                // intermediate label may hold only one part.
                                for (Map.Entry<String, Object> entry : params.entrySet()) {
                                    for (ClassifyNode node : classifyNodes) {
                                        if ("priceMin".equals(entry.getKey())) {
                                            if (params.get("priceMax") == null) {
                                                priceMinLabel = entry.getValue() + "元以上";
                                            } else {
                                                priceMinLabel = entry.getValue() + "-";
                                            }
                                        } else if ("priceMax".equals(entry.getKey())) {
                                            if (params.get("priceMin") == null) {
                                                priceMaxLabel = entry.getValue() + "元以下";
                                            } else {
                                                priceMaxLabel = entry.getValue() + "元";
                                            }
                                        }

                                        // A node of type "price" gets the current combined price
                                        // label for any entry that reaches it, even when the
                                        // params hold no price.
                                        if ("price".equals(node.getType())) {
                                            node.setSelectCondition(priceMinLabel + priceMaxLabel);
                                        } else if ("furniture".equals(node.getType()) && "input".equals(entry.getKey())) {
                                            node.setSelectCondition((String) entry.getValue());
                                            break;
                                        } else if (node.getType().equals(entry.getKey())) {
                                            node.setSelectCondition((String) entry.getValue());
                                            // Stops at the first matching node, so nodes after it
                                            // in the list are not visited for this entry.
                                            break;
                                        }

                                    }
                                }
                            }
                            setupViewPager();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void setupViewPager() {
        // The anonymous subclass connects the adapter's filter events to this activity's network
        // calls and navigation.
        pagerAdapter = new FilterPagerAdapter(context, pageViews, classifyNodes, 0) {
            @Override
            public void onFilterChangedWithCount(Map<String, Object> params, LinearLayout mainFilterLine, TextView commodityquantity) {
                loadCommodityCount(params, mainFilterLine, commodityquantity);
            }

            @Override
            public void onFilterChanged(Map<String, Object> params) {
                openProductList(params);
            }

            @Override
            public void onSubsetSelected(List<ClassifyNode> nodes) {
                // The subset travels as JSON under "subset", which BuyHotProductRankActivity
                // parses back into ClassifyNode objects.
                Intent intent = new Intent(context, BuyHotProductRankActivity.class);
                intent.putExtra("subset", new Gson().toJson(nodes));
                startActivity(intent);
            }

            @Override
            public void onSceneSelected(BuySubData subData) {
                BuyFragmentV2.navigateByScene(context, subData);
            }
        };

        // Requests the count for the incoming params. The result is passed to the adapter when it
        // arrives, which is after the adapter is created.
        Subscription subscription = filterApi.getCommodityCount(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestHelper, context) {
                    @Override
                    public void onNext(Object o) {
                        handleCount((Commodityquantity) o);
                    }

                    public void handleCount(Commodityquantity commodityquantity) {
                        if (commodityquantity != null) {
                            pagerAdapter.setCountText(commodityquantity.getCount());
                        }
                    }
                });
        subscriptions.add(subscription);

        pagerAdapter.setParams(params);
        mainViewPage.setAdapter(pagerAdapter);

        // A swipe clicks the matching header label so its styling follows the page. The label's
        // handler calls setCurrentItem for the page already shown, which fires no further page
        // selection, so the chain stops.
        mainViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    classifyFilter.performClick();
                } else {
                    combinationFilter.performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Picks the starting page. Arriving from DesignFilterProductActivity gives page 1.
        // Otherwise filter mode 0 gives page 0 and mode 1 gives page 1, and home_type "filter2"
        // swaps these. Any other mode value leaves the pager where it is.
        int homeTypeValue = HomeActivity.getFilterMode();
        if ("DesignFilterProductActivity".equals(beforeActivity)) {
            mainViewPage.setCurrentItem(1);
        } else if (homeType == null) {
            if (homeTypeValue == 0) {
                mainViewPage.setCurrentItem(0);
            } else if (homeTypeValue == 1) {
                mainViewPage.setCurrentItem(1);
            }
        } else if (homeType.equals("filter2")) {
            if (homeTypeValue == 0) {
                mainViewPage.setCurrentItem(1);
            } else if (homeTypeValue == 1) {
                mainViewPage.setCurrentItem(0);
            }
        } else {
            if (homeTypeValue == 0) {
                mainViewPage.setCurrentItem(0);
            } else if (homeTypeValue == 1) {
                mainViewPage.setCurrentItem(1);
            }
        }
        // Afterwards calls HomeActivity.setCheckFilterState with 0.
        HomeActivity.setCheckFilterState(0);
    }

    /**
     * With a non-empty beforeActivity, the params are wrapped in a FilterModel, sent as JSON under
     * "filter_map" to DesignFilterProductActivity, and this screen finishes. Otherwise they go to
     * ProductFilterActivityV2, and this screen finishes only when home_type was supplied.
     */
    private void openProductList(Map<String, Object> params) {
        if (!TextUtils.isEmpty(beforeActivity)) {
            Intent intent = new Intent(context, DesignFilterProductActivity.class);
            FilterModel filterModel = new FilterModel();
            filterModel.setFilterMap(params);
            intent.putExtra("filter_map", new Gson().toJson(filterModel));
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(context, ProductFilterActivityV2.class);
            // Copied into a HashMap so the extra is Serializable, since the parameter is only
            // typed as the Map interface.
            intent.putExtra("parms", new HashMap<>(params));
            intent.putExtra("FilterPagerAdapter", "FilterActivity");
            startActivity(intent);
            if (homeType != null) {
                finish();
            }
        }

    }

    /**
     * Requests the count for the adapter's current params and writes it into the TextView the
     * adapter supplied.
     */
    private void loadCommodityCount(Map<String, Object> params, LinearLayout mainFilterLine, TextView commodityquantity) {
        Subscription subscription = filterApi.getCommodityCount(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestHelper, context) {
                    @Override
                    public void onNext(Object o) {
                        handleCount((Commodityquantity) o);
                    }

                    public void handleCount(Commodityquantity commodityquantity2) {
                        if (commodityquantity2 != null) {
                            // Appending "" turns the count into a String, so setText shows it as
                            // text and never treats it as a resource id.
                            commodityquantity.setText(commodityquantity2.getCount() + "");
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Highlights the chosen header label with white text and a rounded background, clears the
     * other label's background, then shows the matching page. Padding is read first and restored
     * after each setBackgroundResource, because setting a background can replace a view's padding
     * with the drawable's.
     */
    @OnClick({R.id.tv_classify_classify_filter, R.id.tv_classify_combination_filter})
    public void onClick(View view) {
        int id = view.getId();
        //产品筛选项目切换
        switch (id) {
            case R.id.tv_classify_classify_filter:
                int productFilterPaddingBottom = classifyFilter.getPaddingBottom();
                int productFilterPaddingTop = classifyFilter.getPaddingTop();
                int productFilterPaddingRight = classifyFilter.getPaddingRight();
                int productFilterPaddingLeft = classifyFilter.getPaddingLeft();
                classifyFilter.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                classifyFilter.setBackgroundResource(R.drawable.shape_filter_selected_left);
                classifyFilter.setPadding(productFilterPaddingLeft, productFilterPaddingTop, productFilterPaddingRight, productFilterPaddingBottom);
                classifyFilter.setTextColor(Color.WHITE);

                int combinationFilterPaddingBottom = combinationFilter.getPaddingBottom();
                int combinationFilterPaddingTop = combinationFilter.getPaddingTop();
                int combinationFilterPaddingRight = combinationFilter.getPaddingRight();
                int combinationFilterPaddingLeft = combinationFilter.getPaddingLeft();
                combinationFilter.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                combinationFilter.setBackgroundResource(0);
                combinationFilter.setPadding(combinationFilterPaddingLeft, combinationFilterPaddingTop, combinationFilterPaddingRight, combinationFilterPaddingBottom);

                //ViewPage 设置当前页面
                mainViewPage.setCurrentItem(0);
                break;
            //组合筛选项目切换
            case R.id.tv_classify_combination_filter:
                int productFilterPaddingBottom2 = classifyFilter.getPaddingBottom();
                int productFilterPaddingTop2 = classifyFilter.getPaddingTop();
                int productFilterPaddingRight2 = classifyFilter.getPaddingRight();
                int productFilterPaddingLeft2 = classifyFilter.getPaddingLeft();
                classifyFilter.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                classifyFilter.setBackgroundResource(0);
                classifyFilter.setPadding(productFilterPaddingLeft2, productFilterPaddingTop2, productFilterPaddingRight2, productFilterPaddingBottom2);

                int combinationFilterPaddingBottom2 = combinationFilter.getPaddingBottom();
                int combinationFilterPaddingTop2 = combinationFilter.getPaddingTop();
                int combinationFilterPaddingRight2 = combinationFilter.getPaddingRight();
                int combinationFilterPaddingLeft2 = combinationFilter.getPaddingLeft();
                combinationFilter.setTextColor(Color.WHITE);
                combinationFilter.setBackgroundResource(R.drawable.shape_filter_selected_right);
                combinationFilter.setPadding(combinationFilterPaddingLeft2, combinationFilterPaddingTop2, combinationFilterPaddingRight2, combinationFilterPaddingBottom2);
                mainViewPage.setCurrentItem(1);
                break;
        }
    }
}
