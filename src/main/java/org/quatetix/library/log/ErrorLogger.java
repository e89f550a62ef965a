/*
 * Debug logging to android.util.Log that stays silent until setDebug(true), with one switch shared
 * by all callers.
 */
package org.quatetix.library.log;

import android.util.Log;

/**
 * 调试日志，只在调试模式下输出。tag可以是字符串，或者是输出日志的对象（取其类名）。
 */
public class ErrorLogger {

	/**
	 * Off by default; static, so one setDebug call affects every caller.
	 */
	private static boolean debug = false;

	public static void setDebug(boolean debug) {
		ErrorLogger.debug = debug;
	}

	public static void log(Object tag, Object... messages) {
		if (debug) {
			// Each level builds the tag and the text the same way; log(this, "id=", 5) logs "id=5"
			// under the caller's simple class name.
			Log.d(getTag(tag), join(messages));
		}
	}

	public static void logWarning(Object tag, Object... messages) {
		if (debug) {
			Log.w(getTag(tag), join(messages));
		}
	}

	public static void logError(Object tag, Object... messages) {
		if (debug) {
			Log.e(getTag(tag), join(messages));
		}
	}

	public static void logException(Object tag, Throwable e, Object... messages) {
		if (debug) {
			Log.e(getTag(tag), join(messages), e);
		}
	}

	public static void print(Object tag, Object... messages) {
		if (debug) {
			Log.i(getTag(tag), join(messages));
		}
	}

	private static String getTag(Object tag) {
		if (tag instanceof String) {
			return (String) tag;
		}
		// A null tag logs under an empty tag.
		return tag == null ? "" : tag.getClass().getSimpleName();
	}

	private static String join(Object... messages) {
		StringBuilder builder = new StringBuilder();
		for (Object message : messages) {
			// Parts are joined with no separator, and a null part appends "null".
			builder.append(message);
		}
		return builder.toString();
	}
}
