/*
 * Builds and immediately shows a full-width dialog pinned to the bottom of the screen. It lists
 * product services from an adapter the caller supplies and has a close button. The caller wires
 * the close button through setOnCloseClickListener and ends the dialog with dismiss.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import cn.belreren.eds.R;

public class ProductServiceDialog {
    private AlertDialog dialog;
    private ListView serviceList;
    private Button closeButton;
    public ProductServiceDialog(Context context, BaseAdapter adapter) {
        dialog = new AlertDialog.Builder(context, R.style.dialog_fullscreen).create();
        // show() runs before setContentView, so the dialog's own content is already installed and
        // the layout set below replaces it.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.layout_product_service);
        serviceList  = (ListView)window.findViewById(R.id.lv_product_services);
        closeButton = (Button)window.findViewById(R.id.btn_product_service_close);
        serviceList.setAdapter(adapter);
    }
    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
