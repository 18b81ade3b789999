/*
 * Shows the user's saved delivery addresses and lets them set a default, edit, delete or add one,
 * and, when opened from order submission, pick one for the order. Each onResume fetches the list
 * through UserApi and then either fills the ListView through MineAddressAdapter or shows the empty
 * view. The adapter's callbacks lead to setDefaultAddress, openEditAddress and a confirm dialog
 * that calls deleteAddress. The addresses list is shared state: a fetch replaces it, and the
 * default and delete responses change it in place before notifying the adapter. A non-null
 * activityName switches on picking mode, in which a tapped item, the toolbar arrow or Back returns
 * to OrderSubmitActivity.
 */
package cn.belreren.eds.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.buy.OrderSubmitActivity;
import cn.belreren.eds.adapter.mine.MineAddressAdapter;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.user.MineAddress;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.widget.ExitSubmitOrderDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 我的地址
 */

public class MineLogisticsActivity extends BaseActivity {

    private Context context;
    /**
     * Holds the delete-confirmation dialog from the most recent delete tap; the delete response
     * handler dismisses it, so it has to be set before a delete request completes.
     */
    private ExitSubmitOrderDialog exitDialog;
    private UserApi addressService;
    /**
     * The same object is passed to doOnSubscribe and to the BaseSubscriber of every request in
     * this class, so loading the list, changing the default and deleting all share it.
     */
    private LoadingDialogAction requestLifecycle;
    private MineAddressAdapter addressAdapter;
    /**
     * Starts empty, so the add button sends a size of 0 if tapped before the first fetch; a
     * non-empty fetch replaces this reference with the fetched list.
     */
    private List<MineAddress> addresses = new ArrayList<>();
    @BindView(R.id.lv_mine_addr)
    ListView mineAddrListView;
    @BindView(R.id.iv_no_address)
    LinearLayout mIvNoAddress;
    /**
     * Non-null means picking mode: taps on items return an address to OrderSubmitActivity, and
     * leaving the screen reopens it.
     */
    private String activityName = null;
    /**
     * Read from the OrderSubmitActivity extra; it is also handed to the adapter and written to
     * preferences.
     */
    private String sourceActivity;
    private SharedPreferences preferences;

