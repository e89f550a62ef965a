// Stand-in for the Selmetia ad SDK (outside code that can't be had): its log.
package com.selmetia.sdk.other;

import android.util.Log;

class Logger {

    static void error(Object owner, String message) {
        Log.e(owner.getClass().getSimpleName(), message);
    }
}
