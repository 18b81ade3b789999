/*
 * Shows the user's profile screen: name and avatar, order-status badges, shortcut links to other
 * screens, and a paged grid of recommended products below a header that fades in as the page
 * scrolls. onCreateView binds the views, creates the services, registers for events and requests
 * the first product page. onResume fetches the order counts and user info again each time the
 * screen comes back. Further product pages load when the scroll view reports reaching the bottom,
 * with pageIndex and noMoreData shared between that listener and the request callback. A sticky
 * String event updates the avatar, and the fragment stays registered until onDetach.
 */
package cn.belreren.eds.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.buy.OrderListActivity;
import cn.belreren.eds.activity.mine.MineFavoriteActivityV2;
import cn.belreren.eds.activity.mine.MineLogisticsActivity;
import cn.belreren.eds.activity.mine.MineServiceActivity;
import cn.belreren.eds.activity.mine.MineSettingActivity;
import cn.belreren.eds.activity.mine.MyInfoActivity;
import cn.belreren.eds.activity.mine.MyJournyeActivity;
import cn.belreren.eds.adapter.buy.BuyProductAdapter2;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.api.OrderApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuyOrderCount;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.user.UserInfo;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.MineScrollView;
import cn.belreren.eds.widget.NRollGridView;
import cn.belreren.eds.widget.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页中的我的
 */

