/*
 * Shows the dialog_wait layout in a dialog with no title and a transparent window, so only the
 * layout's own content appears.
 */
package cn.belreren.eds.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.belreren.eds.R;

/**
 * A spinner with a "please wait" line, shown while a screen prepares its content; the caller
 * dismisses it when the work is done.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so the title is removed before
        // setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
