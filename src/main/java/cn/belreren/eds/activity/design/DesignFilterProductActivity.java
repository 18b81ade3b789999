/*
 * Shows a paged, sortable product grid or list from which the user picks products for a shop
 * design, keeping the picks in a DesignModel stored as JSON in SharedPreferences. onCreate reads
 * the filter from the intent, loads the saved design, then requests page begin=1. Each response
 * marks the products that are already picked, then either replaces the list and rebuilds both
 * adapters (page 1) or is appended to it (later pages). Scrolling to the end advances begin and
 * loads the next page until an empty page sets reachedEnd, and the sort buttons reset begin to 1
 * before reloading. Leaving by the navigation icon, the back key or the go button writes the
 * design back to preferences.
 */
package cn.belreren.eds.activity.design;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.buy.BuyProductFilterActivity;
import cn.belreren.eds.activity.buy.BuySearchActivity;
import cn.belreren.eds.adapter.design.DesignFilterProductAdapter;
import cn.belreren.eds.adapter.design.DesignFilterProductListAdapter;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.models.DesignModel;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.filter.FilterModel;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设计--商品筛选
 */
public class DesignFilterProductActivity extends BaseActivity{

    @BindView(R.id.toolbar_design_filter_product)
    Toolbar toolbar;
    @BindView(R.id.tv_design_toolbar_title)
    TextView designToolbarTitle;
    @BindView(R.id.tv_design_toolbar_right)
    ImageView designToolbarRight;
    @BindView(R.id.tv_design_filter_product_default)
    TextView designFilterProductDefault;
    @BindView(R.id.tv_design_filter_product_price)
    TextView designFilterProductPrice;
    @BindView(R.id.tv_design_filter_product_filter)
    TextView designFilterProductFilter;
    @BindView(R.id.gv_design_filter_product)
    GridView designFilterProduct;
    @BindView(R.id.tv_design_filter_select_product_count)
    TextView designFilterSelectProductCount;
    @BindView(R.id.rl_design_filter_product_go)
    RelativeLayout designFilterProductGo;
    private Context context;
    private LoadingDialogAction loadingDialog;
    private FilterModel filterModel;
    private String showListType;
    private boolean priceDescending=false;//价格是否降序排列
    private boolean reachedEnd=false;//判断当前产品是否到了最后一页
    private DesignModel designModel;
    private Gson gson;
    private List<DesignModel.Model> productList;
    private List<BuyProduct> products;
    private DesignFilterProductAdapter gridAdapter;
    private DesignFilterProductListAdapter listAdapter;
    private boolean gridMode=true;
    private ProductApi productService;
    private List<DesignModel.Model> remainingModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_filter_product);
        ButterKnife.bind(this);
        context = this;
        // A value of "show_list" makes setupProductViews start in list layout; any other value, or
        // none, starts in grid layout.
        showListType = getIntent().getStringExtra("show_list");
        gson = new Gson();
        loadingDialog = new LoadingDialogAction(context);
        // The product service must exist before loadFilter runs, because loadFilter starts the
        // first request.
        productService=new RetrofitClient().createService(ProductApi.class);
        setupToolbar();
        loadFilter();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The filter and the saved selection are loaded once in onCreate, so a return to this
        // screen keeps the current selection and page.
    }
    /**
     * 装载并显示商品,并显示在页面上
     */
    private void loadFilter() {
        // 获取筛选项
        String filterMapString = getIntent().getStringExtra("filter_map");
        if (filterMapString == null) {
            filterModel = new FilterModel();
        } else {
            // The extra holds a FilterModel serialized as JSON; its begin, order and filter map
            // drive every request made from this screen.
            filterModel = gson.fromJson(filterMapString, FilterModel.class);
        }
        // The saved design is loaded before the first request so that remainingModels is ready
        // when the response is checked for products that are already picked.
        loadDesignData();
        loadProducts(true);
    }
    /**
     * 加载已选择过的商品
     */
    private void loadDesignData(){
        // The same preference file and key are written by the navigation icon, the back key and
        // saveDesignAndExit, so a design saved on one visit is read back on the next.
        SharedPreferences sp=getSharedPreferences("shop_design_data", MODE_PRIVATE);
        String shopDesign=sp.getString("shop_design_data_info",null);
        designModel=gson.fromJson(shopDesign,DesignModel.class);
        if (designModel!=null){
            productList=designModel.getProductList();
            // remainingModels is a separate copy, so removing matched models from it leaves the
            // design's own product list intact. When nothing is saved it stays null and no product
            // is marked.
            remainingModels = new ArrayList<>();
            remainingModels.addAll(productList);
        }else {
            designModel=new DesignModel();
        }
        String count;
        // Caps the badge text: with 100 saved products it reads "99+", with 99 it reads "99".
        if (designModel.getProductList().size()>99){
            count="99+";
        }else {
            count=String.valueOf(designModel.getProductList().size());
        }
        designFilterSelectProductCount.setText(count);
    }
    /**
     * 设置Toolbar
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current picks before closing, exactly as the back key does.
                designModel.setBeforeActivity("DesignFilterProductActivity");
                SharedPreferences sp=getSharedPreferences("shop_design_data", MODE_PRIVATE);
                SharedPreferences.Editor editor=sp.edit();
                editor.putString("shop_design_data_info",gson.toJson(designModel));
                editor.apply();
                editor.commit();
                finish();
            }
        });
    }
    /**
     * 监听系统返回键按下状态.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            designModel.setBeforeActivity("DesignFilterProductActivity");
            SharedPreferences sp=getSharedPreferences("shop_design_data", MODE_PRIVATE);
            SharedPreferences.Editor editor=sp.edit();
            editor.putString("shop_design_data_info",gson.toJson(designModel));
            editor.apply();
            editor.commit();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 装载商品，动态加载
     */
    private void loadProducts(boolean firstOpen) {
        // Each call requests the page named by filterModel's begin field with its current order,
        // so callers set begin and order before calling.
        productService.getProductListV2(filterModel.getFilterMap())
                .doOnSubscribe(firstOpen ? loadingDialog : new Action0() {
                    @Override
                    public void call() {
                        return;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<List<BuyProduct>, Observable<List<BuyProduct>>>() {
                    @Override
                    public Observable<List<BuyProduct>> call(List<BuyProduct> list) {
                        // 检查当下加载的产品，是否已经被选中
                        if (remainingModels != null && !remainingModels.isEmpty()) {
                            Iterator<DesignModel.Model> iterator = remainingModels.iterator();
                            while (iterator.hasNext()) {
                                DesignModel.Model model = iterator.next();
                                for (BuyProduct product : list) {
                                    if (model.getId() != null && model.getId().equals(product.getProductId())) {
                                        // 如果当下显示的产品已经被选中。则在剩余的待选择的product中移除
                                        product.setSelect(true);
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        return Observable.just(list);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<BuyProduct>>(loadingDialog, context) {
                    @Override
                    public void onNext(List<BuyProduct> products) {
                        if (products != null) {
                            // An empty page means the last page has been passed. reachedEnd stops
                            // the scroll listener from asking for more, and the toast is shown
                            // only once per run of loads.
                            if (products.size() == 0) {
                                if (!reachedEnd) {
                                    reachedEnd = true;
                                    Toast.makeText(context, "加载完毕", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Page 1 comes from the first load or from a re-sort, so it
                                // replaces the list and rebuilds the adapters instead of
                                // appending.
                                if (filterModel.getBegin() == 1) {//初次进来的页面
                                    DesignFilterProductActivity.this.products = products;
                                    setupProductViews();
                                } else {
                                    // 页面滑动到底部，动态加载
                                    DesignFilterProductActivity.this.products.addAll(products);
                                    // The toolbar icon's tag ("grid" or "list") tells which
                                    // adapter is currently attached to the grid view.
                                    if (designToolbarRight.getTag().toString().equals("grid")) {
                                        gridAdapter.notifyDataSetChanged();
                                    } else {
                                        listAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                });
    }



    /**
     * 初始化商品
     */
    private void setupProductViews() {
        // Both adapters wrap the same products list, so switching layouts keeps the loaded pages
        // and their selection marks.
        gridAdapter = new DesignFilterProductAdapter(context,products);
        listAdapter = new DesignFilterProductListAdapter(context,products);
        if ("show_list".equals(showListType)) {
            showListLayout();
        } else {
            showGridLayout();
        }
        designFilterProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a picked product removes it from the design by product id. Tapping any
                // other product records its id and path and adds it through setListData.
                if (products.get(position).isSelect()){//已被选中,取消选中状态
                    products.get(position).setSelect(false);
                    designModel.removeListData(1,products.get(position).getProductId());
                }else{//未被选中，选中
                    designModel.setBeforeActivity("DesignFilterBgActivity");
                    designModel.setProductId(products.get(position).getProductId());
                    designModel.setProductPath(products.get(position).getPath());
                    designModel.setListData(1);
                    products.get(position).setSelect(true);
                }
                // Only the adapter currently attached to the grid view is refreshed.
                if (gridMode){
                    gridAdapter.notifyDataSetChanged();
                }else {
                    listAdapter.notifyDataSetChanged();
                }
                String count;
                // Same badge cap as in loadDesignData: 100 picks show "99+".
                if (designModel.getProductList().size()>99){
                    count="99+";
                }else {
                    count=String.valueOf(designModel.getProductList().size());
                }
                designFilterSelectProductCount.setText(count);
            }
        });
        designFilterProduct.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                /**
                 * 判断滑动的时候，最后一个元素是否已经显示
                 */
                if (firstVisibleItem + visibleItemCount >= totalItemCount && !reachedEnd) {
                    if (hasMoreProducts()) {
                        // begin is raised before the request is sent. Until that page arrives,
                        // later onScroll calls fail hasMoreProducts, so the same page is not
                        // requested twice. Example with a page size of 20: 20 products at begin 1
                        // pass (20 >= 20) and page 2 is requested; if it returns 15, 35 < 40 and
                        // no page 3 is requested.
                        int begin = filterModel.getBegin() + 1;
                        filterModel.setBegin(begin);
                        loadProducts(false);//动态加载下一页
                    }
                }
            }
        });
    }
    /**
     * True when every page asked for so far came back full, so a further page may exist. While a
     * page is loading, begin is already one ahead of the list and this stays false.
     */
    private boolean hasMoreProducts() {
        return products != null && products.size() >= filterModel.getBegin() * filterModel.getSize();
    }

    /**
     * 以网格形式显示商品
     */
    private void showGridLayout() {
        // The tag is read by the layout toggle and by onNext; gridMode mirrors it for the item
        // click listener.
        designToolbarRight.setTag("grid");
        designToolbarRight.setImageResource(R.drawable.nav_list);
        designFilterProduct.setNumColumns(2);
        designFilterProduct.setAdapter(gridAdapter);
        gridMode=true;
    }

    private void showListLayout() {
        designToolbarRight.setTag("list");
        designToolbarRight.setImageResource(R.drawable.nav_list_pre);
        designFilterProduct.setNumColumns(1);
        designFilterProduct.setAdapter(listAdapter);
        gridMode=false;
    }

    @OnClick({R.id.tv_design_toolbar_title, R.id.tv_design_toolbar_right,R.id.tv_design_filter_product_default,R.id.tv_design_filter_product_price,
            R.id.tv_design_filter_product_filter,R.id.rl_design_filter_product_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_design_toolbar_title://搜索
                Intent intent = new Intent(context, BuySearchActivity.class);
                intent.putExtra("beforeActivity", "DesignFilterProductActivity");
                startActivity(intent);
                // This activity finishes here, so picks made since the last save are kept only if
                // they were saved through another path first.
                finish();
                break;
            case R.id.tv_design_toolbar_right:
                if (designToolbarRight.getTag().toString().equals("grid")) {
                    showListLayout();
                } else {
                    showGridLayout();
                }
                break;
            case R.id.tv_design_filter_product_default://重置
                // Resets to order 1 from page 1. remainingModels is refilled from the saved picks
                // so the new first page is marked again, and because begin is 1 the response
                // rebuilds the adapters.
                updateSortIcons(true,false);
                reachedEnd = false;
                priceDescending=false;
                filterModel.setBegin(1);
                filterModel.setOrder(1);
                remainingModels = new ArrayList<>(designModel.getProductList());
                loadProducts(false);
                break;
            case R.id.tv_design_filter_product_price://价格排序
                reachedEnd = false;
                filterModel.setBegin(1);
                // priceDescending holds the direction of the next tap: the first tap sends order 3
                // with the up icon, the next sends order 2 with the down icon, and so on. It is
                // flipped only after the request and icon use its current value.
                filterModel.setOrder(priceDescending?2:3);
                remainingModels = new ArrayList<>(designModel.getProductList());
                loadProducts(false);
                updateSortIcons(false,priceDescending);
                priceDescending = !priceDescending;
                break;
            case R.id.tv_design_filter_product_filter:
                intent = new Intent(context, BuyProductFilterActivity.class);
                intent.putExtra("beforeActivity","DesignFilterProductActivity");
                // The current filter map is handed to the filter screen so it can start from the
                // active filter.
                intent.putExtra("parms", (HashMap) filterModel.getFilterMap());
                startActivity(intent);
                finish();
                break;
            case R.id.rl_design_filter_product_go:
                saveDesignAndExit(false);
                break;
        }
    }
    /**
     * 更新排序图标
     */
    private void updateSortIcons(boolean defaultOrder, boolean descending) {
        // A true defaultOrder shows the default icon as active and the price icon as neutral.
        // Otherwise the default icon is made neutral and the price icon shows the direction given
        // by descending.
        if(defaultOrder){//重置系统排序
            Drawable drawable = ContextCompat.getDrawable(context,R.drawable.icon_default);
            // setCompoundDrawables draws nothing unless bounds are set, so each icon is sized to
            // its intrinsic width and height first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            designFilterProductDefault.setCompoundDrawables(null,null,drawable,null);
            //顶部按钮图标发生变化
            Drawable priceDrawable = ContextCompat.getDrawable(context,R.drawable.icon_price_default);
            priceDrawable.setBounds(0, 0, priceDrawable.getIntrinsicWidth(), priceDrawable.getIntrinsicHeight());
            designFilterProductPrice.setCompoundDrawables(null, null, priceDrawable, null);
        }else{//按价格排序
            //顶部按钮图标发生变化
            Drawable defaultDrawable = ContextCompat.getDrawable(context,R.drawable.icon_product_filter_default);
            defaultDrawable.setBounds(0, 0, defaultDrawable.getIntrinsicWidth(), defaultDrawable.getIntrinsicHeight());
            designFilterProductDefault.setCompoundDrawables(null,null,defaultDrawable,null);
            if (descending) {
                Drawable descendingPriceDrawable = ContextCompat.getDrawable(context,R.drawable.icon_price_down);
                descendingPriceDrawable.setBounds(0, 0, descendingPriceDrawable.getIntrinsicWidth(), descendingPriceDrawable.getIntrinsicHeight());
                designFilterProductPrice.setCompoundDrawables(null, null, descendingPriceDrawable, null);
            } else {
                Drawable ascendingPriceDrawable = ContextCompat.getDrawable(context,R.drawable.icon_price_up);
                ascendingPriceDrawable.setBounds(0, 0, ascendingPriceDrawable.getIntrinsicWidth(), ascendingPriceDrawable.getIntrinsicHeight());
                designFilterProductPrice.setCompoundDrawables(null, null, ascendingPriceDrawable, null);
            }
        }
    }
    /**
     * 保存已选产品
     */
    private void saveDesignAndExit(boolean appExit){
        designModel.setBeforeActivity("DesignFilterProductActivity");
        // Clears the single-pick fields, which the item click listener fills with the last tapped
        // product, before the design is saved.
        designModel.setProductId("");
        designModel.setProductPath("");
        SharedPreferences sp=getSharedPreferences("shop_design_data", MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putString("shop_design_data_info",gson.toJson(designModel));
        // commit writes synchronously, so the saved design is in preferences before the activity
        // finishes.
        editor.commit();
        if (!appExit){
            finish();
        }
    }
}
