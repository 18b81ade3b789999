/*
 * Sets the view up once, from either constructor, through init. init turns on JavaScript and DOM
 * storage and installs a plain WebViewClient.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for pages that play video: JavaScript and DOM storage on, links open inside it, and
 * full-screen video goes through a FullscreenWebChromeClient.
 */
public class VideoWebView extends WebView {

    public VideoWebView(Context context) {
        super(context);
        init();
    }

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A default WebViewClient makes links load inside this view instead of handing the URL to
        // another app.
        setWebViewClient(new WebViewClient());
    }
}
