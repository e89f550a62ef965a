/*
 * The caller's hook for one request. The executor calls onBeforeSend, then parseResponse, then
 * either onSuccess or onError.
 */
package com.selmetia.sdk.other;

import java.lang.reflect.Type;

import org.quatetix.library.json.TypeUtil;

public abstract class ResponseCallback<T> {

    public final Type responseType;

    public ResponseCallback() {
        // Resolved from the concrete subclass's class when the callback is constructed, and later
        // used as the target type for JSON decoding.
        responseType = TypeUtil.getGenericType(this.getClass());
    }

    public void onBeforeSend(Packet packet){

    }

    public abstract void onSuccess(T response, Response rawResponse, Object result);

    public void onError(T response, Response rawResponse, ResultCode resultCode) {

    }

    /**
     * Returns null by default, and onSuccess receives that null as result unless this is
     * overridden.
     */
    public Object parseResponse(T response, Response rawResponse) {
        return null;
    }
}
