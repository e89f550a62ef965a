// Stand-in for the Selmetia ad SDK (outside code that can't be had): its event reporter. Events
// are logged, not sent.
package com.selmetia.sdk.smartbanner.install;

import android.util.Log;

import com.selmetia.sdk.other.ReportPayload;

class StatsReporter {

    private static final StatsReporter INSTANCE = new StatsReporter();

    static StatsReporter getInstance() {
        return INSTANCE;
    }

    void report(ReportPayload event) {
        Log.i("StatsReporter", "report " + event.event + " " + event.appPackageName);
    }
}
