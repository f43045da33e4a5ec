/*
 * Request for a member's details: their id, a type code and a code for where the request comes
 * from.
 */
package com.app.model.request;

public class UserInfoRequest {

    private String userId;
    private int type;
    private int whereType;

    public UserInfoRequest(String userId, int type, int whereType) {
        this.userId = userId;
        this.type = type;
        this.whereType = whereType;
    }
}
