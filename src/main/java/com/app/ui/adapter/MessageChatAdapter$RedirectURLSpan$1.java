/*
 * Receives the image picked through a link and sends it as an upload request. The upload type
 * comes from the adapter's returnUploadType. The adapter is the request callback, so its dialog
 * and toasts report the result.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;

import com.app.api.RequestManager;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.base.util.Logger;
import com.base.util.file.FileUtil;
import com.base.util.text.StringUtils;
import com.base.widget.OnAddImageListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Uploads the image picked for a link's upload, as the adapter's returnUploadType; the adapter
 * hears the answer.
 */
class MessageChatAdapter$RedirectURLSpan$1 implements OnAddImageListener
{
    /**
     * Keeps the span so the adapter is reachable when the image arrives.
     */
    MessageChatAdapter$RedirectURLSpan$1(MessageChatAdapter$RedirectURLSpan span)
    {
        this.span = span;
    }

    public void onAddImageFinish(String path, Bitmap img)
    {
        // An empty path means nothing usable was picked, so no request is made.
        if(StringUtils.isEmpty(path))
            return;
        try
        {
            // The stream is opened here and handed to the request; the adapter, as callback, shows
            // the loading dialog when the upload starts.
            RequestManager.getInstance().sendRequest(new UploadImgRequest(span.adapter.returnUploadType,
                    new FileInputStream(path), FileUtil.getFileName(path)), UploadImgResponse.class, span.adapter);
        }
        catch(FileNotFoundException e)
        {
            // A missing file is only logged, so no request, dialog or toast follows.
            Logger.error(e);
        }
    }

    final MessageChatAdapter$RedirectURLSpan span;
}
