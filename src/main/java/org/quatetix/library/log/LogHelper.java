/*
 * Debug log with a plain string tag, silent until setDebug(true).
 */
package org.quatetix.library.log;

import android.util.Log;

/**
 * 应用日志，只在调试模式下输出。
 */
public class LogHelper {

	private static boolean debug = false;

	public static void setDebug(boolean debug) {
		LogHelper.debug = debug;
	}

	public static void log(String tag, String message) {
		if (debug) {
			Log.d(tag, message);
		}
	}
}
