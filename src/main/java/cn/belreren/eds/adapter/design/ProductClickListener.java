/*
 * Click listener that remembers a row position. When clicked, it calls
 * DesignProductAdapter2.notifyProductClicked, which looks up the product at that position and
 * passes it to the adapter's listener.
 */
package cn.belreren.eds.adapter.design;

import android.view.View;

final class ProductClickListener implements View.OnClickListener{
    private final DesignProductAdapter2 adapter;
    private final int position;

    private ProductClickListener(DesignProductAdapter2 adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    public static View.OnClickListener create(DesignProductAdapter2 adapter,int position){
        return new ProductClickListener(adapter,position);
    }

    @Override
    public void onClick(View view) {
        adapter.notifyProductClicked(position,view);
    }
}
