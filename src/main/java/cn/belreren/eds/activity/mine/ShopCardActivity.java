/*
 * Shows a shop card screen built around an embedded map, binding its header, lists and map through
 * Butter Knife. onCreate binds the views and builds two Retrofit services and a loading helper,
 * all using this activity as context. The map view's lifecycle follows the activity: resume, pause
 * and destroy are each forwarded to it after the activity's own callback. Removing any of these
 * forwards leaves the map running or holding its resources past the matching activity state.
 */
package cn.belreren.eds.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.LoadingDialogAction;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShopCardActivity extends BaseActivity {
    @BindView(R.id.imv_minfo_head)
    CircleImageView mImvMinfoHead;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.lv_service_list)
    ListView mLvServiceList;
    @BindView(R.id.tv_4)
    TextView mTv4;
    @BindView(R.id.ll_provision)
    ImageView mLlProvision;
    @BindView(R.id.ll_service)
    ImageView mLlService;
    @BindView(R.id.lv_shop_list)
    ListView mLvShopList;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.scroll_)
    ScrollView mScroll;
    @BindView(R.id.toolbar_mine_introduction)
    Toolbar mToolbarMineIntroduction;

    /**
     * Starting coordinates kept as separate doubles; address starts null.
     */
    private double longitude = 113.193205;
    private double latitude = 22.619306;
    private String address = null;
    private GeneralApi shopService;

    private LoadingDialogAction requestHelper;
    private UserApi userService;
    private Context context;
    private LocationClient locationClient = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);
        context = this;
        shopService = new RetrofitClient().createService(GeneralApi.class);
        userService = new RetrofitClient().createService(UserApi.class);
        // The helper gets the activity as context, which it needs to show a dialog over this
        // screen.
        requestHelper = new LoadingDialogAction(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed together with the activity so it releases its resources; it
        // must not be used after this call.
        mMapView.onDestroy();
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
}
