/*
 * Shows a two-page filter pager, one page built from a category tree fetched from the server and
 * one for combined filters, with two tab labels kept in step with the pager. onCreateView inflates
 * and binds the layout only while no tree has been loaded, so a loaded view is reused when the
 * fragment returns. The tree request fills classifyNodes and then builds the adapter, whose
 * callbacks fetch a product count, open the product filter screen, open the hot-product ranking
 * with a JSON list, or navigate by scene. Swiping and tapping both end in onClick, which restyles
 * the tabs and records selectedIndex for onResume and setupPager. Request subscriptions are
 * collected and cancelled in onDestroyView.
 */
package cn.belreren.eds.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.BuyHotProductRankActivity;
import cn.belreren.eds.activity.buy.ProductFilterActivityV2;
import cn.belreren.eds.adapter.filter.FilterPagerAdapter;
import cn.belreren.eds.api.ClassifyApi;
import cn.belreren.eds.models.buy.BuySubData;
import cn.belreren.eds.models.filter.ClassifyNode;
import cn.belreren.eds.models.filter.Commodityquantity;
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
 * 分类 和组合 筛选
 */
public class FilterFragment extends Fragment {

    @BindView(R.id.vp_filter_v2)
    ViewPager mainViewPage;
    @BindView(R.id.tv_classify_classify_filter)
    TextView classifyFilter;
    @BindView(R.id.tv_classify_combination_filter)
    TextView combinationFilter;

    private Context context;
    private FilterPagerAdapter classifyAdapter;


    private final String classifyTitle = "分类";

    private List<View> pageViews;
    private List<ClassifyNode> classifyNodes;
    /**
     * 0 for the category page and 1 for the combination page; any other value is ignored when the
     * page is restored.
     */
    private int selectedIndex;
    private View rootView;

    private LoadingDialogAction requestContext;
    private List<Subscription> subscriptions;

    private ClassifyApi filterService;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh list each time, since onDestroyView cancelled and cleared the previous one;
        // requests made after this point are tracked here.
        subscriptions = new ArrayList<>();
        // If the tree never arrived or came back null, classifyNodes is still null and the whole
        // view is rebuilt, which repeats the request; once it has loaded, the same rootView and
        // its bound fields are returned with no new request.
        if (rootView == null || classifyNodes == null) {
            rootView = inflater.inflate(R.layout.fragment_buy_filter, null);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
            context = getActivity();
            filterService = new RetrofitClient().createService(ClassifyApi.class);
            requestContext = new LoadingDialogAction(context);
            initPages();
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops pending callbacks from writing to views that are being torn down.
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
            subscriptions.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the last chosen tab; setupPager repeats this step once the adapter exists.
        if(selectedIndex==0){

            mainViewPage.setCurrentItem(0);

        }else if(selectedIndex==1){

            mainViewPage.setCurrentItem(1);

        }
    }

    private void initPages() {
        pageViews = new ArrayList<>();
        // Page order matters: index 0 is the category page and index 1 the combination page,
        // matching selectedIndex and the cases in onClick.
        View pageView = LayoutInflater.from(context).inflate(R.layout.item_filter_classify, null);
        pageViews.add(pageView);

        pageView = LayoutInflater.from(context).inflate(R.layout.item_filter_combination, null);
        pageViews.add(pageView);
        loadClassify();
    }

