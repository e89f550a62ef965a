/*
 * Caller-side result hooks. Only onSuccess must be overridden; the others default to no-ops, and a
 * ResponseHandler can be attached and read back.
 */
package org.quatetix.derive.net;

import java.lang.reflect.Type;

import org.quatetix.library.http.ResponseData;
import org.quatetix.library.json.TypeUtil;

public abstract class ResponseCallback<T> {
	/**
	 * 回调的泛型class
	 */
	public Type responseType = TypeUtil.getGenericType(this.getClass());

	private ResponseHandler<T> listener;
	
	private boolean cancelled;

	public abstract void onSuccess(T data, ResponseData response);

	public void onFailure(T data, int code, String message) {

	}

	public void onStatus(T data, int statusCode, String message) {
	}

	public void onStart() {

	}

	public void setListener(ResponseHandler<T> listener) {
		this.listener = listener;
	}

	public ResponseHandler<T> getListener() {
		return this.listener;
	}

	public boolean isCancelled() {
		return cancelled;
	}

}
