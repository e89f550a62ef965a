// Stand-in for the Selmetia ad SDK (outside code that can't be had): a reply, read as the JSON
// {"code": n, "body": ...}; the body is kept as JSON text.
package com.selmetia.sdk.other;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Response {

    private ResultCode resultCode;
    private String body;

    private Response(ResultCode resultCode, String body) {
        this.resultCode = resultCode;
        this.body = body;
    }

    static Response parse(Packet packet, DataInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        JsonObject json = JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement body = json.get("body");
        return new Response(ResultCode.fromCode(json.get("code").getAsInt()),
                body == null || body.isJsonNull() ? null : body.toString());
    }

    static Response parseError(Packet packet, DataInputStream in) throws IOException {
        return parse(packet, in);
    }

    static Response error(ResultCode resultCode) {
        return new Response(resultCode, null);
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public String getBody() {
        return body;
    }
}
