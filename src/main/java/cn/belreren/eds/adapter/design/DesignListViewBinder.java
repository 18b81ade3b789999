/*
 * Connects the views of a design list row to a DesignListAdapter.ViewHolder: title, remark, time
 * and style texts, the detail image, the delete and share icons, and a nested RecyclerView of the
 * design's products. The constructor fills each holder field from a required lookup in source.
 * unbind nulls them all and then the target, so it works only once.
 */
package cn.belreren.eds.adapter.design;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignListViewBinder<T extends DesignListAdapter.ViewHolder> implements Unbinder {


    protected T target;

    /**
     * The first required id missing from source stops the constructor, leaving later fields such
     * as designShare unset.
     */
    public DesignListViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.designListTitle = finder.findRequiredViewAsType(source, R.id.tv_design_list_title, "field 'designListTitle'", TextView.class);
        target.designListRemark = finder.findRequiredViewAsType(source, R.id.tv_design_list_remark, "field 'designListRemark'", TextView.class);
        target.designListDetailImage = finder.findRequiredViewAsType(source, R.id.iv_design_list_detail_image, "field 'designListDetailImage'", ImageView.class);
        target.designListProducts = finder.findRequiredViewAsType(source, R.id.rv_design_list_products, "field 'designListProducts'", RecyclerView.class);
        target.designListTime = finder.findRequiredViewAsType(source, R.id.tv_design_list_time, "field 'designListTime'", TextView.class);
        target.designDel = finder.findRequiredViewAsType(source, R.id.iv_design_del, "field 'designDel'", ImageView.class);
        target.designStyle = finder.findRequiredViewAsType(source, R.id.tv_design_style, "field 'designStyle'", TextView.class);
        target.designShare = finder.findRequiredViewAsType(source,R.id.iv_design_share,"field 'designShare'",ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The null target left by an earlier unbind is the signal that the bindings are already
        // gone, so this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.designListTitle = null;
        target.designListRemark = null;
        target.designListDetailImage = null;
        target.designListProducts = null;
        target.designListTime = null;
        target.designDel = null;
        target.designStyle = null;
        target.designShare = null;

        this.target = null;
    }
}
