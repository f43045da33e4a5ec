package com.tencent.b.b.g;

import com.tencent.b.b.d.b;

/**
 * Stand-in for the pay SDK's pay response, of kind 5; g is the order id.
 */
public class c extends b {

    public String g;

    @Override
    public int a() {
        return 5;
    }
}
