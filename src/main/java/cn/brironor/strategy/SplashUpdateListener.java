/*
 * Reports the startup update check to MainActivity: completion ends the welcome screen, and an
 * update shows the activity's dialog unless the activity is finishing.
 */
package cn.brironor.strategy;

import android.content.Context;

import org.quatetix.derive.update.UpdateInfo;

class SplashUpdateListener implements UpdateListener {
    final MainActivity activity;

    final long startTime;

    SplashUpdateListener(MainActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onCheckDone() {
        if (!activity.isFinishing()) {
            // Keep the welcome screen for at least 1.6 seconds in total
            long delayed = 1600 - (System.currentTimeMillis() - startTime);

                // A negative delay, as after 2000 ms (1600 − 2000 = −400), is treated by Handler
                // as zero, so the fade starts at once; after 400 ms it waits 1200 ms.
                activity.postWelcomeDelay(delayed);



        }
    }

    @Override
    public void onForceUpdate(Context context, UpdateInfo updateInfo) {
        if (!activity.isFinishing()) {
            activity.showUpdateDialog(updateInfo, true);
        }
    }

    @Override
    public void onOptionalUpdate(Context context, UpdateInfo updateInfo) {
        if (!activity.isFinishing()) {
            activity.showUpdateDialog(updateInfo, false);
        }
    }

    @Override
    public void onLatestVersion(Context context, UpdateInfo updateInfo) {
    }
}
