/*
 * Stops the shared voice animation and restores the default icon on the view matching the
 * adapter's last tapped message type: the left view for incoming voices, the right view for
 * outgoing ones.
 */
package com.app.ui.adapter;

class MessageChatAdapter$12 implements Runnable
{
    MessageChatAdapter$12(MessageChatAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void run()
    {
        // Requires currentAnimDrawable to be set, which holds once any voice row has started
        // playing.
        adapter.currentAnimDrawable.stop();
        if(adapter.mMsgType == MessageChatAdapter$IMsgViewType.IMVT_COM_VOICE_MSG)
        {
        	if(adapter.currentPlayAnimView != null)
            {
            	adapter.currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(adapter.defaultDrawable, null, null, null);
            }
        }
        else if(adapter.mMsgType == MessageChatAdapter$IMsgViewType.IMVT_TO_VOICE_MSG)
        {
        	if(adapter.currentRightPlayAnimView != null)
            {
            	adapter.currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, adapter.defaultRightDrawable, null);
            }
        }
    }

    final MessageChatAdapter adapter;
}
