package com.a.a;

import com.android.volley.VolleyError;

/**
 * Thin type over Volley: a request's error.
 */
public class ac extends VolleyError {

    public ac(Throwable cause) {
        super(cause);
    }
}
