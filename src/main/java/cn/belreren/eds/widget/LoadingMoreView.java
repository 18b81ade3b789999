/*
 * A list footer inflates layout_loading_more into itself and shows a progress bar and a status
 * text. setLoading(true, ...) removes the bar with GONE, setLoading(false, ...) shows it, and the
 * text is replaced in both cases.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;

public class LoadingMoreView extends LinearLayout {
    @BindView(R.id.pb_loading)
    ProgressBar loadingBar;
    @BindView(R.id.tv_loading_text)
    TextView loadingText;

    private Context context;

    public LoadingMoreView(Context context) {
        super(context);
        this.context = context;
        // Inflating with this as the root attaches the layout's children to this LinearLayout;
        // binding must come after so the ids can be found.
        LayoutInflater.from(this.context).inflate(R.layout.layout_loading_more, this);
        ButterKnife.bind(this);
    }

    public void setLoading(boolean completed, String loadingInfo) {
        loadingBar.setVisibility(completed ? GONE : VISIBLE);
        loadingText.setText(loadingInfo);
    }
}
