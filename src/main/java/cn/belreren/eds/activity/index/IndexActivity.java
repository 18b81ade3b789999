/*
 * Shows the logo layout, then after a two-second timer opens WelcomeActivity and closes itself.
 * The timer tick is delivered on the main thread and passed through LongConsumer to
 * SplashFinisher, which does the navigation. PatchInstaller is a separate helper that copies a
 * downloaded ResponseBody into a file named patch under the app's files folder. The two nested
 * classes share nothing but a reference to the activity.
 */
package cn.belreren.eds.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 启动页：显示logo，两秒后进入引导页
 */
public class IndexActivity extends BaseActivity {

    @BindView(R.id.logo_iv)
    ImageView logoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);
        // Observable.timer emits a single tick after two seconds on a background scheduler.
        // observeOn moves delivery to the main thread, where startActivity and finish are called.
        Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LongConsumer.create(new SplashFinisher(this)));
    }

    /**
     * Takes a downloaded hot-patch file (handed on through ResponseBodyConsumer) and stores it in the
     * app's files folder as "patch". No patch loader is part of this build, so it is only kept there.
     */
    static final class PatchInstaller {
        private final IndexActivity activity;

        PatchInstaller(IndexActivity activity) {
            this.activity = activity;
        }

        void installPatch(ResponseBody body) {
            // FileOutputStream opens without append, so any existing patch file is replaced from
            // the first byte.
            File patchFile = new File(activity.getFilesDir(), "patch");
            InputStream in = body.byteStream();
            try {
                OutputStream out = new FileOutputStream(patchFile);
                try {
                    // Copies in 4 KB chunks and writes only the count actually read, so a final
                    // short read of 1000 bytes writes exactly 1000; read returning -1 ends the
                    // loop.
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // The inner finally closes the output even when a read or write throws; the
                    // exception still reaches the outer catch.
                    out.close();
                }
            } catch (IOException e) {
                // Errors are logged and not rethrown, so the caller gets no sign that the copy
                // failed.
                Log.e("IndexActivity", "installPatch: ", e);
            } finally {
                // Runs on every path, whether the copy succeeded or failed, so the response body
                // is always closed.
                body.close();
            }
        }
    }

    /**
     * Ends the splash of IndexActivity: its timer hands the tick on through LongConsumer.
     */
    static final class SplashFinisher {
        private final IndexActivity activity;

        SplashFinisher(IndexActivity activity) {
            this.activity = activity;
        }

        /**
         * The tick value is ignored. Finishing takes the splash off the back stack, so back from
         * WelcomeActivity does not return to it.
         */
        void finishSplash(Long tick) {
            activity.startActivity(new Intent(activity, WelcomeActivity.class));
            activity.finish();
        }
    }
}
