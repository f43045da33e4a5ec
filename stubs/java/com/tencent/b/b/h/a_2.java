package com.tencent.b.b.h;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pay SDK's api. No pay app is installed here, so it answers unpaid: a() and b()
 * are false, and a request handed to it is only kept in sent. The one response it hands on is one
 * that a test put into the intent with putResponse.
 */
public class a_2 {

    private static final String EXTRA_RESPONSE = "payResponse";

    /** The app ids registered, oldest first. */
    public static final List<String> registered = new ArrayList<String>();
    /** The requests handed over, oldest first. */
    public static final List<com.tencent.b.b.d.a_2> sent = new ArrayList<com.tencent.b.b.d.a_2>();

    /** Registers the app id with the pay app. */
    public boolean a(String appId) {
        registered.add(appId);
        return true;
    }

    /** Hands the response that the intent carries, if it carries one, to handler. */
    public boolean a(Intent intent, b handler) {
        Object resp = intent.getSerializableExtra(EXTRA_RESPONSE);
        if (!(resp instanceof com.tencent.b.b.d.b)) {
            return false;
        }
        handler.a((com.tencent.b.b.d.b) resp);
        return true;
    }

    /** Keeps the request; with no pay app nothing is sent. */
    public boolean a(com.tencent.b.b.d.a_2 req) {
        sent.add(req);
        return false;
    }

    /** Whether the pay app is installed. */
    public boolean a() {
        return false;
    }

    /** Whether the installed pay app supports pay. */
    public boolean b() {
        return false;
    }

    /** Puts resp into intent, as the pay app does when it returns to the app; for tests. */
    public static Intent putResponse(Intent intent, com.tencent.b.b.d.b resp) {
        return intent.putExtra(EXTRA_RESPONSE, resp);
    }
}
