package cn.belreren.eds.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "get code" view after a verification code was sent: the view is disabled
 * and shows the seconds left, and gets its text back and is enabled again when the time is up.
 */
public class IdentifyCodeTimer extends CountDownTimer {
    private final TextView view;
    private final CharSequence label;

    public IdentifyCodeTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.label = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        view.setText(label);
        view.setEnabled(true);
    }
}
