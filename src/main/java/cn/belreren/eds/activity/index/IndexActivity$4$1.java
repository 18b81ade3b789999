package cn.belreren.eds.activity.index;

import android.content.Intent;

/**
 * Ends the splash of IndexActivity: its timer hands the tick on through LongConsumer.
 */
final class IndexActivity$4$1 {
    private final IndexActivity activity;

    IndexActivity$4$1(IndexActivity activity) {
        this.activity = activity;
    }

    void finishSplash(Long tick) {
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
        activity.finish();
    }
}
