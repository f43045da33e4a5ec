/*
 * Immutable event flag telling whether user info was updated, fixed at construction.
 */
package com.app.event;

public class UserInfoUpdateEvent {

    private final boolean updated;

    public UserInfoUpdateEvent(boolean updated) {
        this.updated = updated;
    }

    public boolean isUpdated() {
        return updated;
    }
}