    @BindView(R.id.toolbar_mine_addr)
    Toolbar toolbar;
    @BindView(R.id.btn_mine_add)
    Button addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);
        context = this;

        addressService = new RetrofitClient().createService(UserApi.class);
        requestLifecycle = new LoadingDialogAction(context);
        //接收从OrderSubmitActivity传过来的参数值
        activityName = getIntent().getStringExtra("activityName");
        sourceActivity = getIntent().getStringExtra("OrderSubmitActivity");
        // This replaces the value just read from the activityName extra, so only the
        // OrderSubmitActivity extra decides picking mode.
        activityName = sourceActivity;
        // Mode 0 is Context.MODE_PRIVATE. Under SharedPreferences rules a null sourceActivity
        // passed to putString removes the key, and commit writes synchronously.
        preferences = getSharedPreferences("adapter", 0);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("adapter", sourceActivity);
        edit.commit();


        initToolbar();
    }

    /**
     * The navigation arrow repeats the Back-key handling: in picking mode it first starts
     * OrderSubmitActivity with activityName "MineAddressManageActivity", then it finishes this
     * screen either way.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityName != null) {
                    Intent intent = new Intent(context, OrderSubmitActivity.class);
                    intent.putExtra("activityName", "MineAddressManageActivity");
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    //实现点击返回键返回上一个activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, including Back after the screen has been finished here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activityName != null) {
                Intent intent = new Intent(context, OrderSubmitActivity.class);
                intent.putExtra("activityName", "MineAddressManageActivity");
                startActivity(intent);
            }
            finish();
        }
        return false;
    }

    private void loadAddresses() {
        // Both subscribeOn and observeOn use the main thread, so the handler can change views
        // directly.
        addressService.getAddressList()
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object o) {
                        // The cast is unchecked and assumes the getAddressList stream emits a List
                        // of MineAddress.
                        handleAddresses((List<MineAddress>) o);
                    }

                    public void handleAddresses(List<MineAddress> addresses) {
                        // A null or empty result only swaps which view is visible, and the stored
                        // addresses keep their previous contents.
                        if (addresses != null && addresses.size() > 0) {
                            mineAddrListView.setVisibility(View.VISIBLE);
                            mIvNoAddress.setVisibility(View.GONE);
                            MineLogisticsActivity.this.addresses = addresses;
                            // A new adapter is built on every non-empty fetch, over the list that
                            // was just stored.
                            setupAddressList();
                        } else {
                            mineAddrListView.setVisibility(View.GONE);
                            mIvNoAddress.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void setupAddressList() {
        // An anonymous MineAddressAdapter subclass turns the adapter's three callbacks into calls
        // on this activity.
        addressAdapter = new MineAddressAdapter(context, addresses, sourceActivity) {
            @Override
            public void onSetDefault(String addressId) {
                setDefaultAddress(addressId);
            }

            @Override
            public void onEditAddress(MineAddress address) {
                openEditAddress(address);
            }

            @Override
            public void onDeleteAddress(String addressId) {
                // A new dialog is made on every delete tap and stored in the field; confirming
                // calls exit, which starts the delete for this addressId.
                exitDialog = new ExitSubmitOrderDialog(context, 0.8f) {
                    @Override
                    public void exit() {
                        deleteAddress(addressId);
                    }
                };
                exitDialog.show();
                exitDialog.setViewText("是否删除该收货地址?","","");
            }
        };
        mineAddrListView.setAdapter(addressAdapter);
        /*
        * 点击ListView实现回调
        * */
        mineAddrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside picking mode a tap does nothing. In picking mode the tapped address goes
                // back as Gson JSON under "address". position can index addresses directly because
                // the adapter was built over that same list.
                if (activityName!=null){
                    Gson gson = new Gson();
                    Intent intent = new Intent(context,OrderSubmitActivity.class);
                    intent.putExtra("activityName", "MineAddressManageActivity");
                    intent.putExtra("address",gson.toJson(addresses.get(position)));
                    startActivity(intent);

                    finish();
                }

            }
        });
    }

    private void setDefaultAddress(String addressId) {
        // Whatever the response holds, onNext flags every address: with ids a, b, c and addressId
        // b they end up with isDefault 0, 1, 0.
        addressService.setDefaultAddress(addressId)
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseMessage) o);
                    }

                    public void handleResponse(ResponseMessage response) {
                        for (MineAddress address : addresses) {
                            if (address.getDeladdrId().equals(addressId)) {
                                address.setIsDefault(1);
                            } else {
                                address.setIsDefault(0);
                            }
                        }
                        // Without this notify the list would still show the old default markers.
                        addressAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void openEditAddress(MineAddress address) {
        // The edit screen receives the address as Gson JSON under "address"; any changes appear
        // here because onResume reloads the list when the user returns.
        Gson gson = new Gson();
        Intent intent = new Intent(context, MineAddressEditActivity.class);
        intent.putExtra("address", gson.toJson(address));
        startActivity(intent);
    }

    private void deleteAddress(String addressId) {
        // Status 200 shows the localized success text and any other status shows the server's
        // message; in both cases the matching entry is then taken out of the local list.
        addressService.deleteAddress(addressId)
                .doOnSubscribe(requestLifecycle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(requestLifecycle, context) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseMessage) o);
                    }

                    public void handleResponse(ResponseMessage response) {
                        if (response.getStatus() == 200) {
                            ToastUtils.show(context, context.getString(R.string.mine_addr_del_succeed),1300);
                        } else {
                            ToastUtils.show(context, response.getMessage(),1300);
                        }
                        for (MineAddress address : addresses) {
                            if (address.getDeladdrId().equals(addressId)) {
                                addresses.remove(address);
                                // Stopping right after remove matters: going on with a for-each
                                // over an ArrayList after removing from it throws
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                        addressAdapter.notifyDataSetChanged();

                        // 删除后进行关闭
                        exitDialog.dismiss();
                    }
                });
    }

    @OnClick({R.id.btn_mine_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mine_add:
                Intent intent = new Intent(context, MineAddressEditActivity.class);
                // The add screen gets the current address count under "size".
                intent.putExtra("size", addresses.size());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the user comes back
        // from the edit or add screen.
        loadAddresses();
    }
}
