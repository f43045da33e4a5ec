package com.app.util.voice;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.AAHLApplication;

import java.io.File;

/**
 * Where the voices sent from this phone lie: the local file of each, by the file name that the
 * server gave it.
 */
public class VoiceFileCache {

    private static final VoiceFileCache instance = new VoiceFileCache();

    public static VoiceFileCache getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return AAHLApplication.getInstance().getSharedPreferences("voice_files", Context.MODE_PRIVATE);
    }

    public void put(String fileName, String localPath) {
        preferences().edit().putString(fileName, localPath).apply();
    }

    /**
     * The local file's path, or null when there is none (any more).
     */
    public String getLocalPath(String fileName) {
        String path = preferences().getString(fileName, null);
        return path != null && new File(path).isFile() ? path : null;
    }
}
