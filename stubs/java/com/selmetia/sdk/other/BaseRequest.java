// Stand-in for the Selmetia ad SDK (outside code that can't be had): the base of its requests.
package com.selmetia.sdk.other;

public abstract class BaseRequest<T> {

    abstract Packet buildPacket();
}
