/*
 * Runs the screen for creating or editing a logistics entry: company, area, phone, detailed
 * address, remark and a default flag. onCreate decodes an optional JSON entry from the intent, and
 * initData sets up the toolbar, starts loading the area tree, and either prefills the fields or
 * starts a blank entry. The area picker walks the tree one level per tap and writes the collected
 * names to the area view on a leaf; no codes are kept. Save copies every field into the entry
 * through collectInput, then sends modifyLogistics when the entry has an id and addLogistics
 * otherwise; status 200 closes the screen.
 */
package cn.belreren.eds.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import cn.belreren.eds.models.user.MineLogistics;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.PickViewDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MineEditLogisticsActivity extends BaseActivity {

    /**
     * Stays null until the area request returns; until then the picker shows no first level.
     */
    private List<AreaData> areas;
    private GeneralApi areaService;
    private UserApi mineService;
    private LoadingDialogAction loadingTransformer;
    private Context context;
    private PickViewDialog areaDialog;
    /**
     * Names collected during the current picker session, reset each time the picker opens.
     */
    private String areaNames = "";
    /**
     * When non-null, the toolbar back button and the back key open OrderSubmitActivity before
     * finishing.
     */
    private String activityName = null;

    @BindView(R.id.toolbar_edit_logistics)
    Toolbar toolbar;
    @BindView(R.id.edit_logistics_company)
    EditText logisticsCompany;
    @BindView(R.id.edit_logistics_area)
    TextView logisticsArea;
    @BindView(R.id.edit_logistics_phone)
    EditText logisticsPhone;
    @BindView(R.id.edit_logistics_detail_area)
    EditText logisticsDetailArea;
    @BindView(R.id.edit_logistics_remark)
    EditText logisticsRemark;
    @BindView(R.id.cb_logistics_is_default)
    CheckBox logisticsIsDefault;
    @BindView(R.id.btn_logistics_save)
    Button logisticsSave;
    /**
     * Decoded from the intent and replaced by a blank entry in initData when absent, so it is
     * non-null once initData has run.
     */
    private MineLogistics logistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_logistics);
        ButterKnife.bind(this);
        this.context = this;
        areaService = new RetrofitClient().createService(GeneralApi.class);
        mineService = new RetrofitClient().createService(UserApi.class);
        loadingTransformer = new LoadingDialogAction(context);
        Gson gson = new Gson();
        // Gson returns null for a missing extra, which initData treats as a new entry.
        logistics = gson.fromJson(getIntent().getStringExtra("mineLogistics"), MineLogistics.class);
        activityName = getIntent().getStringExtra("activityName");
        //初始化数据
        initData();
    }


    private void initData() {
        setupToolbar();
        //获取地区
        loadAreas();
        // A blank entry has no id, so saving it takes the add path.
        if (logistics == null) {
            logistics = new MineLogistics();
        } else {
            fillFields();
        }
    }

    private void loadAreas() {
        areaService.getReturnAddresses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<AreaData>>(context) {
                    @Override
                    public void onNext(List<AreaData> areas) {
                        MineEditLogisticsActivity.this.areas = areas;
                    }
                });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activityName != null) {
                startActivity(new Intent(context, OrderSubmitActivity.class));
            }
            finish();
        }
        return false;
    }

    /**
     * The default checkbox is restored from the loaded entry, so saving without touching it keeps
     * the current default flag.
     */
    private void fillFields() {
        logisticsCompany.setText(logistics.getLogisticsName());
        logisticsArea.setText(logistics.getLogisticsPCAS());
        logisticsDetailArea.setText(logistics.getLogisticsAddress());
        logisticsPhone.setText(logistics.getLogisticsPhone());
        logisticsRemark.setText(logistics.getLogisticsDesc());
        logisticsIsDefault.setChecked(logistics.getIsDefault() == 1);
    }

    /**
     * Only the company is required. When it is empty, a toast is shown, false is returned and the
     * entry is left unchanged. Otherwise every other field is copied as-is, even if empty.
     */
    private boolean collectInput() {
        boolean result = true;
        String company = logisticsCompany.getText().toString();
        if (TextUtil.isNotEmpty(company)) {
            logistics.setLogisticsName(company);
            // The checkbox maps to 1 when checked and 0 when not, the same encoding fillFields
            // reads back.
            int isDefaultValue = logisticsIsDefault.isChecked() ? 1 : 0;
            logistics.setIsDefault(isDefaultValue);
            String area = logisticsArea.getText().toString();
            logistics.setLogisticsPCAS(area);
            String detailArea = logisticsDetailArea.getText().toString();
            logistics.setLogisticsAddress(detailArea);
            String phone = logisticsPhone.getText().toString();
            logistics.setLogisticsPhone(phone);
            String remark = logisticsRemark.getText().toString();
            logistics.setLogisticsDesc(remark);
        } else {
            ToastUtils.show(context, R.string.mine_logistics_null_company, 1300);
            result = false;
        }
        return result;
    }

    /**
     * Sends the whole entry object filled by collectInput; a non-200 status keeps the screen open
     * and shows the server message.
     */
    private void addLogistics() {
        mineService
                .addLogistics(logistics)
                .doOnSubscribe(loadingTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(loadingTransformer, context) {
                    @Override
                    public void onNext(ResponseMessage responseMessage) {
                        if (responseMessage.getStatus() == 200) {
                            finish();
                        } else {
                            ToastUtils.show(context, responseMessage.getMessage(), 1300);
                        }
                    }
                });
    }

    /**
     * Same response handling as addLogistics, but for an entry that already has an id.
     */
    private void updateLogistics() {
        mineService
                .modifyLogistics(logistics)
                .doOnSubscribe(loadingTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(loadingTransformer, context) {
                    @Override
                    public void onNext(ResponseMessage responseMessage) {
                        if (responseMessage.getStatus() == 200) {
                            finish();
                        } else {
                            ToastUtils.show(context, responseMessage.getMessage(), 1300);
                        }
                    }
                });
    }


    @OnClick({R.id.edit_logistics_area, R.id.btn_logistics_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_logistics_area:
                areaNames = "";
                // Each tap appends the item's name and a space. For example, three taps down to a
                // leaf produce "P C D ", which becomes the area text.
                areaDialog = new PickViewDialog(context, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AreaData areaData = areaDialog.getAdapter().getArea(position);
                        areaNames += areaData.getName() + " ";
                        // An item with no children closes the dialog; otherwise the dialog
                        // switches to that item's children.
                        if (areaData.getEdsAddrList() == null || areaData.getEdsAddrList().size() < 1) {
                            logisticsArea.setText(areaNames);
                            if (areaDialog.isShowing()) {
                                areaDialog.dismiss();
                            }
                        } else {
                            areaDialog.showAreas(areaData.getEdsAddrList());
                        }
                    }
                }, 0.8f);
                if (areas != null) {
                    areaDialog.showAreas(areas);
                }
                break;
            case R.id.btn_logistics_save:
                if (collectInput()) {
                    // A non-empty id means the entry already exists on the server, so it is
                    // updated; otherwise it is created.
                    if (TextUtil.isNotEmpty(logistics.getLogisticsId())) {
                        updateLogistics();
                    } else {
                        addLogistics();
                    }
                }
                break;
        }
    }
}
