package com.a.a;

import com.android.volley.Request;

/**
 * Thin type over Volley: the request that a batch of image loads waits on.
 */
public class p<T> {

    private final Request<T> request;

    public p(Request<T> request) {
        this.request = request;
    }
}
