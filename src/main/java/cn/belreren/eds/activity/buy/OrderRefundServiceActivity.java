/*
 * Shows the refund service screen. onCreate inflates the layout, binds the toolbar and background
 * image, and builds a GeneralApi client and a LoadingDialogAction. init then sets up the toolbar
 * and requests the refund service images once. The untyped response is cast to RefundService and
 * kept in refundService. The picture of its first customer entry is loaded into the background.
 * The same LoadingDialogAction is the doOnSubscribe hook and is also handed to the subscriber, so
 * one object spans the whole request.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.RefundService;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;

import rx.android.schedulers.AndroidSchedulers;

public class OrderRefundServiceActivity extends BaseActivity {

    @BindView(R.id.toolbar_buy_order_refund_service)
    Toolbar toolbar;
    private Context context;

    @BindView(R.id.iv_refund_background)
    ImageView mIvRefundBackground;

    private GeneralApi buyService;
    private LoadingDialogAction requestLifecycle;

    private RefundService refundService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_service);
        // Binding must happen before init, because initToolbar and the image load use the bound
        // views.
        ButterKnife.bind(this);
        context = this;
        // The API client and the loading action must exist before init, since loadRefundService
        // uses both straight away.
        buyService = new RetrofitClient().createService(GeneralApi.class);
        requestLifecycle = new LoadingDialogAction(context);
        init();
    }

    private void init() {
        initToolbar();
        loadRefundService();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar, so it is
        // not null here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadRefundService() {
        // Subscribing and observing both on the main thread means the doOnSubscribe hook and
        // onNext run on the UI thread, where the image view may be touched.
        buyService.getRefundServiceImages()
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object jsonElement) {
                        // The cast assumes the service emits a RefundService, and any other type
                        // throws ClassCastException here.
                        showRefundService((RefundService) jsonElement);
                    }

                    public void showRefundService(RefundService body) {
                        refundService = body;

                        // A null body or an empty customer list leaves the background empty.
                        if (refundService != null && refundService.getCustomer() != null
                                && !refundService.getCustomer().isEmpty()) {
                            // Only the first customer entry is used: a list of three entries loads
                            // the picture of index 0.
                            ImageLoader.loadWithFormat(refundService
                                    .getCustomer().get(0).getPicUri(), mIvRefundBackground, 1024);
                        }
                    }
                });
    }
}
