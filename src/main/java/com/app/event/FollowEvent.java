/*
 * Immutable event value pairing a member's id with whether that member is now followed; both are
 * fixed at construction.
 */
package com.app.event;

public class FollowEvent {

    private final String userId;
    private final boolean followed;

    public FollowEvent(String userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFollowed() {
        return followed;
    }
}
