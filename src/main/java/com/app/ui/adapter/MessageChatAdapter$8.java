/*
 * Click listener on a red-packet row. It captures the member and the message content, then asks
 * RedPacketStatusLoader for this member's status; the nested $8$1 listener decides what to show.
 */
package com.app.ui.adapter;

import android.view.View;

import com.app.model.UserBase;
import com.app.widget.dialog.RedPacketStatusLoader;

class MessageChatAdapter$8 implements View.OnClickListener
{

    MessageChatAdapter$8(MessageChatAdapter adapter, UserBase member, String content)
    {
        this.adapter = adapter;
        this.member = member;
        finalContent = content;
    }

    public void onClick(View v)
    {
        RedPacketStatusLoader.load(member.getId(), adapter.context, new MessageChatAdapter$8$1(this));
    }

    final MessageChatAdapter adapter;
    final UserBase member;
    final String finalContent;
}
