/*
 * Shows a no-network alert with refresh and settings actions and reports the choice through
 * NetworkActionListener. onCreate inflates and binds the layout, then sizes the window. onClick is
 * wired by ButterKnife to both text views and turns each tap into a type code plus a connectivity
 * flag for the listener.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.NetworkUtil;

public class NoneNetWorkDialog extends AlertDialog {
    private Context context;
    private AppUtils screenHelper;
    /**
     * Set this through setActionListener before either button can be tapped, because onClick calls
     * it without a null check.
     */
    private NetworkActionListener listener;

    @BindView(R.id.tv_setting)
    TextView setting;
    @BindView(R.id.tv_refresh)
    TextView refresh;

    public NoneNetWorkDialog(Context context) {
        super(context);
        this.context = context;
        screenHelper = new AppUtils(this.context, 1.0f);
    }

    public void setActionListener(NetworkActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_none_network);
        ButterKnife.bind(this);
        // The window is 80% of screen width and its height fits the content; on a 1080 px wide
        // screen the cast gives 864 px.
        getWindow().setLayout((int) (screenHelper.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.tv_refresh, R.id.tv_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                // Refresh reports type 0 with the current result of the network check, while
                // settings always reports type 1 with false.
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    listener.onNetworkAction(0, true);
                } else {
                    listener.onNetworkAction(0, false);
                }
                break;
            case R.id.tv_setting:
                listener.onNetworkAction(1, false);
                break;
        }
    }

    public interface NetworkActionListener {
        void onNetworkAction(int type, boolean connect);
    }
}
