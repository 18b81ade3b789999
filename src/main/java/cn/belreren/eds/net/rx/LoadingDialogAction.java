package cn.belreren.eds.net.rx;

import android.content.Context;

import dmax.dialog.SpotsDialog;

import rx.functions.Action0;

/**
 * 显示Dialog
 */

public class LoadingDialogAction implements Action0 {
    private SpotsDialog dialog;

    public LoadingDialogAction(Context context) {
        dialog = new SpotsDialog(context);
    }

    @Override
    public void call() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();

        }
    }
}
