// Stand-in for the Selmetia ad SDK (outside code that can't be had): a request packet
// (action, version, client id, body), written out as JSON.
package com.selmetia.sdk.other;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class Packet {

    short action;
    byte version;
    String clientId;
    Object body;

    public Packet(short action, byte version) {
        this.action = action;
        this.version = version;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    void updateClientId() {
        clientId = ClientConfig.getInstance().getClientId();
    }

    byte[] toBytes() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}
