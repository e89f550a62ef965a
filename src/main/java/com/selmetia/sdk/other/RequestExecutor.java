/*
 * Runs request packets through one shared executor instance and reports each outcome to the
 * caller's ResponseCallback. execute wraps the packet in a RequestContext and queues it. runTask
 * then calls sendWithRetry, which posts the packet, retries when the client id is invalid or the
 * result is UNKNOWN, decodes the JSON body into the callback's type, and lets the callback parse
 * it. onResult passes the context to deliverResult, which chooses onSuccess or onError by result
 * code.
 */
package com.selmetia.sdk.other;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.quatetix.library.json.JsonUtil;

class RequestExecutor extends AsyncTask {

    private static RequestExecutor INSTANCE = new RequestExecutor();

    private RequestExecutor() {

    }

    /**
     * Returns the context id so the caller can match it with the requestId passed to onResult
     * later.
     */
    protected static <T> String execute(Packet packet, ResponseCallback<T> callback) {
        RequestContext<T> context = new RequestContext<>(packet, callback);
        INSTANCE.execute(context.id, context);
        return context.id;
    }

    /**
     * synchronized, so client-id refreshes from different requests on the shared instance run one
     * at a time. A request that enters after the id is ready takes the first branch and only
     * updates its packet.
     */
    private synchronized void refreshClientId(RequestContext<?> ctx) {
        if (ClientConfig.getInstance().isClientIdReady()) {
            ctx.packet.updateClientId();
        } else if (ctx.retryCount > 3){
            Logger.error(this, "：请求ClientId错误次数超限制");
        } else {
            Packet packet = PacketFactory.createClientIdPacket();
            try {
                Response response = HttpClient.post(new URL("https://api.sdkhost.example/phone/index.php"), packet);
                // The result code decides what happens next. Public-key and secret-key errors
                // raise retryCount and try again. Platform-id and package-name errors are treated
                // as fatal and are not retried. Any other code goes to handleError.
                if (response.getResultCode() == ResultCode.SUCCESS) {
                    ClientIdInfo clientIdInfo = JsonUtil.fromJson(response.getBody(), ClientIdInfo.class);
                    DataStore.getInstance().saveClientId(clientIdInfo);
                    ctx.packet.updateClientId();
                } else if (response.getResultCode() == ResultCode.INVALID_PUBLIC_KEY) {
                    ctx.retryCount++;
                    ClientIdInfo clientIdInfo = JsonUtil.fromJson(response.getBody(), ClientIdInfo.class);
                    DataStore.getInstance().clearClientId(clientIdInfo);
                    // This recursion is bounded by the retryCount > 3 check, which uses the same
                    // counter as sendWithRetry.
                    refreshClientId(ctx);
                } else if (response.getResultCode() == ResultCode.INVALID_SECRET_KEY
                        || response.getResultCode() == ResultCode.WEAK_SECRET_KEY) {
                    ctx.retryCount++;
                    DataStore.getInstance().handleKeyError(response);
                    refreshClientId(ctx);
                } else if (response.getResultCode() == ResultCode.INVALID_PLATFORM_ID) {
                    DataStore.getInstance().handleFatalError(response);
                } else if (response.getResultCode() == ResultCode.INVALID_PACKAGE_NAME) {
                    DataStore.getInstance().handleFatalError(response);
                } else {
                    DataStore.getInstance().handleError(response);
                }
            } catch (Exception e) {
                // Any exception here counts as one retry, including a failed JSON parse.
                ctx.retryCount++;
                refreshClientId(ctx);
            }
        }
    }

    @Override
    public Object runTask(Object... params) {
        // params[0] is the RequestContext that execute queued.
        return sendWithRetry((RequestContext)params[0]);
    }

    public <T> RequestContext<T> sendWithRetry(RequestContext<T> ctx) {
        // Called once per request, even when the packet is posted several times.
        ctx.callback.onBeforeSend(ctx.packet);
        try {
            do {
                ctx.response = HttpClient.post(new URL("https://api.sdkhost.example/phone/index.php"), ctx.packet);
                // The check comes after the post, so there are at most four posts. For example,
                // with four UNKNOWN replies, retryCount goes 1, 2, 3 and the fourth reply is kept.
                // Retries inside refreshClientId also raise retryCount and use up this budget.
                if (ctx.retryCount >= 3) {
                    break;
                }
                if (ctx.response.getResultCode() == ResultCode.INVALID_CLIENT_ID) {
                    // Retry
                    ctx.retryCount++;
                    refreshClientId(ctx);
                } else if (ctx.response.getResultCode() == ResultCode.UNKNOWN) {
                    // Retry
                    ctx.retryCount++;
                } else {
                    break;
                }
            } while (true);
            // Decodes the body whenever it is non-empty, even for error codes, so onError can
            // receive data.
            if (!TextUtils.isEmpty(ctx.response.getBody())) {
                ctx.data = JsonUtil.fromJson(ctx.response.getBody(), ctx.callback.responseType);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ctx.response = Response.error(ResultCode.NET_ERROR);
        } catch (Exception e) {
            e.printStackTrace();
            ctx.response = Response.error(ResultCode.DATA_ERROR);
        }
        // parseResponse runs on every path, including errors, and data may be null.
        ctx.result = ctx.callback.parseResponse(ctx.data, ctx.response);
        return ctx;
    }

    public <T> void deliverResult(RequestContext<T> ctx, String requestId) {
        // Only SUCCESS calls onSuccess. Every other code goes to onError, including NET_ERROR and
        // DATA_ERROR set locally.
        if (ctx.response.getResultCode() == ResultCode.SUCCESS) {
            ctx.callback.onSuccess(ctx.data, ctx.response, ctx.result);
        } else {
            ctx.callback.onError(ctx.data, ctx.response, ctx.response.getResultCode());
        }
    }

    @Override
    public void onResult(Object result, String requestId) {
        deliverResult((RequestContext)result, requestId);
        // The base onResult runs only after the callback has been notified.
        super.onResult(result, requestId);
    }

}
