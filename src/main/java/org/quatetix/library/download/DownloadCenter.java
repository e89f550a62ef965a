package org.quatetix.library.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide download manager. Each url is fetched over HTTP on its own background thread into
 * the app's files ("download" folder); every listener hears of it on the main looper. A file is
 * written under a temporary name and renamed once complete, so a saved file is always whole; a
 * later download of an unfinished url goes on from the bytes already written.
 */
public class DownloadCenter {

	private static final String DOWNLOAD_DIR = "download";

	private static DownloadCenter instance;

	/**
	 * Every event runs on the main looper, whichever thread posts it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Guarded by this. dispatch copies it first, so a listener may add another listener while it
	 * is being told.
	 */
	private final List<DownloadListener> listeners = new ArrayList<DownloadListener>();
	/**
	 * Urls between download and finish. Guarded by the set's own monitor, not by this.
	 */
	private final Set<String> runningUrls = new HashSet<String>();

	private DownloadCenter() {
	}

	/**
	 * Made on first use. The second null check inside the lock keeps two racing threads from each
	 * making one.
	 */
	public static DownloadCenter getInstance() {
		if (instance == null) {
			synchronized (DownloadCenter.class) {
				if (instance == null) {
					instance = new DownloadCenter();
				}
			}
		}
		return instance;
	}

	public synchronized void addListener(DownloadListener listener) {
		listeners.add(listener);
	}

	/**
	 * Files are saved below the app's own folder, whose path holds the package name: DeviceUtils.install
	 * starts the installer at once for such a path.
	 */
	public String getInstallOption(Context context) {
		return context.getPackageName();
	}

	/**
	 * Starts fetching url unless it is running already (onDownloadRunning) or its file was saved
	 * before (onFileExists). With notify set, a notification with iconRes shows the progress.
	 */
	public void download(Context context, String url, String title, boolean notify, int iconRes) {
		// The task keeps this context until it ends, so it holds the application context rather
		// than the caller's.
		Context appContext = context.getApplicationContext();
		File dir = new File(appContext.getFilesDir(), DOWNLOAD_DIR);
		dir.mkdirs();
		// The file name depends on the url alone, so the same url always maps to the same file.
		// Resuming and FILE_EXISTS both rely on that.
		DownloadTask task = new DownloadTask(this, appContext, url, title, notify, iconRes, new File(dir, buildFileName(url)));
		// The check and the add share one lock, so two calls for the same url cannot both start a
		// thread.
		synchronized (runningUrls) {
			if (runningUrls.contains(url)) {
				post(new ListenerEvent(task, ListenerEvent.RUNNING));
				return;
			}
			// Only the finished name counts here. A leftover .tmp file does not, and the new task
			// resumes it.
			if (task.file.isFile()) {
				post(new ListenerEvent(task, ListenerEvent.FILE_EXISTS));
				return;
			}
			runningUrls.add(url);
		}
		// This is posted before the thread starts, so listeners hear STARTED before any PROGRESS
		// from the task.
		post(new ListenerEvent(task, ListenerEvent.STARTED));
		new Thread(task, "download " + url).start();
	}

	/**
	 * The url's last path segment, or its hash when it has none.
	 */
	private String buildFileName(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		// For a url with no path the name is its hash, which may be negative, e.g. "-1234".
		return TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name;
	}

	/**
	 * Called from the task's thread once it has ended, before the end is posted.
	 */
	void finish(DownloadTask task) {
		// This runs before the end event is posted, so a listener handling COMPLETED or FAILED may
		// call download for the same url again.
		synchronized (runningUrls) {
			runningUrls.remove(task.url);
		}
	}

	void post(ListenerEvent event) {
		handler.post(event);
	}

	/**
	 * Runs on the main looper: updates the notification, then tells every listener.
	 */
	void dispatch(ListenerEvent event) {
		DownloadTask task = event.task;
		if (task.notify) {
			if (event.type == ListenerEvent.STARTED) {
				event.noti = showNotification(task, task.title, "0%");
			} else if (event.type == ListenerEvent.PROGRESS) {
				// For example, 512000 of 1024000 bytes gives "50%". With no total, 512000 bytes
				// gives "500KB".
				String text = event.total > 0 ? (int) (event.current * 100 / event.total) + "%" : (long) (event.current / 1024) + "KB";
				event.noti = showNotification(task, null, text);
			} else if (event.type == ListenerEvent.COMPLETED || event.type == ListenerEvent.FAILED) {
				NotificationManager manager = (NotificationManager) task.context.getSystemService(Context.NOTIFICATION_SERVICE);
				// This uses the same id as showNotification, so it removes this url's
				// notification.
				manager.cancel(task.url.hashCode());
			}
		}
		List<DownloadListener> current;
		synchronized (this) {
			current = new ArrayList<DownloadListener>(listeners);
		}
		for (DownloadListener listener : current) {
			switch (event.type) {
			case ListenerEvent.STARTED:
				listener.onDownloadStarted(task.context, task.url, task.title);
				break;
			case ListenerEvent.RUNNING:
				listener.onDownloadRunning(task.context, task.url);
				break;
			case ListenerEvent.PROGRESS:
				listener.onProgress(task.context, task.url, task.title, event.current, event.speed, event.remained, event.total, event.milis);
				break;
			case ListenerEvent.COMPLETED:
				listener.onDownloadCompleted(task.context, task.url, task.title, task.file.getAbsolutePath());
				break;
			case ListenerEvent.FILE_EXISTS:
				listener.onFileExists(task.context, task.url, task.file.getAbsolutePath());
				break;
			case ListenerEvent.FAILED:
				listener.onDownloadFailed(task.context, task.url, event.statusCode, event.tag);
				break;
			}
			// noti is set only for STARTED and PROGRESS, and only when showing the notification
			// worked.
			if (event.noti != null) {
				listener.onNotify(task.context, task.url, event.noti);
			}
		}
	}

	/**
	 * One notification per url (its hash is the id); a ticker is shown only when one is given.
	 */
	private Notification showNotification(DownloadTask task, String ticker, String text) {
		try {
			PendingIntent contentIntent = PendingIntent.getActivity(task.context, 0, new Intent(), 0);
			Notification noti = new Notification();
			noti.icon = task.iconRes;
			// Ongoing, so it cannot be swiped away while running. COMPLETED or FAILED cancels it.
			noti.flags = Notification.FLAG_ONGOING_EVENT;
			noti.tickerText = ticker;
			noti.setLatestEventInfo(task.context, task.title, text, contentIntent);
			NotificationManager manager = (NotificationManager) task.context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The id stays the same for a url, so each update replaces the last notification
			// instead of adding one.
			manager.notify(task.url.hashCode(), noti);
			return noti;
		} catch (Exception ex) {
			Log.w("download notify:", "warn:", ex);
			return null;
		}
	}
}
