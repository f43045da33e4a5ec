/*
 * Handles the send result from the V2 red-packet dialog. On success it appends the returned text
 * as a message, sets hasRedPacketUse so later taps in $9 stop early, and shows the text input.
 */
package com.app.ui.adapter;

import com.android.volley.Response;
import com.app.model.response.SendRedPacketAndWriteCardResponse;

class MessageChatAdapter$9$1$1 implements Response.Listener<SendRedPacketAndWriteCardResponse>
{
    MessageChatAdapter$9$1$1(MessageChatAdapter$9$1 parent)
    {
        this.parent = parent;
    }

    public void onResponse(SendRedPacketAndWriteCardResponse response)
    {
        if(response.getIsSucceed() == 1)
        {
            parent.parent.adapter.addWriteCardDescMessage(response.getMsg());
            parent.parent.adapter.hasRedPacketUse = true;
            parent.parent.adapter.context.showEditText();
        }
    }

    final MessageChatAdapter$9$1 parent;
}
