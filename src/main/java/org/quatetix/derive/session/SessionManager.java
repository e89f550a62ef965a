/*
 * Holds the shared session state as a lazily created singleton: session id, RSA-encrypted AES key
 * and iv, the server public key, and the offset between server and device clocks. getSession
 * returns the cached id or runs up to three handshakes through requestSession. Each handshake
 * sends a HandshakeRequest carrying the public key, the encrypted key and iv, and AES-encrypted
 * device info, with a random 32-character string as the header key. Server codes pick the outcome:
 * OK yields the session id, INVALID_PUBLIC_KEY adopts the returned key, and INVALID_AES resets to
 * the built-in key; the last two both regenerate key and iv through setPublicKey. The instance
 * methods that change state are synchronized on the singleton.
 */
package org.quatetix.derive.session;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.quatetix.derive.DeviceInfo;
import org.quatetix.derive.net.ApiClient;
import org.quatetix.derive.net.ApiException;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.library.crypto.AesUtil;
import org.quatetix.library.crypto.RandomUtil;
import org.quatetix.library.crypto.RsaUtil;
import org.quatetix.library.http.HttpRequester;
import org.quatetix.library.http.error.NetworkException;
import org.quatetix.library.json.JsonUtil;
import org.quatetix.library.log.ErrorLogger;

