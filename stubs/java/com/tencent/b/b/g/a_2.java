package com.tencent.b.b.g;

/**
 * Stand-in for the pay SDK's pay request: c app id, d partner id, e prepay id, f nonce,
 * g timestamp, h package, i sign, j order id.
 */
public class a_2 extends com.tencent.b.b.d.a_2 {

    public String c, d, e, f, g, h, i, j;
}
