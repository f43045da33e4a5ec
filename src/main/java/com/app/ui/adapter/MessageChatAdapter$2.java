/*
 * Retries a failed voice message when its failure icon is tapped. It follows the same state
 * change, list refresh, database update and position recording as the text retry. It then resends
 * the stored audio file with its duration through the chat fragment.
 */
package com.app.ui.adapter;

import android.view.View;

import com.app.IdRes;
import com.app.db.MessageDao;
import com.app.model.Message;
import com.app.ui.fragment.MessageContenFragment;
import com.base.util.text.StringUtils;
import com.analytics.agent.AnalyticsAgent;

import java.io.File;

class MessageChatAdapter$2 implements View.OnClickListener
{
    MessageChatAdapter$2(MessageChatAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View v)
    {
        AnalyticsAgent.onEvent(adapter.context, "chatSendFailureIconClick");
        
        Object tag=v.getTag();
        if(tag instanceof Message)
        {
            Message message = (Message)v.getTag();
            // 3: send failed, 1: sending
            if(message.getSendType() == 3)
            {
                message.setSendType(1);
                adapter.notifyDataSetChanged();
                MessageDao.getInstance().updateSendType(message.getId(), 1);
                adapter.locSendMessageIndexs.add((Integer)v.getTag(IdRes.tag_msg_position));
                // The cast is unchecked, so the fragment container must hold a
                // MessageContenFragment.
                MessageContenFragment fragment = (MessageContenFragment)adapter.context.getSupportFragmentManager().findFragmentById(IdRes.fragment_container);
                String path = message.getAudioUrl();
                // The upload runs only when an audio path is stored; the state change above
                // happens either way.
                if(!StringUtils.isEmpty(path))
                    fragment.sendMsgToServer(new File(path), message.getAudioTime());
            }
        }
    }

    final MessageChatAdapter adapter;
}
