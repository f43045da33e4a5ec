/*
 * Receives the V2 red-packet status. The paid flag and then the used flag each lead to their own
 * fixed toast. Only when both are unset does it open RedPacketDialogV2 for the member with fixed
 * content, passing $9$1$1 to handle the send result.
 */
package com.app.ui.adapter;

import com.android.volley.Response;
import com.app.model.response.IsPayResponse;
import com.app.widget.dialog.RedPacketDialogV2;
import com.app.widget.dialog.RedPacketDialogV2$RedPacketInfo;
import com.app.util.ToastUtil;

class MessageChatAdapter$9$1 implements Response.Listener<IsPayResponse>
{
    MessageChatAdapter$9$1(MessageChatAdapter$9 parent)
    {
        this.parent = parent;
    }

    public void onResponse(IsPayResponse response)
    {
        if(response.getHasPay() == 1)
        {
            ToastUtil.show("\u7EA2\u5305\u5DF2\u7ECF\u8FC7\u671F");
        } else
        if(response.getHasRedPacketUse() == 1)
        {
            ToastUtil.show("\u7EA2\u5305\u5DF2\u7ECF\u4F7F\u7528");
        } else
        {
            RedPacketDialogV2$RedPacketInfo info = new RedPacketDialogV2$RedPacketInfo();
            info.nickName = parent.member.getNickName();
            info.content = "\u966A\u6211\u804A\u4F1A\u5457";
            // Falls back to an empty image URL when the member has no image.
            info.imageUrl = parent.member.getImage() != null ? parent.member.getImage().getImageUrl() : "";
            RedPacketDialogV2.newInstance(parent.member.getId(), info, new MessageChatAdapter$9$1$1(this)).showDialog(parent.adapter.context.getSupportFragmentManager(), "");
        }
    }

    final MessageChatAdapter$9 parent;
}
