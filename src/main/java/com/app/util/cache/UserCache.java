package com.app.util.cache;

import android.content.Context;

import com.app.AAHLApplication;

/**
 * What the app keeps of the signed-in user between starts.
 */
public class UserCache {

    private static final UserCache instance = new UserCache();

    public static UserCache getInstance() {
        return instance;
    }

    public void updateHeadImage(String thumbnailUrl) {
        AAHLApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("headImage", thumbnailUrl).apply();
    }
}
