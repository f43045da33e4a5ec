package com.tencent.b.b.h;

/**
 * Stand-in for the pay SDK's handler of what the pay app sends back.
 */
public interface b {

    void a(com.tencent.b.b.d.a_2 req);

    void a(com.tencent.b.b.d.b resp);
}
