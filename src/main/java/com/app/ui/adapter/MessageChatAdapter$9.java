/*
 * Click listener for the V2 red packet. The adapter-wide hasRedPacketUse flag, set by $9$1$1 after
 * a successful send, is answered locally with a toast; otherwise the status is fetched by member
 * id and handled in $9$1.
 */
package com.app.ui.adapter;

import android.view.View;

import com.app.model.UserBase;
import com.app.widget.dialog.RedPacketV2StatusLoader;
import com.app.util.ToastUtil;

class MessageChatAdapter$9 implements View.OnClickListener
{
    MessageChatAdapter$9(MessageChatAdapter adapter, UserBase member)
    {
        this.adapter = adapter;
        this.member = member;
    }

    public void onClick(View v)
    {
        if(adapter.hasRedPacketUse)
            ToastUtil.show("\u7EA2\u5305\u5DF2\u7ECF\u4F7F\u7528");
        else
            RedPacketV2StatusLoader.load(member.getId(), adapter.context, new MessageChatAdapter$9$1(this));
    }

    final MessageChatAdapter adapter;
    final UserBase member;
}
