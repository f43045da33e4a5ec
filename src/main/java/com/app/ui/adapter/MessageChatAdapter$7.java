/*
 * Volley image callback that runs the native blur on the loaded bitmap with the argument 15. It
 * skips a null bitmap and also skips when the adapter's onStateChange flag is set or blur is
 * disabled.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.app.util.ToastUtil;
import com.birdslove.android.jni.ImageBlur;

class MessageChatAdapter$7 implements Response.Listener<Bitmap>
{
    MessageChatAdapter$7(MessageChatAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onResponse(Bitmap response)
    {
        if(response != null && !adapter.onStateChange)
            if(!ToastUtil.isBlurDisabled())
                ImageBlur.blurBitMap(response, 15);
    }

    final MessageChatAdapter adapter;
}
