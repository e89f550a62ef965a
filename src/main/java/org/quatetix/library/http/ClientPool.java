package org.quatetix.library.http;

import java.io.IOException;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HttpClient池：每次请求取出一个客户端，用完后release放回池中复用。一个客户端同一时间只服务一个请求。
 */
public class ClientPool {

	private static final LinkedList<ClientPool> idleClients = new LinkedList<ClientPool>();

	private final DefaultHttpClient client = new DefaultHttpClient();

	private ClientPool() {
	}

	/**
	 * 取出一个空闲客户端，没有则新建。timeout为连接和读取超时（毫秒），0为不限。
	 */
	public static ClientPool obtain(int timeout) {
		ClientPool pool;
		synchronized (idleClients) {
			pool = idleClients.poll();
		}
		if (pool == null) {
			pool = new ClientPool();
		}
		HttpParams params = pool.client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		return pool;
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public void release() {
		synchronized (idleClients) {
			idleClients.add(this);
		}
	}
}
