/*
 * Holds one RecommendProductAdapter.ViewHolder and forwards each click, with the clicked view, to
 * that holder's openProductDetail.
 */
package cn.belreren.eds.adapter.buy;

import android.view.View;

final class RecommendClickListener implements View.OnClickListener {
    private final RecommendProductAdapter.ViewHolder holder;

    private RecommendClickListener(RecommendProductAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance; each
     * instance is tied to one holder.
     */
    public static View.OnClickListener create(RecommendProductAdapter.ViewHolder holder) {
        return new RecommendClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        holder.openProductDetail(v);
    }
}
