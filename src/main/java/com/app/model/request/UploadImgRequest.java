package com.app.model.request;

import android.util.Base64;

import com.base.util.file.FileUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image upload. The stream is read whole and closed here; its bytes travel as Base64 in data.
 */
public class UploadImgRequest {

    private int type;
    private String fileName;
    private String data;

    public UploadImgRequest(int type, InputStream in, String fileName) {
        this.type = type;
        this.fileName = fileName;
        try {
            this.data = Base64.encodeToString(FileUtil.readStream(in), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
