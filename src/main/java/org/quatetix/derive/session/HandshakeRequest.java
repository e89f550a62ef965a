package org.quatetix.derive.session;

import org.quatetix.derive.net.BaseRequest;
import org.quatetix.library.json.JsonField;

public class HandshakeRequest extends BaseRequest {
    @JsonField(name = "public_key")
    String publicKey;

    @JsonField(name = "sign_key")
    String signKey;

    @JsonField(name = "sign_iv")
    String signIv;

    @JsonField(name = "session_id")
    String sessionId;

    @JsonField(name = "body")
    String body;

    HandshakeRequest() {
        super((short) 1000, (byte) 0);
    }
}
