/*
 * Captures the adapter, host context and row position when a user image is bound; the context is
 * what the click handler passes to the analytics agent.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.analytics.agent.AnalyticsAgent;

class MessageChatAdapter$ImageClick implements View.OnClickListener
{
    private Context mContext;
    private int position;

    public MessageChatAdapter$ImageClick(MessageChatAdapter adapter, Context context, int position)
    {
        this.adapter = adapter;
        mContext = context;
        this.position = position;
    }

    /**
     * Tapping the user image only sends the analytics event userImageClick.
     */
    public void onClick(View view)
    {
        AnalyticsAgent.onEvent(mContext, "userImageClick");
    }

    final MessageChatAdapter adapter;
}
