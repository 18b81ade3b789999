/*
 * Hands an existing file to the Android print framework as a single document. onLayout reports a
 * document info with no page count, or cancels if asked to. onWrite then streams the file's bytes,
 * unconverted, into the descriptor the framework supplies.
 */
package cn.belreren.eds.adapter.other;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 自定义打印文件的适配器
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class FilePrintAdapter extends PrintDocumentAdapter {

    /**
     * Opened afresh on each onWrite call, and its bytes are passed to the printer as they are.
     */
    private String filePath;

    public FilePrintAdapter(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        // Both streams start as null so the finally block closes only those actually opened.
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(filePath);
            output = new FileOutputStream(destination.getFileDescriptor());
            // Copies in 1 KB chunks: a 2500-byte file is read as 1024, 1024 and 452 bytes, then
            // read returns -1 and the loop ends.
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
            // Only reached after a full copy; on any exception the failed callback is called.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (FileNotFoundException ee) {
            ee.printStackTrace();
            callback.onWriteFailed(ee.toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onWriteFailed(e.toString());
        } finally {
            // A close failure is only logged; by then either the finished or the failed callback
            // has already been sent.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle metadata) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        } else {
            // The content type is set to document and no page count is given.
            PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Name of file")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build();
            // Passing true as the changed flag tells the framework the layout changed, so it asks
            // for the content to be written.
            callback.onLayoutFinished(pdi, true);
        }
    }
}
