/*
 * Reply to a greeting, adding a contact message text to the base.
 */
package com.app.model.response;

public class SayHelloResponse extends BaseResponse {

    private String contactMsg;

    public String getContactMsg() {
        return contactMsg;
    }
}
