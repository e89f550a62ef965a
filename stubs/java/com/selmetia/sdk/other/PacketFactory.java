// Stand-in for the Selmetia ad SDK (outside code that can't be had): builds its client-id
// request.
package com.selmetia.sdk.other;

class PacketFactory {

    static Packet createClientIdPacket() {
        return new Packet((short) 101, (byte) 1);
    }
}
