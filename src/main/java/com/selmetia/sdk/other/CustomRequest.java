/*
 * Builds the packet for this request from the short 105 and the byte 1, with a new, empty
 * CustomData as its body.
 */
package com.selmetia.sdk.other;

import com.selmetia.sdk.custom.CustomData;

public class CustomRequest extends BaseCustomRequest<CustomData> {

    @Override
    CustomPacket buildPacket() {
        CustomPacket packet = new CustomPacket((short) 105, (byte) 1);
        packet.setBody(new CustomData());
        return packet;
    }
}
