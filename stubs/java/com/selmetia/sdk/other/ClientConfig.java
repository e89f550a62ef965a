// Stand-in for the Selmetia ad SDK (outside code that can't be had): holds the client id.
package com.selmetia.sdk.other;

import android.text.TextUtils;

class ClientConfig {

    private static final ClientConfig INSTANCE = new ClientConfig();

    String clientId;

    static ClientConfig getInstance() {
        return INSTANCE;
    }

    String getClientId() {
        return clientId;
    }

    boolean isClientIdReady() {
        return !TextUtils.isEmpty(clientId);
    }
}
