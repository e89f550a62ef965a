// Stand-in for the Selmetia ad SDK (outside code that can't be had): the client id its server
// assigns.
package com.selmetia.sdk.other;

class ClientIdInfo {

    String clientId;
}
