package com.analytics.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics agent: it only logs the event.
 */
public class AnalyticsAgent {

    public static void onEvent(Context context, String event) {
        Log.i("analytics", event);
    }
}
