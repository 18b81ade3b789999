/*
 * Shows the carrier operator's profile, its customer-service contacts and its stores, with a Baidu
 * map that marks the selected store. onCreate initializes the Baidu SDK, builds the map and the
 * location client, subscribes to the operator request and starts location updates. When the
 * operator arrives, onServiceLoaded fills the header views, and bindServiceData attaches the two
 * list adapters, centres the map on the first store and makes each store tap move the marker and
 * the camera. onResume, onPause and onDestroy pass the lifecycle on to the MapView, and two image
 * buttons open web pages in WebActivity.
 */
package cn.belreren.eds.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.buy.WebActivity;
import cn.belreren.eds.adapter.mine.ServiceAdapter;
import cn.belreren.eds.adapter.mine.ShopAdapter;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.OperatorService;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;


/**
 * 我的服务
 */

public class MineServiceActivity extends BaseActivity  implements View.OnClickListener{

    private Context context;
    private UserApi userService;
    private LoadingDialogAction requestLifecycle;
    /**
     * Set by the response handler and read by bindServiceData and by the store click listener, so
     * both run only after the request has delivered.
     */
    private OperatorService operatorService;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_4)
    TextView mTv4;
    @BindView(R.id.imv_minfo_head)
    CircleImageView mImvMinfoHead;
    @BindView(R.id.lv_service_list)
    ListView mLvServiceList;
    @BindView(R.id.ll_service)
    ImageView mLlService;
    @BindView(R.id.ll_provision)
    ImageView mLlProvision;
    @BindView(R.id.lv_shop_list)
    ListView mLvShopList;
    @BindView(R.id.toolbar_mine_introduction)
    Toolbar mToolbarMineIntroduction;
    @BindView(R.id.scroll_)
    ScrollView mScroll;
    private ServiceAdapter serviceAdapter;

    private ShopAdapter storeAdapter;


    @BindView(R.id.map_view)
    MapView mMapView;


    private LocationClientOption locationOption;
    private BaiduMap baiduMap;

    /**
     * Overwritten with the tapped store's coordinates on every store click, and used there to
     * build the marker point.
     */
    private double longitude = 113.193205;

    private double latitude = 22.619306;

    private String dealerCode = null;
    private GeneralApi operatorApi;

    /**
     * Created in initMap, started in initViews and stopped in onDestroy, so initMap has to run
     * before the start call.
     */
    private LocationClient locationClient = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext  
        SDKInitializer.initialize(getApplicationContext());

        // Initialization comes before setContentView because inflating this layout creates the
        // MapView.
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);
        context = this;
        operatorApi = new RetrofitClient().createService(GeneralApi.class);
        userService = new RetrofitClient().createService(UserApi.class);
        requestLifecycle = new LoadingDialogAction(context);

        initViews();
    }

    /**
     * The order matters: initMap creates locationClient, which the last line starts. loadService
     * only subscribes, so the operator data arrives later on the main thread.
     */
    private void initViews() {
        initMap();
        initToolbar();
        loadService();
//        开启定位
        locationClient.start();
    }

    private void initToolbar() {
        setSupportActionBar(mToolbarMineIntroduction);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbarMineIntroduction.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initMap() {
        // findViewById returns the same view that ButterKnife has already bound to this field.
        mMapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);
//        显示路况
        baiduMap.setTrafficEnabled(true);
//       普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        locationClient = new LocationClient(getApplicationContext()); //实例化LocationClient类
        locationOption = new LocationClientOption();
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，可以设置为
        //bd09ll
        locationOption.setCoorType("");
        //可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有
        //效的
        locationOption.setScanSpan(3000);
        //可选，设置是否需要地址信息，默认不需要
        locationOption.setIsNeedAddress(true);
        //可选，设置是否需要地址描述
        locationOption.setIsNeedLocationDescribe(true);
        //可选，设置是否需要设备方向结果
        locationOption.setNeedDeviceDirect(false);
        //可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        locationOption.setLocationNotify(false);
        locationOption.setIgnoreKillProcess(true);
        locationOption.setIsNeedLocationDescribe(true);
        // Each result also carries a list of nearby points of interest.
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.SetIgnoreCacheException(false);
        locationClient.setLocOption(locationOption);

    }



    /**
     * The location client and the my-location layer are shut down before the map is destroyed. The
     * field is nulled afterwards, so no map call may follow.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stop();
        // 关闭定位功能
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();

        mMapView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    private void loadService() {

                // Both schedulers are the main thread, so the handler can set views directly.
                operatorApi.getCarrierOperator()
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object o) {
                        onServiceLoaded((OperatorService) o);
                    }


                    // The field is assigned first because bindServiceData reads operatorService
                    // rather than taking a parameter. A missing logo path falls back to a bundled
                    // drawable.
                    public void onServiceLoaded(OperatorService service) {
                        operatorService = service;
                        if (operatorService != null) {
                            if (service.getLogoPath() != null) {
                                ImageLoader.displayDefault(service.getLogoPath(), mImvMinfoHead);
                            } else {
                                mImvMinfoHead.setImageResource(R.drawable.icon_login_server);
                            }

                            mTv1.setText(service.getDealerCompany());
                            mTv2.setText(service.getDealerTel());
                            mTv4.setText(service.getDealerAddress());
                        }
                        bindServiceData();
                    }
                });
    }

    /**
     * ServiceAdapter receives this activity twice, once as the first argument and once as context.
     * Both adapters are built from the current operatorService.
     */
    private void bindServiceData() {
        //客服列表
        serviceAdapter = new ServiceAdapter(this,context, operatorService, operatorService.getCservers());
        mLvServiceList.setAdapter(serviceAdapter);
        //常用门店列表
        storeAdapter = new ShopAdapter(context,operatorService.getStores());
        mLvShopList.setAdapter(storeAdapter);

        //点击门店。ListView实现回调
        mLvShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//                重点/改变坐标
                longitude = operatorService.getStores().get(position).getBaiduLongitude();
                latitude = operatorService.getStores().get(position).getBaiduLatitude();
//                大头针的位置
                LatLng point = new LatLng(latitude, longitude);
                //根据设置的坐标点、图标信息构造一个marker对象（覆盖物）
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.find_me);
                MarkerOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);
                //在地图上添加marker，并显示
                baiduMap.addOverlay(option);
                //通过MapStatusUpdateFactory工厂的newMapStatus()方法生成一个地图状态将要变化至的状态
                MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(
                        new MapStatus.Builder()
                                .target(point)
                                .zoom(18)
                                .build());
                //对地图的状态进行更新
                baiduMap.setMapStatus(status);
            }
        });

//        默认显示第一个门店
        if (operatorService.getStores() != null && operatorService.getStores().size() > 0) {
            //大头针的位置
            LatLng point = new LatLng(operatorService.getStores().get(0).getBaiduLatitude(), operatorService.getStores().get(0).getBaiduLongitude());
            //根据设置的坐标点、图标信息构造一个marker对象（覆盖物）
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.find_me);
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            //在地图上添加marker，并显示
            baiduMap.addOverlay(option);
            //通过MapStatusUpdateFactory工厂的newMapStatus()方法生成一个地图状态将要变化至的状态
            MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder()
                            .target(point)
                            .zoom(18)
                            .build());
            //对地图的状态进行更新
            baiduMap.setMapStatus(status);
        }


    }

    @OnClick({R.id.ll_service, R.id.ll_provision})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_service:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("uri", "https://app.vendor.example/pages/sevenday.html");
                startActivity(intent);
                break;
            case R.id.ll_provision:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("uri", "https://app.vendor.example/pages/servicepact.html");
                startActivity(intent);
                break;
        }
    }
}
