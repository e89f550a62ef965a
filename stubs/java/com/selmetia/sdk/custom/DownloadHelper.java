// Stand-in for the Selmetia ad SDK (outside code that can't be had): the custom-ads entry point.
// It serves no ads unless a test hands it some with setAds; download requests are logged and
// recorded (getDownloads), nothing is fetched.
package com.selmetia.sdk.custom;

import android.content.Context;
import android.util.Log;

import com.selmetia.sdk.other.SdkCore;

import java.util.ArrayList;
import java.util.List;

public class DownloadHelper {

    private static final String TAG = "DownloadHelper";

    private static final List<SelmetiaCustomDetail> ads = new ArrayList<>();

    private static final List<SelmetiaCustomDetail> downloads = new ArrayList<>();

    private static String adCode;

    public static void setAdCode(String code) {
        adCode = code;
    }

    public static void init(Context context) {
        SdkCore.getInstance().init(context.getApplicationContext());
        Log.i(TAG, "init adCode=" + adCode);
    }

    public static void release(Context context) {
        Log.i(TAG, "release");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    /**
     * Answers at once from the ads a test gave (none otherwise): up to count of them through
     * onLoaded, or onLoadFailed when there are none; onLoadStart comes after, as the app shows its
     * list there.
     */
    public static void requestAds(Context context, int type, int count,
            CustomAdListener<List<SelmetiaCustomDetail>> listener) {
        List<SelmetiaCustomDetail> result;
        synchronized (ads) {
            result = new ArrayList<>(ads.subList(0, Math.min(count, ads.size())));
        }
        Log.i(TAG, "requestAds type=" + type + " count=" + count + " served=" + result.size());
        if (result.isEmpty()) {
            listener.onLoadFailed(-1, "no ads");
        } else {
            listener.onLoaded(result);
        }
        listener.onLoadStart();
    }

    public static void download(Context context, SelmetiaCustomDetail detail) {
        record("download", detail);
    }

    public static void startDownload(Context context, SelmetiaCustomDetail detail) {
        record("startDownload", detail);
    }

    private static void record(String call, SelmetiaCustomDetail detail) {
        Log.i(TAG, call + " " + detail.appName + " " + detail.appDownloadUrl);
        synchronized (downloads) {
            downloads.add(detail);
        }
    }

    /** For tests: the ads the next requestAds calls serve (null or empty: none). */
    public static void setAds(List<? extends SelmetiaCustomDetail> given) {
        synchronized (ads) {
            ads.clear();
            if (given != null) {
                ads.addAll(given);
            }
        }
    }

    /** For tests: the details download / startDownload were called with, in order. */
    public static List<SelmetiaCustomDetail> getDownloads() {
        synchronized (downloads) {
            return new ArrayList<>(downloads);
        }
    }
}
