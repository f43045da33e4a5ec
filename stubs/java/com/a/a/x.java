package com.a.a;

import com.android.volley.Response;

/**
 * Thin type over Volley: the listener of a request's result.
 */
public interface x<T> extends Response.Listener<T> {
}
