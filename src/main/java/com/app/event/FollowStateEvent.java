/*
 * Immutable event holding one follow state code, fixed when constructed.
 */
package com.app.event;

public class FollowStateEvent {

    private final int state;

    public FollowStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
