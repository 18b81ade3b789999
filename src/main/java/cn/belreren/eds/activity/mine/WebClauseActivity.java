/*
 * Shows a page bundled in the app's assets in a WebView with JavaScript enabled. Links the user
 * follows load in the same WebView rather than leaving the app.
 */
package cn.belreren.eds.activity.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;

public class WebClauseActivity extends BaseActivity {

    @BindView(R.id.wv_clause)
    WebView mWvClause;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_clause);
        ButterKnife.bind(this);
        initWebView();
    }

    private void initWebView() {
        mWvClause.getSettings().setJavaScriptEnabled(true);
        mWvClause.loadUrl("file:///android_asset/edsshop_service/seven_day.html");
        mWvClause.getSettings().setJavaScriptEnabled(true);
        mWvClause.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps the navigation inside this view
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }


}
