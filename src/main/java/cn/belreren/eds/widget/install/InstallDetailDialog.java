/*
 * Shows installation details in a dialog with a label, the detail text and a confirm view that
 * closes it. onCreate inflates the layout, finds the three text views and sizes the window.
 * setInstallInfo can therefore run only after the dialog has been created, such as after show().
 */
package cn.belreren.eds.widget.install;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

public class InstallDetailDialog extends AlertDialog {
    private Context context;
    private TextView coordText;

    private TextView contentText;
    private TextView confirmText;
    private AppUtils sizer;

    public InstallDetailDialog(Context context) {
        // Theme 0 leaves the choice of theme to AlertDialog's default.
        this(context, 0);
        this.context = context;
    }

    public InstallDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        sizer = new AppUtils(context, 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_install_detail_dialog);
        coordText = (TextView) findViewById(R.id.tv_show_install_coord);
        contentText = (TextView) findViewById(R.id.tv_show_install_content);
        confirmText = (TextView) findViewById(R.id.tv_show_install_confirm);
        // The width is 80 percent of the screen width the sizer reports, and the height wraps the
        // content. The transparent resource removes the window's default background.
        getWindow().setLayout((int) (sizer.getScreenWidth() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setInstallInfo(String detail, int type) {
        // A null or empty detail is replaced with a placeholder.
        if (TextUtils.isEmpty(detail)) {
            detail = "无";
        }
        // type picks the label from string resources: 0 is installation position, 1 is remark and
        // 2 is brand remark. Any other value leaves the label as it was.
        switch (type) {
            case 0:
                coordText.setText(context.getString(R.string.buy_order_installation_position));
                break;
            case 1:
                coordText.setText(context.getString(R.string.buy_order_remark));
                break;
            case 2:
                coordText.setText(context.getString(R.string.buy_order_brand_remark));
                break;
        }
        contentText.setText(detail);
    }
}
