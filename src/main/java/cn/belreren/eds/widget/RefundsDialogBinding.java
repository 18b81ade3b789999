/*
 * Binds the views of a RefundsDialog's content to the dialog's fields and routes clicks on the
 * cancel and sure views to its onClick. The constructor looks up each view through the Finder in
 * the given source and throws if a required one is missing. unbind reverses all of this and may
 * run only once. The two click views are also kept here so their listeners can be cleared.
 */
package cn.belreren.eds.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class RefundsDialogBinding<T extends RefundsDialog> implements Unbinder {
    protected T target;

    private View cancelView;
    private View sureView;

    public RefundsDialogBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.rvRefundsProduces = finder.findRequiredViewAsType(source, R.id.rv_refunds_produces, "field 'rvRefundsProduces'", RecyclerView.class);
        View view;
        // The view is fetched once and used both for the field cast and for the click listener.
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been reset.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvOrderNo = null;
        target.rvRefundsProduces = null;
        target.tvCancel = null;
        target.tvSure = null;
        target.tip = null;

        // Clearing the listeners drops their references to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;

        this.target = null;
    }
}
