/*
 * Retries a failed text message when its failure icon is tapped. It logs an analytics event and
 * moves the tagged Message from failed to sending. It then refreshes the list, saves the new
 * state, records the row position in the adapter's pending-send list, and asks the chat fragment
 * to resend the text.
 */
package com.app.ui.adapter;

import android.view.View;

import com.app.IdRes;
import com.app.db.MessageDao;
import com.app.model.Message;
import com.app.ui.fragment.MessageContenFragment;
import com.analytics.agent.AnalyticsAgent;

class MessageChatAdapter$1 implements View.OnClickListener
{
    MessageChatAdapter$1(MessageChatAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View v)
    {
        AnalyticsAgent.onEvent(adapter.context, "chatSendFailureIconClick");
        Object tag = v.getTag();
        if(tag instanceof Message)
        {
            Message message = (Message)v.getTag();
            // 3: send failed, 1: sending
            if(message.getSendType() == 3)
            {
                // The in-memory state changes before notifyDataSetChanged, so the redrawn row
                // shows sending at once; the database write follows.
                message.setSendType(1);
                adapter.notifyDataSetChanged();
                MessageDao.getInstance().updateSendType(message.getId(), 1);
                adapter.locSendMessageIndexs.add((Integer)v.getTag(IdRes.tag_msg_position));
                ((MessageContenFragment)adapter.context.getSupportFragmentManager().findFragmentById(IdRes.fragment_container)).sendMsgToServer(message.getContent());
            }
        }
    }

    final MessageChatAdapter adapter;
}