public class SessionManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile SessionManager instance;

    private String sessionId;
    /**
     * After setPublicKey succeeds this holds the RSA-encrypted key rather than the plain one;
     * clearKeys sets it to null.
     */
    private byte[] key;
    private byte[] iv;
    private String publicKey = "A7CE54BAA1CD09D4E0DCDF4BB5FA068A00357CB03440917BAAD7B865473288D5F1FBDD22D78368FC9649F9F13C204A3A9BB032977D5B579C1B716F3C8571B203";
    /**
     * Server time minus device time, in seconds.
     */
    private int timeOffset;

    private SessionManager() {
        // Generates the key and iv and installs them in AesUtil before the first handshake needs
        // them.
        setPublicKey("A7CE54BAA1CD09D4E0DCDF4BB5FA068A00357CB03440917BAAD7B865473288D5F1FBDD22D78368FC9649F9F13C204A3A9BB032977D5B579C1B716F3C8571B203");
    }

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

    private HandshakeRequest requestSession(Context context) throws ApiException, NetworkException {
        HandshakeRequest response = null;
        SessionResponse sessionResponse;
        String aes = null;
        EncryptedRequest encryptedRequest;
        try {
            // A fresh random 32-character string for each handshake fills the header's key field.
            aes = RandomUtil.randomString(32, false);
            encryptedRequest = new EncryptedRequest();
            encryptedRequest.init(context, buildHandshake(context), aes.getBytes(), currentServerTime());
            sessionResponse = (SessionResponse) HttpRequester.getInstance().post(context, ApiClient.getServerUrl(), encryptedRequest, null);
            if (sessionResponse.code == ResultCode.OK.code) {
                response = JsonUtil.fromJson(sessionResponse.getBodyText(), HandshakeRequest.class);
            } else if (sessionResponse.code == ResultCode.INVALID_PUBLIC_KEY.code) {
                // 非法pub-key，更新pub-key；更换session.
                ErrorLogger.log(this, ResultCode.INVALID_PUBLIC_KEY.message);
                // The INVALID_PUBLIC_KEY body is parsed as well, so any sessionId it carries is
                // still returned to getSession.
                response = JsonUtil.fromJson(sessionResponse.getBodyText(), HandshakeRequest.class);
                if (response != null) {
                    // 更新非法key
                    setPublicKey(response.publicKey);
                }
            } else if (sessionResponse.code == ResultCode.INVALID_AES.code) {
                // 非法AES-keys，重置keys.
                ErrorLogger.log(this, ResultCode.INVALID_AES.message);
                // This branch leaves response null, so getSession tries again with the new keys.
                clearKeys();
                setPublicKey("A7CE54BAA1CD09D4E0DCDF4BB5FA068A00357CB03440917BAAD7B865473288D5F1FBDD22D78368FC9649F9F13C204A3A9BB032977D5B579C1B716F3C8571B203");
            } else {
                Log.w("warn::", " 请求session服务器错误，错误代码：" + sessionResponse.code + " : " + sessionResponse.errorMsg);
                throw new ApiException(sessionResponse.code);
            }
        } catch (NetworkException e) {
            // Rethrown with a fixed message; other ApiExceptions pass through unchanged, and any
            // other exception becomes REQUEST_EXCEPTION.
            throw new NetworkException("Network Disconnected!");
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new ApiException(ResultCode.REQUEST_EXCEPTION.code, e);
        }
        return response;
    }

    private HandshakeRequest buildHandshake(Context context) throws Exception {
        HandshakeRequest request = new HandshakeRequest();
        request.publicKey = publicKey;
        // key and iv hold the RSA-encrypted bytes at this point, turned into Strings with the
        // platform charset.
        request.signKey = key == null ? null : new String(key);
        request.signIv = iv == null ? null : new String(iv);
        DeviceParams info = new DeviceParams();
        info.mac = DeviceInfo.getInstance().getMacAddress(context);
        info.imei = DeviceInfo.getInstance().getImei(context);
        info.imsi = DeviceInfo.getInstance().imsi;
        info.packageName = DeviceInfo.getInstance().packageName;
        info.osVersion = DeviceInfo.getInstance().sdkVersion;
        info.phoneType = DeviceInfo.getInstance().deviceModel;
        String json = JsonUtil.toJson(info);
        // The device JSON is encrypted with the key and iv that setPublicKey last installed in
        // AesUtil.
        request.body = new String(AesUtil.encryptRaw(json.getBytes()));
        return request;
    }

    private void clearKeys() {
        key = null;
        iv = null;
    }

    synchronized void setServerTime(int serverTime) {
        if (serverTime > 0) {
            // Example: server time 1000 and device time 990 give offset 10, so currentServerTime
            // returns device seconds plus 10; zero or negative values leave the offset as it was.
            timeOffset = (int) (serverTime - (System.currentTimeMillis() / 1000));
        }
    }

    synchronized void clearSession(Context context, byte[] session) {
        // Clears only when the expired session still matches the cached id, so a session another
        // thread has just obtained is kept.
        if (TextUtils.equals(sessionId, new String(session))) {
            sessionId = null;
        }
    }

    /**
     * 重置密钥.
     */
    synchronized void setPublicKey(String publicKey) {
        // A null key, for example one missing from an INVALID_PUBLIC_KEY response, falls back to
        // the built-in key.
        if (publicKey == null) {
            publicKey = "A7CE54BAA1CD09D4E0DCDF4BB5FA068A00357CB03440917BAAD7B865473288D5F1FBDD22D78368FC9649F9F13C204A3A9BB032977D5B579C1B716F3C8571B203";
        }
        this.publicKey = publicKey;
        // 生成AES-Key
        key = RandomUtil.randomString(16, false).getBytes();
        iv = RandomUtil.randomString(16, false).getBytes();
        // AesUtil receives the plain 16-byte key and iv before the fields are replaced by their
        // RSA-encrypted forms.
        AesUtil.setKey(key);
        AesUtil.setIv(iv);
        try {
            // 初始化servicePublicKey
            RsaUtil.setPublicKey(this.publicKey);
            key = RsaUtil.encryptKey(key);
            iv = RsaUtil.encryptKey(iv);
        } catch (Exception e) {
            e.printStackTrace();
            // If RSA setup or encryption fails, key and iv become null, and the handshake then
            // sends null sign fields.
            clearKeys();
        }
    }

    synchronized byte[] getSession(Context context) throws ApiException, NetworkException {
        // An empty id counts as no session.
        byte[] session = (TextUtils.isEmpty(sessionId) ? null : sessionId.getBytes());
        if (session == null) {
            int count = 3;// 3次
            // Stops at the first response with a non-empty sessionId; an exception from
            // requestSession ends the loop and propagates.
            for (int i = 0; i < count; i++) {
                HandshakeRequest response = requestSession(context);
                if (response != null && !TextUtils.isEmpty(response.sessionId)) {
                    session = response.sessionId.getBytes();
                    break;
                }
            }
            if (session == null) {
                Log.w("warn s session:", "NULL");
                // Three handshakes without a session id give UNKNOW.
                throw new ApiException(ResultCode.UNKNOW.code);
            } else {

                sessionId = new String(session);
            }
        }
        return session;
    }

    synchronized int currentServerTime() {
        // Device time in whole seconds plus the stored offset, truncated to int.
        return (int) ((System.currentTimeMillis() / 1000) + timeOffset);
    }
}
