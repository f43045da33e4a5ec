package com.a.a;

/**
 * Thin type over Volley: the listener of a request's error.
 */
public interface w {

    void onErrorResponse(ac error);
}
