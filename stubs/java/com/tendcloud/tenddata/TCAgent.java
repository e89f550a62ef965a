// Stand-in for TalkingData's analytics SDK (com.tendcloud.tenddata.TCAgent, outside code that
// can't be had): it sends nothing; each call is logged and recorded (getCalls) so a test can read
// what it was told.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TCAgent {

    private static final String TAG = "TCAgent";

    private static final List<String> calls = new ArrayList<>();

    public static void init(Context context) {
        record("init");
    }

    public static void setReportUncaughtExceptions(boolean report) {
        record("setReportUncaughtExceptions " + report);
    }

    public static void onResume(Activity activity) {
        record("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        record("onPause " + activity.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String pageName) {
        record("onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, Object> map) {
        record("onEvent " + eventId + " " + eventLabel + " " + map);
    }

    private static void record(String call) {
        Log.i(TAG, call);
        synchronized (calls) {
            calls.add(call);
        }
    }

    /** For tests: the calls made so far, e.g. "onPageStart " + the page name. */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }
}
