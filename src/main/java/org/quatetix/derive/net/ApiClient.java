/*
 * Static entry point that hands each request to the executor chosen by the current RequestMode.
 * The static initializer and setMode also register the request and response classes with
 * HttpRequester, so the mode and the registered classes change together. NORMAL and
 * NORMAL_WITHSESSION share ApiTask, while ENCRYPT uses RequestTask.
 */
package org.quatetix.derive.net;

import android.content.Context;

import org.quatetix.derive.net.request.ApiResponse;
import org.quatetix.derive.net.request.ApiTask;
import org.quatetix.derive.net.request.RequestEntity;
import org.quatetix.derive.session.EncryptedRequest;
import org.quatetix.derive.session.RequestTask;
import org.quatetix.derive.session.SessionResponse;
import org.quatetix.library.http.HttpRequester;

/**
 * 获取数据的客户端
 */
public class ApiClient {
	
	static {
		HttpRequester.getInstance().setClasses(RequestEntity.class, ApiResponse.class);
	}
	
	private static RequestMode mode = RequestMode.NORMAL;
	
	/**
	 * 服务器地址
	 */
	private static String serverUrl = "";
	
	private static HttpRequest<?> executor = new ApiTask<Object>();
	
	public static RequestMode getMode() {
		return mode;
	}

	/**
	 * A null context drops the request silently and the callback never runs.
	 */
	public static<T> void send(Context ctx, String url, BaseRequest request, ResponseCallback<T> responseListener) {
		if (ctx == null) {
			return;
		}
		executor.start(ctx, url, request, responseListener);
	}
	
	/**
	 * Sends to whatever URL setServerUrl last stored.
	 */
	public static<T> void send(Context ctx, BaseRequest request, ResponseCallback<T> responseListener) {
		send(ctx, serverUrl, request, responseListener);
	}

	public static void setServerUrl(String serverUrl) {
		ApiClient.serverUrl = serverUrl;
	}
	
	public static String getServerUrl() {
		return ApiClient.serverUrl;
	}
	
	/**
	 * Replaces the shared executor, so requests started afterwards use the new mode; a null mode
	 * is stored but leaves the executor and registered classes unchanged.
	 */
	public static void setMode(RequestMode aMode) {
		mode = aMode;
		if (mode == RequestMode.NORMAL || mode == RequestMode.NORMAL_WITHSESSION) {
			executor = new ApiTask<Object>();
			HttpRequester.getInstance().setClasses(RequestEntity.class, ApiResponse.class);
		} else if (mode == RequestMode.ENCRYPT) {
			executor = new RequestTask<Object>();
			HttpRequester.getInstance().setClasses(EncryptedRequest.class, SessionResponse.class);
		}

	}

}
