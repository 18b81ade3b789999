/*
 * Moves a web page's full-screen video into a separate container. WebView passes the video view to
 * onShowCustomView, which adds it to videoLayout and hides nonVideoLayout; onHideCustomView undoes
 * this. videoView and videoCallback hold the one video on screen, and null means there is none.
 * Both callbacks and handleBackPressed rely on that null check.
 */
package cn.belreren.eds.widget;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Plays a page's video full screen: the video view the page hands over replaces the normal
 * layout until the video leaves full screen or back is pressed, and the listener hears of each
 * change so the activity can hide its bars.
 */
public class FullscreenWebChromeClient extends WebChromeClient {
    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private View videoView;
    private CustomViewCallback videoCallback;
    private FullscreenListener fullscreenListener;

    /**
     * webView is the page's view, which stays in the normal layout while its video plays.
     */
    public FullscreenWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view is shown at a time. A second request is refused at once by telling
        // its callback the view is hidden, and the first video stays in place.
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoCallback = callback;
        // INVISIBLE rather than GONE keeps the normal layout in its place in the view tree while
        // the video covers it.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (videoView == null) {
            return;
        }
        // The steps run in the reverse order of onShowCustomView: hide the container, remove the
        // video view, then show the normal layout again.
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        // The callback tells WebView the custom view is gone, so the page can also leave full
        // screen. It is called only after the view has been removed here.
        if (videoCallback != null) {
            videoCallback.onCustomViewHidden();
        }
        // Clearing both fields lets the next onShowCustomView be accepted. It also turns a
        // repeated hide call into a no-op.
        videoView = null;
        videoCallback = null;
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // If no loading view was given, WebChromeClient's default is used instead.
        return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
    }

    /**
     * Leaves full screen if a video is in it; returns whether back was used for that.
     */
    public boolean handleBackPressed() {
        // Going through onHideCustomView means the WebView callback and the listener hear of a
        // back press the same way as a normal exit.
        if (videoView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    public interface FullscreenListener {
        void onFullscreenChanged(boolean isFullscreen);
    }
}
