/*
 * Binds a TipDialog's tip and close text views to its fields and sends debounced clicks on the
 * close view to onViewClicked. unbind sets the fields to null, removes the listener, and may run
 * only once. A second call throws.
 */
package cn.belreren.eds.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class TipDialogBinding<T extends TipDialog> implements Unbinder {
    protected T target;

    private View closeView;

    public TipDialogBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.dialogTip = finder.findRequiredViewAsType(source, R.id.tv_dialog_tip, "field 'dialogTip'", TextView.class);
        View view;
        // If the close view is missing, the lookup throws with the quoted field and method names
        // in the message.
        view = finder.findRequiredView(source, R.id.tv_dialog_close, "field 'dialogClose' and method 'onViewClicked'");
        target.dialogClose = finder.castView(view, R.id.tv_dialog_close, "field 'dialogClose'", TextView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dialogTip = null;
        target.dialogClose = null;

        // Clearing the listener drops its reference to the dialog.
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
