package com.tencent.b.b.d;

import java.io.Serializable;

/**
 * Stand-in for the pay SDK's base response: a is the result code (0 paid, -1 failed, -2
 * cancelled), a() the kind of response. Serializable so that an intent can carry it.
 */
public abstract class b implements Serializable {

    public int a;

    public abstract int a();
}
