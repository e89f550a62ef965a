/*
 * Runs after the welcome delay and starts the welcome fade-out, whose end shows MainFragment.
 */
package cn.brironor.strategy;

import android.view.animation.Animation;

class WelcomeRunnable implements Runnable {
    final MainActivity activity;

    WelcomeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Animation.AnimationListener listener = new WelcomeAnimationListener(this);
        activity.fadeOutWelcome(listener);
    }
}
