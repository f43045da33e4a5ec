/*
 * Read-only reply settings from the config reply: a voice URL and an int flag.
 */
package com.app.model;

public class ReplyCfg {

    private int noImgUploadVoice;
    private String voiceUrl;

    public int getNoImgUploadVoice() {
        return noImgUploadVoice;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
