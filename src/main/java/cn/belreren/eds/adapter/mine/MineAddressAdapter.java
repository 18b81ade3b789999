/*
 * Displays a user's delivery addresses as list rows and routes row actions to a subclass. getView
 * reuses rows through a tagged ViewHolder, marks the default address, and fills in the receiver,
 * phone, and area plus street text. It also attaches four click listeners on every bind.
 * Set-default and delete pass the address's deladdrId to abstract hooks, and edit passes the whole
 * MineAddress. A tap on the row body acts only when from is non-null: it sends the address as JSON
 * to OrderSubmitActivity and finishes the hosting activity.
 */
package cn.belreren.eds.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.OrderSubmitActivity;
import cn.belreren.eds.models.user.MineAddress;

import com.google.gson.Gson;

import java.util.List;

public abstract class MineAddressAdapter extends BaseAdapter {

    private Context context;
    private List<MineAddress> addresses;
    /**
     * Only whether this is null is ever tested. Any non-null value makes a row tap hand that
     * address to OrderSubmitActivity.
     */
    private String from;
    /**
     * A scratch value rebuilt for each row in getView. It carries nothing from one row to the
     * next.
     */
    private String areaAddress;

    public MineAddressAdapter(Context context, List<MineAddress> addresses, String from) {
        this.context = context;
        this.addresses = addresses;
        this.from = from;
    }


    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever entries before it change.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // With no recycled row, item_mine_adrr is inflated unattached and its holder is stored in
        // the tag for later reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_mine_adrr, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The boxed default flag is checked for null first, because comparing null with 1 would
        // unbox it and throw NullPointerException. Only exactly 1 counts as the default.
        if (addresses.get(position).getIsDefault() != null && addresses.get(position).getIsDefault() == 1) {
            viewHolder.mineAddrSetDefault.setText(R.string.buy_order_addr_default);
            viewHolder.mineAddrSetDefault.setBackgroundResource(R.drawable.mineaddress);
        } else {
            viewHolder.mineAddrSetDefault.setBackgroundResource(R.drawable.minnoadress);
            viewHolder.mineAddrSetDefault.setText(R.string.mine_addr_set_default);
            viewHolder.mineAddrSetDefault.setTextColor(Color.GRAY);
        }
        viewHolder.mineConsigneeName.setText(addresses.get(position).getReceiver());
        viewHolder.mineConsigneePhone.setText(addresses.get(position).getMobilePhone());
        // Area name and street address are joined with two spaces. For example, area "X" and
        // address "Y" give "X  Y".
        areaAddress = addresses.get(position).getAreaName() + "  " + addresses.get(position).getAddress();
        viewHolder.mineConsigneeAddr.setText(areaAddress);
        // Listeners are replaced on every bind and capture the final position, so a recycled row
        // reports the entry it currently shows.
        viewHolder.mineAddrSetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends only deladdrId to the subclass. The delete listener below passes that same
                // id.
                onSetDefault(addresses.get(position).getDeladdrId());
            }
        });

        viewHolder.mineAddrEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditAddress(addresses.get(position));
            }
        });

        viewHolder.mineAddrDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteAddress(addresses.get(position).getDeladdrId());
            }
        });

        viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With from null, a row tap does nothing.
                if (from != null) {
                    Intent intent = new Intent(context, OrderSubmitActivity.class);
                    // The address is serialized with Gson and stored as a string extra under the
                    // key address, with activityName set to adapter.
                    intent.putExtra("address", new Gson().toJson(addresses.get(position)));
                    intent.putExtra("activityName", "adapter");
                    // After the new activity is started, the context is cast to Activity and
                    // finished. The adapter therefore needs an Activity context, or this tap
                    // throws ClassCastException.
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }
        });
        return view;
    }

    /**
     * 编辑地址
     *
     * @param address
     */
    public abstract void onEditAddress(MineAddress address);

    /**
     * 设置为默认地址
     *
     * @param deladdrId
     */
    public abstract void onSetDefault(String deladdrId);

    /**
     * 删除地址
     *
     * @param deladdrId
     */
    public abstract void onDeleteAddress(String deladdrId);

    /**
     * Holds one address row's views. ButterKnife.bind in the constructor fills all seven fields
     * and fails if any bound id is missing.
     */
    static class ViewHolder {
        @BindView(R.id.tv_mine_consignee_name)
        TextView mineConsigneeName;
        @BindView(R.id.tv_mine_consignee_phone)
        TextView mineConsigneePhone;
        @BindView(R.id.tv_mine_consignee_addr)
        TextView mineConsigneeAddr;
        @BindView(R.id.tv_mine_addr_set_default)
        TextView mineAddrSetDefault;
        @BindView(R.id.tv_mine_addr_edit)
        TextView mineAddrEdit;
        @BindView(R.id.tv_mine_addr_del)
        TextView mineAddrDel;
        @BindView(R.id.rl_address)
        RelativeLayout mRelativeLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
