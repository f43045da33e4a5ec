/*
 * Request body naming the member for the drag-blacklist call.
 */
package com.app.model.request;

public class DragBlackListRequest {

    private String userId;

    public DragBlackListRequest(String userId) {
        this.userId = userId;
    }
}
