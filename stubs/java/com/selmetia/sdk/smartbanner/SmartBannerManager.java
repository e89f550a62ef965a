// Stand-in for the Selmetia ad SDK (outside code that can't be had): the smart banner. It shows
// nothing; each call is logged and recorded (getCalls) so a test can read what it was asked.
package com.selmetia.sdk.smartbanner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SmartBannerManager {

    private static final String TAG = "SmartBannerManager";

    private static final List<String> calls = new ArrayList<>();

    public static void setAppKey(String appKey) {
        record("setAppKey " + appKey);
    }

    public static void init(Context context) {
        record("init");
    }

    public static void show(Activity activity, int position) {
        record("show " + position);
    }

    public static void onPause(Activity activity) {
        record("onPause");
    }

    public static void onResume(Activity activity) {
        record("onResume");
    }

    public static void onDestroy(Activity activity) {
        record("onDestroy");
    }

    private static void record(String call) {
        Log.i(TAG, call);
        synchronized (calls) {
            calls.add(call);
        }
    }

    /** For tests: the calls made so far, e.g. "show 2". */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }
}
