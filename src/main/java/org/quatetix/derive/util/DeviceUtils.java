/*
 * Static device helpers for building and launching APK install intents, reading hardware and
 * telephony identifiers, and hiding the soft keyboard. The identifier readers strip every
 * character that is not a letter or digit and lowercase the rest. install either opens the
 * installer directly or hands the path to ChmodTask, which first runs chmod 755 on the file and
 * then opens the same intent.
 */
package org.quatetix.derive.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class DeviceUtils {

    /**
     * 构建安装应用的intent
     */
    public static Intent buildInstallIntent(String path) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent start from a non-activity context, as ChmodTask does with its
        // stored context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        Uri pUri = Uri.fromFile(new File(path));
        intent.setDataAndType(pUri, "application/vnd.android.package-archive");
        return intent;
    }

    public static String getWlanMacAddress() {
        String macSerial = null;
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Reads only the first line; empty output leaves macSerial null, and the method then
            // returns null.
            for (; null != str;) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
            pp.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // For example, AA:BB:CC:11:22:33 becomes aabbcc112233.
        return macSerial == null ? null : macSerial.replaceAll("[^\\da-zA-Z]*",
                "").toLowerCase().trim();
    }
    
    public static String getImsi(Context ctx) {
    	// The preset value is kept, lowercased, when the service lookup or getSubscriberId fails,
    	// including when the ID is null.
    	String imsi = "S12345678";
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId().toLowerCase();
        } catch (Throwable ignored) {
        }
        return imsi == null ? null : imsi.replaceAll("[^\\da-zA-Z]*", "").toLowerCase().trim();
    }

    public static void hideSoftKeyboard(Context ctx, IBinder token) {
		if (ctx != null) {
			InputMethodManager im = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, 0);
		}
    }

    public static void install(Context ctx, String pkgName, String path) {
    	// A path containing the package name, e.g. pkgName com.x with path .../com.x.apk, opens
    	// the installer at once; any other path is chmodded first.
    	if (path.contains(pkgName)) {
			ctx.startActivity(DeviceUtils.buildInstallIntent(path));
    	} else {
    		new ChmodTask(path, ctx).execute();
    	}
    }

    /**
     * Strict comparison: isLess(19, 19) is false.
     */
    public static boolean isLess(int sdk, int targetSdk) {
    	return sdk < targetSdk;
    }

    @SuppressLint("NewApi")
	public static String getSerial() {
    	return android.os.Build.SERIAL;
    }
    
	public static String getImei(Context ctx) {
		// Falls back to the preset value on any failure, as getImsi does.
		String imei = "E12345678";
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId().toLowerCase();
		} catch (Throwable ignored) {
		}
		return imei == null ? null : imei.replaceAll("[^\\da-zA-Z]*", "").toLowerCase().trim();
	}

	public static String getAndroidId(Context ctx) {
    	return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
