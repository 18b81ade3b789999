/*
 * Binds the single designOption text view of a DesignOptionAdapter.ViewHolder from source, and
 * clears it in unbind. unbind throws if called a second time, because target is nulled after the
 * first call.
 */
package cn.belreren.eds.adapter.design;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignOptionViewBinder<T extends DesignOptionAdapter.ViewHolder> implements Unbinder {


    protected T target;

    public DesignOptionViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.designOption = finder.findRequiredViewAsType(source, R.id.tv_design_option, "field 'designOption'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.designOption = null;

        this.target = null;
    }
}
