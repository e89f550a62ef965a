/*
 * Sends a single GET or POST over HTTP and fills a ResponseData object with the status code,
 * headers and body. Callers use the shared instance from getInstance and call post or request. The
 * request method first checks that some network is connected; executeRequest then builds the call,
 * sends it through a client from ClientPool and copies the reply. The response type comes from the
 * per-call class argument, falling back to the class given to setClasses and then to plain
 * ResponseData. Any status other than 200 ends in an HttpException.
 */
package org.quatetix.library.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.quatetix.library.log.ErrorLogger;
import org.quatetix.library.http.error.HttpException;
import org.quatetix.library.http.error.NetworkException;
import org.quatetix.library.http.error.ResponseException;

public class HttpRequester {
	private static HttpRequester instance;
	private Class<? extends ResponseData> responseClass;
	private int timeout;

	private String tag = "";
	private int maxRetries = 3;

	private Class<? extends HttpRequest> requestClass;

	private HttpRequester() {
	}

	/**
	 * Walks every network the ConnectivityManager reports and returns the first connected one. It
	 * returns null when none is connected or the context is null, and request treats null as no
	 * network.
	 */
	private NetworkInfo getActiveNetworkInfo(Context context) {

		if (context == null) {
			return null;
		}

		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = null;

		for (NetworkInfo activeNetwork : manager.getAllNetworkInfo()) {
			if (activeNetwork.isConnected()) {
				info = activeNetwork;
				break;
			}
		}

		return info;
	}

	/**
	 * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
	 * build two.
	 */
	public static synchronized HttpRequester getInstance() {
		if (instance == null) {
			instance = new HttpRequester();
		}
		return instance;
	}

	private ResponseData executeRequest(String url, HttpRequest requestEntity,
			String method, RequestCallback callback,
			Class<? extends ResponseData> responseClass)
			throws IOException, ResponseException,HttpException {
		ResponseData response = null;
		HttpUriRequest request = null;
		ClientPool client = null;
		try {
			// The per-call class wins over the one set by setClasses. Either class must have an
			// accessible no-argument constructor, or the reflective failure is rethrown as
			// ResponseException.
			if (responseClass != null) {
				response = responseClass.newInstance();
			} else if (this.responseClass != null) {
				response = this.responseClass.newInstance();
			} else {
				ErrorLogger.logWarning(this, "responseClass is null");
				response = new ResponseData();
			}
		} catch (IllegalAccessException e1) {
			throw new ResponseException(e1.toString());
		} catch (InstantiationException e) {
			throw new ResponseException(e.toString());
		}

		try {
			if ("POST".equals(method)) {
				request = new HttpPost(url);
				HttpEntity entity = requestEntity.getEntity();
				if (entity != null) {
					((HttpPost) request).setEntity(entity);
				}
			} else if ("GET".equals(method)) {
				request = new HttpGet(url);

			}
			// The client is obtained only after the request object exists, so the finally block
			// can release it even if header copying or execution fails.
			client = ClientPool.obtain(timeout);
			if (requestEntity.getHeaders() != null) {
				for (Header header : requestEntity.getHeaders()) {
					request.setHeader(header);
				}
			}
			HttpResponse httpRes = client.execute(request);
			if(httpRes != null){
				if(callback != null){
					callback.onStart();
				}
			}
			int statusCode = httpRes.getStatusLine().getStatusCode();
			response.setStatusCode(statusCode);
			for (Header header : httpRes.getAllHeaders()) {
				response.addHeader(header.getName(), header.getValue());
			}
			// Only exactly 200 counts as success; for example, 204 or 301 is logged and thrown as
			// HttpException.
			if (statusCode == HttpStatus.SC_OK) {
				// The whole entity is read into memory before finish lets the response subclass
				// process it, and onEnd fires only after that.
				response.setBody(EntityUtils.toByteArray(httpRes.getEntity()));
				response.finish();
				if(callback != null){
					callback.onEnd();
				}
				return response;
			} else {
				ErrorLogger.logError(this, "server error: statusCode=",
						statusCode);
				throw new HttpException(-6,"server status code error, code="+statusCode);
			}

		} finally {// Always abort the request and release the client,
			// whatever the result is.
			if (request != null) {
				request.abort();
			}
			if (client != null) {
				client.release();
			}
		}
	}

	public ResponseData request(Context context, String url,
			HttpRequest requestEntity, String method,
			Class<? extends ResponseData> responseClass)
			throws NetworkException, ResponseException, IOException,
			HttpException {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null) {
			throw new NetworkException("Network Disconnected!");
		}
		// No callback is passed on this path, so onStart and onEnd are never fired through request
		// or post.
		return executeRequest(url, requestEntity, method, null, responseClass);
	}

	public ResponseData post(Context context, String url,
			HttpRequest requestEntity, Class<? extends ResponseData> responseClass)
			throws NetworkException, ResponseException, IOException,HttpException {
		return request(context, url, requestEntity, "POST", responseClass);
	}

	/**
	 * Sets the fallback response class that executeRequest uses when the per-call class is null.
	 */
	public void setClasses(Class<? extends HttpRequest> requestClass,
			Class<? extends ResponseData> responseClass) {
		this.requestClass = requestClass;
		this.responseClass = responseClass;
	}
}
