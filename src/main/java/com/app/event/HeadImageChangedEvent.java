/*
 * Immutable event flag telling whether the head image changed, set once at construction.
 */
package com.app.event;

public class HeadImageChangedEvent {

    private final boolean changed;

    public HeadImageChangedEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }
}
