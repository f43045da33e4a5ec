/*
 * Reply listing the chat messages with a member; the list is returned as held, not copied.
 */
package com.app.model.response;

import com.app.model.Message;

import java.util.ArrayList;

public class GetMessagesResponse extends BaseResponse {

    private ArrayList<Message> listMessage;

    public ArrayList<Message> getListMessage() {
        return listMessage;
    }
}
