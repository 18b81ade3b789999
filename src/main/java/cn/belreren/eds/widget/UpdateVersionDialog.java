/*
 * The caller subclasses this dialog and implements onSelect, which both buttons call with their
 * flag. Neither button dismisses the dialog itself, so closing it is left to onSelect. onCreate
 * inflates the layout and keeps the three text views that showInfo fills in later.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.utils.AppUtils;

/**
 * Offers a new app version: its number, download size and what is new, with "later" and "update
 * now". The choice goes to onSelect: 1 for update now, 0 for later.
 */
public abstract class UpdateVersionDialog extends AlertDialog {
    private TextView versionView;
    private TextView sizeView;
    private TextView tipView;
    private AppUtils screenHelper;
    /**
     * The fraction of the screen width the dialog takes; for example, 0.8f on a 1080 px screen
     * gives 864 px.
     */
    private float size;

    public UpdateVersionDialog(Context context, float size) {
        super(context);
        screenHelper = new AppUtils(context, 1.0f);
        this.size = size;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_version);
        versionView = (TextView) findViewById(R.id.tv_update_version);
        sizeView = (TextView) findViewById(R.id.tv_update_size);
        tipView = (TextView) findViewById(R.id.tv_update_tip);
        // The listeners are attached once the layout exists; before onCreate these views cannot be
        // found.
        findViewById(R.id.tv_update_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(0);
            }
        });
        findViewById(R.id.tv_update_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(1);
            }
        });
        // The width is the screen width times size, and the height wraps the content.
        getWindow().setLayout((int) (screenHelper.getScreenWidth() * size), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background means only the layout's own drawing shows, with no
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The views exist only after onCreate, so the dialog must be shown first.
     */
    public void showInfo(String version, String apkSize, String newVersionTip) {
        // Both string resources are format strings. version and apkSize are put into their
        // placeholders as given, and no unit is added here.
        versionView.setText(getContext().getString(R.string.update_version_number, version));
        sizeView.setText(getContext().getString(R.string.update_version_size, apkSize));
        tipView.setText(newVersionTip);
    }

    /**
     * Called from the button clicks on the UI thread. Because the dialog stays open, it can be
     * called again if a button is tapped a second time.
     */
    public abstract void onSelect(int flag);
}
