// Stand-in for the Selmetia ad SDK (outside code that can't be had): keeps the client id in
// memory and logs server errors.
package com.selmetia.sdk.other;

class DataStore {

    private static final DataStore INSTANCE = new DataStore();

    static DataStore getInstance() {
        return INSTANCE;
    }

    void saveClientId(ClientIdInfo info) {
        ClientConfig.getInstance().clientId = info == null ? null : info.clientId;
    }

    void clearClientId(ClientIdInfo info) {
        ClientConfig.getInstance().clientId = null;
    }

    void handleKeyError(Response response) {
        handleError(response);
    }

    void handleFatalError(Response response) {
        handleError(response);
    }

    void handleError(Response response) {
        Logger.error(this, response.getResultCode().message);
    }
}