public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_mine_avatar)
    CircleImageView mineAvatar;
    @BindView(R.id.tv_mine_name)
    TextView mineName;
    @BindView(R.id.iv_mine_setting)
    ImageView mineSetting;
    @BindView(R.id.tv_mine_order)
    TextView mTvMineOrder;
    @BindView(R.id.rl_mine_order)
    RelativeLayout mineOrder;
    @BindView(R.id.tv_mine_footprint)
    TextView mineFootprint;
    @BindView(R.id.rl_mint_not_pay)
    RelativeLayout mintNotPay;
    @BindView(R.id.tv_mint_not_pay)
    TextView mTvMintNotPay;
    @BindView(R.id.rl_mine_not_shipment)
    RelativeLayout mineNotShipment;
    @BindView(R.id.tv_mine_not_shipment)
    TextView mTvMineNotShipment;
    @BindView(R.id.rl_mine_not_receiving)
    RelativeLayout mineNotReceiving;
    @BindView(R.id.tv_mine_not_receiving)
    TextView mTvMineNotReceiving;
    @BindView(R.id.tv_mine_attention_product)
    TextView mineAttentionProduct;
    @BindView(R.id.tv_mine_logistics)
    TextView mineLogistics;
    @BindView(R.id.iv_mine_news)
    ImageView mineNews;
    @BindView(R.id.mine_info_rl)
    RelativeLayout mineInfoRl;
    @BindView(R.id.tv_mine_addr)
    TextView mineAddr;
    @BindView(R.id.tv_mint_not_pay_num)
    TextView mintNotPayNum;
    @BindView(R.id.tv_mine_not_shipment_num)
    TextView mineNotShipmentNum;
    @BindView(R.id.tv_mine_not_receiving_num)
    TextView mineNotReceivingNum;
    @BindView(R.id.scrollview)
    MineScrollView mScrollview;
    @BindView(R.id.iv_little_head)
    CircleImageView mIvLittleHead;
    @BindView(R.id.llTitle)
    RelativeLayout mLlTitle;
    @BindView(R.id.iv_mine_setting_little)
    ImageView mIvMineSettingLittle;
    @BindView(R.id.ngv_mine_favorite_product_recommend)
    NRollGridView mNgvMineFavoriteProductRecommend;


    private UserApi userService;
    private OrderApi orderService;
    private GeneralApi footprintService;
    private ProductApi productService;
    private Context context;

    private List<Subscription> subscriptions;
    /**
     * Last non-null order counts; showOrderBadges reads this field and is only called after it has
     * been set.
     */
    private BuyOrderCount orderCount;
    private List<BuyProduct> recommendProducts;
    private BuyProductAdapter2 productAdapter;

    private LoadingDialogAction requestContext;
    private int pageStart = 1;
    /**
     * Number of products requested per page.
     */
    private int pageSize = 10;
    /**
     * Page number sent with each recommendation request, starting at 1; page 1 builds the grid
     * from scratch and higher pages append to it.
     */
    private int pageIndex=1;
    /**
     * Set once a page comes back empty; after that, reaching the bottom requests nothing more.
     */
    private boolean noMoreData=false;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated and bound on every call, so the recommendation list starts again
        // from the first page.
        View rootView = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, rootView);
        // onCreateView can run several times while the fragment stays attached, and EventBus
        // throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reset because the new view has no grid yet, and only page 1 builds one.
        pageIndex = 1;
        context = getActivity();
        requestContext = new LoadingDialogAction(context);
        subscriptions = new ArrayList<>();
        userService = new RetrofitClient().createService(UserApi.class);
        orderService = new RetrofitClient().createService(OrderApi.class);
        productService = new RetrofitClient().createService(ProductApi.class);
        footprintService=new RetrofitClient().createService(GeneralApi.class);
        loadRecommendProducts();
        initScrollListener();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreateView after the views are bound, and unregistration in
        // onDetach. Because the subscriber is sticky, the last posted avatar URL is delivered right
        // away on registering.
    }

    //页面发生滚动时，上方的头部实现渐变效果
    private void initScrollListener() {
        //初始设置为透明0
        mLlTitle.setAlpha(0);
        // Header alpha follows the vertical offset linearly up to 800: y = 400 gives 0.5 and y = 0
        // gives fully transparent. Offsets of 800 or more skip the update, so the alpha keeps the
        // value set by the last smaller offset.
        mScrollview.setScrollViewListener(new MineScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(View v, int x, int y, int oldx, int oldy) {
                if (y < 800) {
                    mLlTitle.setAlpha(y * 1.0f / 800);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are requested on every resume, so the badges and the profile refresh when the user
        // returns from other screens.
        loadOrderCount();
        loadUserInfo();
    }

    public void loadUserInfo() {
        // Passes through requestContext and is kept in subscriptions; a null response leaves the
        // shown name and avatars unchanged.
        subscriptions.add(userService.getUserInfo()
                .compose(requestContext)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestContext, context) {
                    @Override
                    public void onNext(Object o) {
                        showUserInfo((UserInfo) o);
                    }

                    public void showUserInfo(UserInfo userInfo) {
                        if (userInfo != null) {
                            // With an empty true name a fixed placeholder is shown; otherwise the
                            // label shows the mobile phone number, not the true name.
                            if (TextUtil.isEmpty(userInfo.getTrueName())) {
                                mineName.setText("会员昵称");
                            } else {
                                mineName.setText(userInfo.getMobilePhone());
                            }
                            // The same head image URL fills both the large avatar and the small
                            // header image.
                            ImageLoader.displayAvatar(userInfo.getHeadImage(),mineAvatar);
                            ImageLoader.displayDefault(userInfo.getHeadImage(), mIvLittleHead);
                        }
                    }
                }));
    }

    private void loadOrderCount() {
        // Uses the context-only BaseSubscriber constructor, so requestContext plays no part in
        // this request.
        orderService.getOrderCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        showOrderCount((BuyOrderCount) o);
                    }

                    public void showOrderCount(BuyOrderCount _orderCount) {
                        if (_orderCount != null) {
                            // Stored before drawing so that showOrderBadges can read it from the
                            // field.
                            orderCount = _orderCount;
                            showOrderBadges();
                        }
                    }
                });
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onCreateView, so avatar events keep arriving while the
        // view is rebuilt and stop only once the fragment is detached.
        EventBus.getDefault().unregister(this);
    }


    private void showOrderBadges() {
        // Each badge shows only for a positive count: 3 unpaid orders shows "3", while 0 hides the
        // badge with GONE so it takes no space.
        if (orderCount.getStayPayment() > 0) {
            mintNotPayNum.setVisibility(View.VISIBLE);
            mintNotPayNum.setText(String.valueOf((orderCount.getStayPayment())));
        } else {
            mintNotPayNum.setVisibility(View.GONE);
        }

        if (orderCount.getStaydeliverGoods() > 0) {
            mineNotShipmentNum.setVisibility(View.VISIBLE);
            mineNotShipmentNum.setText(String.valueOf((orderCount.getStaydeliverGoods())));
        } else {
            mineNotShipmentNum.setVisibility(View.GONE);
        }

        if (orderCount.getStayTakeDelivery() > 0) {
            mineNotReceivingNum.setVisibility(View.VISIBLE);
            mineNotReceivingNum.setText(String.valueOf((orderCount.getStayTakeDelivery())));
        } else {
            mineNotReceivingNum.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_mine_avatar,  R.id.iv_mine_setting, R.id.rl_mine_order,
            R.id.rl_mint_not_pay, R.id.rl_mine_not_shipment, R.id.rl_mine_not_receiving,
            R.id.tv_mine_attention_product, R.id.tv_mine_footprint,
            R.id.tv_mine_addr, R.id.tv_mine_logistics, R.id.iv_mine_setting_little
    })
    public void onClick(View parentView) {
        // Stays null for ids that match no case, and then nothing is started.
        Intent intent = null;
        switch (parentView.getId()) {
            case R.id.iv_mine_avatar:
                intent = new Intent(context, MyInfoActivity.class);
                break;
            case R.id.iv_mine_setting:
                intent = new Intent(context, MineSettingActivity.class);
                break;
            case R.id.rl_mint_not_pay:
                //待付款
                intent = new Intent(context, OrderListActivity.class);
                // OrderListActivity receives its status filter as a String: "0" unpaid, "1"
                // awaiting shipment, "2" awaiting receipt, "99" all orders.
                intent.putExtra("status", "0");
                break;
            case R.id.rl_mine_not_shipment:
                //待发货
                intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("status", "1");
                break;
            case R.id.rl_mine_not_receiving:
                //待收货
                intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("status", "2");
                break;
            case R.id.rl_mine_order:
                //所有订单信息
                intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("status","99");
                break;
            case R.id.tv_mine_attention_product:
                //关注产品
                intent = new Intent(context, MineFavoriteActivityV2.class);
                // Passed as an int, unlike the order status values, which are strings.
                intent.putExtra("selectStatus",0);
                break;
            case R.id.tv_mine_footprint:
                //足迹  即我的旅程
                intent = new Intent(context, MyJournyeActivity.class);
                break;
            case R.id.tv_mine_addr:
                //服务
                intent = new Intent(context, MineServiceActivity.class);
                break;
            case R.id.tv_mine_logistics:
                //物流
                intent = new Intent(context, MineLogisticsActivity.class);
                break;
            // The small settings icon opens the same screen as iv_mine_setting.
            case R.id.iv_mine_setting_little:
                intent = new Intent(context, MineSettingActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * EventBus delivers events by type, so any String posted to it reaches this method and is
     * treated as an avatar URL; sticky delivery replays the last one on registering, on the main
     * thread so the image view can be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void dealGenerateEvent(String url) {
        ImageLoader.displayDefault(url, mineAvatar);
    }


    private void loadRecommendProducts() {
        // Requests pageSize items of page pageIndex; after two bottom reaches, for example, it
        // asks for 10 items of page 3.
        productService.getBlastProducts(pageSize,pageIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleProducts((List<BuyProduct>) o);
                    }

                    public void handleProducts(List<BuyProduct> products) {
                        if (products != null) {
                            // An empty page marks the end: noMoreData stops further requests and a
                            // toast tells the user. A null response changes nothing.
                            if (products.size() == 0) {
                                noMoreData=true;
                                ToastUtils.show(context, R.string.tip_product_data_end, 1300);
                            } else {
                                // Page 1 replaces the list and builds the grid; later pages append
                                // to the same list object the adapter holds, so
                                // notifyDataSetChanged is enough to show them.
                                if (pageIndex == 1) {
                                    recommendProducts = products;
                                    setupRecommendGrid();
                                } else {
                                    recommendProducts.addAll(products);
                                    productAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    private void setupRecommendGrid() {
        // The adapter receives recommendProducts itself, which is why appending to that list in
        // handleProducts shows up in the grid.
        productAdapter = new BuyProductAdapter2(context, recommendProducts);
        mNgvMineFavoriteProductRecommend.setAdapter(productAdapter);
        mNgvMineFavoriteProductRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //商品
                Intent intent = new Intent(context, BuyProductDetailActivity.class);
                // position indexes recommendProducts, which stays in line with the adapter because
                // both share the list.
                intent.putExtra("productId", recommendProducts.get(position).getProductId());
                startActivity(intent);
            }
        });
        mScrollview.smoothScrollTo(0, 20);
        // 滚动到底部时加载下一页
        mScrollview.setScrollBottomListener(new MineScrollView.OnScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                // Each bottom reach advances one page; pageIndex is raised before the request, so
                // handleProducts sees a value above 1 and appends.
                if (!noMoreData) {
                    pageIndex++;
                    loadRecommendProducts();
                }
            }
        });
    }



}
