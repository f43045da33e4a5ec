/*
 * Request body asking whether the given member can be followed.
 */
package com.app.model.request;

public class CanFollowRequest {

    private String userId;

    public CanFollowRequest(String userId) {
        this.userId = userId;
    }
}
