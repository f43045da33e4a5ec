/*
 * Returns one token per install, made on the first request and kept in the session preferences, so
 * later calls and later starts get the same value.
 */
package com.app.util.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.AAHLApplication;

import java.util.UUID;

/**
 * This app's session: the token that its web pages' URLs carry, made once and kept.
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public String getUrlToken() {
        SharedPreferences preferences = AAHLApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE);
        String token = preferences.getString("urlToken", null);
        if (token == null) {
            // A UUID without its four hyphens, which leaves 32 hex characters.
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("urlToken", token).apply();
        }
        return token;
    }
}
