package cn.belreren.eds.models.design;

import cn.belreren.eds.adapter.design.DesignPlazaListAdapter;

/**
 * Each callback method receives a ResponseCallback through which the implementer reports the
 * result back to the adapter.
 */
public interface ClickListener {
    /**
     * view click
     */
    void designClickListener(String itemId, DesignPlazaListAdapter.ResponseCallback responseCallback);

    /**
     * share click
     */
    void shareOnClick(int position, DesignPlazaListAdapter.ResponseCallback responseCallback);

    /**
     * update praise or comment times in share
     */
    void updateShare(String id, DesignPlazaListAdapter.ResponseCallback responseCallback);

    /**
     * delete share by id
     */
    void deleteMyWork(String id, DesignPlazaListAdapter.ResponseCallback responseCallback);

    /**
     * Takes no arguments, so the implementer decides which public data to reload.
     */
    void refreshPublicData();
}
