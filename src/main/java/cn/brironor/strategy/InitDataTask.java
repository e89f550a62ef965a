package cn.brironor.strategy;

import android.content.Context;

import org.quatetix.library.task.BaseTask;

/**
 * Params must be exactly {Context, UpdateListener} in this order.
 */
class InitDataTask extends BaseTask {
    final AppInitializer initializer;

    InitDataTask(AppInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object doInBackground(Object... params) {
        // The check itself runs in onProgressUpdate, on the thread that made this task: its
        // request needs a thread with a looper.
        publishProgress(params);
        return null;
    }

    @Override
    public void onProgressUpdate(Object... values) {
        // Cast from the same array that was passed in, so index 1 must be the listener.
        UpdateListener listener = (UpdateListener) values[1];
        listener.onCheckDone();

        initializer.checkUpdate((Context) values[0], listener);
    }
}
