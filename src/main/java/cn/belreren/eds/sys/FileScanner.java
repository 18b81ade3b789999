/*
 * Connecting in the constructor starts a chain: the connected callback asks for the scan, and the
 * completed callback disconnects. Building the object is all a caller does.
 */
package cn.belreren.eds.sys;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Tells the media scanner about a file that was just written, so other apps see it.
 */
public class FileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection connection;
    private final File file;

    public FileScanner(Context context, File file) {
        this.file = file;
        this.connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner work out the type from the file itself.
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnects after the one file is scanned, which ends the connection opened in the
        // constructor.
        connection.disconnect();
    }
}
