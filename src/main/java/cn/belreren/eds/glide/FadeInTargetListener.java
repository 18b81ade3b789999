/*
 * Glide view animator, shared as one eagerly created instance, that runs ImageLoader's fade-in on
 * the view when an animated request shows its image.
 */
package cn.belreren.eds.glide;

import android.view.View;

import com.bumptech.glide.request.animation.ViewPropertyAnimation;

/**
 * 渐入效果
 */

final class FadeInTargetListener implements ViewPropertyAnimation.Animator {
    private static final FadeInTargetListener instance = new FadeInTargetListener();

    private FadeInTargetListener() {
    }

    public static ViewPropertyAnimation.Animator getInstance() {
        return instance;
    }

    @Override
    public void animate(View view) {
        ImageLoader.fadeIn(view);
    }
}
