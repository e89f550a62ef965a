package org.quatetix.library.download;

import android.app.Notification;
import android.content.Context;

/**
 * Callbacks of DownloadCenter, all on the main looper. Every listener hears every task, so each
 * one compares taskUrl with its own.
 */
public interface DownloadListener {

	/**
	 * Posted once for each started task, before any progress. fileName receives the title passed
	 * to download, not the saved file's name, and onNotify follows when a notification was shown.
	 */
	void onDownloadStarted(Context context, String taskUrl, String fileName);

	/**
	 * The url asked for is already being fetched; nothing new is started.
	 */
	void onDownloadRunning(Context context, String taskUrl);

	/**
	 * current and total in bytes (total is 0 when the server sends no length), speed in bytes per
	 * second, remained the estimated milliseconds left, milis the milliseconds since the start.
	 */
	void onProgress(Context context, String taskUrl, String fileName, float current,
			long speed, long remained, float total, long milis);

	/**
	 * notes is the path of the saved file.
	 */
	void onDownloadCompleted(Context context, String taskUrl, String fileName, String notes);

	/**
	 * The file of this url was saved before; notes is its path.
	 */
	void onFileExists(Context context, String taskUrl, String notes);

	/**
	 * statusCode is a DownloadError code; tag tells what went wrong.
	 */
	void onDownloadFailed(Context context, String taskUrl, int statusCode, String tag);

	/**
	 * The progress notification was shown or updated.
	 */
	void onNotify(Context context, String taskUrl, Notification noti);
}
