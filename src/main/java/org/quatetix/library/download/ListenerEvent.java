package org.quatetix.library.download;

import android.app.Notification;

/**
 * One thing that happened to a task, posted to the main looper and handed to every listener.
 */
final class ListenerEvent implements Runnable {
	/**
	 * Event types that dispatch switches on. Only STARTED and PROGRESS can carry a notification.
	 */
	static final int STARTED = 1;
	static final int RUNNING = 2;
	static final int PROGRESS = 3;
	static final int COMPLETED = 4;
	static final int FILE_EXISTS = 5;
	static final int FAILED = 6;

	final DownloadTask task;
	final int type;

	/**
	 * Filled only for PROGRESS. statusCode and tag are filled only for FAILED.
	 */
	float current;
	long speed;
	long remained;
	float total;
	long milis;

	int statusCode;
	String tag;

	Notification noti;

	ListenerEvent(DownloadTask task, int type) {
		this.task = task;
		this.type = type;
	}

	@Override
	public void run() {
		task.center.dispatch(this);
	}
}
