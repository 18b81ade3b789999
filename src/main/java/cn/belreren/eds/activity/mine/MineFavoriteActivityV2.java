/*
 * Favourites screen with two tabs that share one ListView: saved products and followed brands.
 * selectTab swaps the adapter and reloads that tab's data from the server. Edit mode applies to
 * products only: each product's visible and check flags drive the adapter's check boxes, and the
 * bottom bar removes the checked ones in sequence, then reloads. Brands are removed one at a time
 * through a long-press confirm dialog. A product can also be added to the cart, and a successful
 * add bumps a cart count cached in preferences.
 */
package cn.belreren.eds.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.buy.BuyBrandShopActivity;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.adapter.mine.FavoriteProductAdapter;
import cn.belreren.eds.adapter.other.ShopAdapter;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.FavoriteBrandApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.user.MineFavoriteProduct;
import cn.belreren.eds.models.user.MineFavoriteShop;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 我的收藏：收藏的商品和关注的品牌。商品可批量取消收藏、加入购物车，品牌长按取消关注。
 */
public class MineFavoriteActivityV2 extends BaseActivity {

    @BindView(R.id.tv_favorite_product)
    TextView favoriteProduct;
    @BindView(R.id.tv_favorite_brand)
    TextView favoriteBrand;
    @BindView(R.id.tv_favorite_edit)
    TextView favoriteEdit;
    @BindView(R.id.toolbar_favorite)
    Toolbar toolbar;
    @BindView(R.id.cb_favorite_select_all)
    CheckBox favoriteSelectAll;
    @BindView(R.id.btn_favorite_del)
    TextView favoriteDel;
    @BindView(R.id.btn_favorite_cancel)
    TextView favoriteCancel;
    @BindView(R.id.ll_favorite_action)
    RelativeLayout favoriteAction;
    @BindView(R.id.ll_favorite_main)
    LinearLayout favoriteMain;

    /**
     * The same object as this; kept for the anonymous adapters, listeners and subscribers.
     */
    private Context context;
    private ListView favoriteList;
    private TextView emptyView;
    private ProductApi productService;
    private FavoriteBrandApi brandService;
    private CartApi cartService;
    private LoadingDialogAction requestLifecycle;

