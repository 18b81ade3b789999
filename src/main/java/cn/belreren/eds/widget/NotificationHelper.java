/*
 * Manages one notification at a fixed ID of 1. show must run first, because it creates the manager
 * and builder that the other methods use. show only prepares the builder; the notification appears
 * only when updateProgress or updateContent posts it. Each post under the same ID replaces the
 * previous one, and cancel removes it.
 */
package cn.belreren.eds.widget;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
    private Context context;
    private NotificationManager notificationManager;
    private int notificationId;
    private NotificationCompat.Builder builder;

    public NotificationHelper(Context context) {
        this.context = context;
        // The ID is the same for every instance, so two helpers post to and cancel the same
        // notification.
        notificationId = 1;
    }

    public NotificationHelper show(String title, String content, int smallIcon) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon);
        return this;
    }

    public NotificationHelper updateProgress(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate);
        notificationManager.notify(notificationId, builder.build());
        return this;
    }

    public NotificationHelper updateContent(String content) {
        // setProgress(0, 0, false) removes the progress bar, so the notification shows just the
        // new text.
        builder.setContentText(content).setProgress(0, 0, false);
        notificationManager.notify(notificationId, builder.build());
        return this;
    }

    public void cancel() {
        notificationManager.cancel(notificationId);
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }
}
