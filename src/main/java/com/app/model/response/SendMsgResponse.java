/*
 * Reply to a sent text, carrying the resulting Message record.
 */
package com.app.model.response;

import com.app.model.Message;

public class SendMsgResponse extends BaseResponse {

    private Message message;

    public Message getMessage() {
        return message;
    }
}
