// Stand-in for the Selmetia ad SDK (outside code that can't be had): the body of a page
// request.
package com.selmetia.sdk.other;

public class PageRequestPayload {

    int page;
    int pageSize;
    int type;
    String clientId;
}
