/*
 * Shows a list of new brand entries fetched from ProductApi.getNewProducts, under a banner header
 * whose tap target depends on a scene value in the response. onCreate binds the views, then
 * initPage creates the services and toolbar and calls loadProducts(false). The result reaches
 * onProductsLoaded, and the non-refresh branch builds the adapter in setupProductList. A child
 * click on an item does one of three things: it shows a login prompt when the stored login type is
 * 1, toggles a brand favorite through toggleFavorite, or opens the product filter with the brand
 * name. loginType is read from shared preferences in every onResume, so the click handler sees the
 * value from the latest resume.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.adapter.buy.BuyBrandAdapter2;
import cn.belreren.eds.api.FavoriteBrandApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.NewProduct;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.NotLoginDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class NewProductActivity extends BaseActivity {

    @BindView(R.id.toolbar_new_product)
    Toolbar toolbarNewProduct;
    @BindView(R.id.activity_new_product_rv)
    RecyclerView activityNewProductRv;

    /**
     * Created only in setupProductList, so it stays null until the first non-refresh load delivers
     * data.
     */
    private BuyBrandAdapter2 productAdapter;
    /**
     * Supplies the screen width that setupProductList gives to the banner image.
     */
    private AppUtils screenHelper;
    private NotLoginDialog notLoginDialog;
    private ProductApi newProductService;
    private FavoriteBrandApi favoriteService;
    /**
     * Used as the doOnSubscribe action for the first load and for favorite requests, and passed to
     * every BaseSubscriber created here.
     */
    private LoadingDialogAction lifecycleProvider;
    /**
     * Kept in a field so the dialog's own listener can dismiss it after a choice.
     */
    private DeleteDialog confirmDialog;
    private Context context;
    private LinearLayoutManager layoutManager;

    /**
     * ButterKnife.bind must run before initPage, because initPage uses the toolbar and the
     * RecyclerView fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product);
        ButterKnife.bind(this);
        initPage();
    }

    /**
     * Stays 0 when the preference has never been written, and any value other than 1 lets favorite
     * taps go through.
     */
    private int loginType;
    private SharedPreferences preferences;
    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a value written while another screen was in front is seen
        // when this one returns.
        preferences = getSharedPreferences("eds_lognoType",MODE_PRIVATE);
        loginType = preferences.getInt("lognoType",0);
    }

    /**
     * Both services and screenHelper are set before loadProducts, because the subscriber and
     * setupProductList use them.
     */
    private void initPage() {
        favoriteService = new RetrofitClient().createService(FavoriteBrandApi.class);
        newProductService = new RetrofitClient().createService(ProductApi.class);
        lifecycleProvider = new LoadingDialogAction(this);
        context = this;
        setSupportActionBar(toolbarNewProduct);
        // This works only after setSupportActionBar, which installs the toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarNewProduct.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        screenHelper = new AppUtils(context, 1.0f);
        loadProducts(false);
    }

    /**
     * The refresh flag is captured by the subscriber and passed on to onProductsLoaded. Only the
     * non-refresh path attaches the loading action through doOnSubscribe.
     */
    private void loadProducts(final boolean refresh){
        BaseSubscriber subscriber = new BaseSubscriber(lifecycleProvider, context) {
            @Override
            public void onNext(Object o) {
                // BaseSubscriber is used raw, so onNext receives Object and casts it to the
                // response type.
                onProductsReceived((NewProduct) o);
            }

            public void onProductsReceived(NewProduct o) {
                onProductsLoaded(refresh, o);
            }
        };
        Observable<NewProduct> ob = newProductService.getNewProducts();
        if(!refresh){
            ob.doOnSubscribe(lifecycleProvider).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
        }else{
            ob.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    /**
     * The refresh path uses the existing productAdapter, so it relies on an earlier non-refresh
     * load having built it. The first load goes to setupProductList instead.
     */
    private void onProductsLoaded(boolean isRefresh, NewProduct data){
        if (isRefresh) {
            if (data.getData() == null || data.getData().isEmpty()) {
                productAdapter.notifyDataChangedAfterLoadMore(false);
                productAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.activity_buy_productfilter_emptyview,null));
            } else {
                // The new rows go to the adapter, and openLoadMore is given this page's size.
                productAdapter.notifyDataChangedAfterLoadMore(data.getData(), true);
                productAdapter.openLoadMore(data.getData().size(), true);
            }
        } else {
            setupProductList(data);
        }
    }

    /**
     * data is final because the click listeners below read its list and banner parameters after
     * this method returns.
     */
    private void setupProductList(final NewProduct data){
        productAdapter = new BuyBrandAdapter2(data.getData(), context);
        activityNewProductRv.setAdapter(productAdapter);
        layoutManager = new LinearLayoutManager(context);
        activityNewProductRv.setLayoutManager(layoutManager);
        // Called with the list size before the empty check below; a null list from the server
        // counts as zero rows.
        productAdapter.openLoadMore(data.getData() == null ? 0 : data.getData().size(), true);
        productAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
                              @Override
                              public void onItemChildClick(BaseQuickAdapter adapter,View view, int position) {
                                  // The tapped entry is taken from the adapter, and toggleFavorite
                                  // updates this object's favorite id in place.
                                  final NewProduct.DataEntity item = (NewProduct.DataEntity) adapter.getItem(position);
                                  switch (view.getId()){
                                      case R.id.item_ab_more:
                                          // login type 1: ask the user to log in or register first
                                          if (loginType == 1){
                                              // A new dialog is created on each tap and kept in
                                              // the field so the listener can check whether it is
                                              // still showing.
                                              notLoginDialog = new NotLoginDialog(context);
                                              notLoginDialog.show();
                                              notLoginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                                                  @Override
                                                  public void onLoginAction(int status) {
                                                      if (notLoginDialog.isShowing()){
                                                          notLoginDialog.dismiss();
                                                      }
                                                      // Status 0 opens the login screen, and any other
                                                      // status opens the invitation-check registration
                                                      // screen.
                                                      if (status == 0){
                                                          Intent intent = new Intent(context, LoginActivity.class);
                                                          startActivity(intent);
                                                      }else {
                                                          Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                                                          startActivity(intent);
                                                      }
                                                      // Set on both paths, after the new screen has been
                                                      // started.
                                                      TinkerLaucherApplication.backActivity = 1000;
                                                  }
                                              });
                                          }else {
                                              // The item_ab_more child is treated as a TextView,
                                              // because toggleFavorite rewrites its text,
                                              // background and color.
                                              toggleFavorite(item,(TextView)view);
                                          }
                                          break;
                                      case R.id.tv_move:
                                          // A HashMap is Serializable, so it can travel as the
                                          // "parms" extra. Its only entry, "input", holds the
                                          // tapped brand's name.
                                          HashMap<String, Object> params = new HashMap<>();
                                          params.put("input", data.getData().get(position).getBrandName());
                                          Intent intent = new Intent(NewProductActivity.this, ProductFilterActivityV2.class);
                                          intent.putExtra("parms", params);
                                          startActivity(intent);
                                          break;
                                  }
                              }
                          }
        );
        if (data.getData() == null || data.getData().isEmpty()){
            productAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.activity_buy_productfilter_emptyview,null));
        }
        // The header's banner is stretched to the full screen width and loads its picture from the
        // response's edsParam.
        View headView = getLayoutInflater().inflate(R.layout.allbrand_head, null);
        ImageView imageView = (ImageView) headView.findViewById(R.id.allbrand_banner);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = screenHelper.getScreenWidth();
        imageView.setLayoutParams(layoutParams);
        ImageLoader.displayWebpDefault(data.getEdsParam().getPicUri(),imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene decides the banner target; every check is null-tolerant, so a null scene
                // ignores the tap.
                if("ProductList".equals(data.getEdsParam().getScene())) {
                    // The scene params are copied into a HashMap so they can be put in the intent
                    // as a Serializable extra.
                    Map<String, Object> map = new HashMap<>(data.getEdsParam().getParams());
                    Intent intent = new Intent(context, ProductFilterActivityV2.class);
                    intent.putExtra("parms", (HashMap<String, Object>)map);
                    startActivity(intent);
                } else if ("WebSite".equals(data.getEdsParam().getScene())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    // The target address is the "uri" entry of the scene params, converted with
                    // toString.
                    intent.putExtra("uri", data.getEdsParam().getParams().get("uri").toString());
                    startActivity(intent);
                } else if ("ProductNew".equals(data.getEdsParam().getScene())) {
                    // This scene opens another instance of this same activity.
                    Intent intent = new Intent(context, NewProductActivity.class);
                    startActivity(intent);
                }
            }
        });
        productAdapter.addHeaderView(headView);
    }

    /**
     * A null favorite id means the brand is not a favorite, so the method adds it. Otherwise it
     * asks for confirmation and then deletes it. The UI and the item change only on a response
     * with status 200, so a failed request leaves both as they were.
     */
    private void toggleFavorite(final NewProduct.DataEntity item, final TextView textView) {
        if(item.getFavoriteId() == null){
            favoriteService.addFavoriteBrand(item.getBrandId()).doOnSubscribe(lifecycleProvider).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(lifecycleProvider,context) {
                @Override
                public void onNext(Object o) {
                    onAddResult((ResponseMessage) o);
                }

                public void onAddResult(ResponseMessage responseMessage) {
                    if (null != responseMessage && responseMessage.getStatus() == 200) {
                        // The returned id is stored so the next tap on the same item takes the
                        // delete branch with that id.
                        item.setFavoriteId(responseMessage.getFavoriteId());
                        ToastUtils.show(context, R.string.tip_add_product_favorite, 1300);
                        textView.setText(context.getString(R.string.collectioned));
                        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collectioned_bg));
                        textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    }
                }
            });
        }else{
            confirmDialog = new DeleteDialog(context);
            confirmDialog.show();
            confirmDialog.setTitleText(getString(R.string.delLike_dialog));
            confirmDialog.setListener(new DeleteDialog.DeleteDialogListener() {
                @Override
                public void onClick(int action) {
                    // Action 0 only closes the dialog, action 1 sends the delete request, and any
                    // other value does nothing.
                    switch (action){
                        case 0:
                            confirmDialog.dismiss();
                            break;
                        case 1:
                            favoriteService.deleteFavoriteBrand(item.getFavoriteId()).doOnSubscribe(lifecycleProvider).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(lifecycleProvider,context) {
                                @Override
                                public void onNext(Object o) {
                                    onDeleteResult((ResponseMessage) o);
                                }

                                public void onDeleteResult(ResponseMessage responseMessage) {
                                    if (responseMessage != null && responseMessage.getStatus() == 200) {
                                        ToastUtils.show(context, R.string.tip_del_product_favorite, 1300);
                                        // Clearing the id sends the next tap back to the add
                                        // branch.
                                        item.setFavoriteId(null);
                                        textView.setText(context.getString(R.string.collection));
                                        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collection_bg));
                                        textView.setTextColor(context.getResources().getColor(R.color.collection));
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

}
