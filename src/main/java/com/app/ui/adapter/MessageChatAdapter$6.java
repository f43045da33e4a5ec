/*
 * Same tap handling as the listener in MessageChatAdapter$5: the cached config and its payment
 * config must both be present, otherwise the tap does nothing.
 */
package com.app.ui.adapter;

import android.view.View;

import com.app.AAHLApplication;
import com.app.model.PayUrlCfg;
import com.app.model.response.GetConfigInfoResponse;

class MessageChatAdapter$6 implements View.OnClickListener
{
    MessageChatAdapter$6(MessageChatAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View v)
    {
        GetConfigInfoResponse response = AAHLApplication.getInstance().getConfigInfo();
        if(response != null)
        {
            PayUrlCfg cfg = response.getPayUrlCfg();
            if(cfg != null)
                adapter.context.showWebViewActivity(cfg.getSimpleInfoUrl(), "\u8D2D\u4E70\u670D\u52A1");
        }
    }

    final MessageChatAdapter adapter;
}
