/*
 * Optional hooks for a request's lifecycle, all no-ops by default; onPrepare and onPrepareRequest
 * may throw checked exceptions.
 */
package org.quatetix.derive.net;

import android.content.Context;

import org.quatetix.library.http.HttpRequest;
import org.quatetix.library.http.ResponseData;

public abstract class ResponseHandler<T> {

	public void onStart() {
	}

	public void onPrepare(Context ctx, T t, ResponseData response) throws Exception {
	}

	public void onPrepareRequest(Context ctx, BaseRequest request) throws Exception {
		
	}

	/**
	 * The entity parameter is the library's HttpRequest type, not the one in this package.
	 */
	public void onError(T data, HttpRequest entity, ResponseData response,
			int statusCode, String message) {
	}

	public void onSuccess(T data, ResponseData response) {
	}

	public void onFailure(T data, ResponseData response, int errorCode,
			String message) {
	}
}
