/*
 * Bundles a slide-and-drag list view, the BuyCartProductsAdapter that fills it and a select-all
 * view so the three travel as one object. The fields are package-private, so classes in this
 * package can bypass the accessors.
 */
package cn.belreren.eds.models.buy;

import android.view.View;

import cn.belreren.eds.adapter.buy.BuyCartProductsAdapter;

import com.yydcdut.sdlv.SlideAndDragListView;

public class BuyCartAdapterData {

    SlideAndDragListView slideAndDragListView;
    BuyCartProductsAdapter adapter;
    View selectAllBrandProductView;

    /**
     * Stores the references as given without null checks; the setters can later swap any one
     * independently of the others.
     */
    public BuyCartAdapterData(SlideAndDragListView slideAndDragListView, BuyCartProductsAdapter adapter, View selectAllBrandProductView) {
        this.slideAndDragListView = slideAndDragListView;
        this.adapter = adapter;
        this.selectAllBrandProductView = selectAllBrandProductView;
    }

    public SlideAndDragListView getSlideAndDragListView() {
        return slideAndDragListView;
    }

    public void setSlideAndDragListView(SlideAndDragListView slideAndDragListView) {
        this.slideAndDragListView = slideAndDragListView;
    }

    public BuyCartProductsAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BuyCartProductsAdapter adapter) {
        this.adapter = adapter;
    }

    public View getSelectAllBrandProductView() {
        return selectAllBrandProductView;
    }

    public void setSelectAllBrandProductView(View selectAllBrandProductView) {
        this.selectAllBrandProductView = selectAllBrandProductView;
    }
}
