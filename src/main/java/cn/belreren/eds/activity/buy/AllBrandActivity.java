/*
 * Shows a paged list of brands under a banner header and lets the user favourite or unfavourite a
 * brand, or open a product filter for it. onCreate binds the views and calls initData, which
 * creates the API service and the loading action, requests the first page and sets up the toolbar.
 * The first response builds the adapter through setupAdapter, and each later load-more response is
 * appended to that adapter by renderBrands. pageNumber is shared state between the load-more
 * listener, requestBrands and renderBrands, and the value -1 ends paging. loginType is reread on
 * every resume and decides whether item child clicks act or show a login prompt.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.adapter.buy.HotAllBrandAdapter;
import cn.belreren.eds.api.FavoriteBrandApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.HotAllBrand;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.NotLoginDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;

import rx.Observable;

public class AllBrandActivity extends BaseActivity {

    @BindView(R.id.buy_ab_rv)
    RecyclerView buyAbRv;
    @BindView(R.id.toolbar_buy_ab)
    Toolbar toolbarBuyAb;
    private HotAllBrandAdapter brandAdapter;
    /**
     * Page to request next, starting at 1. The load-more listener increments it before each
     * request, and -1 means no more pages. Example: pages 1 and 2 arrive, page 3 is requested and
     * comes back empty, so the value becomes -1 and later scrolls request nothing.
     */
    private int pageNumber = 1;
    /**
     * Sent as rowsPerPage with every list request.
     */
    private int pageSize = 10;
    private Context context;
    private LinearLayoutManager layoutManager;
    private FavoriteBrandApi brandService;
    private LoadingDialogAction requestManager;
    private NotLoginDialog notLoginDialog;
    private SharedPreferences preferences;
    /**
     * A value of 1 sends item child clicks to the not-logged-in dialog instead of the favourite or
     * filter actions.
     */
    private int loginType;
    private DeleteDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_allbrand);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // One service instance serves both the brand list and the favourite add and delete calls.
        brandService = new RetrofitClient().createService(FavoriteBrandApi.class);
        // Every request shares this object, both as its subscribe hook and as the argument to its
        // BaseSubscriber.
        requestManager = new LoadingDialogAction(this);
        this.context = this;
        requestBrands(false);
        setupToolbar();
    }

    /**
     * append false means the first page: the adapter is built from scratch. append true means a
     * load-more page is added to the existing adapter.
     */
    private void renderBrands(boolean append, HotAllBrand brand) {
        if (append) {
            if (brand.getData() != null && !brand.getData().isEmpty()) {
                // The new rows are appended and load-more is reopened with this page's size, so a
                // page of 10 calls openLoadMore(10, true).
                brandAdapter.notifyDataChangedAfterLoadMore(brand.getData(), true);
                brandAdapter.openLoadMore(brand.getData().size(), true);
            } else {
                // An empty or null page ends paging: -1 blocks further increments, and the adapter
                // is told loading finished with no more data.
                pageNumber = -1;
                brandAdapter.notifyDataChangedAfterLoadMore(false);
                brandAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.activity_buy_productfilter_emptyview, null));
            }
        } else {
            setupAdapter(brand);
        }
    }
    /**
     *  适配器
     */
    private void setupAdapter(final HotAllBrand brand) {
        // The adapter is created from the first page's list, which may be null; the next line
        // passes 0 as the size in that case.
        brandAdapter = new HotAllBrandAdapter(brand.getData(), context);
        buyAbRv.setAdapter(brandAdapter);
        layoutManager = new LinearLayoutManager(context);
        buyAbRv.setLayoutManager(layoutManager);
        brandAdapter.openLoadMore(brand.getData() == null ? 0 : brand.getData().size(), true);
        // The load-more listener raises pageNumber before requesting, so the request carries the
        // next page. Once pageNumber is -1, scrolling to the end does nothing.
        brandAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (pageNumber != -1) {
                    pageNumber++;
                    requestBrands(true);
                }
            }
        });
        brandAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The brand row behind the clicked child view.
                final HotAllBrand.DataEntity entity = (HotAllBrand.DataEntity) adapter.getItem(position);
                if (loginType == 1) {
                    // Both dialog choices dismiss the dialog and set backActivity to 1000. Action
                    // 0 opens login, and any other action opens the invitation-check registration.
                    notLoginDialog = new NotLoginDialog(context);
                    notLoginDialog.show();
                    notLoginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                        @Override
                        public void onLoginAction(int action) {
                            if (notLoginDialog.isShowing()) {
                                notLoginDialog.dismiss();
                            }
                            if (action == 0) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                                startActivity(intent);
                            }
                            TinkerLaucherApplication.backActivity = 1000;
                        }
                    });
                } else {
                    // 获取View的id
                    switch (view.getId()) {
                        // The view is cast to TextView because toggleFavorite restyles it in place
                        // after the server confirms.
                        case R.id.item_ab_more:// 品牌收藏
                            toggleFavorite(entity, (TextView) view);
                            break;
                        case R.id.tv_move:
                            {
                                HashMap<String,String> map =new HashMap<>();
                                map.put("input",brand.getData().get(position).getBrandName());
                                Intent intent =new Intent(AllBrandActivity.this,ProductFilterActivityV2.class);
                                // The brand name goes to the filter screen as the "input" entry of
                                // a HashMap extra under the key "parms".
                                intent.putExtra("parms", map);
                                startActivity(intent);
                            }
                            break;
                    }

                }
            }
        });
        // 如果brand为空 则添加一个emptyview
        if (brand.getData() == null || brand.getData().isEmpty()) {
            pageNumber = -1;
            brandAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.activity_buy_productfilter_emptyview, null));
        }
        //添加一个头布局
        View rootView = getLayoutInflater().inflate(R.layout.allbrand_head, null);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.allbrand_banner);
        ImageLoader.displayWithSize(brand.getEdsParam().getPicUri(),imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        brandAdapter.addHeaderView(rootView);
    }

    /**
     * 设置Toolbar ，取消title的显示
     */
    private void setupToolbar() {
        // Toolbar navigation finishes the activity instead of relying on the action bar's default
        // up handling.
        setSupportActionBar(toolbarBuyAb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarBuyAb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, with 0 as the default when the key is absent, so a change made
        // while another screen was in front is seen on return. Mode 0 is a private file.
        preferences = getSharedPreferences("eds_lognoType", 0);
        loginType = preferences.getInt("lognoType", 0);
    }

    /**
     * 品牌收藏
     */
    private void toggleFavorite(final HotAllBrand.DataEntity entity, final TextView textView) {
        // A null favoriteId means the brand is not favourited, so this path adds it; otherwise the
        // user confirms before deleting. On both paths, a null response or a status other than 200
        // leaves the entity and the button unchanged.
        if (entity.getFavoriteId() == null) {
            brandService.addFavoriteBrand(entity.getBrandId())
                    .doOnSubscribe(requestManager)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseMessage>(requestManager, context) {

                        @Override
                        public void onNext(ResponseMessage responseMessage) {
                            if (responseMessage != null) {
                                if (responseMessage.getStatus() == 200) {
                                    // Storing the returned id routes the next tap on this row to
                                    // the delete path.
                                    entity.setFavoriteId(responseMessage.getFavoriteId());
                                    ToastUtils.show(context, R.string.tip_add_product_favorite, 1300);
                                    textView.setText(context.getString(R.string.collectioned));
                                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collectioned_bg));
                                    textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                                }
                            }
                        }

                    });
        } else {
            confirmDialog = new DeleteDialog(context);
            confirmDialog.show();
            confirmDialog.setTitleText(getString(R.string.delLike_dialog));
            confirmDialog.setListener(new DeleteDialog.DeleteDialogListener() {
                @Override
                public void onClick(int id) {
                    // Dialog id 0 only closes the dialog; id 1 sends the delete request.
                    switch (id) {
                        case 0:
                            confirmDialog.dismiss();
                            break;
                        case 1:
                            brandService.deleteFavoriteBrand(entity.getFavoriteId())
                                    .doOnSubscribe(requestManager)
                                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<ResponseMessage>(requestManager, AllBrandActivity.this.context) {
                                        @Override
                                        public void onNext(ResponseMessage responseMessage) {
                                            if (responseMessage != null) {
                                                if (responseMessage.getStatus() == 200) {
                                                    ToastUtils.show(AllBrandActivity.this.context, R.string.tip_del_product_favorite, 1300);
                                                    // Resetting the id routes the next tap back to the
                                                    // add path.
                                                    entity.setFavoriteId(null);
                                                    textView.setText(AllBrandActivity.this.context.getString(R.string.collection));
                                                    textView.setBackgroundDrawable(AllBrandActivity.this.context.getResources().getDrawable(R.drawable.collection_bg));
                                                    textView.setTextColor(AllBrandActivity.this.context.getResources().getColor(R.color.collection));
                                                }
                                            }
                                        }
                                    });
                            // The dialog closes right after the request is subscribed, without
                            // waiting for the response.
                            confirmDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    /**
     *  网络请求brandService.getNewBrands
     */
    private void requestBrands(final boolean append) {
        // The page number is read at call time, so the listener's increment is already applied.
        HashMap<String, Object> params = new HashMap<>();
        params.put("rowsPerPage", pageSize);
        params.put("pageNumber", pageNumber);
        BaseSubscriber<HotAllBrand> subscriber = new BaseSubscriber<HotAllBrand>(requestManager, context) {
            @Override
            public void onNext(HotAllBrand brand) {
                renderBrands(append, brand);
            }
        };
        Observable<HotAllBrand> observable = brandService.getNewBrands(params);
        // Only the first load goes through the loading action's subscribe hook. Load-more requests
        // skip it, and both paths deliver results on the main thread because renderBrands touches
        // views.
        if (!append) {
            observable
                    .doOnSubscribe(requestManager)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            observable
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }
}
