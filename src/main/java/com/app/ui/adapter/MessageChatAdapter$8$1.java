/*
 * Receives the red-packet status for MessageChatAdapter$8. A used packet gets a fixed toast.
 * Otherwise it builds a RedPacketInfo from the member's nickname and image plus the captured
 * message content, and shows RedPacketDialog through the host's fragment manager.
 */
package com.app.ui.adapter;

import com.android.volley.Response;
import com.app.model.response.IsPayResponse;
import com.app.widget.dialog.RedPacketDialog;
import com.app.widget.dialog.RedPacketDialog$RedPacketInfo;
import com.app.util.ToastUtil;

class MessageChatAdapter$8$1 implements Response.Listener<IsPayResponse>
{
    MessageChatAdapter$8$1(MessageChatAdapter$8 parent)
    {
        this.parent = parent;
    }

    public void onResponse(IsPayResponse response)
    {
        if(response.getHasRedPacketUse() == 1)
        {
            ToastUtil.show("\u5DF2\u7ECF\u4F7F\u7528");
        } else
        {
            RedPacketDialog$RedPacketInfo info = new RedPacketDialog$RedPacketInfo();
            info.nickName = parent.member.getNickName();
            info.content = parent.finalContent;
            // A member without an image gets an empty URL rather than null.
            info.imageUrl = parent.member.getImage() != null ? parent.member.getImage().getImageUrl() : "";
            RedPacketDialog.newInstance(info).showDialog(parent.adapter.context.getSupportFragmentManager(), "");
        }
    }

    final MessageChatAdapter$8 parent;
}
