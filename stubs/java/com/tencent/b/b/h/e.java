package com.tencent.b.b.h;

import android.content.Context;

/**
 * Stand-in for the pay SDK's api factory.
 */
public class e {

    public static a_2 a(Context context, String appId) {
        return new a_2();
    }
}
