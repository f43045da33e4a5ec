/*
 * Request body naming the member for the red packet and card call.
 */
package com.app.model.request;

public class SendRedPacketAndWriteCardRequest {

    private String memberId;

    public SendRedPacketAndWriteCardRequest(String memberId) {
        this.memberId = memberId;
    }
}
