/*
 * A paging request. The constructor clamps its arguments and copies the current client id into the
 * payload. buildPacket wraps that payload in packet 102.
 */
package com.selmetia.sdk.other;

public class PageRequest extends BaseRequest<PageRequestPayload> {

    private PageRequestPayload body;

    public PageRequest(int page, int pageSize) {
        super();
        this.body = new PageRequestPayload();
        // Clamps the inputs: page -3 becomes 0 and pageSize 0 becomes 1, while page 2 with
        // pageSize 20 passes through unchanged.
        this.body.page = page <= 0 ? 0 : page;
        this.body.pageSize = pageSize <= 1 ? 1 : pageSize;
        this.body.type = 2;
        this.body.clientId = ClientConfig.getInstance().getClientId();
    }

    @Override
    Packet buildPacket() {
        Packet packet = new Packet((short) 102, (byte) 1);
        packet.setBody(body);
        return packet;
    }

}
