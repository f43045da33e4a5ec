/*
 * Request body naming the member whose photos are asked for.
 */
package com.app.model.request;

public class AskForPhotosRequest {

    private String userId;

    public AskForPhotosRequest(String userId) {
        this.userId = userId;
    }
}
