package com.app.model.request;

import android.util.Base64;

import com.base.util.file.FileUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * A voice message. The stream is read whole and closed here; its bytes travel as Base64 in data.
 */
public class SendVoiceRequest {

    private String memberId;
    private String fileName;
    private String data;
    private int audioTime;

    public SendVoiceRequest(String memberId, InputStream in, String fileName, int audioTime) {
        this.memberId = memberId;
        this.fileName = fileName;
        this.audioTime = audioTime;
        try {
            this.data = Base64.encodeToString(FileUtil.readStream(in), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
