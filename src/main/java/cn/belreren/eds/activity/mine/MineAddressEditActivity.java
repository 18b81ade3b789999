/*
 * Runs the screen for creating or editing a delivery address. onCreate reads an optional JSON
 * address and an origin marker from the intent, and initData uses them to pick the title, prefill
 * the fields and seed the province, city and county codes. initData then starts two background
 * loads: the area tree for the picker and the user's saved address list. The area picker walks the
 * tree one level per tap, collecting names and codes, and on a leaf writes the names to the area
 * view and the codes to province, city and county. Save runs validateInput, then addAddress when
 * the address has no deladdrId and updateAddress otherwise. When the origin marker is present,
 * leaving the screen or a successful add opens OrderSubmitActivity first.
 */
package cn.belreren.eds.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.buy.OrderSubmitActivity;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.user.AreaData;
import cn.belreren.eds.models.user.MineAddress;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.PickViewDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MineAddressEditActivity extends BaseActivity {
    @BindView(R.id.toolbar_mine_address)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edit_mine_addr_delivery_name)
    EditText mineAddrDeliveryName;
    @BindView(R.id.edit_mine_addr_delivery_phone)
    EditText mineAddrDeliveryPhone;
    @BindView(R.id.edit_mine_addr_delivery_time)
    EditText mineAddrDeliveryTime;
    @BindView(R.id.tv_mine_addr_delivery_area)
    TextView mineAddrDeliveryArea;
    @BindView(R.id.edit_mine_addr_delivery_detail)
    EditText mineAddrDeliveryDetail;
    @BindView(R.id.btn_mine_addr_save)
    Button mineAddrSave;
    // 服务接口，获取数据
    private UserApi mineService;
    /**
     * Built with the app cache directory, unlike the user service; it supplies the area tree for
     * the picker.
     */
    private GeneralApi areaService;
    private LoadingDialogAction loadingTransformer;
    private Context context;
    /**
     * Stays null until the area request returns; the picker only shows a first level once this is
     * set.
     */
    private List<AreaData> areas;
    private PickViewDialog areaDialog;
    /**
     * Decoded from the intent and replaced by an empty object in initData when absent, so later
     * methods can use it without a null check. Whether it has a deladdrId decides between add and
     * update on save.
     */
    private MineAddress address = null;
    private int size = 0;
    private List<MineAddress> addresses;
    /**
     * Space-separated names of the areas tapped in the current picker session, reset each time the
     * picker opens.
     */
    private String areaNames = "";
    /**
     * Space-separated codes matching areaNames, split on a leaf to fill province, city and county.
     */
    private String areaCodes;
    /**
     * The province, city and county codes start from the loaded address and change only when a
     * picker session reaches a leaf.
     */
    private String province;
    private String city;
    private String county;
    /**
     * When non-null, the toolbar back button, the back key and a successful add open
     * OrderSubmitActivity before this screen finishes.
     */
    private String activityName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        ButterKnife.bind(this);

        Gson gson = new Gson();
        this.context = this;
        mineService = new RetrofitClient().createService(UserApi.class);
        // A second client with the cache directory is used for area data only.
        areaService = new RetrofitClient(context.getCacheDir()).createService(GeneralApi.class);
        loadingTransformer = new LoadingDialogAction(context);
        // Gson returns null for a missing extra, which initData treats as a new address.
        address = gson.fromJson(getIntent().getStringExtra("address"), MineAddress.class);
        activityName = getIntent().getStringExtra("activityName");
        size = getIntent().getIntExtra("size", 0);
        // Must run after the views are bound and the intent extras are read, because it reads
        // address, context and the bound views.
        initData();
    }

    private void initData() {
        String title;
        // With no address passed in, a blank one is created and the title takes the first label;
        // otherwise the title takes the second label and the fields are filled from the address.
        if (this.address == null) {
            this.address = new MineAddress();
            title = String.format(context.getString(R.string.mine_addr_add_title), "新建");
        } else {
            title = String.format(context.getString(R.string.mine_addr_add_title), "编辑");
            fillFields();
        }
        toolbarTitle.setText(title);
        // Seeding the codes here lets an edit that never reopens the picker still send the
        // address's existing codes.
        city = address.getAreaCity();
        county = address.getAreaCounty();
        province = address.getAreaProvince();
        setupToolbar();
        //获取地址集合
        loadData();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The default title is hidden because the custom toolbarTitle view shows the formatted
        // title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityName != null) {
                    Intent intent = new Intent(context, OrderSubmitActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same route as the toolbar navigation button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activityName != null) {
                startActivity(new Intent(context, OrderSubmitActivity.class));
            }
            finish();
        }
        return false;
    }

    private void loadData() {
        // No loading dialog is attached, so the area tree loads silently; results arrive on the
        // main thread before the field is written.
        areaService.getReturnAddresses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<AreaData>>(context) {
                    @Override
                    public void onNext(List<AreaData> areas) {
                        MineAddressEditActivity.this.areas = areas;
                    }
                });
        //查询是否存有地址
        mineService
                .getAddressList()
                .doOnSubscribe(loadingTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<MineAddress>>(loadingTransformer, context) {
                    @Override
                    public void onNext(List<MineAddress> mineAddresses) {
                        if (mineAddresses != null) {
                            MineAddressEditActivity.this.addresses = mineAddresses;
                        }

                    }
                });
    }


    private void updateAddress() {
        String name = mineAddrDeliveryName.getText().toString().trim();
        String phone = mineAddrDeliveryPhone.getText().toString().trim();
        String detail = mineAddrDeliveryDetail.getText().toString().trim();
        // The area text is sent untrimmed, exactly as the picker wrote it, including its trailing
        // space.
        String areaName = mineAddrDeliveryArea.getText().toString();
        // Same keys as addAddress plus deladdrId, which identifies the record being changed.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("deladdrId", address.getDeladdrId());
        parms.put("receiver", name);
        parms.put("mobilePhone", phone);
        parms.put("areaProvince", province);
        parms.put("areaCity", city);
        parms.put("areaCounty", county);
        parms.put("areaTown", address.getAreaTown());
        parms.put("areaName", areaName);
        parms.put("address", detail);

        Log.v("人在塔在", "parms" + parms);
        mineService
                .modifyAddress(parms)
                .doOnSubscribe(loadingTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(loadingTransformer, context) {
                    @Override
                    public void onNext(ResponseMessage responseMessage) {
                        // Status 200 closes the screen; unlike addAddress, it never opens
                        // OrderSubmitActivity, even when activityName is set.
                        if (responseMessage.getStatus() == 200) {
                            finish();
                        } else {
                            ToastUtils.show(context, responseMessage.getMessage(), 1300);
                        }
                    }
                });

    }

    /**
     * Sends a create request. The area picker gives no town, so the town is the new address's own
     * (none), as updateAddress sends the loaded one.
     */
    private void addAddress() {
        String name = mineAddrDeliveryName.getText().toString().trim();
        String phone = mineAddrDeliveryPhone.getText().toString().trim();
        String areaTown = address.getAreaTown();
        String detail = mineAddrDeliveryDetail.getText().toString().trim();
        String areaName = mineAddrDeliveryArea.getText().toString();
        // Receiver, phone and detail are trimmed; the area codes come from the fields the picker
        // or initData set.
        HashMap<String, String> params = new HashMap<>();
        params.put("receiver", name);
        params.put("mobilePhone", phone);
        params.put("areaProvince", province);
        params.put("areaCity", city);
        params.put("areaCounty", county);
        params.put("areaTown", areaTown);
        params.put("areaName", areaName);
        params.put("address", detail);
        mineService
                .addAddress(params)
                .doOnSubscribe(loadingTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(loadingTransformer, context) {
                    @Override
                    public void onNext(ResponseMessage responseMessage) {
                        if (responseMessage.getStatus() == 200) {
                            // After a successful add from the order flow, the order screen is
                            // reopened with this activity's name as a marker.
                            if (activityName != null) {
                                Intent intent = new Intent(context, OrderSubmitActivity.class);
                                intent.putExtra("activityName", "MineAddressEditActivity");
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            ToastUtils.show(context, responseMessage.getMessage(), 1300);
                        }
                    }
                });
    }

    private void fillFields() {
        mineAddrDeliveryName.setText(address.getReceiver());
        mineAddrDeliveryPhone.setText(address.getMobilePhone());
        // The delivery time field is always cleared, since nothing from the address is loaded into
        // it.
        mineAddrDeliveryTime.setText("");
        mineAddrDeliveryArea.setText(address.getAreaName());
        mineAddrDeliveryDetail.setText(address.getAddress());
    }

    @OnClick({R.id.btn_mine_addr_save, R.id.tv_mine_addr_save, R.id.tv_mine_addr_delivery_area})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mine_addr_save:
            case R.id.tv_mine_addr_save:
                if (validateInput()) {
                    // An address without a deladdrId has never been saved, so it is created;
                    // otherwise it is updated.
                    if (address.getDeladdrId() == null) {
                        addAddress();
                    } else {
                        // The edit path checks the limits again before updating: detail at most
                        // 100 characters, phone at most 14 and name at most 16. Each failure shows
                        // a toast and leaves the switch.
                        if (mineAddrDeliveryDetail.getText().toString() != null) {
                            if (mineAddrDeliveryDetail.getText().toString().length() > 100) {
                                ToastUtils.show(context, "超出界限", 1300);
                                break;
                            }
                            if (mineAddrDeliveryPhone.getText().toString() != null) {
                                if (mineAddrDeliveryPhone.getText().toString().length() > 14) {
                                    ToastUtils.show(context, "手机号码超出界限", 1300);
                                    break;
                                }
                                if (mineAddrDeliveryName.getText().toString() != null) {
                                    if (mineAddrDeliveryName.getText().toString().length() > 16) {
                                        ToastUtils.show(context, "超出界限", 1300);
                                        break;
                                    }
                                    if (mineAddrDeliveryArea.getText().toString() == null) {
                                        ToastUtils.show(context, "不能空", 1300);
                                        break;
                                    }
                                    updateAddress();
                                } else {
                                    ToastUtils.show(context, "不能空", 1300);
                                }

                            } else {
                                ToastUtils.show(context, "不能空", 1300);
                            }

                        } else {
                            ToastUtils.show(context, "不能空", 1300);
                        }

                    }
                }
                break;
            case R.id.tv_mine_addr_delivery_area:
                // Resetting both accumulators makes each picker session start from the top level.
                areaNames = "";
                areaCodes = "";
                // Each tap appends the item's name and code. For example, tapping province code A,
                // then city B, then leaf county C gives "A B C ", which splits into [A, B, C] and
                // sets all three. A two-level path leaves county at its earlier value.
                areaDialog = new PickViewDialog(context, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AreaData areaData = areaDialog.getAdapter().getArea(position);
                        if (areaData != null) {
                            areaNames += areaData.getName() + " ";
                            areaCodes += areaData.getCode() + " ";
                            String[] ids = areaCodes.split(" ");
                            // An item with no children is a leaf and ends the session; otherwise
                            // the dialog switches to that item's children.
                            if (areaData.getEdsAddrList() == null || areaData.getEdsAddrList().size() < 1) {
                                mineAddrDeliveryArea.setText(areaNames);
                                // 依次为省、市、区县的编码
                                if (ids.length > 0)
                                    province = ids[0];
                                if (ids.length > 1)
                                    city = ids[1];
                                if (ids.length > 2)
                                    county = ids[2];

                                if (areaDialog.isShowing()) {
                                    areaDialog.dismiss();
                                }
                            } else {
                                areaDialog.showAreas(areaData.getEdsAddrList());
                            }
                        }
                    }
                }, 0.8f);
                // If the area list has not arrived yet, showAreas is not called for the new
                // dialog.
                if (areas != null) {
                    areaDialog.showAreas(areas);
                }
                break;
        }
    }

    /**
     * Checks name, phone, area and detail in that order, stopping at the first empty value or the
     * first over-long one (16, 14 and 100 characters, untrimmed). Each failure shows a toast.
     * Values that pass are copied into address as it goes, so a failure leaves the earlier fields
     * already copied. For example, a 17-character name returns false before anything is copied.
     */
    private boolean validateInput() {
        boolean result = false;
        String name = mineAddrDeliveryName.getText().toString();
        if (TextUtil.isEmpty(name)) {
            ToastUtils.show(context, R.string.mine_addr_input_name, 1300);
        } else {
            if (mineAddrDeliveryName.getText().toString().length() > 16) {
                ToastUtils.show(context, "超出界限", 1300);
                return result;
            }
            address.setReceiver(name);
            String phone = mineAddrDeliveryPhone.getText().toString();
            if (TextUtil.isEmpty(phone)) {
                ToastUtils.show(context, R.string.mine_addr_input_phone, 1300);
            } else {
                if (mineAddrDeliveryPhone.getText().toString().length() > 14) {
                    ToastUtils.show(context, "超出界限", 1300);
                    return result;
                }
                address.setMobilePhone(phone);
                String area = mineAddrDeliveryArea.getText().toString();
                if (TextUtil.isEmpty(area)) {
                    ToastUtils.show(context, R.string.mine_addr_input_area, 1300);
                } else {
                    address.setAddress(area);
                    String detail = mineAddrDeliveryDetail.getText().toString();
                    if (TextUtil.isEmpty(detail)) {
                        ToastUtils.show(context, R.string.mine_addr_input_detail, 1300);
                    } else {
                        if (mineAddrDeliveryDetail.getText().toString().length() > 100) {
                            ToastUtils.show(context, "超出界限", 1300);
                            return result;
                        }
                        address.setAreaName(detail);
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}
