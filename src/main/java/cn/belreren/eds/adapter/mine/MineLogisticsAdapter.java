/*
 * Declares only a row holder of four ButterKnife-annotated TextViews for logistics entries. The
 * abstract adapter implements none of BaseAdapter's methods, so count, items and views are left to
 * subclasses.
 */
package cn.belreren.eds.adapter.mine;

import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;

import cn.belreren.eds.R;

public abstract class MineLogisticsAdapter extends BaseAdapter{

    static class ViewHolder {
        @BindView(R.id.tv_mine_logistics_name_phone)
        TextView mineLogisticsNamePhone;
        @BindView(R.id.tv_mine_logistics_set_default)
        TextView mineLogisticsSetDefault;
        @BindView(R.id.tv_mine_logistics_edit)
        TextView mineLogisticsEdit;
        @BindView(R.id.tv_mine_logistics_del)
        TextView mineLogisticsDel;
    }
}
