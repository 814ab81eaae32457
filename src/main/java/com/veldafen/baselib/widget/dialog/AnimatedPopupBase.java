/*
 * Base for dialogs whose content view animates in and out, driven by subclasses through animateIn
 * and animateOut. Each call can play a view Animation held in enterAnimation or exitAnimation,
 * and, when contentView is set, an AnimatorBuilder from the subclass factory methods; both use
 * animationDuration. The entering and exiting flags, set by the Animation listeners, make the
 * dialog ignore touches and back presses while a transition runs. T is bounded to this class so it
 * stands for the concrete subclass type.
 */
package com.veldafen.baselib.widget.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

/**
 * 模态窗口基础类
 */
abstract class AnimatedPopupBase<T extends AnimatedPopupBase<T>> extends BaseDialog {

    protected View contentView;
    /**
     * Milliseconds, applied to both the view Animations and the AnimatorBuilders before each run.
     */
    protected long animationDuration = 350l;
    /**
     * Set only by the exit Animation's listener, so an AnimatorBuilder playing alone never raises
     * it or blocks input.
     */
    protected boolean exiting;
    protected boolean entering;
    protected int offsetStart, offsetEnd;
    protected int offsetTop, offsetBottom;

    protected Animation enterAnimation;
    protected Animation exitAnimation;

    private AnimatorBuilder enterAnimator;
    private AnimatorBuilder exitAnimator;

    public AnimatedPopupBase(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so nothing inside the dialog reacts to taps
        // mid-transition.
        if (entering || exiting) {
            return true;
        } else {
            return  super.dispatchTouchEvent(ev);
        }
    }

    protected abstract AnimatorBuilder createEnterAnimator();

    protected abstract AnimatorBuilder createExitAnimator();

    protected final void animateIn() {
        if (enterAnimation != null) {
            enterAnimation.setDuration(animationDuration);
            enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    entering = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    entering = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            contentView.startAnimation(enterAnimation);
        }

        if (contentView != null) {
            // The factory is called twice and the second result is kept; when it returns null, the
            // animator stored by an earlier call is played again.
            if (createEnterAnimator() != null) {
                enterAnimator = createEnterAnimator();
            }
            enterAnimator.setDuration(animationDuration).playOn(contentView);
        }
    }

    protected final void animateOut() {
        if (exitAnimation != null) {
            exitAnimation.setDuration(animationDuration);
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    exiting = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    exiting = false;
                    // Dismissal waits for the end of the exit Animation so the content stays on
                    // screen while it plays.
                    superDismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentView.startAnimation(exitAnimation);
        } else {
            // Without an exit Animation, superDismiss runs at once, before the exit animator below
            // is started.
            superDismiss();
        }
        if (contentView != null) {
            if (createExitAnimator() != null) {
                exitAnimator = createExitAnimator();
            }
            exitAnimator.setDuration(animationDuration).playOn(contentView);
        }
    }

    @Override
    public void onBackPressed() {
        if (entering || exiting) {
            return;
        }
        super.onBackPressed();
    }

}
