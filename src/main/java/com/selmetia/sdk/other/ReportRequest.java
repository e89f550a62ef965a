/*
 * Builds packet 103 from the short 103 and the byte 1, and attaches the report payload only when
 * body is non-null.
 */
package com.selmetia.sdk.other;

public class ReportRequest extends BaseRequest<ReportPayload> {

    private ReportPayload body;

    @Override
    Packet buildPacket() {
        Packet packet = new Packet((short) 103, (byte) 1);
        if (body != null) {
            packet.setBody(body);
        }
        return packet;
    }
}
