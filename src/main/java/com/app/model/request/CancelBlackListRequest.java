/*
 * Request body naming the member to take off the blacklist.
 */
package com.app.model.request;

public class CancelBlackListRequest {

    private String userId;

    public CancelBlackListRequest(String userId) {
        this.userId = userId;
    }
}
