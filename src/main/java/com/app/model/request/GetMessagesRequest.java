/*
 * Request body naming the member whose chat messages are fetched.
 */
package com.app.model.request;

public class GetMessagesRequest {

    private String memberId;

    public GetMessagesRequest(String memberId) {
        this.memberId = memberId;
    }
}