    /**
     * Cleared and refilled in place rather than replaced, then productAdapter is notified.
     */
    private List<MineFavoriteProduct> products = new ArrayList<>();
    /**
     * Same in-place refill rule as products, for brandAdapter.
     */
    private List<MineFavoriteShop.DataBean> brands = new ArrayList<>();
    private FavoriteProductAdapter productAdapter;
    private ShopAdapter brandAdapter;
    /**
     * true：商品，false：品牌
     */
    private boolean productTab = true;
    /**
     * Each product's visible flag is set from this, so rows show check boxes only while editing.
     */
    private boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_favorite_v2);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        context = this;
        productService = new RetrofitClient().createService(ProductApi.class);
        brandService = new RetrofitClient().createService(FavoriteBrandApi.class);
        cartService = new RetrofitClient().createService(CartApi.class);
        requestLifecycle = new LoadingDialogAction(this);
        favoriteList = (ListView) findViewById(R.id.lv_favorite);
        emptyView = (TextView) findViewById(R.id.tv_favorite_empty);
        // The empty view is shown whenever the current adapter has no rows, on either tab.
        favoriteList.setEmptyView(emptyView);
        initToolbar();

        productAdapter = new FavoriteProductAdapter(products, context) {
            @Override
            public void onSelectionChanged() {
                // Select-all is checked only when every product is checked; with no products, 0
                // equals 0, so it would be checked.
                favoriteSelectAll.setChecked(countChecked() == products.size());
            }

            @Override
            public void onAddToCart(String productId) {
                addToCart(productId);
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BuyProductDetailActivity.class);
                // position indexes products directly, which holds because products is the list
                // this adapter was built with.
                intent.putExtra("productId", products.get(position).getProductId());
                startActivity(intent);
            }
        };
        brandAdapter = new ShopAdapter(context, brands);
        favoriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Does nothing on the product tab, and brands with no lampBrand are ignored as
                // well.
                if (!productTab && brands.get(position).getLampBrand() != null) {
                    Intent intent = new Intent(context, BuyBrandShopActivity.class);
                    intent.putExtra("brandId", brands.get(position).getLampBrand().getBrandId());
                    startActivity(intent);
                }
            }
        });
        favoriteList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns false on the product tab, so the long press is not consumed; on the
                // brand tab, returning true keeps it from also firing a click.
                if (productTab) {
                    return false;
                }
                confirmDeleteBrand(brands.get(position));
                return true;
            }
        });
        // Starts on the product tab, which also leaves edit mode off and loads the products.
        selectTab(true);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_favorite_product, R.id.tv_favorite_brand, R.id.tv_favorite_edit, R.id.cb_favorite_select_all,
            R.id.btn_favorite_del, R.id.btn_favorite_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_favorite_product:
                selectTab(true);
                break;
            case R.id.tv_favorite_brand:
                selectTab(false);
                break;
            case R.id.tv_favorite_edit:
                setEditMode(!editMode);
                break;
            case R.id.cb_favorite_select_all:
                // The checkbox state has already flipped by the time this click arrives, so every
                // product takes the new state.
                for (MineFavoriteProduct product : products) {
                    product.setCheck(favoriteSelectAll.isChecked());
                }
                productAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_favorite_del:
                deleteCheckedProducts();
                break;
            case R.id.btn_favorite_cancel:
                setEditMode(false);
                break;
        }
    }

    /**
     * 切换商品、品牌列表
     */
    private void selectTab(boolean product) {
        productTab = product;
        favoriteProduct.setSelected(product);
        favoriteBrand.setSelected(!product);
        // Edit mode is left on every switch, which clears all checks so no selection carries over
        // to a later delete.
        setEditMode(false);
        // The edit button is hidden on the brand tab because edit mode only covers products.
        favoriteEdit.setVisibility(product ? View.VISIBLE : View.GONE);
        if (product) {
            favoriteList.setAdapter(productAdapter);
            loadProducts();
        } else {
            favoriteList.setAdapter(brandAdapter);
            loadBrands();
        }
    }

    /**
     * 编辑状态：显示选择框和底部操作栏
     */
    private void setEditMode(boolean edit) {
        editMode = edit;
        favoriteEdit.setText(edit ? R.string.favorite_done : R.string.favorite_edit);
        favoriteAction.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Select-all and every product's check are cleared both when entering and when leaving
        // edit mode, so each edit session starts with nothing selected.
        favoriteSelectAll.setChecked(false);
        for (MineFavoriteProduct product : products) {
            product.setVisible(edit);
            product.setCheck(false);
        }
        // Runs even on the brand tab, where productAdapter is not attached, so the product rows
        // are already in step when that tab returns.
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Linear count over products; used only to decide the select-all state.
     */
    private int countChecked() {
        int count = 0;
        for (MineFavoriteProduct product : products) {
            if (product.isCheck()) {
                count++;
            }
        }
        return count;
    }

    private void loadProducts() {
        Map<String, Object> params = new HashMap<>();
        // Only page 1 with up to 100 rows is requested, so at most 100 favourites are listed.
        params.put("pageNumber", 1);
        params.put("rowsPerPage", 100);
        productService.getFavoriteGoods(params)
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object o) {
                        // The response is cast to a product list without any type check.
                        handleProducts((List<MineFavoriteProduct>) o);
                    }

                    public void handleProducts(List<MineFavoriteProduct> data) {
                        products.clear();
                        if (data != null) {
                            for (MineFavoriteProduct product : data) {
                                // New rows take the current editMode, so a reload during editing
                                // still shows check boxes.
                                product.setVisible(editMode);
                                products.add(product);
                            }
                        }
                        productAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadBrands() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", 1);
        params.put("rowsPerPage", 100);
        brandService.getFavoriteBrands(params)
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object o) {
                        handleBrands((MineFavoriteShop) o);
                    }

                    public void handleBrands(MineFavoriteShop data) {
                        brands.clear();
                        // Both a null response and a null data list leave brands empty, so the
                        // empty view shows.
                        if (data != null && data.getData() != null) {
                            brands.addAll(data.getData());
                        }
                        brandAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 取消收藏选中的商品，全部完成后刷新列表
     */
    private void deleteCheckedProducts() {
        List<String> favoriteIds = new ArrayList<>();
        for (MineFavoriteProduct product : products) {
            if (product.isCheck()) {
                favoriteIds.add(product.getFavoriteId());
            }
        }
        // With nothing checked, no request is made and a prompt is shown instead.
        if (favoriteIds.isEmpty()) {
            ToastUtils.show(context, "请选择要取消收藏的商品", 1300);
            return;
        }
        // concatMap makes the remove calls one after another, not in parallel. toList waits for
        // all of them and emits one list, so for three ids there are three calls and a single
        // onNext.
        Observable.from(favoriteIds)
                .concatMap(new Func1<String, Observable<ResponseMessage>>() {
                    @Override
                    public Observable<ResponseMessage> call(String favoriteId) {
                        return productService.removeFavoriteGoods(favoriteId);
                    }
                })
                .toList()
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object o) {
                        // Per-item statuses are not inspected; reaching onNext only means every
                        // call finished without an error.
                        ToastUtils.show(context, "已取消收藏", 1300);
                        setEditMode(false);
                        loadProducts();
                    }
                });
    }

    private void confirmDeleteBrand(final MineFavoriteShop.DataBean brand) {
        final DeleteDialog dialog = new DeleteDialog(context);
        // The texts are set after show. The listener's position 1 triggers deletion; any other
        // value only closes the dialog.
        dialog.show();
        dialog.setTitleText("确定取消关注该品牌？");
        dialog.setPositiveText("确定");
        dialog.setNegativeText("取消");
        dialog.setListener(new DeleteDialog.DeleteDialogListener() {
            @Override
            public void onClick(int position) {
                if (position == 1) {
                    deleteBrand(brand.getFavoriteId());
                }
                // Dismissed whichever button was pressed; the isShowing check skips a dialog that
                // is already closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void deleteBrand(String favoriteId) {
        brandService.deleteFavoriteBrand(favoriteId)
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseMessage) o);
                    }

                    public void handleResponse(ResponseMessage responseMessage) {
                        if (responseMessage != null && responseMessage.getStatus() == 200) {
                            ToastUtils.show(context, "已取消关注", 1300);
                            // The brand list is reloaded from the server instead of the row being
                            // removed locally.
                            loadBrands();
                        } else {
                            ToastUtils.show(context, "取消关注失败", 1300);
                        }
                    }
                });
    }

    private void addToCart(String productId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        // Unlike the other requests, this one has no loading lifecycle and no subscribeOn;
        // BaseSubscriber receives only the context.
        cartService.addToCart(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseMessage) o);
                    }

                    public void handleResponse(ResponseMessage responseMessage) {
                        // The server's message is shown whatever the status; only a status of 200
                        // updates the cached count.
                        ToastUtils.show(context, responseMessage.getMessage(), 1300);
                        //缓存购物车数字
                        if (responseMessage.getStatus() == 200) {
                            SharedPreferences prefs = getSharedPreferences("eds_cart_num", MODE_PRIVATE);
                            // The count is stored as a string. A stored value of 3 becomes 4 and
                            // is written back as 4, and a missing value starts from 0, so the
                            // first add writes 1.
                            int count = Integer.valueOf(prefs.getString("cartCount", "0")) + 1;
                            prefs.edit().putString("cartCount", String.valueOf(count)).commit();
                        }
                    }
                });
    }
}
