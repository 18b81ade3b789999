/*
 * Only one TextView slot, dialogDetail, per dialog row; nothing in this class assigns it.
 */
package cn.belreren.eds.adapter.other;

import android.widget.TextView;

/**
 * Row holder of this list, filled by DialogViewHolderBinding. Only the holder is used in the app,
 * so the class carries no adapter methods.
 */
public class DialogListViewAdapter {

    static class ViewHolder {
        TextView dialogDetail;
    }
}
