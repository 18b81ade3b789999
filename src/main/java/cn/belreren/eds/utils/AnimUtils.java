/*
 * The caller starts the returned animator itself. Positions are measured when it is created, so
 * all views must already be laid out and the ball must be a child of rootView.
 */
package cn.belreren.eds.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

/**
 * The "add to cart" animation: the ball (a small copy of the product picture) flies on a curve
 * from the tapped product to the cart button. Coordinates are taken relative to the root layout,
 * the ball's parent.
 */
public class AnimUtils {
    /**
     * In milliseconds.
     */
    private static final long DURATION = 600;

    /**
     * Another name for createFlyAnimation that takes the same arguments.
     */
    public static ValueAnimator createBezierAnimator(ImageView productView, Context context, View rootView, ImageView cartView, ImageView ballView) {
        return createFlyAnimation(productView, context, rootView, cartView, ballView);
    }

    public static ValueAnimator createFlyAnimation(ImageView productView, Context context, View rootView, ImageView cartView, final ImageView ballView) {
        int[] root = new int[2];
        int[] product = new int[2];
        int[] cart = new int[2];
        // Subtracting the root's window position from each view's gives positions in the root's
        // coordinates, where the ball's setX and setY work.
        rootView.getLocationInWindow(root);
        productView.getLocationInWindow(product);
        cartView.getLocationInWindow(cart);

        // Half the ball's size is taken off, so the ball's centre starts on the product's centre
        // and ends on the cart's.
        PointF start = new PointF(product[0] - root[0] + productView.getWidth() / 2f - ballView.getWidth() / 2f,
                product[1] - root[1] + productView.getHeight() / 2f - ballView.getHeight() / 2f);
        PointF end = new PointF(cart[0] - root[0] + cartView.getWidth() / 2f - ballView.getWidth() / 2f,
                cart[1] - root[1] + cartView.getHeight() / 2f - ballView.getHeight() / 2f);
        // 控制点在起点上方, 让小球先上抛再落入购物车
        final PointF control = new PointF((start.x + end.x) / 2, Math.min(start.y, end.y) - AppUtils.dpToPx(context, 100));

        ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float t, PointF from, PointF to) {
                // A quadratic Bezier curve. At t=0.5 the point is 0.25·from + 0.5·control +
                // 0.25·to; with y values 800, 300 and 1600 that gives 750, so the ball rises above
                // its start before falling.
                float u = 1 - t;
                return new PointF(u * u * from.x + 2 * t * u * control.x + t * t * to.x,
                        u * u * from.y + 2 * t * u * control.y + t * t * to.y);
            }
        }, start, end);
        animator.setDuration(DURATION);
        // Acceleration makes the ball start slowly and speed up toward the cart.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                ballView.setX(point.x);
                ballView.setY(point.y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The ball is visible only while it flies and leaves the layout again when the
                // animation ends.
                ballView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ballView.setVisibility(View.GONE);
            }
        });
        return animator;
    }
}
