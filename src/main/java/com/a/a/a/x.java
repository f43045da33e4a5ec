package com.a.a.a;

/**
 * Hears an image load: onResponse at once with the cached bitmap or none (isImmediate), then
 * with the loaded one; or the error.
 */
public interface x extends com.a.a.w {

    void onResponse(w response, boolean isImmediate);
}
