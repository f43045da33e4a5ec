package com.app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.d.a.a_2;

class MessageChatAdapter$ImageClick implements View.OnClickListener
{
    private Context mContext;
    private int position;

    public MessageChatAdapter$ImageClick(MessageChatAdapter adapter, Context context, int i)
    {
        this.adapter = adapter;
        mContext = context;
        position = i;
    }

    /**
     * Tapping the user image only calls a_2.f with the event name userImageClick.
     */
    public void onClick(View view)
    {
        a_2.f(mContext, "userImageClick");
    }

    final MessageChatAdapter adapter;
}
