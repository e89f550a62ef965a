/*
 * Ends the back-to-exit window: any message it handles clears MainActivity's exitPending flag.
 */
package cn.brironor.strategy;

import android.os.Handler;
import android.os.Message;

final class ExitHandler extends Handler {
    ExitHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity.exitPending = false;
    }
}
