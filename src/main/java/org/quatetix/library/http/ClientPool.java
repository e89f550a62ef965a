package org.quatetix.library.http;

import java.io.IOException;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Pool of HttpClients: each request takes a client out and release puts it back for reuse. A
 * client serves one request at a time.
 */
public class ClientPool {

	/**
	 * Shared by all threads and guarded by itself. Only obtain takes clients out, so every
	 * released client is kept.
	 */
	private static final LinkedList<ClientPool> idleClients = new LinkedList<ClientPool>();

	private final DefaultHttpClient client = new DefaultHttpClient();

	private ClientPool() {
	}

	/**
	 * Takes an idle client, or makes a new one if there is none. timeout is the connect and read
	 * timeout in milliseconds; 0 means none.
	 */
	public static ClientPool obtain(int timeout) {
		ClientPool pool;
		synchronized (idleClients) {
			pool = idleClients.poll();
		}
		if (pool == null) {
			pool = new ClientPool();
		}
		// Set on every obtain, because a reused client otherwise keeps the last caller's timeouts.
		HttpParams params = pool.client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		return pool;
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	/**
	 * Call it once per obtain, after the response is consumed. A client released twice could be
	 * handed to two callers at once.
	 */
	public void release() {
		synchronized (idleClients) {
			idleClients.add(this);
		}
	}
}
