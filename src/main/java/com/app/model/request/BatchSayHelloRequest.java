/*
 * Request greeting several members at once from one source type; it keeps the caller's two lists
 * by reference, not as copies.
 */
package com.app.model.request;

import java.util.ArrayList;

public class BatchSayHelloRequest {

    private int sourceType;
    private ArrayList<String> userIds;
    private ArrayList<String> distances;

    public BatchSayHelloRequest(int sourceType, ArrayList<String> userIds, ArrayList<String> distances) {
        this.sourceType = sourceType;
        this.userIds = userIds;
        this.distances = distances;
    }
}
