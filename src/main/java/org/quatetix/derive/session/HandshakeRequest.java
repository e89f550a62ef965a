/*
 * Request body for the session handshake; it is also the type the handshake response JSON is
 * parsed into, for sessionId and publicKey.
 */
package org.quatetix.derive.session;

import org.quatetix.derive.net.BaseRequest;
import org.quatetix.library.json.JsonKey;

public class HandshakeRequest extends BaseRequest {
    @JsonKey(name = "public_key")
    String publicKey;

    @JsonKey(name = "sign_key")
    String signKey;

    @JsonKey(name = "sign_iv")
    String signIv;

    @JsonKey(name = "session_id")
    String sessionId;

    @JsonKey(name = "body")
    String body;

    /**
     * Passes 1000 and 0 to the BaseRequest constructor.
     */
    HandshakeRequest() {
        super((short) 1000, (byte) 0);
    }
}
