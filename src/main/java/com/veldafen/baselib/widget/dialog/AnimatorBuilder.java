package com.veldafen.baselib.widget.dialog;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Builds an enter or exit animation for a view: subclasses fill the set in setupAnimation.
 */
public abstract class AnimatorBuilder {

    protected final AnimatorSet animatorSet = new AnimatorSet();

    private long duration = 350;

    protected abstract void setupAnimation(View view);

    public AnimatorBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void playOn(View view) {
        setupAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
