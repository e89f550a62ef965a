/*
 * Shows MainFragment when the welcome fade-out ends, reaching the activity through its
 * WelcomeRunnable.
 */
package cn.brironor.strategy;

import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {
    final WelcomeRunnable parent;

    WelcomeAnimationListener(WelcomeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        parent.activity.showMainFragment();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
