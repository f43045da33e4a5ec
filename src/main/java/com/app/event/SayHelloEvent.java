/*
 * Immutable result of a greeting, carrying the member's id and a list position, so a listener can
 * find the row the greeting came from.
 */
package com.app.event;

/**
 * Posted when a greeting ends; isSuccess and isSayHello give the same value.
 */
public class SayHelloEvent {

    private final boolean sayHello;
    private final String userId;
    /**
     * Index of the row that started the greeting, as passed in by the caller.
     */
    private final int position;

    public SayHelloEvent(boolean sayHello, String userId, int position) {
        this.sayHello = sayHello;
        this.userId = userId;
        this.position = position;
    }

    public boolean isSayHello() {
        return sayHello;
    }

    public boolean isSuccess() {
        return sayHello;
    }

    public String getUserId() {
        return userId;
    }

    public int getPosition() {
        return position;
    }
}
