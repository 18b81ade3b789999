/*
 * Shows another page bundled in the app's assets in a WebView with JavaScript enabled. Any link
 * the user follows loads inside this same WebView.
 */
package cn.belreren.eds.activity.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;

public class WebRefundActivity extends BaseActivity {
    @BindView(R.id.wv_refund)
    WebView mWvRefund;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_refund);
        ButterKnife.bind(this);
        initWebView();
    }

    private void initWebView() {
        mWvRefund.getSettings().setJavaScriptEnabled(true);
        mWvRefund.loadUrl("file:///android_asset/edsshop_service/service_pact.html");
        mWvRefund.getSettings().setJavaScriptEnabled(true);
        mWvRefund.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps the navigation inside this view
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
