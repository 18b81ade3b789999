package cn.belreren.eds.activity.index;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Takes a downloaded hot-patch file (handed on through ResponseBodyConsumer) and stores it in the
 * app's files folder as "patch". No patch loader is part of this build, so it is only kept there.
 */
final class IndexActivity$3$1 {
    private final IndexActivity activity;

    IndexActivity$3$1(IndexActivity activity) {
        this.activity = activity;
    }

    void installPatch(ResponseBody body) {
        File patchFile = new File(activity.getFilesDir(), "patch");
        InputStream in = body.byteStream();
        try {
            OutputStream out = new FileOutputStream(patchFile);
            try {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e("IndexActivity", "installPatch: ", e);
        } finally {
            body.close();
        }
    }
}
