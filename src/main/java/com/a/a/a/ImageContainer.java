package com.a.a.a;

import android.graphics.Bitmap;

/**
 * One image load: its bitmap once it is there, and its cache key.
 */
public class ImageContainer {

    Bitmap bitmap;
    final ImageListener listener;
    private final String cacheKey;

    ImageContainer(Bitmap bitmap, String cacheKey, ImageListener listener) {
        this.bitmap = bitmap;
        this.cacheKey = cacheKey;
        this.listener = listener;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
