/*
 * Mutable holder passed from ApiTask's background step to its post-result step, carrying the
 * inputs plus the entity, response, result and error code filled in along the way.
 */
package org.quatetix.derive.net.request;

import android.content.Context;

import org.quatetix.derive.net.BaseRequest;
import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResultCode;

class TaskParams<T> {

	Context context;
	String url;
	BaseRequest request;
    RequestEntity entity;
    ResponseCallback<T> callback;
    ApiResponse response;
    /**
     * UNKNOW is the starting value; onPostResult reads it as no specific error and takes the
     * status from the response instead.
     */
    ResultCode errorCode = ResultCode.UNKNOW;
    T result;

	TaskParams(Context context, String url, BaseRequest request, ResponseCallback<T> callback) {
		this.context = context;
		this.url = url;
		this.request = request;
		this.callback = callback;
	}
}
