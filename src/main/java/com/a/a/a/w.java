package com.a.a.a;

import android.graphics.Bitmap;

/**
 * One image load: its bitmap once it is there, and its cache key.
 */
public class w {

    Bitmap c;
    final x d;
    private final String e;

    w(Bitmap bitmap, String cacheKey, x listener) {
        this.c = bitmap;
        this.e = cacheKey;
        this.d = listener;
    }

    public Bitmap a() {
        return c;
    }

    public String b() {
        return e;
    }
}
