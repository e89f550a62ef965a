// Stand-in for the Selmetia ad SDK (outside code that can't be had): the packet of a custom-ads
// request.
package com.selmetia.sdk.other;

public class CustomPacket extends Packet {

    public CustomPacket(short action, byte version) {
        super(action, version);
    }
}
