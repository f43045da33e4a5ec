/*
 * Request greeting one member from a given source type. The three constructors add either nothing
 * more, a greeting count or a distance, and leave the field they skip at 0 or null.
 */
package com.app.model.request;

public class SayHelloRequest {

    private String userId;
    private int sourceType;
    private int sayHelloCount;
    private String distance;

    public SayHelloRequest(String userId, int sourceType) {
        this.userId = userId;
        this.sourceType = sourceType;
    }

    public SayHelloRequest(String userId, int sourceType, int sayHelloCount) {
        this.userId = userId;
        this.sourceType = sourceType;
        this.sayHelloCount = sayHelloCount;
    }

    public SayHelloRequest(String userId, int sourceType, String distance) {
        this.userId = userId;
        this.sourceType = sourceType;
        this.distance = distance;
    }
}
