package com.a.a.a;

import com.android.volley.Response;

/**
 * Hears an image load: onResponse at once with the cached bitmap or none (isImmediate), then
 * with the loaded one; or the error.
 */
public interface ImageListener extends Response.ErrorListener {

    void onResponse(ImageContainer response, boolean isImmediate);
}
