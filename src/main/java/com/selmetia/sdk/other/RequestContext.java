/*
 * Holds the state of one request as it moves through the executor: the packet and callback going
 * in, the retry count while sending, and the raw response, decoded data and parsed result coming
 * out.
 */
package com.selmetia.sdk.other;

class RequestContext<T> {

    Packet packet;
    ResponseCallback<T> callback;

    String id;
    int retryCount;

    Response response;
    T data;
    Object result;

    RequestContext(Packet packet, ResponseCallback<T> callback) {
        // The id is the packet's hash code as text, and it also serves as the task id.
        this.id = String.valueOf(packet.hashCode());
        this.retryCount = 0;
        this.packet = packet;
        this.callback = callback;
    }

}