    private void loadClassify() {
        // This request is passed through requestContext, which the count request in
        // loadCommodityCount is not.
        Subscription subscription = filterService.getClassifyTree()
                .compose(requestContext)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestContext, context) {
                    @Override
                    public void onNext(Object o) {
                        // The response arrives as Object and is cast to the tree list; a null list
                        // leaves the pager without an adapter.
                        onClassifyLoaded((List<ClassifyNode>)o);
                    }

                    public void onClassifyLoaded(List<ClassifyNode> classifys) {
                        if (classifys != null) {
                            classifyNodes = classifys;
                            setupPager();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void setupPager() {
                   // The adapter receives both inflated pages and the tree, and the overrides
                   // below route its events back into this fragment.
                   classifyAdapter = new FilterPagerAdapter(context, pageViews, classifyNodes,0) {
                       @Override
                       public void onFilterChangedWithCount(Map<String, Object> paramsMap, LinearLayout root, TextView count) {
                           // Asks the server how many products match paramsMap and writes the
                           // number into the count label.
                           loadCommodityCount(paramsMap, root, count);
                       }

                       @Override
                       public void onFilterChanged(Map<String, Object> paramsMap) {
                           openProductFilter(paramsMap);

                       }

                       @Override
                       public void onSubsetSelected(List<ClassifyNode> classifyNodes) {
                           Intent intent = new Intent(context, BuyHotProductRankActivity.class);
                           Gson gson = new Gson();
                           // The chosen nodes travel as a JSON string under "subset", so the
                           // receiving screen must parse the same ClassifyNode shape.
                           String temp = gson.toJson(classifyNodes);
                           intent.putExtra("subset", temp);
                           startActivity(intent);
                       }

                       @Override
                       public void onSceneSelected(BuySubData classifyComposition) {
                           BuyFragmentV2.navigateByScene(context, classifyComposition);
                       }
                   };
        mainViewPage.setAdapter(classifyAdapter);



        mainViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Routing a page change through a tab click keeps swiping and tapping on one path;
                // any position other than 0 selects the combination tab.
                if (position==0){
                    classifyFilter.performClick();
                }else {
                    combinationFilter.performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Moves to the tab that was chosen while the tree was still loading.
        if(selectedIndex==0){

            mainViewPage.setCurrentItem(0);

        }else if(selectedIndex==1){

            mainViewPage.setCurrentItem(1);

        }

    }

    private void openProductFilter(Map<String, Object> paramsMap) {
        Intent intent = new Intent(context, ProductFilterActivityV2.class);
        // Copied into a HashMap because Intent.putExtra needs a Serializable value and the Map
        // interface is not one.
        final HashMap<String, Object> params = new HashMap<>(paramsMap);

        // The keys "parms" and "FilterPagerAdapter" must match the ones the receiving activity
        // looks up.
        intent.putExtra("parms", params);
        intent.putExtra("FilterPagerAdapter","FilterFragment");
        startActivity(intent);
    }

    /**
     * count is final so the anonymous subscriber can write to it; a null result leaves the
     * previous text, and the number is shown as plain decimal text, so 42 becomes "42".
     */
    private void loadCommodityCount(Map<String, Object> params, LinearLayout root, final TextView count) {
        Subscription subscription = filterService.getProductCount(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestContext, context) {
                    @Override
                    public void onNext(Object o) {
                        showCount((Commodityquantity)o);
                    }

                    public void showCount(Commodityquantity commodityquantity) {
                        if (commodityquantity != null) {
                            count.setText("" + commodityquantity.getCount());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @OnClick({R.id.tv_classify_classify_filter, R.id.tv_classify_combination_filter})
    public void onClick(View parentView) {
        switch (parentView.getId()) {
            case R.id.tv_classify_classify_filter:
                // Padding is read before the background changes because setBackgroundResource can
                // replace a view's padding with that of the new drawable; restoring it keeps the
                // label from shifting.
                int paddingBottom = classifyFilter.getPaddingBottom();
                int paddingTop = classifyFilter.getPaddingTop();
                int paddingRight = classifyFilter.getPaddingRight();
                int paddingLeft = classifyFilter.getPaddingLeft();

                classifyFilter.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                classifyFilter.setBackgroundResource(R.drawable.shape_filter_selected_left);
                classifyFilter.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);  // 设置文本框的内边距
                // The category tab ends with white text on the left selected shape, while the
                // combination tab gets primary-colour text and no background.
                classifyFilter.setTextColor(Color.WHITE);

                paddingBottom = combinationFilter.getPaddingBottom();
                paddingTop = combinationFilter.getPaddingTop();
                paddingRight = combinationFilter.getPaddingRight();
                paddingLeft = combinationFilter.getPaddingLeft();
                combinationFilter.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                combinationFilter.setBackgroundResource(0);
                combinationFilter.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);  // 设置文本框的内边距
                // Recorded before the pager moves so that onResume can restore this tab.
                selectedIndex=0;
                mainViewPage.setCurrentItem(0);
                break;
            case R.id.tv_classify_combination_filter:
                paddingBottom = classifyFilter.getPaddingBottom();
                paddingTop = classifyFilter.getPaddingTop();
                paddingRight = classifyFilter.getPaddingRight();
                paddingLeft = classifyFilter.getPaddingLeft();

                classifyFilter.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                classifyFilter.setBackgroundResource(0);
                classifyFilter.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);  // 设置文本框的内边距


                paddingBottom = combinationFilter.getPaddingBottom();
                paddingTop = combinationFilter.getPaddingTop();
                paddingRight = combinationFilter.getPaddingRight();
                paddingLeft = combinationFilter.getPaddingLeft();
                // Mirror of the case above: the combination tab becomes the highlighted one, using
                // the right selected shape.
                combinationFilter.setTextColor(Color.WHITE);
                combinationFilter.setBackgroundResource(R.drawable.shape_filter_selected_right);
                combinationFilter.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);  // 设置文本框的内边距
                selectedIndex=1;
                mainViewPage.setCurrentItem(1);
                break;
            default:
                break;
        }

    }
}
