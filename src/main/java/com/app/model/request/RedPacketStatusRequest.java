/*
 * Request body naming the member whose red packet status is queried.
 */
package com.app.model.request;

public class RedPacketStatusRequest {

    private String memberId;

    public RedPacketStatusRequest(String memberId) {
        this.memberId = memberId;
    }
}
