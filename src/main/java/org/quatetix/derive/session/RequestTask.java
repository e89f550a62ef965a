/*
 * Runs a BaseRequest in the background through the session protocol. start wraps the inputs in a
 * TaskParams and runs the task under the request's action code. doInBackground calls
 * performRequest until it returns false, at most three times. performRequest gets or creates a
 * session, sends an EncryptedRequest stamped with server time, and hands the response to
 * processResponse, which parses the data into the callback's type and asks for a retry on session
 * expiry. Only an IOException or a SESSION_EXPREE code returns true and leads to another attempt.
 * onPostResult turns the stored status and response into handler and callback calls.
 */
package org.quatetix.derive.session;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import org.quatetix.derive.net.ApiException;
import org.quatetix.derive.net.BaseRequest;
import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResponseHandler;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.derive.net.request.ApiTask;
import org.quatetix.library.http.HttpRequester;
import org.quatetix.library.http.error.HttpException;
import org.quatetix.library.http.error.NetworkException;
import org.quatetix.library.http.error.ResponseException;
import org.quatetix.library.json.JsonUtil;

/**
 * session请求，若服务器返回session_expired，则重新session请求。
 */
public class RequestTask<T> extends ApiTask<T> {
    /**
     * 后台进程：最多请求3次。
     */
    @Override
    public Object doInBackground(Object... args) {
        // args[0] is the TaskParams built in start.
        TaskParams<T> params = (TaskParams<T>) args[0];
        int times = 3;
        // times-- tests 3, 2 and 1 before the loop stops, so there are at most three attempts,
        // each with a freshly built EncryptedRequest.
        while (times-- > 0) {
            if (!performRequest(params)) {
                break;
            }
        }
        // Returns the same TaskParams, now carrying status, response, request and result.
        return params;
    }

    @Override
    public <T> void start(Context context, String url, BaseRequest params, ResponseCallback<T> callback) {
        TaskParams<T> taskParams = new TaskParams<T>(context, url, params, callback);
        // The task name is the action code as text, so action code 1000 runs under the name
        // "1000".
        executeNamed(String.valueOf(params.actionCode), new Object[]{taskParams});
    }

    @Override
    public void onPostResult(Object task, String tag) {
        TaskParams<T> params = (TaskParams<T>) task;
        ResponseCallback<T> callback = params.callback;
        ResponseHandler<T> handler = callback.getListener();
        if (callback == null)
            return;
        if (!callback.isCancelled()) {
            SessionResponse response = params.response;
            EncryptedRequest request = params.request;
            T result = params.result;
            int code = params.status.code;
            String message = params.status.message;
            // The response's code and message are used only while the status is still UNKNOW; an
            // empty errorMsg falls back to UNKNOW's message.
            if (response != null && code == ResultCode.UNKNOW.code) {
                message = TextUtils.isEmpty(response.errorMsg) ?
                        ResultCode.UNKNOW.message : response.errorMsg;
                code = response.code;
            }
            // Only a final code equal to OK leads to the success callbacks; any other code goes to
            // onFailure and onStatus with the chosen message.
            if (code == ResultCode.OK.code) {
                if (handler != null)
                    handler.onSuccess(result, response);
                callback.onSuccess(result, response);
            } else {
                if (handler != null)
                    handler.onFailure(result, response, code, message);
                callback.onStatus(result, code, message);
            }
            if (handler != null)
                handler.onError(result, request, response, code, message);
            callback.onFailure(result, code, message);
        } else {
            // cancel
            if (handler != null)
                handler.onStart();
            callback.onStart();
        }
    }

    /**
     * 网络请求以及后台消息回调处理。
     */
    private boolean performRequest(TaskParams<T> params) {
        final Context context = params.context;
        final ResponseCallback<T> callback = params.callback;
        // The listener is optional; each call on it below is guarded by a null check.
        ResponseHandler<T> handler = callback.getListener();
        if (callback != null) {
            try {
                if (!callback.isCancelled()) {
                    // Can block while SessionManager performs up to three handshakes; its
                    // ApiException or NetworkException is mapped to a status below.
                    byte[] session = SessionManager.getInstance().getSession(context);
                    BaseRequest requestParams = params.params;
                    if (handler != null) {
                        try {
                            // The hook runs before the request is serialised, so changes it makes
                            // to the request are sent; an exception from it is only logged.
                            handler.onPrepareRequest(context, requestParams);
                        } catch (Exception e) {
                            Log.w("warn s onPrepareInBackground:", e);
                        }
                    }

                    params.request = new EncryptedRequest();
                    // The timestamp comes from SessionManager's clock offset, which the previous
                    // response header updated.
                    params.request.init(context, requestParams, session, SessionManager.getInstance().currentServerTime());

                    params.response = (SessionResponse) HttpRequester.getInstance().post(context, params.url, params.request, null);
                    // Returns the retry flag from processResponse, which is true only on session
                    // expiry.
                    return processResponse(context, session, params.response, params);
                }
            } catch (ApiException e) {
                Log.w("warn s excep::", "" + e.getErrorCode());
                // Each exception type maps to its own ResultCode, which onPostResult later
                // reports.
                params.status = ResultCode.UNKNOWN_SERVER_ERROR;
                return false;
            } catch (NetworkException e) {
                params.status = ResultCode.NET_DISCONNECTED;
                return false;
            } catch (ResponseException e) {
                params.status = ResultCode.DATA_PARSE_ERROR;
                return false;
            } catch (IOException e) {
                params.status = ResultCode.NET_IO_ERROR;
                // IOException is the only exception that returns true, so a failed I/O attempt is
                // retried while attempts remain.
                return true;
            } catch (HttpException e) {
                params.status = ResultCode.NET_IO_ERROR;
                return false;
            } catch (Exception e) {
                params.status = ResultCode.REQUEST_EXCEPTION;
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 后台消息回调处理
     */
    private boolean processResponse(Context context, byte[] session, SessionResponse response, TaskParams<T> params) {
        boolean retry = false;
        // 拆包解析
        params.status = ResultCode.fromCode(response.code);
        ResponseCallback<T> callback = params.callback;
        ResponseHandler<T> handler = callback.getListener();
        // 后台消息回调处理
        if (callback != null && !callback.isCancelled()) {
            // 下行信息不为空则同步解析数据至对应对象
            String bodyText = response.getBodyText();
            // Bodies that are empty, start with "[]", or are the word null in any case are not
            // parsed, so result keeps its earlier value.
            if (!TextUtils.isEmpty(bodyText) && !bodyText.startsWith("[]")
                    && !bodyText.toLowerCase().trim().equals("null")) {
                try {
                    params.result = JsonUtil.fromJson(bodyText, callback.responseType);

                    // onFinishInBackground
                    if (handler != null) {
                        try {
                            handler.onPrepare(params.context, params.result, response);
                        } catch (Exception e) {
                            Log.w("warn s onFinishInBackground:", e);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure returns without reaching the expiry check, so that attempt
                    // is not retried.
                    params.status = ResultCode.DATA_PARSE_ERROR;
                    return retry;
                }
            }
            // session_expired
            if (response.code == ResultCode.SESSION_EXPREE.code) {
                // Clears the cached session only if it is still the one this attempt used; the
                // next attempt then performs a new handshake.
                SessionManager.getInstance().clearSession(context, session);
                Log.w("warn::", " SESSION_EXPREE：" + response.version);
                retry = true;
            }
        }
        return retry;
    }
}
