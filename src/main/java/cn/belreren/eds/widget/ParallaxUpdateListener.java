/*
 * Forwards each frame of a ValueAnimator to recyclerView.applyStretch, together with the reverse
 * flag fixed when the listener was created.
 */
package cn.belreren.eds.widget;

import android.animation.ValueAnimator;

final class ParallaxUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private final ParallaxRecyclerView recyclerView;
    private final boolean reverse;

    /**
     * The factory returns only the listener interface, since the constructor is private.
     */
    public static ValueAnimator.AnimatorUpdateListener create(ParallaxRecyclerView recyclerView, boolean reverse)
    {
        return new ParallaxUpdateListener(recyclerView, reverse);
    }

    private ParallaxUpdateListener(ParallaxRecyclerView recyclerView, boolean reverse)
    {
        this.recyclerView = recyclerView;
        this.reverse = reverse;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        recyclerView.applyStretch(reverse, animation);
    }
}
