/*
 * Request body reporting a payment outcome: a type code, the order id and an error code.
 */
package com.app.model.request;

public class PayAnalisisRequest {

    private int type;
    private String orderId;
    private int errCode;

    public PayAnalisisRequest(int type, String orderId, int errCode) {
        this.type = type;
        this.orderId = orderId;
        this.errCode = errCode;
    }
}
