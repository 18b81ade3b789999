/*
 * Shows one line of message in an AlertDialog that is 60% of the screen width. The constructor
 * creates the AppUtils helper, and onCreate later asks it for the screen width. onCreate also
 * inflates dialog_empty and keeps its text view, which setMessage writes to.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

/**
 * Tells the user that what they opened has no content any more (for example a product taken off
 * the shelf); the caller closes the screen behind it.
 */
public class EmptyDialog extends AlertDialog {
    private TextView messageView;
    private AppUtils screenHelper;

    public EmptyDialog(Context context) {
        super(context);
        // The 1.0f is passed to AppUtils unchanged; this class only reads the screen width from
        // it.
        screenHelper = new AppUtils(context, 1.0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_empty);
        messageView = (TextView) findViewById(R.id.tv_empty_dialog_message);
        // For a 1080 px screen the width is (int)(1080 * 0.6f) = 648 px, and the height follows
        // the content.
        getWindow().setLayout((int) (screenHelper.getScreenWidth() * 0.6f), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background means only the layout's own drawing shows, with no
        // default dialog frame around it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The text view exists only after onCreate, so the dialog must be shown first.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }
}
