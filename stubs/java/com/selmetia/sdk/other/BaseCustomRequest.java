// Stand-in for the Selmetia ad SDK (outside code that can't be had): the base of its custom-ads
// requests.
package com.selmetia.sdk.other;

public abstract class BaseCustomRequest<T> extends BaseRequest<T> {

    @Override
    abstract CustomPacket buildPacket();
}
