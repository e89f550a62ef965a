/*
 * Keeps one process-wide session string for API calls and fetches a new one from the server when
 * none is cached. getSession and clearSessionIfMatches are synchronized on the single instance, so
 * concurrent tasks wait for one refresh instead of each requesting its own. A refresh posts a
 * SessionRequest filled with device identifiers to the client's server URL and reads the session
 * field back from the response data.
 */
package org.quatetix.derive.net.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.quatetix.derive.DeviceInfo;
import org.quatetix.derive.net.ApiClient;
import org.quatetix.derive.net.ApiException;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.library.http.HttpRequester;
import org.quatetix.library.http.error.NetworkException;
import org.quatetix.library.json.JsonUtil;

/**
 * Session管理器
 */
public class SessionManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SessionManager instance;

    private String session;

    private SessionManager() {
        // 空实现以防对外实例化
    }

    /**
     * 获取单例实例
     */
    static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    synchronized void clearSessionIfMatches(Context context, byte[] session) {
        // Clearing only when the cached value equals the one the failed request used keeps a newer
        // session that another task has already fetched.
        if (TextUtils.equals(this.session, new String(session))) {
            this.session = null;
        }
    }

    synchronized byte[] getSession(Context context) throws ApiException, NetworkException {
        byte[] sessionBytes = null;
        if (!TextUtils.isEmpty(session)) {
            sessionBytes = session.getBytes();
        }
        if (sessionBytes == null) {
            // Up to three fetches are tried, but only a response without a session repeats the
            // loop; a server error or network failure from requestSession propagates at once.
            for (int i = 0; i < 3; i++) {
                SessionRequest request = requestSession(context);
                if (request != null && !TextUtils.isEmpty(request.session)) {
                    sessionBytes = request.session.getBytes();
                    break;
                }
            }
        }
        if (sessionBytes == null) {
            // 刷新Session未成功
            Log.w("warn s session:", "NULL");
            // Reached when all three fetches came back without a session.
            throw new ApiException(ResultCode.UNKNOW.code);
        } else {
            session = new String(sessionBytes);
            return sessionBytes;
        }
    }

    private SessionRequest requestSession(Context context) throws ApiException, NetworkException {
        try {
            SessionRequest request = buildSessionRequest(context);
            request.action = (int) request.actionCode;
            RequestEntity entity = new RequestEntity(request);
            ApiResponse result = (ApiResponse) HttpRequester.getInstance().post(context, ApiClient.getServerUrl(), entity, null);
            if (result.code != ResultCode.OK.code) {
                Log.w("warn::", " 请求session服务器错误，错误代码：" + result.code + " : " + result.errorMsg);
                throw new ApiException(result.code);
            } else {
            	// The response data, not the whole body, is parsed as a SessionRequest so that its
            	// inherited session field can be read.
            	return JsonUtil.fromJson(result.getBodyText(), SessionRequest.class);
            }
        } catch (NetworkException e) {
            throw new NetworkException("Network Disconnected!");
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            // Anything other than a network or API error, such as a JSON failure, is wrapped with
            // the REQUEST_EXCEPTION code.
            throw new ApiException(ResultCode.REQUEST_EXCEPTION.code, e);
        }
    }

    private SessionRequest buildSessionRequest(Context context) throws Exception {
        SessionRequest request = new SessionRequest();
        request.packageName = DeviceInfo.getInstance().packageName;
        request.versionCode = DeviceInfo.getInstance().versionCode;
        request.imei = DeviceInfo.getInstance().getImei(context);
        request.mac = DeviceInfo.getInstance().getDeviceId(context);
        request.deviceSerial = DeviceInfo.getInstance().getUuid();
        request.androidId = DeviceInfo.getInstance().androidId;
        request.imsi = DeviceInfo.getInstance().imsi;
        return request;
    }

}
