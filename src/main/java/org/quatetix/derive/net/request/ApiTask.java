/*
 * Runs one API call in the background and reports its outcome in the post-result step. start packs
 * the context, URL, request and callback into a TaskParams, the only state that doInBackground and
 * onPostResult share. The background steps fill in its entity, response, result and errorCode. In
 * session mode a session is attached before sending. A request is sent up to three times while
 * performRequest asks for a retry, and onPostResult then picks the final status and calls the
 * listener and callback hooks in a fixed order.
 */
package org.quatetix.derive.net.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import org.quatetix.derive.net.ApiClient;
import org.quatetix.derive.net.ApiException;
import org.quatetix.derive.net.BaseRequest;
import org.quatetix.derive.net.HttpRequest;
import org.quatetix.derive.net.RequestMode;
import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResponseHandler;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.library.http.HttpRequester;
import org.quatetix.library.http.error.HttpException;
import org.quatetix.library.http.error.NetworkException;
import org.quatetix.library.http.error.ResponseException;
import org.quatetix.library.json.JsonUtil;

/**
 * HTTP请求任务
 *
 * @param <T> 请求结果描述类型
 */
public class ApiTask<T> extends HttpRequest<T> {

	/**
	 * 执行请求
	 *
	 * @param context      应用程序上下文，执行网络操作(请求)需要用到Android系统组件
	 * @param url          请求URL
	 * @param request      请求描述类
	 * @param callback     请求回调接口
	 */
	@Override
	public <T> void start(Context context, String url, BaseRequest request, ResponseCallback<T>
			callback) {
		TaskParams<T> params = new TaskParams<T>(context, url, request, callback);
		// Tasks are named by the request's action code, so every request with the same action gets
		// the same name.
		String taskName = String.valueOf(request.actionCode);
		executeNamed(taskName, new Object[]{params});
	}

	@Override
	public Object doInBackground(Object... params) {
		TaskParams<T> taskParams = (TaskParams<T>) params[0];
		// 需要重试时最多执行3次
		int i = 0;
		while (i < 3) {
			// performRequest returns true only to ask for another attempt (an expired session or
			// an IOException); any other outcome ends the loop, and after a third retry request
			// the last errorCode stands.
			if (!performRequest(taskParams)) {
				break;
			}
			i++;
		}
		return taskParams;
	}

	private boolean performRequest(TaskParams<T> dto) {
		Context context = dto.context;
		ResponseCallback<?> callback = dto.callback;
		ResponseHandler listener = callback.getListener();
		if (callback != null && !callback.isCancelled()) {
			BaseRequest request = dto.request;
			byte[] session = null;
			try {
				request.action = (int) request.actionCode;
				if (ApiClient.getMode() == RequestMode.NORMAL_WITHSESSION) {
					// getSession either returns a non-null session or throws ApiException or
					// NetworkException, which the catches below map to result codes.
					session = SessionManager.getInstance().getSession(context);
					request.session = new String(session);
				}
				if (listener != null) {
					try {
						// A listener failure while preparing is only logged, so the request is
						// still sent.
						listener.onPrepareRequest(context, request);
					} catch (Exception e) {
						Log.w("warn s onPrepareInBackground:", e);
					}
				}
                dto.entity = new RequestEntity(request);
				dto.response = (ApiResponse) HttpRequester.getInstance().post(context, dto.url, dto.entity, null);
				return handleResponse(context, session, dto);
			} catch (ApiException e) {
				Log.w("warn s excep::", e.getErrorCode() + "");
				dto.errorCode = ResultCode.UNKNOWN_SERVER_ERROR;
			} catch (NetworkException e) {
				dto.errorCode = ResultCode.NET_DISCONNECTED;
			} catch (ResponseException e) {
				dto.errorCode = ResultCode.DATA_PARSE_ERROR;
			} catch (IOException e) {
				dto.errorCode = ResultCode.NET_IO_ERROR;
				// Only an IOException asks doInBackground to retry; every other exception ends the
				// attempts with its mapped code.
				return true;
			} catch (HttpException e) {
				dto.errorCode = ResultCode.NET_IO_ERROR;
			} catch (Exception e) {
				dto.errorCode = ResultCode.REQUEST_EXCEPTION;
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public void onPostResult(Object params, String taskName) {
		TaskParams<T> dto = (TaskParams<T>) params;
		ResponseCallback<T> callback = dto.callback;
		ResponseHandler listener = callback.getListener();
		if (callback != null) {
			if (!callback.isCancelled()) { // 未取消请求，回调onSuccess/onStatus及onError/onFailure
				ApiResponse response = dto.response;
				RequestEntity entity = dto.entity;
				T result = dto.result;
				int status = dto.errorCode.code;
				String msg = dto.errorCode.message;
				// A status still at UNKNOW means no step set a specific error, so the server's own
				// code and message are used, falling back to the UNKNOW message when errormsg is
				// empty.
				if (response != null && status == ResultCode.UNKNOW.code) {
					status = response.code;
					msg = TextUtils.isEmpty(response.errorMsg) ? ResultCode.UNKNOW.message : response.errorMsg;
				}
				if (status == ResultCode.OK.code) {
					if (listener != null) {
						listener.onSuccess(result, response);
					}
					callback.onSuccess(result, response);
				} else {
                    if (listener != null) {
						listener.onFailure(result, response, status, msg);
					}
					callback.onStatus(result, status, msg);
				}

				// onError and onFailure run after either branch, including after a success.
				if (listener != null) {
					listener.onError(result, entity,
                            response, status, msg);
				}
				callback.onFailure(result, status, msg);

			} else { // 已取消请求，执行动作只有onStart
				if (listener != null) {
					listener.onStart();
				}
				callback.onStart();
			}
		}
	}

	private boolean handleResponse(Context context, byte[] session, TaskParams<T> dto) {
		// errorCode is taken from the server code first; a parse failure below replaces it with
		// DATA_PARSE_ERROR.
		dto.errorCode = ResultCode.fromCode(dto.response.code);
		ResponseCallback<T> callback = dto.callback;
		ResponseHandler listener = callback.getListener();
		if (callback != null && !callback.isCancelled()) {
			// Parsing is skipped for an empty body, one starting with "[]", or the text null in
			// any case, so result stays null while the status still comes from the server code.
			String body = dto.response.getBodyText();
			// 解析响应数据
			if (!TextUtils.isEmpty(body) && !body.startsWith("[]") &&
                    !body.toLowerCase().trim().equals("null")) {
				try {
					dto.result = JsonUtil.fromJson(body, callback.responseType);
					if (listener != null) {
						try {
							listener.onPrepare(dto.context, dto.result, dto.response);
						} catch (Exception e) {
							Log.w("warn s onFinishInBackground:", e);
						}
                    }
				} catch (Exception e) {
					e.printStackTrace();
					dto.errorCode = ResultCode.DATA_PARSE_ERROR;
					return false;
				}
			}
			boolean isRedo = false;
			// In session mode an expired-session code clears the cached session only if it is
			// still the one this attempt used, then returns true so doInBackground sends the
			// request again with a freshly fetched session.
			if (ApiClient.getMode() == RequestMode.NORMAL_WITHSESSION
					&& dto.response.code == ResultCode.SESSION_EXPREE.code) {
				isRedo = true;
				SessionManager.getInstance().clearSessionIfMatches(context, session);
				Log.w("warn::", " SESSION_EXPREE：" + dto.request.actionCode);
			}
			return isRedo;
		}
		return false;
	}
}
