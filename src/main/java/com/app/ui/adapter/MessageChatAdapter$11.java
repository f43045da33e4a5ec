/*
 * When the user backs out of a cancelable dialog, removes the pending request named apiName that
 * was registered under this adapter through RequestManager.
 */
package com.app.ui.adapter;

import android.content.DialogInterface;

import com.app.api.RequestManager;
import com.base.widget.OnBackCancelListener;

class MessageChatAdapter$11 implements OnBackCancelListener
{
    MessageChatAdapter$11(MessageChatAdapter adapter, String apiName)
    {
        this.adapter = adapter;
        this.apiName = apiName;
    }

    public void onBackCancel(DialogInterface dialog)
    {
        RequestManager.getInstance().removeRequest(adapter, apiName);
    }

    final MessageChatAdapter adapter;
    final String apiName;
}
