/*
 * Request body naming the member to follow, sent as userId.
 */
package com.app.model.request;

public class FollowRequest {

    private String userId;

    public FollowRequest(String userId) {
        this.userId = userId;
    }
}
