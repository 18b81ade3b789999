/*
 * Plays web video in a WebView that can switch to fullscreen. FullscreenWebChromeClient receives
 * the normal layout, the video container, a loading view and the web view, and reports fullscreen
 * changes through a listener. Entering fullscreen hides the status bar, keeps the screen on and
 * dims the system bars; leaving clears the same flags. Back first goes to the chrome client, then
 * to the web history, and only then closes the activity.
 */
package cn.belreren.eds.activity.mine;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.widget.FullscreenWebChromeClient;
import cn.belreren.eds.widget.VideoWebView;

public class VideoActivity extends BaseActivity {

    private VideoWebView webView;
    private FullscreenWebChromeClient chromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_video);

        webView = (VideoWebView) findViewById(R.id.webView);
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        // Built in code rather than taken from the layout, and passed to the chrome client as its
        // loading view.
        TextView loadingView = new TextView(this);
        loadingView.setText("");
        loadingView.setGravity(Gravity.CENTER);

        // Progress updates are overridden with an empty body, so page loading progress is not
        // shown.
        chromeClient = new FullscreenWebChromeClient(
                nonVideoLayout,
                videoLayout,
                loadingView,
                webView
        ) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        };
        chromeClient.setFullscreenListener(new FullscreenWebChromeClient.FullscreenListener() {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                if (isFullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    // Flags are OR-ed in here and removed with AND-NOT below, so other window
                    // flags keep their values.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // SYSTEM_UI_FLAG_LOW_PROFILE needs API 14, so older devices get the window
                    // flags but no dimming of the system bars.
                    if (Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        // The client is set before the page loads, so fullscreen handling is in place for the
        // first page.
        webView.setWebChromeClient(chromeClient);

        webView.loadUrl("https://app.shop.example/act/singles.html");
    }

    /**
     * 处理按back键退出全屏操作
     */
    @Override
    public void onBackPressed() {
        // A false return means the chrome client did not take the press, so web history is tried
        // before closing.
        if (!chromeClient.handleBackPressed()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

}
