/*
 * Builds packet 104 from the short 104 and the byte 1, and attaches the settings payload only when
 * body is non-null.
 */
package com.selmetia.sdk.other;

public class SettingsRequest extends BaseRequest<SettingsPayload> {

    private SettingsPayload body;

    @Override
    Packet buildPacket() {
        Packet packet = new Packet((short) 104, (byte) 1);
        if (body != null) {
            packet.setBody(body);
        }
        return packet;
    }
}
