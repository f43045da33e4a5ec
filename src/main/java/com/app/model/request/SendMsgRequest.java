/*
 * Request body sending one text message: the member's id and the message content.
 */
package com.app.model.request;

public class SendMsgRequest {

    private String memberId;
    private String content;

    public SendMsgRequest(String memberId, String content) {
        this.memberId = memberId;
        this.content = content;
    }
}
