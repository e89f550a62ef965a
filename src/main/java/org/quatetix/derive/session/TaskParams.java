/*
 * Holds one RequestTask call: its inputs (context, url, request, callback) and the outputs the
 * background work fills in for onPostResult, namely status, encrypted request, response and parsed
 * result.
 */
package org.quatetix.derive.session;

import android.content.Context;

import org.quatetix.derive.net.BaseRequest;
import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResultCode;

class TaskParams<T> {
    String url;
    Context context;
    ResponseCallback<T> callback;

    /**
     * Stays UNKNOW until processResponse sets it from the response code or performRequest maps an
     * exception to a status.
     */
    ResultCode status = ResultCode.UNKNOW;
    BaseRequest params;
    SessionResponse response;
    T result;
    EncryptedRequest request;

    TaskParams(Context context, String url, BaseRequest params, ResponseCallback<T> callback) {
        this.url = url;
        this.context = context;
        this.params = params;
        this.callback = callback;
    }
}
