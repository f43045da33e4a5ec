/*
 * Same single-member body as its parent, as a separate type for the second status call.
 */
package com.app.model.request;

public class RedPacketV2StatusRequest extends RedPacketStatusRequest {

    public RedPacketV2StatusRequest(String memberId) {
        super(memberId);
    }
}
