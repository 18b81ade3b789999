/*
 * Holds one SpotsDialog per instance, shown by call() and hidden by dismissDialog; BaseSubscriber
 * and ErrorHandlingSubscriber call dismissDialog when the stream completes or fails.
 */
package cn.belreren.eds.net.rx;

import android.content.Context;

import dmax.dialog.SpotsDialog;

import rx.Observable;
import rx.functions.Action0;

/**
 * 显示Dialog; as a Transformer (compose) it shows the dialog when the request is subscribed.
 */

public class LoadingDialogAction implements Action0, Observable.Transformer {
    private SpotsDialog dialog;

    public LoadingDialogAction(Context context) {
        dialog = new SpotsDialog(context);
    }

    @Override
    public void call() {
        // The isShowing check means several subscriptions through the same instance show the
        // dialog only once.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public Object call(Object observable) {
        return ((Observable<?>) observable).doOnSubscribe(this);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();

        }
    }
}
