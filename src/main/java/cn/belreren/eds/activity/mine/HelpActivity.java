package cn.belreren.eds.activity.mine;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.utils.AppUtils;

/**
 * Shows a help web page in a WebView, with the page title in a toolbar label. With no network it
 * only shows an alert and loads nothing. Otherwise it loads a fixed page and keeps followed links
 * inside the WebView. A horizontal progress dialog, created on the first progress event and
 * dropped at 100, mirrors loading. The back key walks the WebView history before closing the
 * screen.
 */
public class HelpActivity extends BaseActivity {
    @BindView(R.id.toolbar_mine_help)
    Toolbar mToolbarMineHelp;

    @BindView(R.id.wb_help)
    WebView mWbHelp;

    @BindView(R.id.tv_title_help)
    TextView mTvTitleHelp;

    /**
     * Created lazily by showProgress and reset to null by dismissProgress, so each new page load
     * builds a fresh dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_helpcenter);
        ButterKnife.bind(this);
        initWebView();
    }

    private void initWebView() {
        initToolbar();
        // With no network, the OK button's listener is empty; pressing it just closes the alert
        // and leaves the page unloaded.
        if (!AppUtils.isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle("提示");
            builder.setMessage("网络异常，请检查你的网络设置");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        } else {
            mWbHelp.loadUrl("http://wiki.shop.example/?cat=14");
            mWbHelp.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL in this view and returning true keeps navigation inside the
                    // WebView instead of handing it to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Once loading ends, the toolbar label shows the page's own title.
                    mTvTitleHelp.setText(view.getTitle());
                    mWbHelp.getSettings().setBlockNetworkImage(false);
                }
            });
            WebSettings settings = mWbHelp.getSettings();
            settings.setJavaScriptEnabled(true);
            // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
            // network only when nothing is cached.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWbHelp.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the dialog closes; any other value either creates the dialog or
                    // updates its bar.
                    if (newProgress == 100) {
                        dismissProgress();
                    } else {
                        showProgress(newProgress);
                    }
                }

                private void showProgress(int progress) { // 网页开始加载
                    // The first call creates and shows the dialog without setting a value; later
                    // calls move the bar.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(HelpActivity.this); // 初始化进度条控件 动态改变
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("正在加载网页...");
                        progressDialog.show();
                    } else {
                        progressDialog.setProgress(progress);
                    }
                }

                private void dismissProgress() { // 网页加载完毕
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        // Clearing the field lets the next page load create a new dialog.
                        progressDialog = null;
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history when it can and otherwise finishes. The key is
        // consumed either way, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWbHelp.canGoBack()) {
                mWbHelp.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initToolbar() {
        setSupportActionBar(mToolbarMineHelp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbarMineHelp.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog still showing when the activity is destroyed, such as when
        // it closes mid-load.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
