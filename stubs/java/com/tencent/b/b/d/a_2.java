package com.tencent.b.b.d;

/**
 * Stand-in for the pay SDK's base request (the SDK's obfuscated com.tencent.b.b.*).
 */
public class a_2 {
}
