package com.d.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's event call: it only logs the event.
 */
public class a_2 {

    public static void f(Context context, String event) {
        Log.i("analytics", event);
    }
}
