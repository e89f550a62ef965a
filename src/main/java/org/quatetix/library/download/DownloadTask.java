package org.quatetix.library.download;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.quatetix.library.download.error.DownloadError;
import org.quatetix.library.util.NetworkUtils;

/**
 * Fetches one url on a background thread into file, by way of a temporary file beside it. The
 * bytes already in the temporary file are asked for no more (a Range request); a server that
 * answers with the whole file has it written from the start.
 */
final class DownloadTask implements Runnable {
	/**
	 * In milliseconds, applied to the connect and to each read separately. A stalled read ends the
	 * task with an IOException.
	 */
	private static final int TIMEOUT = 15000;
	private static final int BUFFER_SIZE = 8192;
	/**
	 * Progress is posted at most this often (milliseconds).
	 */
	private static final int PROGRESS_INTERVAL = 500;

	final DownloadCenter center;
	final Context context;
	final String url;
	final String title;
	final boolean notify;
	final int iconRes;
	final File file;

	DownloadTask(DownloadCenter center, Context context, String url, String title, boolean notify, int iconRes, File file) {
		this.center = center;
		this.context = context;
		this.url = url;
		this.title = title;
		this.notify = notify;
		this.iconRes = iconRes;
		this.file = file;
	}

	@Override
	public void run() {
		// The unfinished file sits beside the target. Its length is where a later run resumes.
		File temp = new File(file.getPath() + ".tmp");
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		ListenerEvent end;
		try {
			long saved = temp.isFile() ? temp.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (saved > 0) {
				conn.setRequestProperty("Range", "bytes=" + saved + "-");
			}
			int status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				// A 200 means the server ignored Range and sends everything, so the temporary file
				// is written again from byte 0.
				saved = 0;
			} else if (status != HttpURLConnection.HTTP_PARTIAL) {
				// a refused Range would fail every retry, so the next one starts afresh
				temp.delete();
				throw new ServerException("HTTP " + status);
			}
			int length = conn.getContentLength();
			// For example, 1000 bytes saved and a 206 with length 500 gives a total of 1500. An
			// unknown length (-1) gives 0.
			float total = length > 0 ? saved + length : 0;
			in = conn.getInputStream();
			// Appends only when resuming. Otherwise it truncates whatever the temporary file held.
			out = new FileOutputStream(temp, saved > 0);
			byte[] buffer = new byte[BUFFER_SIZE];
			long start = System.currentTimeMillis();
			long lastPost = start;
			long current = saved;
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				current += read;
				long now = System.currentTimeMillis();
				if (now - lastPost >= PROGRESS_INTERVAL) {
					lastPost = now;
					ListenerEvent progress = new ListenerEvent(this, ListenerEvent.PROGRESS);
					progress.current = current;
					progress.total = total;
					progress.milis = now - start;
					// Counts only the bytes fetched in this run: 400000 new bytes after 2000 ms
					// gives 200000 per second.
					progress.speed = (current - saved) * 1000 / Math.max(1, progress.milis);
					// For example, 1500000 of 2000000 bytes at 250000 per second leaves 2000 ms.
					// The result is 0 when the total or the speed is unknown.
					progress.remained = total > 0 && progress.speed > 0 ? (long) ((total - current) * 1000 / progress.speed) : 0;
					center.post(progress);
				}
			}
			// Closed before the rename so every byte is on disk. out is cleared so finally does
			// not close it a second time.
			out.close();
			out = null;
			if (!temp.renameTo(file)) {
				// Reported as a service failure. The fetched bytes stay in the temporary file.
				throw new ServerException("cannot save " + file);
			}
			end = new ListenerEvent(this, ListenerEvent.COMPLETED);
		} catch (ServerException e) {
			end = failed(DownloadError.ERROR_SERVICE.code, e.getMessage());
		} catch (IOException e) {
			// a lost network is told apart, so the owner can go on when it is back
			int code = NetworkUtils.isNetworkAvailable(context) ? DownloadError.ERROR_SERVICE.code
					: DownloadError.ERROR_NETWORK_DISCONNECTED.code;
			end = failed(code, e.toString());
		} finally {
			close(in);
			close(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
		// This comes after finally, so the connection is closed before the url counts as free
		// again.
		center.finish(this);
		center.post(end);
	}

	private ListenerEvent failed(int code, String tag) {
		ListenerEvent event = new ListenerEvent(this, ListenerEvent.FAILED);
		event.statusCode = code;
		event.tag = tag;
		return event;
	}

	private static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The server answered, but not with the file.
	 */
	private static final class ServerException extends Exception {
		ServerException(String message) {
			super(message);
		}
	}
}
